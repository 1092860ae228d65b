/*
 * Runs a marker-based AR editing screen. It inflates its layout, registers with the controller,
 * starts calibration on the GL thread and shows a guide pager on first use. Renderer callbacks
 * arrive through the dispatch methods and become messages on mHandler, so all UI changes happen on
 * the handler's thread; dispatchOnDrawFrame debounces the tracking status before it reports a
 * marker change. Taking a photo queues a frame shot on the GL thread; the calib frame event that
 * follows posts MSG_SHOW_THUMB, and updateMarker then screenshots, packs and uploads the scene and
 * posts the result back to update mBean, the guid and the thumbnail. MODE (0 free edit, 1 photo
 * edit) decides which buttons show, how photo files are named and whether saving switches to the
 * static view.
 */
package com.nd.tq.home.C3D.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DCalibInfo;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DHouse;
import com.nd.tq.home.C3D.Bean.C3DPoint;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.C3D.Listener.C3DEndRenderListener;
import com.nd.tq.home.C3D.business.C3DCalibration;
import com.nd.tq.home.activity.marker.MyMarkerActivity;
import com.nd.tq.home.api.MarkerApi;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.GoodsApi;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.guide.GuidePagerView;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.util.PreferenceUtils;
import com.nd.tq.home.view.im.ScreenshotDialog;
import com.tq.calibration.CalibFacade;

import java.io.File;
import java.util.List;

public class C3DHomeMarkerARView extends C3DHomeBaseView {
    /**
     * Layout resource inflated by add2RootView.
     */
    private final int mLayout = 2130903102;

    /**
     * Cleared when a shot starts. It is set back to true when CalibFrameShot returns false or when
     * an upload posts success or failure. While it is false, taps on btnTakePhoto are ignored.
     */
    boolean bTakePhoto = true;
    /**
     * Index of the next free-edit photo, used as the file name "<index>.jpg". It grows only after
     * a successful MODE 0 upload, and onBtnTakePhoto refuses once it passes 9, e.g. at 10 after
     * ten saved photos.
     */
    int mIdxThumb = 0;


    /**
     * Set only by the first MSG_MARKER_CHANGE with status true and never cleared here. From then
     * on every marker change updates the UI, and no new recognition guide is scheduled.
     */
    boolean bGuidMarked = false; // 是否已经显示过marker识别成功
    /**
     * Last state actually reported through MSG_MARKER_CHANGE, unlike lastMarked, which follows the
     * raw per-frame status.
     */
    private boolean bMarkStatus = false; // 当前是否正在识别
    /**
     * While true, dispatchOnDrawFrame skips tracking checks. It starts true, is cleared by the
     * guide view's onGuidOver and is set again by MSG_GUIDPAGE.
     */
    boolean bGuiding = true; // 是否正在引导

    /**
     * What codes for mHandler; they must stay distinct from each other.
     */
    private final int MSG_SELECTED_GOODS_CHANGE = 0;
    private final int MSG_GUIDPAGE = 1;
    private final int MSG_MARKER_CHANGE = 2;
    private final int MSG_SHOW_THUMB = 3;


    private ImageView btnTakePhoto;
    RelativeLayout container;
    C3DHomeMarkerGuidView guidView;
    ImageView ivThumbnail;
    /**
     * Played on the thumbnail after each saved photo; its end listener clears it so the next save
     * can start it again.
     */
    private Animation mAnimThumbnail;
    private View btnDelete, btnMessage, btnRotate;
    ScreenshotDialog mDialog;

    private View layoutThumbnail, layoutBottomBtns;
    View markerPrmt;

    // 自由、照片模式
    int MODE = 1;

    // 当前引导页对应的模式
    int guideMode = 1;

    // 自由编辑模式
    int[] mGuidePages = {
            2130838790, 2130838794,
            2130838793, 2130838788, 2130838792,
            2130838791, 2130838786, 2130838789,};
    // 照片编辑模式
    int[] mPhotoGuidePages = {
            2130838790, 2130838794,
            2130838793, 2130838788, 2130838787,
            2130838792, 2130838791, 2130838789,};

    /**
     * Built once by showGuideView and later refilled with setGuideData instead of being recreated.
     */
    private GuidePagerView guide;
    /**
     * Holds the photo path from the calib frame event. A free-mode create replaces it with a path
     * under the returned scheme guid before showThumbnail reads it.
     */
    String tmpThumbPath;

