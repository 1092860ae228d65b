/*
 * Floating edit overlay for the item currently selected in the 3D home scene. It places a rotate
 * control, a delete button and a confirm button around the item's projected screen position, and
 * can show a progress bar while an item is being added. Rotation gestures are sent to the renderer
 * on the GL thread through queued Runnables. Renderer callbacks (selection, position, camera move,
 * add result) only update fields and post Handler messages. The views themselves are changed in
 * handleMessage. add2RootView or add2RootViewWithProgress must run first, because they inflate
 * mCurrentView, which initBtnEvent and every later view lookup need.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DPoint;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;

/**
 * 物品编辑选中主页
 *
 */

@SuppressLint("NewApi")
public class C3DHomeFitmentEditSelectedViewOld extends C3DHomeBaseView {
    private int mLayout = R.layout.c3d_home_selected_old_view;

    /**
     * Screen size in pixels, used as the fallback centre when the item's position is judged off
     * screen.
     */
    int Screenwidth;
    int Screenheight;

    /**
     * Codes 0-2 carry selection and position changes from the renderer callbacks; codes 101-104
     * drive the add-item progress bar and its failure dialog.
     */
    private final int MSG_GOODS_MOVE = 0;
    private final int MSG_GOODS_CHANGE = 1;
    private final int MSG_GOODS_UNSELECTED = 2;

    private final int MSG_UPDATE_PROGRESSVIEW_AUTO = 101;
    private final int MSG_DISMISS_PROGRESSVIEW_AUTO = 102;
    private final int MSG_ADD_FITMENT_FAIL = 103;
    private final int MSG_RETRY_GOODS_ADD = 104;

    RelativeLayout mContainer;
    /**
     * Radius in pixels of the circle the rotate control sits on; it includes half the rotate
     * view's width once that width is known.
     */
    float radius;
    /**
     * Projected screen position of the selected item, which the button container is centred on.
     */
    float centerx, centery;
    /**
     * Item rotation at selection time; rotate gestures report angles relative to it.
     */
    float mInitAngle;
    String mSelectGuid;
    ImageView mDeleteView;
    private ImageView mConfirmView;
    C3DHomeRotateImageView mRotateView;
    C3DHomeMyProgressView mProgressView;
    /**
     * Rotate view size, recorded in initViewLayout and used when radius is recomputed on movement.
     */
    int mRotateViewWidth, mRotateViewHeight;
    private boolean isShowProgress;
    private int goodswidth;
    private int goodsheight;
    private float maxgap;
    private float mingap;

