/*
 * An editing overlay for the item currently selected in the 3D scene. It places a control panel
 * next to the item's screen position and turns drags, lifts and taps on a central image into move,
 * camera and rotate calls on C3DHomeRenderer, each queued onto the GL surface thread. The
 * renderer's dispatch callbacks update the shared center and size fields and post messages to
 * mHandler, which repositions, shows or hides the panel on the UI thread. One of the add2RootView
 * variants must run after construction, because initBtnEvent looks up every view the handler later
 * touches. In progress mode a draggable thumbnail copies the item once it is dragged out of its
 * area, and in the "et.m.ar" mode the frame callback returns to the marker view while tracking
 * stays lost.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.tq.home.util.ImageDisplayOptions;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DPoint;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

@SuppressLint("NewApi")
public class C3DHomeFitmentEditSelectedView extends C3DHomeBaseView {

    /**
     * Inflated by both add2RootView variants; initBtnEvent and showAddGoodsContainer look up their
     * views inside it.
     */
    private int mLayout = R.layout.home_3d_fitment_edit_selected;
    private ImageView mDeleteView;
    private ImageView mConfirmView;
    private C3DHomeCustomImageView mTransFormView;
    /**
     * Set only by add2RootViewWithProgress. It keeps the panel hidden at start and makes
     * dispatchAddFitmentEvent consume add results.
     */
    private boolean isShowProgress;
    /**
     * Set true by the three-argument constructor and by add2RootViewWithProgress. When it is
     * false, initBtnEvent turns renderer auto-select off, and goBack turns it back on.
     */
    private boolean isAutoSelect;
    private final int MSG_GOODS_MOVE = 0;
    private final int MSG_GOODS_CHANGE = 1;
    private final int MSG_GOODS_UNSELECTED = 2;
    /**
     * lastMarkedTime and lastMarked drive the marker-loss timer in dispatchOnDrawFrame. Starting
     * at true means the first untracked frame counts as a change of state, not as a failure.
     */
    private long lastMarkedTime;
    private boolean lastMarked = true;
    /**
     * Display size in pixels, read in the constructors and used to clamp the panel and the drag
     * thumbnail.
     */
    int Screenwidth = 0;
    int Screenheight = 0;
    /**
     * Raw screen point where the thumbnail left its area. Later renderer positions are this point
     * plus the finger's offset since then.
     */
    int moveX;// 本次移动起始坐标X
    int moveY;// 本次移动起始坐标Y
    RelativeLayout mContainer;
    RelativeLayout mArrowContainer;
    /**
     * Global visible rect of the add-container background. It is filled by the layout listener and
     * stays empty until layout.
     */
    Rect rect = new Rect();

    /**
     * Item size from the absolute fitment width and height. maxgap and mingap are 55dp and 36dp
     * converted to pixels.
     */
    private int goodswidth;
    private int goodsheight;
    private int maxgap;
    private int mingap;

    /**
     * Margins that center dragView inside rect. resetAddGoods puts the thumbnail back at this
     * point.
     */
    int initLeft;// 原始坐标
    int initTop;
    /**
     * Becomes true once a drag leaves rect and a copy is requested. After that, moves go to the
     * renderer instead of moving the thumbnail.
     */
    boolean showAddGoods;
    // 是否添加物品
    float centerx;// 物品所在坐标系
    float centery;
    String mSelectGuid;
    ImageView dragView;
    /**
     * Offset between the touch-down point and the item center, so the item keeps its grab point
     * instead of jumping to the finger.
     */
    float moveGapx;
    float moveGapy;
    /**
     * Set by the global layout listener and polled by initDragViewRunnable.
     */
    boolean hasMeasueOver;
    /**
     * mInitAngle is the absolute rotation sent to the renderer. mArrowAngle only turns the arrow
     * overlay and goes back to 0 when a different item is selected.
     */
    float mInitAngle;
    float mArrowAngle;
    /**
     * Requires mCurrentView to be inflated already, which is why both add2RootView variants call
     * it last or near last.
     */
    private void initBtnEvent() {
        mDeleteView = (ImageView) mCurrentView.findViewById(R.id.tv_fitment_del_selected);
        mDeleteView.setOnClickListener(mClickListener);
        mConfirmView = (ImageView) mCurrentView.findViewById(R.id.tv_fitment_confirm);
        mConfirmView.setOnClickListener(mClickListener);
        mCurrentView.findViewById(R.id.tv_fitment_back).setOnClickListener(mClickListener);
        mArrowContainer = (RelativeLayout) mCurrentView.findViewById(R.id.layout_arrow_container);
        mContainer = (RelativeLayout) mCurrentView.findViewById(R.id.item_info_container);
        mTransFormView = (C3DHomeCustomImageView) mCurrentView.findViewById(R.id.iv_center);
        mTransFormView.setImageStateListener(new C3DHomeCustomImageView.ImageStateListener() {

            @Override
            public void onImageUp() {
                moveCameraToSelect(); 
            }

            @Override
            public void onImageMove(float currentx, float currenty) {
                // Removes the down offset so the item center follows the finger. For example, a
                // down at (300,400) with the center at (280,390) gives a gap of (20,10), so a move
                // to (350,420) sends (330,410).
                goodsMoveOperation(currentx - moveGapx, currenty - moveGapy);
            }

            @Override
            public void onImageDown(float currentx, float currenty) {
                moveGapx = currentx - centerx;
                moveGapy = currenty - centery;
            }

            @Override
            public void onImageClick() {
                // Each tap adds 90 and is never wrapped, so the angle goes 90, 180, 270, 360 and
                // so on, and is sent as an absolute degree.
                mInitAngle += 90;
                mArrowAngle += 90;
                update3DRotate(mInitAngle);
                mArrowContainer.setRotation(mArrowAngle);

            }
        });
        initImageLocation();
        // The panel stays hidden when nothing is selected or in progress mode. MSG_GOODS_MOVE and
        // MSG_GOODS_CHANGE show it again in edit mode.
        if (mSelectGuid == null || mSelectGuid.isEmpty() || isShowProgress) {
            mContainer.setVisibility(View.GONE);
        }
        // Only pushes a false setting to the renderer; a true setting is left as it is.
        if (!isAutoSelect)
            setAutoSelect(isAutoSelect);
        // Looked up last, so a progress message handled before initBtnEvent runs would find this
        // field null.
        mProgressView = (C3DHomeMyProgressView) mCurrentView.findViewById(R.id.fitment_add_progressview);
    }

    C3DHomeMyProgressView mProgressView;
    /**
     * 位置适配屏幕
     */
    @SuppressLint("NewApi")
    final void initImageLocation() {
        // 设置 x 坐标

        if (centerx + maxgap + goodswidth / 2 < Screenwidth) {
            // 左加宽  + maxgap + goodswidth
            mContainer.setX(centerx + maxgap + goodswidth / 2 - 80 * mDensity);
        } else {
            mContainer.setX(Screenwidth - 80 * mDensity);
        }
        // The top edge sits at center − mingap − half the height; for example 500 − 72 − 50 = 378.
        // If that is at or above 0, it is pinned to 0. If the center is within 54dp of the bottom,
        // the top becomes 90dp above the screen bottom.
        if (centery - mingap - goodsheight / 2 > 0 && centery + 54 * mDensity < Screenheight) {
            mContainer.setY(centery - mingap - goodsheight / 2);
        } else if (centery - mingap - goodsheight / 2 <= 0) {
            mContainer.setY(0);
        } else {
            mContainer.setY(Screenheight - 90 * mDensity);
        }
    }

    /**
     * 向GL线程投递 goodsMove 事件
     * @param x
     * @param y
     */
    final void goodsMoveOperation(final float x, final float y) {

        // Runs on the GL thread, not the UI thread. The coordinates are truncated to int there.
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
            @Override
            public void run() {
                C3DHomeRenderer.SetSelectedFitmentScreenPos((int) x, (int) y);
            }
        });
    }

    Runnable initDragViewRunnable = new Runnable() {

        @Override
        public void run() {
            // rect and dragView's size are only valid after layout, so this re-posts itself every
            // 100 ms until the listener reports it.
            if (hasMeasueOver) {
                // Drops any other pending copy of this runnable, so the thumbnail is placed once.
                mHandler.removeCallbacks(initDragViewRunnable);
                // Centers the thumbnail in rect. For example, a left of 100, a rect width of 300
                // and a view width of 100 give 100 + 100 = 200.
                initLeft = rect.left + (rect.width() - dragView.getWidth()) / 2;
                initTop = rect.top + (rect.height() - dragView.getHeight()) / 2;
                // 设置
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
                layout.setMargins(initLeft, initTop, 0, 0);
                dragView.setLayoutParams(layout);
                dragView.setVisibility(View.VISIBLE);
            } else {
                mHandler.postDelayed(initDragViewRunnable, 100);
            }
        }
    };
    /**
     * Touch handler for the add thumbnail: a drag moves it or, past rect, copies the item, and a
     * plain tap applies and leaves.
     */
    private OnTouchListener movingEventListener = new OnTouchListener() {
        int lastX, lastY; // 记录移动的最后的位置
        private boolean isOnClick = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 获取触摸事件触摸位置的原始X坐标
            int x = 0;
            int y = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Resets the copy state and records the raw start point. isOnClick stays true
                    // only if no move event follows.
                    showAddGoods = false;
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    isOnClick = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (x = (int) event.getRawX()) - lastX;
                    int dy = (y = (int) event.getRawY()) - lastY;
                    // Any move event, however small, stops the touch from counting as a tap.
                    isOnClick = false;

                    // Only the first crossing past rect's right or bottom edge starts a copy. Raw
                    // coordinates and rect are both screen coordinates, and leaving by the left or
                    // top edge does not trigger it.
                    if ((x > rect.right || y > rect.bottom) && !showAddGoods) {
                        // 拖出添加区域时开始复制物品
                        showAddGoods = true;
                        moveX = x;
                        moveY = y;
                        viewDragOut(x, y);
                        // From here lastX and lastY stay fixed, so dx and dy keep measuring from
                        // the drag-out point. A drag-out at (500,800) with the finger at (560,850)
                        // gives dx 60 and sends (560,850).
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                    } else {
                        // Clamps the moved bounds inside the screen. For example, a left of −10
                        // with a width of 100 becomes left 0 and right 100.
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > Screenwidth) {
                            right = Screenwidth;
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > Screenheight) {
                            bottom = Screenheight;
                            top = bottom - v.getHeight();
                        }

                        // Before a copy, the thumbnail itself is relaid out. After a copy, the
                        // clamped bounds go unused and only the renderer position moves.
                        if (!showAddGoods) {
                            // 改变顶部,底部,左边,右边的值
                            v.layout(left, top, right, bottom);
                            // 记录最后一次移动的位置
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                        } else {
                            goodsMoveOperation(moveX + dx, moveY + dy);

                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // A touch with no move acts like Back: it commits and navigates away.
                    if (isOnClick) {
                        applyOperation();
                        goBack();
                    } else {
                        // After a drag, the thumbnail returns home. The renderer copy stays where
                        // it was last placed.
                        resetAddGoods();
                    }

                    break;
            }
            return true; // 处理事件结束
        }
    };

    protected void resetAddGoods() {
        showAddGoods = false;
        dragView.layout(initLeft, initTop, initLeft + dragView.getWidth(), initTop + dragView.getHeight());
        dragView.setVisibility(View.VISIBLE);
    }

    /**
     * 商品拖离触发
     * @param x 拖离时的x坐标
     * @param y 拖离时的y坐标
     */
    protected void viewDragOut(int x, int y) {
        // Hidden while the renderer copy follows the finger; resetAddGoods shows it again on lift.
        dragView.setVisibility(View.INVISIBLE);
        copySelectedFitMent(mSelectGuid,  x, y);

    }

    /**
     * Handles the back, delete and confirm buttons in the panel.
     */
    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_fitment_back:
                    // Commits pending renderer changes before leaving.
                    applyOperation();
                    goBack();
                    break;
                case R.id.tv_fitment_del_selected:
                    // When the view two below the top of the root is C3DHomeNewAllGoodsView, the
                    // item is deleted at once with no dialog and this view stays. Otherwise the
                    // user is asked to confirm.
                    if (mControler.getChildCount() > 2) {
                        ViewGroup rootView = mControler.getRootView();
                        View v2 = rootView.getChildAt(mControler.getChildCount() - 2);
                        if (v2 != null && v2 instanceof C3DHomeNewAllGoodsView) {
                            delSelectedFitMent();
                            break;
                        }
                    }
                    showDelConfirmDialog();
                    break;
                case R.id.tv_fitment_confirm:
                    // Confirm commits and deselects but does not navigate away.
                    applyOperation();
                    setUnSelect();
                    break;

            }

        }

    };

    /**
     * 取消选中当前物品
     */

    final void setUnSelect() {
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
            @Override
            public void run() {
                C3DHomeRenderer.Unselect();
            }
        });
    }

    /**
     * 添加物品复制失败提示用户是否重试
     */
    private void showAddFitmentErrorDialog(final String guid) {
        // The first button posts a retry carrying the guid. The other two cancel queued progress
        // updates and hide the progress view 200 ms later.
        DialogFactory.showUntitledThreeButtonDialog(mContext, mContext.getResources().getString(R.string.home_fitment_add_error_retry), mContext
                .getResources().getString(R.string.common_retry), mContext.getResources().getString(R.string.common_goback), new DialogClickCallback() {
            @Override
            public void onClick(Dialog dialog) {
                //重试
                Message msg = new Message();
                msg.what = MSG_RETRY_GOODS_ADD;
                msg.obj = guid;
                mHandler.sendMessage(msg);
            }
        }, new DialogClickCallback() {
            @Override
            public void onClick(Dialog dialog) {

                // Removing queued updates first keeps a late progress value from being applied
                // after the dismiss is scheduled.
                mHandler.removeMessages(MSG_UPDATE_PROGRESSVIEW_AUTO);
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESSVIEW_AUTO, 200);
            }
        }, new DialogClickCallback() {
            @Override
            public void onClick(Dialog dialog) {
                mHandler.removeMessages(MSG_UPDATE_PROGRESSVIEW_AUTO);
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESSVIEW_AUTO, 200);
            }
        });
    }

    /**
     * Codes 100–104 share mHandler with codes 0–2, so all eight values must stay distinct.
     */
    private final int MSG_MARKER_FAILED = 100;
    private final int MSG_UPDATE_PROGRESSVIEW_AUTO = 101; //完全自动进度条
    private final int MSG_DISMISS_PROGRESSVIEW_AUTO = 102; //完全自动进度条
    private final int MSG_ADD_FITMENT_FAIL = 103;
    private final int MSG_RETRY_GOODS_ADD = 104; //重试商品添加

    /**
     * 改变当前物品旋转角度。
     * @param degree
     */
    final void update3DRotate(final float degree) {

        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
            @Override
            public void run() {
                C3DHomeRenderer.SetSelectedRotate(degree);         
            }
        });
    };

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * this view. Every view change here happens on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GOODS_UNSELECTED:
                    unSelectedGoods();
                    break;
                case MSG_GOODS_MOVE:
                    //初始化 item 位置
                    initImageLocation();
                    if (C3DHomeRenderer.IsEditMode())
                        mContainer.setVisibility(View.VISIBLE);
                    break;
                case MSG_GOODS_CHANGE:
                    String guid = (String) msg.obj;
                    // The guid is never null here because only non-empty guids are sent. The same
                    // guid only shows the panel again, while a new guid also moves it and resets
                    // the arrow.
                    if (!guid.equals(mSelectGuid)) {
                        mSelectGuid = guid;
                        initImageLocation();
                        reSetRotateArrow();
                    }
                    if (C3DHomeRenderer.IsEditMode())
                        mContainer.setVisibility(View.VISIBLE);
                    break;

                case MSG_MARKER_FAILED:
                    // Sent by dispatchOnDrawFrame after tracking has been lost for more than a
                    // second.
                    mControler.backToMarerARView();
                    break;
                case MSG_UPDATE_PROGRESSVIEW_AUTO:
                    // arg1 carries the progress value set through sendMsg.
                    mProgressView.setCurrentProgress(msg.arg1);
                    break;
                case MSG_DISMISS_PROGRESSVIEW_AUTO:
                    mProgressView.setVisibility(View.GONE);
                    break;
                case MSG_ADD_FITMENT_FAIL:
                    Toast.makeText(mContext, R.string.home_add_fitment_error_hint, 1000).show();
                    break;
                case MSG_RETRY_GOODS_ADD:
                    // Restarts the progress at 0 of 10 and calls the one-argument
                    // copySelectedFitMent overload, not the positional one below.
                    String retryGuid = (String) msg.obj;
                    mProgressView.setCurrentProgress(0);
                    mProgressView.setTotalProgress(10);
                    mProgressView.setVisibility(View.VISIBLE);
                    copySelectedFitMent(retryGuid);
                    break;

            }
        }
    };

    /**
     * Set only by the two-argument constructor, so it is null for views built with three
     * arguments. It feeds the thumbnail image.
     */
    private String imageUrl;

    /**
     * 重置箭头位置
     */
    final void reSetRotateArrow() {
        // Guarded because mArrowContainer is assigned only in initBtnEvent.
        if (mArrowContainer != null) {
            mArrowAngle = 0;
            mArrowContainer.setRotation(mArrowAngle);
        }
    }

    /**
     * Turns auto-select back on and deselects, then picks where to go from the view two below the
     * top. A selected-panel view gets a fresh main panel, a main panel quits edit mode and pops,
     * and anything else just pops. With two or fewer children, a new main panel is added.
     */
    final void goBack() {
        setAutoSelect(true);//该界面结束后恢复自动选中设置
        setUnSelect();
        if (mControler.getChildCount() > 2) {
            ViewGroup rootView = mControler.getRootView();
            View v2 = rootView.getChildAt(mControler.getChildCount() - 2);
            if (v2 != null && v2 instanceof C3DHomeFitmentSelectedPanelView) {
                C3DHomeMainPanelView mainPanelView = new C3DHomeMainPanelView(mContext);
                mainPanelView.add2RootView();
            } else if (v2 != null && v2 instanceof C3DHomeMainPanelView) {
                quitEditMode();
                mControler.showNextAfterClearTop();
            } else {
                mControler.showNextAfterClearTop();
            }
        } else {
            C3DHomeMainPanelView mainPanelView = new C3DHomeMainPanelView(mContext);
            mainPanelView.add2RootView();
        }
    }

    @Override
    public boolean dispatchGoodsSelectedEvent(final C3DFitment mfitment) {
        // A non-empty guid updates the size, angle and center, then posts a change. An empty or
        // null guid hides the panel. Either way the event is consumed.
        if (mfitment.guid != null && !mfitment.guid.isEmpty()) {
            goodswidth = (int) Math.abs((mfitment.width));
            goodsheight = (int) Math.abs((mfitment.height));
            mInitAngle = mfitment.rotate;
            if (mfitment.vPos != null) {
                centerx = mfitment.vPos.x;
                centery = mfitment.vPos.y;
            }
            sendMsg(0, MSG_GOODS_CHANGE, mfitment.guid, 0);
        } else {//如果是没有选中物品
            mHandler.sendEmptyMessage(MSG_GOODS_UNSELECTED);
        }

        return true;
    };

    /**
     * Inflates, attaches and registers this view, then wires its controls.
     */
    public void add2RootView() {
        mCurrentView = mInflater.inflate(mLayout, null);
        addView(mCurrentView);
        mControler.addViewWithFlag(this, 1);
        initBtnEvent();
    }

    /**
     * The flags are set before initBtnEvent so that the panel starts hidden and auto-select is not
     * switched off.
     */
    public void add2RootViewWithProgress() {
        mCurrentView = mInflater.inflate(mLayout, null);
        addView(mCurrentView);
        mControler.addViewWithFlag(this, 1);
        isShowProgress = true;
        isAutoSelect = true;
        initBtnEvent();
        showAddGoodsContainer();
    }

    private void showAddGoodsContainer() {
        // Shows the draggable thumbnail area. Its image load and a one-time layout listener
        // together decide when the thumbnail can be placed.
        View containView = mCurrentView.findViewById(R.id.ll_add_dragview_container);
        final View backgroudView = mCurrentView.findViewById(R.id.iv_add_container_bk);
        containView.setVisibility(View.VISIBLE);
        dragView = (ImageView) mCurrentView.findViewById(R.id.iv_add_fitment_dragview);
        dragView.setOnTouchListener(movingEventListener);
        // Only a finished load starts placing the thumbnail. On failure or cancel nothing moves
        // it.
        ImageLoader.getInstance().displayImage(imageUrl, dragView, ImageDisplayOptions.getDisplayOptions(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                mHandler.postDelayed(initDragViewRunnable, 100);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        // 注册监听器获取画布宽高
        ViewTreeObserver vto = backgroudView.getViewTreeObserver();
        // One-time listener: it records rect and then removes itself, using the API 16 method name
        // where available and the older name otherwise.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取控件的高度
                backgroudView.getGlobalVisibleRect(rect);// 相对于整个屏幕
                hasMeasueOver = true;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    backgroudView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    backgroudView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

    }

    /**
     * Works out pixel gaps, item geometry, guid, angle and image URL from the fitment. mContext
     * and mDensity must already be set by the base constructor.
     */
    public C3DHomeFitmentEditSelectedView(Context context, C3DFitment mfi) {
        super(context);

        Screenwidth = mContext.getResources().getDisplayMetrics().widthPixels;
        Screenheight = mContext.getResources().getDisplayMetrics().heightPixels;

        // With a density of 2, maxgap is 110 px and mingap is 72 px.
        maxgap = (int) (55 * mDensity);
        mingap = (int) (36 * mDensity);
        goodswidth = (int) Math.abs((mfi.width));
        goodsheight = (int) Math.abs((mfi.height));
        if (mfi.vPos != null) {
            centerx = mfi.vPos.x;
            centery = mfi.vPos.y;
        }
        mSelectGuid = mfi.guid;
        mInitAngle = mfi.rotate;
        if (mfi != null && mfi.image != null) {
            imageUrl = mfi.image;
        }

    }

    /**
     * Same setup as the two-argument constructor, but it sets isAutoSelect to true and leaves
     * imageUrl unset.
     */
    public C3DHomeFitmentEditSelectedView(Context context, C3DFitment mfi, boolean isAutoSel) {
        super(context);

        Screenwidth = mContext.getResources().getDisplayMetrics().widthPixels;
        Screenheight = mContext.getResources().getDisplayMetrics().heightPixels;

        maxgap = (int) (55 * mDensity);
        mingap = (int) (36 * mDensity);

        goodswidth = (int) Math.abs((mfi.width));
        goodsheight = (int) Math.abs((mfi.height));
        if (mfi.vPos != null) {
            centerx = mfi.vPos.x;
            centery = mfi.vPos.y;
        }
        mSelectGuid = mfi.guid;
        mInitAngle = mfi.rotate;
        isAutoSelect = true;

    }

    /**
    * 显示删除确认对话框
    */
    final void showDelConfirmDialog() {
        // Delete removes the item and leaves via goBack. The null callbacks mean the other buttons
        // take no extra action.
        DialogFactory.showUntitledThreeButtonDialog(mContext, mContext.getResources().getString(R.string.sure_del_fitment), mContext.getResources()
                .getString(R.string.dialog_del), mContext.getResources().getString(R.string.dialog_cancel), new DialogClickCallback() {
            @Override
            public void onClick(Dialog dialog) {
                delSelectedFitMent();
                goBack();
            }
        }, null, null);
    }

    @Override
    public boolean dispatchAddFitmentEvent(String mguid, boolean iscopyed) {
        // Only progress mode consumes add results, and a failed copy posts a toast. Otherwise
        // false is returned so the event goes on elsewhere.
        boolean dispatchKeyEvent = false;
        if (isShowProgress) {
            if (!iscopyed)
                sendMsg(0, MSG_ADD_FITMENT_FAIL, mguid, 0);
            dispatchKeyEvent = true;
        }

        return dispatchKeyEvent;
    }

    @Override
    public boolean dispatchCameraMoveEvent() {
        boolean dispatchCameraMoveEvent = false;
        // Reads the renderer's current selection. When its guid is non-empty, it refreshes the
        // size and reuses the position-change path.
        C3DFitment fitment = C3DHomeRenderer.GetSelectedFitment();
        Log.e("fitmentdev", "dispatchCameraMoveEvent");

        if (fitment.guid != null && !fitment.guid.isEmpty()) {
            goodswidth = (int) Math.abs((fitment.width));
            goodsheight = (int) Math.abs((fitment.height));
            dispatchCameraMoveEvent = dispatchGoodsPosChangeEvent(fitment.vPos, fitment.width, fitment.height);
        }
        return dispatchCameraMoveEvent;
    }

    @Override
    public boolean dispatchGoodsPosChangeEvent(C3DPoint vPos, float width, float height) {

        // Outside edit mode the pending operation is applied directly on the calling thread, not
        // queued.
        if (!C3DHomeRenderer.IsEditMode())
            C3DHomeRenderer.ApplyOperation();
        // A null position leaves the panel where it is.
        if (vPos != null) {
            centerx = vPos.x;
            centery = vPos.y;
            mHandler.sendEmptyMessage(MSG_GOODS_MOVE);
        }
        return true;
    }

    /**
     * Builds a fresh Message on each call. Null data leaves obj unset, and the delay is in
     * milliseconds.
     */
    private void sendMsg(int argx, int msgType, String data, int delay) {
        Message msg = new Message();
        msg.arg1 = argx;
        msg.what = msgType;
        if (data != null)
            msg.obj = data;
        mHandler.sendMessageDelayed(msg, delay);
    }

    final void applyOperation(){
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
            @Override
            public void run() {
                C3DHomeRenderer.ApplyOperation();
            }
        });
    }

    /**
     * 移动摄像头，使选中物体可视化。
     */
    final void moveCameraToSelect() {
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
            @Override
            public void run() {
                C3DHomeRenderer.MoveCameraToSelect();
            }
        });

    }

    /**
     * On the GL thread this deselects the current item, adds a copy of guid and places it at the
     * given screen point. A null guid does nothing.
     */
    public void copySelectedFitMent(final String guid, final int mposx, final int mposy) {
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
            @Override
            public void run() {
                if (guid != null) {
                    C3DHomeRenderer.Unselect();
                    C3DHomeRenderer.AddFitment(guid, -1);
                    C3DHomeRenderer.SetSelectedFitmentScreenPos(mposx, mposy);
                }

            }
        });
    }

    /**
     * 置空布局
     */
    public void unSelectedGoods() {
        // mContainer exists only after initBtnEvent, so an early unselect does nothing.
        if (mContainer != null)
            mContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchOnDrawFrame(boolean isDraw) {
        // Only in the "et.m.ar" mode. Track status 3 or 4 counts as tracked.
        if (getEnterParam().type.equals("et.m.ar")) {
            int mtrackStatus = C3DHomeRenderer.GetTrackStatus();
            long now = System.currentTimeMillis();
            boolean tracked = false;
            if (mtrackStatus == 3 || mtrackStatus == 4)
                tracked = true;
            else
                tracked = false;
            // A change of state restarts the timer. With the state unchanged for more than 1000 ms
            // while untracked, a failure is posted and the timer restarts, so a loss at t=0 posts
            // at about t=1001 and again near t=2002.
            if (lastMarked != tracked) {
                lastMarked = tracked;
                lastMarkedTime = now;
            } else {
                if (now - lastMarkedTime > 1000) {
                    if (!lastMarked) {
                        mHandler.sendEmptyMessage(MSG_MARKER_FAILED);
                    }
                    lastMarkedTime = now;
                }
            }
        }
        // Always reports the frame as handled.
        return true;
    }

}