    /**
     * One listener for every button wired in initBtnEvent, dispatching on the view id.
     */
    private View.OnClickListener mClicListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btnBack:
                    calibStopAndGoback();
                    break;
                case R.id.btnNewAddGoods:
                    C3DHomeNewAllGoodsView newAllView = new C3DHomeNewAllGoodsView(mContext);
                    newAllView.add2RootView();
                    break;
                case R.id.btnRotateGoods:
                    C3DHomeFitmentRotatePanelView panelView = new C3DHomeFitmentRotatePanelView(mContext);
                    panelView.add2RootView();
                    break;
                case R.id.btnSelectedGoodsInfo:
                    C3DHomeSelectedGoodsInfoView selectView = new C3DHomeSelectedGoodsInfoView(mContext, null);
                    selectView.add2RootView();
                    break;
                case R.id.btnDelSelectedGoods:
                    showDelConfirmDialog();
                    break;
                case R.id.btnTakePhoto:
                    // Blocks a second shot while a frame shot or its upload is still pending.
                    if (bTakePhoto) {
                        onBtnTakePhoto();
                    }
                    break;
                case R.id.next:
                    // The first tap fetches the marker list on a background thread and caches the
                    // dialog. If the fetch fails, mDialog stays null, so the next tap retries;
                    // once cached, taps only re-show it.
                    if (mDialog == null) {
                        beginLoading();
                        getMarkerPage();
                    } else {
                        if (!mDialog.isShowing()) {
                            mDialog.show();
                        }
                    }
                    break;
                case R.id.btnCollent:
                    // Calibration is stopped on the GL thread before the marker list opens; the
                    // extras tell that activity it came from 3D and which class to return to.
                    closeFrame();
                    mContext.startActivity(new Intent(mContext, MyMarkerActivity.class).putExtra("isFrom3D", true).putExtra("ACTIVITY", C3DHomeShowActivity.gAppContext.backClass));
                    break;
                case R.id.flag:
                    // Toggles between 0 and 1, then reapplies doMarkedUI with the last raw marker
                    // state so the buttons match the new mode at once.
                    if (MODE == 0) {
                        MODE = 1;
                        Toast.makeText(mContext, "照片编辑模式", 1000).show();
                    } else {
                        MODE = 0;
                        Toast.makeText(mContext, "自由编辑模式", 1000).show();
                    }
                    doMarkedUI(lastMarked);
                    break;
                case R.id.btnGuide:
                    showGuideView(MODE);
                    break;
                default:
                    break;
            }
        }
    };

    public C3DHomeMarkerARView(Context context) {
        super(context);
    }

    public Handler getViewHandler() {
        return mHandler;
    }

    /**
     * Called from the renderer side, so the guid is passed through the handler. A null or empty
     * guid counts as no selection and dims the goods buttons.
     */
    @Override
    public boolean dispatchGoodsSelectedEvent(C3DFitment Fitment) {
        Message msg = new Message();
        msg.obj = Fitment.guid; // 物品的ID
        msg.what = MSG_SELECTED_GOODS_CHANGE;
        mHandler.sendMessage(msg);
        return true;
    }

    @Override
    public boolean dispatchGoodsPosChangeEvent(C3DPoint pos, float offsetX,
                                               float offsetY) {
        // Each drag applies the renderer operation at once; pos and the offsets are not read here.
        C3DHomeRenderer.ApplyOperation();
        return true;
    }

    @Override
    public boolean dispatchLoadBeginEvent() {
        // Queued on the GL thread: forces camera mode 1 if it differs and hides the house through
        // CalibSetHouseInvisible.
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
            @Override
            public void run() {
                if (C3DHomeRenderer.GetCamerMode() != 1) {
                    C3DHomeRenderer.SetCameraMode(1);
                }
                C3DHomeRenderer.CalibSetHouseInvisible();
            }
        });
        return true;
    }

    /**
     * Debounces tracking per frame; status 3 or 4 counts as marked. Example: at t=0 the status
     * becomes 3 while lastMarked is false, so lastMarked turns true and the timer starts at 0. At
     * the first frame after 1000 ms with the same state, bMarkStatus is still false, so true is
     * posted and the timer resets. A flip back before 1000 ms restarts the timer and posts
     * nothing.
     */
    @Override
    public boolean dispatchOnDrawFrame(boolean bNeedClear) {
        int status;
        if (!bGuiding) {
            status = C3DHomeRenderer.GetTrackStatus();
            long curTime = System.currentTimeMillis();
            boolean bMarked = false;
            if (status == 3 || status == 4) {
                bMarked = true;
            }

            // 识别状态保持超过1秒不变才通知界面
            if (lastMarked != bMarked) {
                lastMarked = bMarked;
                lastMarkedTime = curTime;
            } else {
                if (curTime - lastMarkedTime > 1000) {
                    if (bMarkStatus != lastMarked) {
                        bMarkStatus = lastMarked;
                        Message msg = new Message();
                        msg.what = MSG_MARKER_CHANGE;
                        msg.obj = bMarkStatus;
                        mHandler.sendMessage(msg);
                    }
                    // Resetting the time here means the comparison runs about once a second, not
                    // on every frame.
                    lastMarkedTime = curTime;
                }
            }
        }
        return true;
    }

    @Override
    public boolean dispatchOnKeyDown(int keyCode, KeyEvent event) {
        // Every key, whatever its code, stops calibration and leaves; returning true consumes it.
        calibStopAndGoback();
        return true;
    }

    @Override
    public boolean dispatchOnCalibFrameEvent(C3DCalibInfo info,
                                             String path) {
        // The path and calib info travel in a Bundle so the upload starts from the handler thread
        // as MSG_SHOW_THUMB.
        Message msg = new Message();
        msg.what = MSG_SHOW_THUMB;
        Bundle b = new Bundle();
        b.putString("photoPath", path);
        b.putSerializable("calibInfo", info);
        msg.setData(b);
        mHandler.sendMessage(msg);
        return true;
    }

    /**
     * Order matters: initViews must find the buttons before initBtnEvent and doSelectedUI use
     * them. The guide and the GL work come last, once the UI exists.
     */
    public void add2RootView() {
        mCurrentView = mInflater.inflate(mLayout, null);
        this.addView(mCurrentView);
        mControler.addViewWithFlag(this, 2);

        initViews();
        initBtnEvent();
        doSelectedUI(false);
        initMakerGuide();
        createRoomStartAr();

    }

    private void createRoomStartAr() {
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

            @Override
            public void run() {
                // Calibration is started only when it is not already active, so entering this view
                // again does not restart it.
                C3DHomeRenderer.CreateRoom(10.0F, 10.0F, 7, false);
                if (!C3DHomeRenderer.CalibIsActive()) {
                    CalibFacade.SetDataset("Vuforia/ImageTargets/99jiaju.xml");
                    CalibFacade.Start(C3DHomeShowActivity.gAppContext);
                }
            }
        });
    }

    private void initMakerGuide() {
        // When the "markerGuide" preference is not yet true, the pager guide is shown. Otherwise
        // the recognition guide follows after 200 ms, unless a marker was already seen.
        boolean bFirstGuide = PreferenceUtils.getBoolean(mContext, "markerGuide", false);
        if (!bFirstGuide) {
            showGuideView(MODE);
        } else if (!bGuidMarked) { // 尚未识别到marker时显示识别引导
            mHandler.sendEmptyMessageDelayed(MSG_GUIDPAGE, 200);
        }
    }

    /**
     * Depends on initViews having assigned btnDelete, btnMessage and btnRotate.
     */
    private void initBtnEvent() {
        findViewById(R.id.btnBack).setOnClickListener(mClicListener);
        findViewById(R.id.next).setOnClickListener(mClicListener);
        findViewById(R.id.btnNewAddGoods).setOnClickListener(mClicListener);
        findViewById(R.id.btnTakePhoto).setOnClickListener(mClicListener);
        findViewById(R.id.btnCollent).setOnClickListener(mClicListener);
        findViewById(R.id.flag).setOnClickListener(mClicListener);
        findViewById(R.id.btnGuide).setOnClickListener(mClicListener);

        btnDelete.setOnClickListener(mClicListener);
        btnMessage.setOnClickListener(mClicListener);
        btnRotate.setOnClickListener(mClicListener);
    }

    private void initViews() {
        layoutThumbnail = findViewById(R.id.layoutThumbnail);
        layoutBottomBtns = findViewById(R.id.layoutBottomBtns);
        markerPrmt = findViewById(R.id.markerPrmt);

        btnTakePhoto = (ImageView) findViewById(R.id.btnTakePhoto);
        guidView = (C3DHomeMarkerGuidView) findViewById(R.id.guidLayout);
        // When the recognition guide ends, tracking checks resume. If no marker was found yet, the
        // guide returns after 15000 ms unless MSG_MARKER_CHANGE removes that pending message
        // first.
        guidView.setResultListener(new C3DHomeMarkerGuidView.IResult() {

            @Override
            public void onGuidOver() {
                bGuiding = false;
                if (!bGuidMarked) {
                    mHandler.sendEmptyMessageDelayed(MSG_GUIDPAGE, 15000);
                }
            }
        });

        ivThumbnail = (ImageView) findViewById(R.id.ivThumbnail);
        btnDelete = findViewById(R.id.btnDelSelectedGoods);
        btnMessage = findViewById(R.id.btnSelectedGoodsInfo);
        btnRotate = findViewById(R.id.btnRotateGoods);

        mAnimThumbnail = AnimationUtils.loadAnimation(getContext(), 2130968584);
        mAnimThumbnail.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivThumbnail.clearAnimation();
            }
        });
    }

    /**
     * Refers to the player created most recently by getMPlayer, so releaseMPlayer can free it.
     */
    private MediaPlayer mPlayer;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs this view; every UI
     * change below runs there.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SELECTED_GOODS_CHANGE:
                    if (TextUtils.isEmpty((String) msg.obj)) {
                        doSelectedUI(false);
                    } else {
                        doSelectedUI(true);
                    }
                    break;
                case MSG_GUIDPAGE:
                    // Pauses the debounce in dispatchOnDrawFrame until the guide view reports
                    // onGuidOver.
                    bGuiding = true;
                    guidView.showGuid();
                    break;
                case MSG_MARKER_CHANGE:
                    boolean status = (Boolean) msg.obj;
                    // The first successful recognition cancels any pending recognition guide.
                    // Before that, false reports change nothing on screen.
                    if (status && !bGuidMarked) {
                        bGuidMarked = true;
                        mHandler.removeMessages(MSG_GUIDPAGE);
                    }

                    if (bGuidMarked) {
                        doMarkedUI(status);

                        // Gaining the marker beeps, shows a toast and hides the prompt; losing it
                        // shows the prompt again.
                        if (status) {
                            playSoundBeep();
                            Toast.makeText(mContext, "定位成功，软件会将该位置设为放置的平面。", 1000).show();
                            markerPrmt.setVisibility(View.INVISIBLE);
                        } else {
                            markerPrmt.setVisibility(View.VISIBLE);
                        }

                    }

                    break;
                case MSG_SHOW_THUMB:
                    // The loading started here is stopped in every branch that updateMarker posts
                    // back. In MODE 0, a new scheme is created while mBean is null and the
                    // existing one is updated afterwards. MODE 1 always creates, and after saving
                    // it switches to the static view.
                    beginLoading();
                    Bundle bundle = msg.getData();
                    tmpThumbPath = bundle.getString("photoPath");
                    Log.e("MarkerAR", "photoPath = " + tmpThumbPath);
                    C3DCalibInfo info = (C3DCalibInfo) bundle.getSerializable("calibInfo");
                    if (MODE == 0) {
                        if (mBean == null) {
                            updateMarker(info, true, 0);
                        } else {
                            updateMarker(info, false, 0);
                        }
                    } else {
                        updateMarker(info, true, 1);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Local files are handed to MarkerApi only once a scheme exists. The GL-thread task stops
     * calibration if it is active and only then sends GOBACK_ACTIVITY, so the stop comes first.
     */
    final void calibStopAndGoback() {
        if (mBean != null) {
            delelteFiles();
        }
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
            public void run() {
                if (C3DHomeRenderer.CalibIsActive())
                    CalibFacade.Stop();
                C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.GOBACK_ACTIVITY);
            }
        });
    }

    /**
     * Reads mBean, which updateMarker assigns just before calling this. The enter params are
     * stored on the shared app context before the static view opens with the same calib info and
     * guid.
     */
    final void changeArMode(C3DCalibInfo info, String guid) {
        C3DEnterParam param = new C3DEnterParam();
        param.type = "et.m.static.ar";
        param.hideSaveDialog = true;
        param.is_save = true;
        param.is_fav = 0;
        param.scheme = mBean;
        param.modelType = "house";
        param.title = mBean.getTitle();
        C3DHomeShowActivity.gAppContext.mEnterparam = param;
        C3DHomeMarkerPublicView staticMode = new C3DHomeMarkerPublicView(mContext);
        staticMode.add2RootView(info, guid);
    }

    /**
     * Marked in MODE 0 shows the bottom buttons, the thumbnail and the shutter. Marked in MODE 1
     * shows only the shutter. Unmarked hides all three.
     */
    final void doMarkedUI(boolean bMarked) {
        if (bMarked) {
            if (MODE == 0) {
                layoutBottomBtns.setVisibility(View.VISIBLE);
                layoutThumbnail.setVisibility(View.VISIBLE);
            } else {
                layoutBottomBtns.setVisibility(View.INVISIBLE);
                layoutThumbnail.setVisibility(View.INVISIBLE);
            }
            btnTakePhoto.setVisibility(View.VISIBLE);
        } else {
            layoutBottomBtns.setVisibility(View.INVISIBLE);
            layoutThumbnail.setVisibility(View.INVISIBLE);
            btnTakePhoto.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unselected buttons are drawn at alpha 127 out of 255 and disabled, so their clicks never
     * reach the listener.
     */
    final void doSelectedUI(boolean bSelected) {
        if (bSelected) {
            btnDelete.getBackground().setAlpha(255);
            btnMessage.getBackground().setAlpha(255);
            btnRotate.getBackground().setAlpha(255);
        } else {
            btnDelete.getBackground().setAlpha(127);
            btnMessage.getBackground().setAlpha(127);
            btnRotate.getBackground().setAlpha(127);
        }

        btnDelete.setEnabled(bSelected);
        btnMessage.setEnabled(bSelected);
        btnRotate.setEnabled(bSelected);
    }

    /**
     * Each call builds a new player from the sound resource and replaces the reference held in
     * mPlayer.
     */
    private MediaPlayer getMPlayer(int soundId) {
        mPlayer = MediaPlayer.create(mContext, soundId);
        return mPlayer;
    }

    final void onBtnTakePhoto() {
        // Example: with mIdxThumb at 10 in MODE 0, the limit prompt appears instead. MODE 1 always
        // writes 0.jpg, so it has no limit.
        if (mIdxThumb > 9 && MODE == 0) {
            showTakePhotoPrmt();
        } else {
            bTakePhoto = false;

            // The shot runs on the GL thread with a path relative to the calib folder. Only a
            // false result re-enables the button here; after a success, the upload path does it.
            C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
                public void run() {
                    String path;
                    if (MODE == 0) {
                        path = C3DHomeShowActivity.gAppContext.guid + "/" + mIdxThumb + ".jpg";
                    } else {
                        path = C3DHomeShowActivity.gAppContext.guid + "/" + 0 + ".jpg";
                    }
                    if (false == C3DHomeRenderer.CalibFrameShot(path)) {
                        bTakePhoto = true;
                    }
                }
            });
        }
    }

    /**
     * MediaPlayer.create returns null on failure, hence the check. Returning false from onError
     * makes the completion listener fire too, and the null check in releaseMPlayer turns that
     * second release into a no-op.
     */
    final void playSoundBeep() {
        MediaPlayer avPlayer = getMPlayer(2131034120);

        if (avPlayer != null) {
            avPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releaseMPlayer();
                }
            });

            avPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    releaseMPlayer();
                    return false;
                }
            });

            avPlayer.start();
        }
    }

    /**
     * The null check and reset let this run more than once without error.
     */
    final void releaseMPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    final void showDelConfirmDialog() {
        // Only the first button's callback deletes the selected fitment; the other two pass null.
        DialogFactory.showUntitledThreeButtonDialog(mContext, mContext.getResources().getString(
                2131100078),
                mContext.getResources().getString(2131099745),
                mContext.getResources().getString(2131099718),
                new DialogClickCallback() {

                    @Override
                    public void onClick(Dialog dialog) {
                        delSelectedFitMent();
                    }
                }, null, null);
    }

    /**
     * The first call builds the pager and records guideMode. Later calls only re-show a hidden
     * container, swapping page sets when the mode changed: mode 0 uses mGuidePages with 5, others
     * use mPhotoGuidePages with 6.
     */
    final void showGuideView(int mode) {
        if (container == null) {
            container = (RelativeLayout) mCurrentView.findViewById(R.id.guide);
            container.setVisibility(View.VISIBLE);

            guide = new GuidePagerView(mContext, mode == 0 ? mGuidePages : mPhotoGuidePages,
                    "markerGuide", mode == 0 ? 5 : 6) {
                @Override
                public void finishGuide() {
                    // Acts only while the container is visible, so repeated finish calls do
                    // nothing. When no marker has been seen yet, the recognition guide follows 200
                    // ms later.
                    if (container != null && container.getVisibility() == View.VISIBLE) {
                        container.setVisibility(View.GONE);
                        if (!bGuidMarked) { // 尚未识别到marker时显示识别引导
                            mHandler.sendEmptyMessageDelayed(MSG_GUIDPAGE, 200);
                        }
                    }
                }

            };
            guide.initViews();
            View view = guide.getView();
            // Stops any loading indicator that is showing once the pager view is ready.
            stopLoading();
            guideMode = mode;
            container.addView(view);
        } else {
            // If the guide is already visible, a call with a different mode changes nothing.
            if (container.getVisibility() != View.VISIBLE) {
                if (guideMode != mode) {
                    if (mode == 0) {
                        guide.setGuideData(mGuidePages, 5);
                        guideMode = mode;
                    } else {
                        guide.setGuideData(mPhotoGuidePages, 6);
                        guideMode = mode;
                    }
                }
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shown by onBtnTakePhoto when the free-mode photo index passes 9.
     */
    private void showTakePhotoPrmt() {
        DialogFactory.showLabeledConfirmDialog(mContext, "无法拍照",
                "最多只能拍10张哦", "是", (DialogClickCallback) null,
                (DialogClickCallback) null);
    }

    final void showThumbnail(String path) {
        // A missing or empty path, or a file that does not exist, leaves the thumbnail unchanged.
        if (TextUtils.isEmpty(path))
            return;
        File f = new File(path);
        if (f.exists()) {
            int w = ivThumbnail.getWidth();
            int h = ivThumbnail.getHeight();
            Bitmap bitmap = BitmapFactory.decodeFile(path);

            // ThumbnailUtils center-crops the photo to the view's current size, and
            // OPTIONS_RECYCLE_INPUT recycles the full decoded bitmap.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, w, h, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            ivThumbnail.setBackgroundDrawable(new BitmapDrawable(bitmap));
            ivThumbnail.startAnimation(mAnimThumbnail);
        }
    }

    protected void closeFrame() {
        // Unlike calibStopAndGoback, this stops calibration without checking CalibIsActive first.
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

            @Override
            public void run() {

                CalibFacade.Stop();

            }
        });

    }

    protected void delelteFiles() {
        // The local calib folder for the current guid is passed to MarkerApi with the scheme guid;
        // mBean must be non-null here.
        final String path = C3DCalibration.getInstance().getCalibPath() + C3DHomeShowActivity.gAppContext.guid;
        MarkerApi.getInstance().runInBackground(mBean.getGuid(), path);
    }

    /**
     * Null until the first successful upload; in MODE 0 it decides between creating and updating.
     */
    MarkerBean mBean;

    protected void getMarkerPage() {
        // The network call runs on its own thread and each outcome is posted to mHandler. Both
        // outcomes stop the loading that the caller started.
        new Thread() {
            public void run() {
                super.run();
                final ApiResult t = GoodsApi.getInstance().getAllGoods();

                if (t.getStatus() == 0) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            stopLoading();
                            mDialog = new ScreenshotDialog(mContext, (List) t.getData());
                            mDialog.show();
                        }
                    });

                } else {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            stopLoading();
                            ToastUtil.showToast(mContext, "获取标记纸失败");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * On the GL thread, the cover is captured and the scene packed first. A one-shot end-render
     * listener, which removes itself, then reads the house with its fitments into roomInfo and
     * starts the upload thread. Results are posted back to mHandler.
     */
    protected void updateMarker(final C3DCalibInfo info, final boolean create, final int mode) {

        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {

            @Override
            public void run() {

                final String path = "/calib/" + C3DHomeShowActivity.gAppContext.guid + "/marker.home";

                C3DHomeRenderer.ScreenShot(C3DCalibration.getInstance().getCalibPath()
                        + C3DHomeShowActivity.gAppContext.guid + "/cover.jpg");

                C3DHomeRenderer.SaveHomeToPack(path);

                C3DHomeRenderer.setC3DEndRenderListener(new C3DEndRenderListener() {

                    @Override
                    public void onEndRender() {
                        C3DHomeRenderer.setC3DEndRenderListener(null);
                        final C3DHouse curHouse = C3DHomeRenderer.getCurHouseWithFitment();
                        C3DHomeShowActivity.gAppContext.mEnterparam.roomInfo = curHouse.toJsonByRoom();

                        new Thread() {

                            @Override
                            public void run() {
                                String path;
                                // Photo mode always uses 0.jpg; free mode uses the current index,
                                // which grows only after success.
                                if (mode == 1) {
                                    path = C3DCalibration.getInstance().getCalibPath()
                                            + C3DHomeShowActivity.gAppContext.guid + "/" + 0 + ".jpg";
                                } else {
                                    path = C3DCalibration.getInstance().getCalibPath()
                                            + C3DHomeShowActivity.gAppContext.guid + "/" + mIdxThumb + ".jpg";
                                }
                                final String photo = path;

                                final String roomInfo = C3DHomeShowActivity.gAppContext.mEnterparam.roomInfo;
                                final String guid = C3DHomeShowActivity.gAppContext.guid;
                                final String homePath = C3DCalibration.getInstance().getCalibPath()
                                        + C3DHomeShowActivity.gAppContext.guid + "/marker.home";
                                final String coverPath = C3DCalibration.getInstance().getCalibPath()
                                        + C3DHomeShowActivity.gAppContext.guid + "/cover.jpg";
                                ApiResult t = null;
                                // Create uploads the cover, the pack and the photo under a random
                                // title. An update sends the pack and room only when the scene was
                                // modified; otherwise it sends just the photo and calib info.
                                if (create) {
                                    // Math.random is in [0,1), so name lies in [100000, 1000000)
                                    // and the int cast gives six digits, e.g. 0.5 gives 5.5, then
                                    // 550000, and the title ends in 550000.
                                    double name = 1 + Math.random() * 9;
                                    name = name * 100000;
                                    t = GoodsApi.getInstance().queryGoods(guid, coverPath, homePath, "实景3D" + (int) name,
                                            roomInfo, photo, info.toString());
                                } else {
                                    if (C3DHomeRenderer.IsHomeModify()) {
                                        t = GoodsApi.getInstance().getGoodsByRange(guid, homePath, roomInfo, photo,
                                                info.toString());
                                    } else {
                                        t = GoodsApi.getInstance().getGoodsByCategory(guid, photo, info.toString());
                                    }
                                }

                                // Any non-zero status takes the failure branch below.
                                if (t.getStatus() == 0) {
                                    final MarkerBean bean = (MarkerBean) t.getData();
                                    // Photo mode records the new guid and bean, clears the modify
                                    // flag, re-enables the shutter and opens the static AR view.
                                    if (mode == 1) {
                                        mHandler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                stopLoading();
                                                Toast.makeText(mContext, "已保存到方案", 1000).show();
                                                C3DHomeShowActivity.gAppContext.guid = bean.getGuid();
                                                mBean = bean;
                                                C3DHomeRenderer.SetHomeModify(false);
                                                bTakePhoto = true;
                                                changeArMode(info, bean.getGuid());
                                            }
                                        });
                                    } else {
                                        if (create) {
                                            // The thumbnail path is rebuilt under the guid the
                                            // server returned, using the index before the
                                            // increment below.
                                            tmpThumbPath = C3DCalibration.getInstance().getCalibPath() + bean
                                                    .getGuid() + "/" + mIdxThumb + ".jpg";
                                        }
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                stopLoading();
                                                Toast.makeText(mContext, "已保存到方案", 1000).show();
                                                // The increment happens only here, so a failed
                                                // upload reuses the same index on the next shot.
                                                mIdxThumb++;
                                                mBean = bean;
                                                C3DHomeShowActivity.gAppContext.guid = bean.getGuid();
                                                C3DHomeRenderer.SetHomeModify(false);
                                                showThumbnail(tmpThumbPath);
                                                bTakePhoto = true;
                                            }
                                        });
                                    }
                                } else {
                                    // On failure only the loading and the shutter are restored;
                                    // mBean and the guid stay as they were.
                                    mHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            stopLoading();
                                            bTakePhoto = true;
                                        }
                                    });

                                }
                            }
                        }.start();

                    }
                });

            }
        });

    }

    /**
     * Raw debounce state read and written by dispatchOnDrawFrame.
     */
    private long lastMarkedTime;
    boolean lastMarked;

    /**
     * Setting both fields starts the debounce from the given state without posting a change
     * message.
     */
    public void setbMarkStatus(boolean b) {
        lastMarked = b;
        bMarkStatus = b;
    }
}