    public C3DHomeFitmentEditSelectedViewOld(Context context, C3DFitment fitment) {
        super(context);
        Screenwidth = mContext.getResources().getDisplayMetrics().widthPixels;
        Screenheight = mContext.getResources().getDisplayMetrics().heightPixels;

        // Gaps scaled from density-independent units to pixels.
        maxgap = 45 * mDensity;
        mingap = 40 * mDensity;

        //初始化物品的宽度高度
        goodswidth = (int) (fitment.width > 0 ? fitment.width : 0);
        goodsheight = (int) (fitment.height > 0 ? fitment.height : 0);

        //初始化投影中心和圆形半径
        float a = (float) Math.sqrt(goodswidth * goodswidth + goodsheight * goodsheight);
        float b;
        // Picks a radius formula from the item's aspect. For example, with density 2 and width
        // 100, height 200: 300 - 800 + 216 < 0, so the else branch gives sqrt(100² + 320²) ≈ 335.
        // With width 200, height 100 the test is positive, and the result is sqrt(200² +
        // 326²·9/16) ≈ 316.
        if (goodswidth * 3 - goodsheight * 4 + 108 * mDensity > 0) {
            b = (float) Math.sqrt(goodswidth * goodswidth + (goodswidth + 63 * mDensity) * (goodswidth + 63 * mDensity) * 9 / 16);
        } else {
            b = (float) Math.sqrt(goodswidth * goodswidth + (goodsheight + 60 * mDensity) * (goodsheight + 60 * mDensity));
        }

        // Falls back to a fixed radius when b is not positive.
        radius = b > 0 ? b : (100 + 40 * mDensity);
        if (fitment.vPos != null) {
            centerx = fitment.vPos.x;
            centery = fitment.vPos.y;
        }

        //初始化控件
        mSelectGuid = fitment.guid;
        mInitAngle = fitment.rotate;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The unselect and confirm buttons share one path: commit the edit in the renderer,
            // then decide which panel replaces this overlay.
            switch (view.getId()) {
                case R.id.c3d_home_unselected_btn:
                case R.id.c3d_home_confirm:
                    applyOperation();
                    // With more than two children, the view two below the top is inspected. If it
                    // is the selected-item panel, a fresh main panel is shown; otherwise the
                    // controller clears back to the next view.
                    if (mControler.getChildCount() > 2) {
                        ViewGroup vg = mControler.getRootView();
                        View prevView = vg.getChildAt(mControler.getChildCount() - 2);
                        if (prevView != null && prevView instanceof C3DHomeFitmentSelectedPanelView) {
                            new C3DHomeMainPanelView(mContext).add2RootView();
                        } else {
                            mControler.showNextAfterClearTop();
                        }
                    } else {
                        new C3DHomeMainPanelView(mContext).add2RootView();
                    }
                    break;

                case R.id.c3d_home_delete_btn:
                    showDelConfirmDialog();
                    break;
            }
        }
    };

    /**
     * Runs the renderer's commit on the GL thread through the activity's queue, not on the UI
     * thread.
     */
    final void applyOperation() {
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
            @Override
            public void run() {
                C3DHomeRenderer.ApplyOperation();
            }
        });
    }

    /**
     * Needs mCurrentView to be inflated already, and reads isShowProgress, so callers set that
     * flag first.
     */
    private void initBtnEvent() {
        //删除
        mDeleteView = (ImageView) mCurrentView.findViewById(R.id.c3d_home_delete_btn);
        mDeleteView.setOnClickListener(mClickListener);

        //确定
        mConfirmView = (ImageView) mCurrentView.findViewById(R.id.c3d_home_confirm);
        mConfirmView.setOnClickListener(mClickListener);

        mCurrentView.findViewById(R.id.c3d_home_unselected_btn).setOnClickListener(mClickListener);

        //旋转
        mRotateView = (C3DHomeRotateImageView) mCurrentView.findViewById(R.id.c3d_home_rotate_btn);
        mRotateView.setImageResource(R.drawable.c3d_rotate_button);
        mRotateView.setOnChangeListener(new C3DHomeRotateImageView.onDegreeChangeListener() {

            @Override
            public void updateUI(boolean isEnable) {
                // When rotation is disabled, the delete button is hidden and the rotate control
                // shows the delete icon instead.
                if (isEnable) {
                    mDeleteView.setVisibility(View.VISIBLE);
                    mRotateView.setImageResource(R.drawable.c3d_rotate_button);
                } else {
                    mDeleteView.setVisibility(View.INVISIBLE);
                    mRotateView.setImageResource(R.drawable.c3d_delete_button);
                }
            }

            @Override
            public void onChange(int dX, int dY, float angle) {
                // The container turns by the gesture delta only, while the renderer gets the
                // absolute angle (initial angle plus delta).
                float degree = mInitAngle + angle;
                updateContainer(angle);
                update3DRotate(degree);
            }

            @Override
            public void initViewLayout(int width, int height) {
                // Called once the rotate view knows its size. Each call adds half the width to
                // radius, so the radius becomes the circle the control's centre travels on.
                mRotateViewWidth = width;
                mRotateViewHeight = height;
                radius += width / 2;
                if (!isInsideScreen(centerx, centery)) {
                    centerx = Screenwidth / 2;
                    centery = Screenheight / 2;
                }
                mRotateView.setCenterXY(centerx, centery);
                mRotateView.setRadius(radius);
                initImageLocation();
            }
        });

        initContainerLP();

        // With no selected item the buttons stay hidden until a selection message shows them.
        if (mSelectGuid == null || mSelectGuid.isEmpty()) {
            mContainer.setVisibility(View.GONE);
        }

        //初始化进度条控件
        mProgressView = (C3DHomeMyProgressView) mCurrentView.findViewById(R.id.c3d_home_my_progress_view);
        // The bar runs 0 to 10 and advances itself, one step every 100 ms, through
        // MSG_UPDATE_PROGRESSVIEW_AUTO.
        if (isShowProgress) {
            mProgressView.setColors(
                    mContext.getResources().getColor(R.color.c3d_line_color),
                    mContext.getResources().getColor(R.color.cores_color_gray_b7),
                    0);
            mProgressView.setCurrentProgress(0);
            mProgressView.setTotalProgress(10);
            mProgressView.setVisibility(View.VISIBLE);
            mProgressView.setDisplayAutoListener(new C3DHomeMyProgressView.onAutoUpdateListener() {

                @Override
                public void updateUI(int curProgress, int totalProgress) {
                    // With total 10, steps stop at 9 (9 + 1 < 10 is false) until a successful add
                    // sets the bar to 10. That reaches the first branch and hides the bar after
                    // 200 ms.
                    if (curProgress == totalProgress && totalProgress > 0) {
                        mHandler.removeMessages(MSG_UPDATE_PROGRESSVIEW_AUTO);
                        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESSVIEW_AUTO, 200);
                    } else if (curProgress + 1 < totalProgress) {
                        sendMsg(curProgress + 1, MSG_UPDATE_PROGRESSVIEW_AUTO, null, 100);
                    }
                }
            });
        }

    }

    /**
     * Sizes the button container from the item width. With density 2 and width 100: 100 + 260 =
     * 360 wide, and (50 + 124)·3/2 + 48 = 309 high.
     */
    final void initContainerLP() {
        if (mContainer == null) {
            mContainer = (RelativeLayout) mCurrentView.findViewById(R.id.c3d_home_fitment_btn_container);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (goodswidth + 130 * mDensity), (int) ((goodswidth / 2 + 62 * mDensity) * 3 / 2 + 24 * mDensity));
        mContainer.setLayoutParams(layoutParams);
    }

    @SuppressLint("NewApi")
    final void initImageLocation() {
        // Offsets are exactly half the container size from initContainerLP, so the container is
        // centred on (centerx, centery). Example: centre (500, 400), density 2, width 100 gives x
        // = 500 - 130 - 50 = 320, y = 400 - 130.5 - 24 = 245.5.
        mContainer.setX(centerx - 65 * mDensity - goodswidth / 2);
        mContainer.setY(centery - (goodswidth / 2 + 62 * mDensity) * 3 / 4 - 12 * mDensity);
    }

    //按钮位置是否适合屏幕
    final boolean isInsideScreen(float _x, float _y) {
        float delatX = _x + radius;
        if (delatX > Screenwidth) {

        }

        return true;
    }

    /**
     * Builds a Handler message with the key in arg1; a guid goes in obj only when non-null.
     */
    final void sendMsg(int key, int what, String guid, int delay) {
        Message msg = new Message();
        msg.arg1 = key;
        msg.what = what;
        if (guid != null) {
            msg.obj = guid;
        }
        mHandler.sendMessageDelayed(msg, delay);
    }

    final void updateContainer(final float degree) {
        if (mContainer == null) {
            initImageLocation();
        }
        mContainer.setRotation(degree);
    }

    /**
     * The absolute degree is captured as final so the GL-thread Runnable uses the value from the
     * time of the gesture.
     */
    final void update3DRotate(final float degree) {
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
            @Override
            public void run() {
                C3DHomeRenderer.SetSelectedRotate(degree);
            }
        });
    }

    @SuppressLint("NewApi")
    private void updateImageLocation(int moveX, int moveY) {
        mRotateView.setX(centerx + moveX - mRotateViewWidth / 2);
        mRotateView.setY(centery + moveY - mRotateViewHeight / 2);
        mDeleteView.setX(centerx + moveX - mRotateViewWidth / 2);
        mDeleteView.setY(centery + moveY - maxgap - mRotateViewHeight / 2);
    }

    public void add2RootView() {
        mCurrentView = mInflater.inflate(mLayout, null);
        addView(mCurrentView);

        // Registers this overlay with the controller before the buttons are wired.
        mControler.addViewWithFlag(this, 1);
        initBtnEvent();
    }

    final void showDelConfirmDialog() {
        DialogFactory.showMessageWithButtonDialog(
                mContext,
                mContext.getResources().getString(R.string.c3d_home_del_fitment_confim_title),
                mContext.getResources().getString(R.string.cores_confirm),
                mContext.getResources().getString(R.string.cores_cancel),
                new DialogClickCallback() {

                    @Override
                    public void onClick(Dialog dialog) {
                        // Deletion happens only on the positive button; the cancel path passes no
                        // callback.
                        delSelectedFitMent();
                    }
                },
                null,
                null);
    }

    final void showAddFitmentErrorDialog(final String guid) {
        DialogFactory.showMessageWithButtonDialog(
                mContext,
                mContext.getResources().getString(R.string.c3d_home_add_item_fail),
                mContext.getResources().getString(R.string.c3d_rety_add_item),
                mContext.getResources().getString(R.string.c3d_give_up_add_item),
                new DialogClickCallback() {

                    @Override
                    public void onClick(Dialog dialog) {
                        // Retry posts the guid back to the Handler, which resets the bar and
                        // copies the item again.
                        Message msg = new Message();
                        msg.what = MSG_RETRY_GOODS_ADD;
                        msg.obj = guid;
                        mHandler.sendMessage(msg);
                    }
                },
                new DialogClickCallback() {

                    @Override
                    public void onClick(Dialog dialog) {
                        // The other two callbacks both stop the automatic steps and hide the bar
                        // after 200 ms.
                        mHandler.removeMessages(MSG_UPDATE_PROGRESSVIEW_AUTO);
                        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESSVIEW_AUTO, 200);
                    }
                },
                new DialogClickCallback() {

                    @Override
                    public void onClick(Dialog dialog) {
                        mHandler.removeMessages(MSG_UPDATE_PROGRESSVIEW_AUTO);
                        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESSVIEW_AUTO, 200);
                    }
                });
    }


    public void add2RootViewWithProgress() {
        mCurrentView = mInflater.inflate(mLayout, null);
        addView(mCurrentView);
        mControler.addViewWithFlag(this, 1);
        // Must be set before initBtnEvent, which reads it to decide whether to show and start the
        // progress bar.
        isShowProgress = true;
        initBtnEvent();
    }

    /**
     * Created without a Looper argument, so it uses the creating thread's looper; all view changes
     * from renderer events happen here.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_GOODS_MOVE:
                    mRotateView.setCenterXY(centerx, centery);
                    mRotateView.setRadius(radius);
                    initImageLocation();
                    mContainer.setVisibility(View.VISIBLE);
                    break;
                case MSG_GOODS_CHANGE:
                    // The guid is never null here, since MSG_GOODS_CHANGE is only sent for a
                    // non-empty guid.
                    String guid = (String) msg.obj;
                    initContainerLP();
                    initImageLocation();

                    // A newly selected item resets the container and rotate control to 0°;
                    // reselecting the same item keeps the current rotation.
                    if (!guid.equals(mSelectGuid)) {
                        mSelectGuid = guid;
                        mContainer.setRotation(0);
                        if (mRotateView != null) {
                            mRotateView.setCenterXY(centerx, centery);
                            mRotateView.setCurDegree(0);
                        }
                    }

                    mContainer.setVisibility(View.VISIBLE);
                    break;
                case MSG_GOODS_UNSELECTED:
                    unSelectedGoods();
                    break;
                case MSG_UPDATE_PROGRESSVIEW_AUTO:
                    mProgressView.setCurrentProgress(msg.arg1);
                    break;
                case MSG_DISMISS_PROGRESSVIEW_AUTO:
                    mProgressView.setVisibility(View.GONE);
                    break;
                case MSG_ADD_FITMENT_FAIL:
                    String failGuid = (String) msg.obj;
                    mHandler.removeMessages(MSG_UPDATE_PROGRESSVIEW_AUTO);
                    showAddFitmentErrorDialog(failGuid);
                    break;
                case MSG_RETRY_GOODS_ADD:
                    String retryguid = (String) msg.obj;
                    mProgressView.setCurrentProgress(0);
                    mProgressView.setTotalProgress(10);
                    mProgressView.setVisibility(View.VISIBLE);
                    copySelectedFitMent(retryguid);
                    break;
            }
        }

        ;
    };

    @Override
    public boolean dispatchGoodsPosChangeEvent(C3DPoint vPos, float width, float height) {
        if (vPos != null) {
            radius = (float) Math.sqrt(width * width + height * height);
            radius += mRotateViewWidth / 2;
            if (isInsideScreen(vPos.x, vPos.y)) {
                centerx = vPos.x;
                centery = vPos.y;

                mHandler.sendEmptyMessage(MSG_GOODS_MOVE);
            }
        }
        return true;
    }

    @Override
    public boolean dispatchGoodsSelectedEvent(C3DFitment fitment) {
        // An empty or null guid means nothing is selected, so the buttons are hidden instead of
        // moved.
        if (fitment.guid != null && !fitment.guid.isEmpty()) {
            goodswidth = (int) (fitment.width > 0 ? fitment.width : 0);
            goodsheight = (int) (fitment.height > 0 ? fitment.height : 0);

            mInitAngle = fitment.rotate;
            if (fitment.vPos != null) {
                centerx = fitment.vPos.x;
                centery = fitment.vPos.y;
            }
            // The size and centre are stored before the message is posted, so the Handler lays out
            // from the new values.
            sendMsg(0, MSG_GOODS_CHANGE, fitment.guid, 0);
        } else {
            mHandler.sendEmptyMessage(MSG_GOODS_UNSELECTED);
        }
        return true;
    }

    @Override
    public boolean dispatchCameraMoveEvent() {
        boolean handled = false;
        // Reads the current selection from the renderer; with no selected guid, it returns false
        // and leaves the layout unchanged.
        C3DFitment fitment = C3DHomeRenderer.GetSelectedFitment();
        if (fitment.guid != null && !fitment.guid.isEmpty()) {
            goodswidth = (int) (fitment.width > 0 ? fitment.width : 0);
            goodsheight = (int) (fitment.height > 0 ? fitment.height : 0);

            handled = dispatchGoodsPosChangeEvent(fitment.vPos, fitment.width, fitment.height);
        }

        return handled;
    }

    public void unSelectedGoods() {
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
    }

    ;

    @Override
    public boolean dispatchAddFitmentEvent(String guid, boolean result) {
        boolean handled = false;
        // Add results are handled only when the progress bar is shown. Success jumps the bar to
        // its total, which triggers the dismiss path; failure posts the guid so the retry dialog
        // can offer to add it again.
        if (isShowProgress) {
            if (result) {
                sendMsg(mProgressView.getTotalProgress(), MSG_UPDATE_PROGRESSVIEW_AUTO, null, 0);
            } else {
                sendMsg(0, MSG_ADD_FITMENT_FAIL, guid, 0);
            }
            handled = true;
        }

        return handled;
    }
}
