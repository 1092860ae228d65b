/*
 * Shows a panel listing goods that can replace the fitment currently selected in the 3D home
 * scene, with one goods list per entry of the title drop-down. Lists are fetched page by page on
 * worker threads, using the cid0, cid1 and cid2 of the current good, and results come back through
 * mHandler so all widget changes run on the handler's thread. Tapping a row queues a replacement
 * on the GL thread, and the outcome arrives through dispatchAddFitmentEvent. On success the view
 * adopts the new good and applies its pose; on failure it offers a retry dialog. Callers must use
 * add2RootView, which inflates, wires the widgets and then positions the panel, which starts the
 * first refresh.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DPoint;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.api.OrderApi;
import com.nd.tq.home.api.ShopCartManager;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;

/**
 * The class's state is shared between the UI thread, worker threads and the GL thread; results
 * from the worker and GL threads are sent back through mHandler.
 */
@SuppressLint("NewApi")
public class C3DHomeSelectedGoodsReplaceView extends C3DHomeBaseView {
    /**
     * The good whose fitment is currently in the scene; its cid0, cid1 and cid2 drive every list
     * query. It is loaded lazily by updateGoodsAdpater and is replaced by mTmpGood when a
     * replacement succeeds.
     */
    Goods mCurGood;
    /**
     * The tapped candidate, held until dispatchAddFitmentEvent reports whether the replacement
     * worked.
     */
    Goods mTmpGood;
    private ListView mListView;
    /**
     * The last page loaded successfully: 0 before any load, set to 1 by a refresh and incremented
     * by each load-more. Requests ask for mCurPage + 1.
     */
    int mCurPage;
    /**
     * Index of the chosen title entry; it also picks the data source in updateGoodsAdpater, where
     * 0 falls to the default category query.
     */
    int mCurType;
    PullToRefreshListView mPullLv;
    LinearLayout mTitleContainer;
    TitleArrayPopupWindow tiltePopupWindow;
    TextView mTextTitle;
    ImageView mDownList;
    /**
     * Drop-down entries. The clicked position is used directly as the type index.
     */
    String[] titleArr;
    RePlaceAdapter mAdapter;
    private int mLayout = R.layout.c3d_home_replace;
    C3DHomeGoodsInfoContainer mInfoContainer;
    /**
     * The row shown with a check mark, or -1 for none. RePlaceAdapter reads it, and a refresh
     * resets it.
     */
    int mTmpPosition = -1;
    private View mTmpView;
    /**
     * The selected fitment's vPos, captured on the GL thread. Only its x is used, compared with
     * half the screen width.
     */
    C3DPoint vPosition;

    /**
     * Only mGuid and the title entries are set here; the widgets do not exist until add2RootView
     * inflates the layout.
     */
    public C3DHomeSelectedGoodsReplaceView(Context context,String Guid) {
        super(context);
        mGuid = Guid;
        Resources res = mContext.getResources();
        titleArr = res.getStringArray(R.array.search_result_list_type_entries);
    }

    /**
     * Blocking cache or network lookup, called from the worker thread in updateGoodsAdpater. It
     * returns null unless the status is HTTP 200.
     */
    final Goods getGood(String mGuid) {
        ApiResponse ar = GoodsCache.getInstance().loadNearbyStoreGoodsDetail(mGuid,"");
        if (ar.getStatusCode() == HttpURLConnection.HTTP_OK) {
            Goods good = (Goods) ar.getData();
            return good;

        }
        return null;
    }

    /**
     * Message codes understood by mHandler's switch. The worker threads and GL-thread runnables
     * post these codes.
     */
    private final int MSG_REPLACE_ERROR = 0;
    private final int MSG_REPLACE_GOODS = 1;
    private final int MSG_REPLACE_FAV = 2;
    private final int MSG_REPLACE_CAN = 3;
    private final int MSG_REPLACE_ORDER = 4;
    private final int MSG_REPLACE_FITMENT_SUC = 5;
    private final int MSG_REPLACE_FITMENT_FAIL = 6;
    private final int MSG_UPDATE_INFO_CONTAINER = 7;
    private final int MSG_INIT_ROOTVIEW = 8;
    private final int MSG_INIT_ROOTVIEW_FAIL = 9;


    /**
     * A Handler built without a Looper binds to the Looper of the thread that constructs this
     * view, so every case below runs there and may touch widgets.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            ApiResponse ar;
            switch (msg.what){
                // Rows are appended, not replaced. A refresh posts arg1 = 1 and mGoodsResultList is
                // cleared here first, so page 1 is not duplicated. A null or non-list
                // payload is caught, and the adapter is still notified and loading still stops.
                case MSG_REPLACE_GOODS:
                    finishPullToRefresh();
                    if (msg.arg1 == 1) {
                        mGoodsResultList.clear();
                    }
                    try {
                        ar = (ApiResponse) msg.obj;
                        List data = (List) ar.getData();
                        mGoodsResultList.addAll(data);
                        mAdapter.setGoodsList(mGoodsResultList);
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                    mAdapter.notifyDataSetChanged();
                    stopLoading();

                    break;
                // These codes only rebind the current list and end the pull indicator; the rows
                // are left unchanged.
                case MSG_REPLACE_FAV:
                case MSG_REPLACE_CAN:
                case MSG_REPLACE_ORDER:
                    finishPullToRefresh();
                    mAdapter.setGoodsList(mGoodsResultList);
                    mAdapter.notifyDataSetChanged();
                    break;
                // A failed load leaves the rows as they were and only stops the loading and pull
                // indicators.
                case MSG_REPLACE_ERROR:
                    stopLoading();
                    finishPullToRefresh();
                    mAdapter.notifyDataSetChanged();
                    break;
                // The replacement worked, so the new fitment's position, scale and rotation are
                // applied on the GL thread.
                case MSG_REPLACE_FITMENT_SUC:
                    setSelectedFitmentPosScaleRotate();
                    stopLoading();
                    break;
                // repGuid is set in dispatchAddFitmentEvent before this message is sent, so the
                // dialog retries the good that failed.
                case MSG_REPLACE_FITMENT_FAIL:
                    stopLoading();
                    showAddFitmentErrorDialog(repGuid);
                    break;
                case MSG_UPDATE_INFO_CONTAINER:
                    Goods good = (Goods) msg.obj;
                    mInfoContainer.updateInfo(good);
                    mInfoContainer.setVisibility(View.VISIBLE);
                    break;
                // Places the panel beside the fitment, then triggers a pull-down refresh, which
                // reaches updateGoodsAdpater(mCurType, true) through onPullDownToRefresh.
                case MSG_INIT_ROOTVIEW:
                    updateRootViewPosition();
                    mPullLv.doPullRefreshing(true, 100);
                    break;
                // No fitment is selected, so the panel is shown at its layout position and the
                // list still loads.
                case MSG_INIT_ROOTVIEW_FAIL:
                    View root = mCurrentView.findViewById(R.id.container_selected_root);
                    root.setVisibility(View.VISIBLE);
                    mPullLv.doPullRefreshing(true, 100);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds Goods items. The adapter receives this same list through setGoodsList, so clearing or
     * appending here changes what the adapter shows once it is notified.
     */
    List mGoodsResultList = new LinkedList();
    /**
     * Guid of the fitment now in the scene: the first argument to ReplaceFitment and the value
     * passed to the previous view on back. It changes to the new good's guid on success.
     */
    String mGuid;

    /**
     * Fetches one good's details on a worker thread and posts them to the info container. On a
     * null response, a non-200 status or null data it returns silently. The parameter shadows the
     * field of the same name.
     */
    final void getGoodsData(final String mGuid) {
        Thread t = new Thread() {
            public void run() {
                ApiResponse res = GoodsCache.getInstance()
                        .loadNearbyStoreGoodsDetail(mGuid,"");
                if (res == null || res.getStatusCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                Goods goods = (Goods) res.getData();
                if (goods == null) {
                    return;
                }

                Message msg = new Message();
                msg.obj = goods;
                msg.what = MSG_UPDATE_INFO_CONTAINER;
                mHandler.sendMessage(msg);
            }
        };
        t.start();
    }



    /**
     * Must run after mCurrentView is inflated. beginLoading shows the loading state until the
     * first list result or error calls stopLoading.
     */
    private void initBtnEvent() {
        beginLoading();
        View btnBack = mCurrentView.findViewById(R.id.btn_p_goods_replace_back);
        btnBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // When the activity has a selected guid, the view pops back and refreshes the
                // previous view with mGuid, which may be the replacement's guid. If there is no
                // last view, or it is neither type handled here, nothing happens.
                if(C3DHomeShowActivity.getSelectedGuid()!=null && !C3DHomeShowActivity.getSelectedGuid().isEmpty()){
                    if(mControler.getLastView()!=null){
                        View view = mControler.getLastView();
                        if(view instanceof C3DHomeMarkerGoodsInfoView){
                            mControler.showNextAfterClearTop();
                            ((C3DHomeMarkerGoodsInfoView) view).refresh(mGuid);
                        }else if(view instanceof C3DHomeFitmentSelectedPanelView){
                            mControler.showNextAfterClearTop();
                            ((C3DHomeFitmentSelectedPanelView) view).refresh(mGuid, mCurGood != null ? mCurGood.name : "");
                        }
                    }

                }else{
                    // With no selection there is nothing to refresh, so the view only pops back.
                    mControler.showNextAfterClearTop();
                }

            }
        });
        mTitleContainer = (LinearLayout) mCurrentView.findViewById(R.id.tile_list_container);
        mTitleContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is built on first tap, sized to the title container's width, and
                // reused after that.
                if (tiltePopupWindow == null) {
                    tiltePopupWindow = new TitleArrayPopupWindow(C3DHomeSelectedGoodsReplaceView.this, mContext,
                            titleArr,R.layout.list_group_item, R.id.ctv,v.getWidth());
                    tiltePopupWindow
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0,
                                                        View arg1, int arg2, long arg3) {
                                    mTextTitle.setText(titleArr[arg2]);
                                    // Choosing the same entry only closes the popup. A new entry
                                    // resets the page, empties the list and forces a pull-down
                                    // refresh for the new type.
                                    if (mCurType != arg2) {
                                        mCurType = arg2;

                                        mCurPage = 0;
                                        mGoodsResultList.clear();
                                        mAdapter.notifyDataSetChanged();
                                        mPullLv.doPullRefreshing(true, 100);
                                    }
                                    tiltePopupWindow.dismiss();
                                }
                            });
                    // This listener restores the title's look on every dismissal, including
                    // touches outside the popup, not only item clicks.
                    tiltePopupWindow
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                @SuppressLint("NewApi")
                                public void onDismiss() {
                                    mTextTitle.setTextColor(mContext.getResources()
                                            .getColor(
                                                    R.color.simple_customer_filter_title_pressed));
                                    mDownList.setImageResource(R.drawable.filter_expand);
                                    mTitleContainer
                                            .setBackgroundDrawable(null);
                                }
                            });
                }
                // Each tap on the title toggles the popup. Opening it switches the title to its
                // highlighted look.
                if (tiltePopupWindow.isShowing()) {
                    tiltePopupWindow.dismiss();
                } else {
                    mTextTitle.setTextColor(android.graphics.Color.WHITE);
                    mDownList.setImageResource(R.drawable.filter_collapse);
                    mTitleContainer
                            .setBackgroundResource(R.drawable.simple_customer_filter1_i);
                    tiltePopupWindow.showAsDropDown(v, 0, 0);
                }
            }
        });

        // Assigned after the click listeners are set, but those listeners only read these fields
        // when a click arrives, by which time they are set.
        mTextTitle = (TextView) mCurrentView.findViewById(R.id.tile_list_title);
        mDownList = (ImageView) mCurrentView.findViewById(R.id.ic_filter_list_expand);

        mPullLv = (PullToRefreshListView) mCurrentView
                .findViewById(R.id.goods_replce_vlist);
        mListView = mPullLv.getRefreshableView();
        int dividerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.size_15);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.find_goods_list_devider)));
        mListView.setDividerHeight(dividerHeight);

        // Pull-down reloads page 1 of the current type, and pull-up appends the next page.
        mPullLv.setPullLoadEnabled(true);
        mPullLv.setPullRefreshEnabled(true);
        setLastUpdateTime(mPullLv);
        mPullLv.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                updateGoodsAdpater(mCurType,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

                updateGoodsAdpater(mCurType, false);
            }

        });
        // The adapter starts with a null list, so it shows no rows until the first
        // MSG_REPLACE_GOODS hands it mGoodsResultList.
        mAdapter = new RePlaceAdapter(this, null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ViewHolder vh = (ViewHolder) view.getTag();
                // Tapping the row that is already checked is ignored, so the same good is not
                // replaced twice in a row. The position is used directly as an index into
                // mGoodsResultList.
                if (vh != null && mTmpPosition != position) {
                    mTmpPosition = position;
                    beginLoading();
                    mTmpGood = (Goods)mGoodsResultList.get(position);
                    // The result arrives later through dispatchAddFitmentEvent. Until then,
                    // mTmpGood holds the candidate.
                    replaceSelectedFitment(mTmpGood.getGuid());
                    mInfoContainer.setVisibility(View.GONE);
                    // Redraws the rows so the check mark moves to the tapped row.
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

        mInfoContainer = (C3DHomeGoodsInfoContainer) mCurrentView.findViewById(R.id.home_goods_info_container);

        mInfoContainer
                .setViewClickListener(new C3DHomeGoodsInfoContainer.ViewClickListener() {
                    @Override
                    public void preview() {

                    }

                    @Override
                    public void match() {

                    }

                    @Override
                    public void close() {
                        mInfoContainer.setVisibility(View.GONE);
                    }
                });
        // Type 0 selects the default category query in updateGoodsAdpater.
        mCurType = 0;
    }

    /**
     * Runs the renderer's ReplaceFitment on the GL thread, swapping mGuid for guid. A return of -1
     * makes the activity's handler show the give_up_add_fitment tip. A null guid queues a runnable
     * that does nothing.
     */
    final void replaceSelectedFitment(final String guid){
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (guid!=null){
                    int ret = C3DHomeRenderer.ReplaceFitment(mGuid, guid, -1);
                    if(ret==-1){
                        Message msg = new Message();
                        msg.what = C3DMessage.TOAST_TIP;
                        msg.arg1 = R.string.give_up_add_fitment;
                        C3DHomeShowActivity.mHandler.sendMessage(msg);
                    }
                }
            }
        };
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(r);
    }

    /**
     * Both renderer calls run in one queued runnable, so ApplyOperation always follows the pose
     * update.
     */
    final void setSelectedFitmentPosScaleRotate(){
        Runnable r = new Runnable() {
            @Override
            public void run() {
                C3DHomeRenderer.SetSelectedFitmentPosScaleRotate();
                C3DHomeRenderer.ApplyOperation();
            }
        };
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(r);
    }

    /**
     * Reads the selected fitment on the GL thread. vPosition is written before the message is
     * sent, so the handler sees it in updateRootViewPosition.
     */
    private void initRootViewPosition() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                C3DFitment fitment = C3DHomeRenderer.GetSelectedFitment();
                if(fitment!=null){
                    vPosition = fitment.vPos;
                    mHandler.sendEmptyMessage(MSG_INIT_ROOTVIEW);
                }else{
                    mHandler.sendEmptyMessage(MSG_INIT_ROOTVIEW_FAIL);
                }

            }
        };
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(r);
    }

    /**
     * Guid of the good whose replacement last failed; set in dispatchAddFitmentEvent.
     */
    String repGuid;
    /**
     * The first callback shows loading and calls copySelectedFitMent with the failed guid. The
     * second and third call it with mGuid, the fitment that was in place before.
     */
    final void showAddFitmentErrorDialog(final String curGuid){
        DialogFactory.showUntitledThreeButtonDialog(mContext,
                mContext.getResources().getString(R.string.add_failed_prompt),
                mContext.getResources().getString(R.string.re_fitment),
                mContext.getResources().getString(R.string.cancel),
                new DialogClickCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        beginLoading();
                        copySelectedFitMent(curGuid);
                    }
                }, new DialogClickCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        copySelectedFitMent(mGuid);
                    }
                }, new DialogClickCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        copySelectedFitMent(mGuid);
                    }
                });

    }

    /**
     * Loads one page of 8 on a worker thread; the page is 1 on refresh, otherwise mCurPage + 1.
     * For example, refresh asks for page 1 and sets mCurPage to 1, then a pull-up asks for page 2
     * and sets it to 2. A failed request leaves mCurPage unchanged, so the next pull asks for the
     * same page.
     */
    final void updateGoodsAdpater(final int type,final boolean isRefresh){
        Thread t = new Thread(){
            public void run(){
                if (isRefresh){
                    // A refresh clears the check mark, since rows will be replaced.
                    mTmpPosition = -1;
                }
                if(mCurGood==null){
                    mCurGood = getGood(mGuid);
                }

                ApiResponse ar = null;
                // The current good could not be loaded, so an error is posted. mCurGood stays
                // null, and the next call tries again.
                if(mCurGood == null){
                    Message msg = new Message();
                    msg.what = MSG_REPLACE_ERROR;
                    mHandler.sendMessage(msg);
                }else{
                    switch (type){
                        // Cases 1 to 3 match the title entries at those positions. The default
                        // call takes the category ids first and then the page and size.
                        case 1:
                            ar = GoodsCache.getInstance().loadGoodsPage(
                                    isRefresh ? 1 : mCurPage + 1, 8,mCurGood.cid0,mCurGood.cid1,mCurGood.cid2);
                            break;
                        case 2:
                            ar = ShopCartManager.getInstance().getCartGoods(
                                    isRefresh ? 1 : mCurPage + 1, 8,mCurGood.cid0,mCurGood.cid1,mCurGood.cid2);
                            break;
                        case 3:
                            ar = OrderApi.getInstance().getOrdersByCategory(
                                    isRefresh ? 1 : mCurPage + 1, 8,mCurGood.cid0,mCurGood.cid1,mCurGood.cid2);
                            break;
                        default:
                            ar = GoodsCache.getInstance().loadGoodsByCategory(
                                    mCurGood.cid0, mCurGood.cid1, mCurGood.cid2,
                                    isRefresh ? 1 : mCurPage + 1,
                                    8);
                            break;
                    }

                    // A null response is reported the same way as a non-200 status: rows stay as
                    // they were.
                    if(ar==null){
                        Message msg = new Message();
                        msg.what = MSG_REPLACE_ERROR;
                        mHandler.sendMessage(msg);
                    }else{
                        if (ar.getStatusCode() == HttpURLConnection.HTTP_OK) {
                            if (isRefresh) {
                                // The page resets here; the handler clears the list before its
                                // addAll, so only page 1 is left.
                                mCurPage = 1;
                            } else {
                                mCurPage += 1;
                            }
                            Message msg = new Message();
                            msg.what = MSG_REPLACE_GOODS;
                            // arg1 = 1 makes the handler clear the list before appending this
                            // page.
                            msg.arg1 = isRefresh ? 1 : 0;
                            msg.obj = ar;
                            mHandler.sendMessage(msg);
                        }else {
                            Message msg = new Message();
                            msg.what = MSG_REPLACE_ERROR;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        };
        t.start();
    }



    // Moves the panel to the screen side away from the selected fitment.
    final void updateRootViewPosition(){
        // Only width and height carry over to the new params, so any other rules or margins on the
        // old params are dropped. For example, with a 1080-pixel-wide screen, an x of 400 is at
        // most 540, so the panel aligns right. If vPosition is null, nothing changes.
        View rootView = mCurrentView.findViewById(R.id.container_selected_root);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)rootView.getLayoutParams();
        int width = param.width;
        int height = param.height;
        RelativeLayout.LayoutParams newParam = new RelativeLayout.LayoutParams(width,height);
        if(vPosition!=null){
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            if(vPosition.x<=screenWidth/2){
                newParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }else{
                newParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            rootView.setLayoutParams(newParam);
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void add2RootView(){
        // Calls must keep this order: inflate and add the layout, register with the controller
        // using flag 1, wire the widgets, then start positioning. The handler's MSG_INIT_ROOTVIEW
        // cases use mPullLv, which initBtnEvent sets.
        mCurrentView = mInflater.inflate(mLayout,null);
        addView(mCurrentView);
        mControler.addViewWithFlag(this, 1);
        mCurrentView.setTag("C3DHomeSelectedGoodsReplaceView");
        // Returning true marks every touch on the panel's background as handled, and any touch
        // there closes an open popup.
        mCurrentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tiltePopupWindow != null&&tiltePopupWindow.isShowing()) {
                    tiltePopupWindow.dismiss();
                }
                return true;
            }
        });
        initBtnEvent();
        initRootViewPosition();
    }

    @Override
    public boolean dispatchAddFitmentEvent(String guid,boolean isSuc) {
        if(isSuc){
            mCurGood = mTmpGood;
            mGuid = mCurGood.getGuid();
            mHandler.sendEmptyMessage(MSG_REPLACE_FITMENT_SUC);
        }else{
            repGuid = guid;
            mHandler.sendEmptyMessage(MSG_REPLACE_FITMENT_FAIL);
        }

        return true;
    }



    @Override
    public boolean dispatchGoodsSelectedEvent(C3DFitment aFitment) {

        return true;
    }

    /**
     * Both indicators are completed, since which pull direction started the load is not tracked.
     */
    protected void finishPullToRefresh() {
        mPullLv.onPullDownRefreshComplete();
        mPullLv.onPullUpRefreshComplete();
        setLastUpdateTime(mPullLv);
    }

}
