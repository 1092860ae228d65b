/*
 * Shows the goods picker panel over the 3D home scene. A row of tabs picks a goods source:
 * recommended, collected, cart or ordered goods, or a three-level category menu whose last level
 * loads filtered goods. The chosen goods can be dragged out of the list into the renderer.
 * add2RootView must run first, because it inflates the layout, wires the tabs, menu lists and
 * pull-to-refresh list, and opens the recommended tab. updateCategoryData fetches each source on a
 * new worker thread, fills mGoodsResultList and posts a message; mHandler then copies that list
 * into mShownGoodsList for GoodsAdapter and updates the empty view and load-more state. mType
 * carries the current source from showCategoryContainer to the refresh listener, and renderer
 * calls are queued onto the GL surface.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DPoint;
import com.nd.tq.home.C3D.Bean.TextureFlag;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.api.HomeDataApi2;
import com.nd.tq.home.api.MenuApi;
import com.nd.tq.home.api.OrderApi;
import com.nd.tq.home.api.OrderApi2;
import com.nd.tq.home.api.ShopCartService;
import com.nd.tq.home.api.StoreService;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.MenuFilter;
import com.nd.tq.home.bean.MenuFilterItem;
import com.nd.tq.home.bean.MenuFilterTypes;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.bean.ResourceMenu;
import com.nd.tq.home.bean.ResourceMenu.MenuItem;
import com.nd.tq.home.bean.ResourceMenu.MenuSubItem;
import com.nd.tq.home.bean.ShopCartBean;
import com.nd.tq.home.util.ImageNames;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.DragListView;
import com.nd.tq.home.view.im.DragListener;
import com.nd.tq.home.view.im.GoodsAdapter;
import com.nd.tq.home.view.im.MarkerPullToRefreshListView;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class C3DHomeNewAllGoodsView extends C3DHomeBaseView
{
    /**
     * Menu lists and dividers are looked up in initBtnEvent and initMenuListView, so they stay
     * null until add2RootView has run.
     */
    ListView                    mFirstListView;
    ListView                    mSecListView;
    View                        mFirstDivider;
    View                        mSecDivider;
    View                        mThirdDivider;
    LinearLayout                mCategoryContainer;                                                                          // 分类基础容器
    LinearLayout                mMenuContainer;                                                                              // 菜单容器
    private String[]            mCategoryTilteArray;
    private View                tmpGvItem;
    private LinearLayout        mCategoryTilteBar;
    private TextView            mtmpFirView;
    private String              searchText;
    ListView                    mThirdListView;
    /**
     * Holds the first-level menu from the last successful MSG_LOAD_FIRST_CATEGORY. It stays null
     * until then, and while it is null updateFirstAdapter fetches it again instead of rebinding
     * it.
     */
    List                        mResourceMenuList;
    ResourceMenuAdapter         mMenuFirstAdapter;
    ResourceMenuItemAdapter     mMenuSecAdapter;
    ResourceMenuSubItemAdapter  mMenuThirdAdapter;
    private int                 mLayout  = R.layout.search_goods_base;
    /**
     * Holds the resource id of the highlighted tab, or 0 when no tab is selected; the tab listener
     * compares the clicked id with it and only resets the old background when it is above 0.
     */
    int                         curTab   = 0;

    private int                 index;
    private View.OnClickListener mC3DAllGoodsClickListener;
    Handler                    mHandler;
    private AdapterView.OnItemClickListener mFirstListItemListener;
    private AdapterView.OnItemClickListener mSecListItemListener;
    private AdapterView.OnItemClickListener mThirdListItemListener;
    /**
     * Positions last tapped in the first and second menu lists, or -1 for none. The adapters read
     * them to highlight rows, showMarketList reads them to decide how many levels to reopen, and
     * setMenuItemList resets mSecIndex.
     */
    int                         mFirstIndex = -1;
    int                         mSecIndex  = -1;

    /**
     * Codes handled by mHandler. The REC, COL, CAN, ORD, MAR and FILTER values also serve as the
     * source type kept in mType and passed to updateCategoryData, so they must stay distinct from
     * each other and from the other codes.
     */
    private final int          MSG_LOAD_CATEGORY_ERROR = 0;
    private final int           MSG_LOAD_FIRST_CATEGORY  = 1;
    private final int           MSG_LOAD_SEC_CATEGORY    = 2;
    private final int           MSG_LOAD_CATEGORY_MAR    = 3;
    private final int           MSG_LOAD_CATEGORY_COL   = 4;
    private final int           MSG_LOAD_CATEGORY_CAN   = 5;
    private final int           MSG_LOAD_CATEGORY_ORD   = 6;
    private final int           MSG_LOAD_CATEGORY_REC   = 7;
    private final int           MSG_LOAD_CATEGORY_FILTER = 8;
    private final int           MSG_LOAD_CATEGORY_TITLE_SUCCESS = 9;
    private final int           MSG_CATEGORY_GOODS_ADD = 10;
    private final int           MSG_CATEGORY_FILTER_FAIL     = 11;
    private final int           MSG_LOAD_CATEGORY_EMPTY = 12;
    private final int           MSG_UPDATE_PROGRESSVIEW_AUTO = 13;
    private final int           MSG_DISMISS_PROGRESSVIEW_AUTO = 14;
    private final int MSG_LOAD_CATEGORY_SEARCH    = 15;
	private final int MSG_SELECT_FITMENT    = 16;
    private final int MSG_MARKER_FAILED = 100;
    // 视图控件
    private DragListView        mListView;
    MarkerPullToRefreshListView mPullLv;
    View emptyView;

    // 适配器
    GoodsAdapter                mAdapter;

    // 数据
    MenuFilterTypes             mMenuFilterTypes;
    MenuFilter                  mMenuFilter;                      // 找货页面请求参数
    /**
     * Updated only after a successful filter load: it is set to 1 on refresh and incremented on
     * each load-more. The search case also reads it to judge whether more data remains.
     */
    int                         mCurLoadPage;                     // 找货页面加载页码
    /**
     * Filled from worker threads before they post a message, and copied for the adapter on the
     * handler thread.
     */
    List                        mGoodsResultList = new ArrayList();
    /**
     * Copy of mGoodsResultList given to the adapter on the handler thread.
     */
    private List                mShownGoodsList = new ArrayList();
    /**
     * Source type of the list on screen, one of the MSG_LOAD_CATEGORY_* codes; both pull
     * directions reload with it.
     */
    int                         mType;
    /**
     * Scroll position saved when the goods list goes idle; addToParent restores it with
     * setSelectionFromTop.
     */
    int                         mFirstItem = 0;
    int                         mFirstItemTop = 0;
    
    public C3DHomeNewAllGoodsView(Context context)
    {
        // The constructor only builds listeners and the handler. Views exist only after
        // add2RootView, so none of these listeners may run before it.
        super(context);
        mMenuFilter = new MenuFilter();
        // 点击事件
        mC3DAllGoodsClickListener = new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                int id = v.getId();
                switch (id)
                {
                    case R.id.menu_item_order:
                        mControler.showNextAfterClearTop();
                        break;
                    case R.id.menu_item_default:
                        // A tap on the tab that is already active does nothing. Otherwise the tap
                        // highlights the new tab, resets the old tab when curTab is above 0, hides
                        // the menu levels and starts a refresh for this source.
                        if (id != curTab)
                        {
                            Analytics.logAction("12720004000", "推荐商品");
                            mCurrentView.findViewById(id).setBackgroundResource(R.drawable.iv_resource_tag_pressed);
                            if (curTab > 0)
                            {
                                mCurrentView.findViewById(curTab).setBackgroundResource(R.drawable.iv_resource_tag_noraml);
                            }
                            showMarketList(false);
                            showCategoryContainer(MSG_LOAD_CATEGORY_REC);
                            curTab = id;
                        }

                        break;
                    case R.id.menu_item_collect:
                        if (id != curTab)
                        {
                            Analytics.logAction("12720004000", "收藏商品");
                            mCurrentView.findViewById(id).setBackgroundResource(R.drawable.iv_resource_tag_pressed);
                            if (curTab > 0)
                            {
                                mCurrentView.findViewById(curTab).setBackgroundResource(R.drawable.iv_resource_tag_noraml);
                            }
                            showMarketList(false);
                            showCategoryContainer(MSG_LOAD_CATEGORY_COL);
                            curTab = id;
                        }
                        break;
                    // The market tab toggles. The first tap opens the menu and loads or rebinds
                    // the first level. A second tap removes the highlight and sets curTab to 0, so
                    // the next tap on any tab counts as a new selection.
                    case R.id.menu_item_market:
                        if (id != curTab)
                        {
                            Analytics.logAction("12720004000", "家具库");
                            updateFirstAdapter();
                            showMarketList(true);
                            mCurrentView.findViewById(id).setBackgroundResource(R.drawable.iv_resource_tag_pressed);
                            if (curTab > 0)
                            {
                                mCurrentView.findViewById(curTab).setBackgroundResource(R.drawable.iv_resource_tag_noraml);
                            }
                            mMenuContainer.setVisibility(View.VISIBLE);
                            curTab = id;
                            // The goods list is made INVISIBLE rather than GONE, so its space
                            // stays reserved while the menu covers the panel.
                            mCategoryContainer.setVisibility(View.INVISIBLE);
                            emptyView.setVisibility(View.GONE);
                            
                        }
                        else
                        {
                        	mCurrentView.findViewById(id).setBackgroundResource(R.drawable.iv_resource_tag_noraml);
                            curTab = 0;
                            mMenuContainer.setVisibility(View.GONE);
                        }

                        break;
                    case R.id.menu_item_unselect:
                        if (id != curTab)
                        {
                            Analytics.logAction("12720004000", "备选商品");
                            mCurrentView.findViewById(id).setBackgroundResource(R.drawable.iv_resource_tag_pressed);
                            if (curTab > 0)
                            {
                                mCurrentView.findViewById(curTab).setBackgroundResource(R.drawable.iv_resource_tag_noraml);
                            }
                            showMarketList(false);
                            showCategoryContainer(MSG_LOAD_CATEGORY_CAN);
                            curTab = id;
                        }
                        break;
                    case R.id.menu_item_buyed:
                        if (id != curTab)
                        {
                            Analytics.logAction("12720004000", "订单商品"); 
                            mCurrentView.findViewById(id).setBackgroundResource(R.drawable.iv_resource_tag_pressed);
                            if (curTab > 0)
                            {
                                mCurrentView.findViewById(curTab).setBackgroundResource(R.drawable.iv_resource_tag_noraml);
                            }
                            showMarketList(false);
                            showCategoryContainer(MSG_LOAD_CATEGORY_ORD);
                            curTab = id;
                        }
                        break;

                    default:
                        break;
                }

            }

        };

        // The handler uses the looper of the thread that constructs the view; every worker thread
        // in this class reaches the UI only through it.
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                
                    // Sent on failed loads. It ends the pull state and redisplays whatever
                    // mGoodsResultList holds, which the worker may already have cleared, together
                    // with the empty view.
                    case MSG_LOAD_CATEGORY_ERROR:
                    	mPullLv.onRefreshComplete();
           		        mPullLv.onReset();
                        showGoods();
                        mAdapter.notifyDataSetChanged();
                    	emptyView.setVisibility(View.VISIBLE);
                        break;
                    case MSG_LOAD_FIRST_CATEGORY:
                    	if(mFirstListView.getVisibility() != View.VISIBLE)
                    	{
                    		mFirstListView.setVisibility(View.VISIBLE);
                    		mFirstDivider.setVisibility(View.VISIBLE);
                    	}
                    	ApiResponse reponse = (ApiResponse) msg.obj;
                    	// The response data is taken to be the list of ResourceMenu objects that
                    	// the first adapter casts each row to.
                    	mResourceMenuList = (List) reponse.getData();
                        mMenuFirstAdapter.setResourceList(mResourceMenuList);
                        break;
                    // Posted by the first-level click. It binds the tapped menu's second-level
                    // items, which also resets mSecIndex, and hides the third level until a
                    // second-level row is tapped.
                    case MSG_LOAD_SEC_CATEGORY:
                    	if(mSecListView.getVisibility() != View.VISIBLE)
                    	{
                    		mSecListView.setVisibility(View.VISIBLE);
                    		mSecDivider.setVisibility(View.VISIBLE);
                    	}
                    	mThirdListView.setVisibility(View.INVISIBLE);
                    	mThirdDivider.setVisibility(View.INVISIBLE);
                        ResourceMenu secResourceMenu = (ResourceMenu) msg.obj;
                        List menuItemList = secResourceMenu.getMenuItemList();
                        mMenuSecAdapter.setMenuItemList(menuItemList);
                        break;
                    // Sources whose response still carries the goods. The list is filtered and
                    // appended to mGoodsResultList, which the worker clears beforehand for a
                    // refresh, so load-more pages accumulate.
                    case MSG_LOAD_CATEGORY_MAR:
                    case MSG_LOAD_CATEGORY_REC:
                    case MSG_LOAD_CATEGORY_FILTER:
                        finishPullToRefresh();
                        ApiResponse response = (ApiResponse) msg.obj;
                        int totalsize = response.getTotalNum();
                        List data = (List) response.getData();
                        // Runs here on the handler thread and appends to mGoodsResultList; the
                        // list is not cleared at this point.
                        getValidGoodsList(data);

                        if (mGoodsResultList != null && !mGoodsResultList.isEmpty())
                        {
                            emptyView.setVisibility(View.GONE);
                        }
                        else
                        {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        showGoods();
                        mAdapter.clearTouchedPosition();
                        // Load-more stays on while the held count is below the server total. For
                        // example, a total of 25 with 20 goods held enables it, and 25 of 25
                        // disables it.
                        if (mGoodsResultList != null && mGoodsResultList.size() < totalsize)
                        {
                            mPullLv.setPullLoadEnabled(true);
                        }
                        else
                        {
                            mPullLv.setPullLoadEnabled(false);
                        }
                        break;
                    // The worker has already filtered these sources into mGoodsResultList, so this
                    // case only refreshes the display and leaves the load-more setting as it was.
                    case MSG_LOAD_CATEGORY_COL:
                    case MSG_LOAD_CATEGORY_CAN:
                    case MSG_LOAD_CATEGORY_ORD:
                        finishPullToRefresh();
                        showGoods();
                        mAdapter.clearTouchedPosition();
                        if (mGoodsResultList != null && !mGoodsResultList.isEmpty())
                        {
                            emptyView.setVisibility(View.GONE);
                        }
                        else
                        {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Filter types and all three category ids are now stored, so a refresh starts
                    // in filter mode.
                    case MSG_LOAD_CATEGORY_TITLE_SUCCESS:
                    	showCategoryContainer(MSG_LOAD_CATEGORY_FILTER);
                        break;
                    // Reads the "id" and "url" keys that sendMsg writes and opens the
                    // selected-fitment editor with the 256 thumbnail of that url.
                    case MSG_CATEGORY_GOODS_ADD:
                    	 Bundle bundle = msg.getData();
                         String guid = bundle.getString("id");
                         C3DFitment fitment = new C3DFitment();
                         fitment.image = ImageNames.toThumb256Name(bundle.getString("url"));
                         fitment.guid = guid;
                         C3DHomeFitmentEditSelectedView fitmentSelectedView = new C3DHomeFitmentEditSelectedView(mContext, fitment);
                         fitmentSelectedView.add2RootViewWithProgress();
                    	break;
                    case MSG_CATEGORY_FILTER_FAIL:
                    	mPullLv.onRefreshComplete();
           		        mPullLv.onReset();
                    	// A failed filter query keeps the current list and only shows a toast.
                    	Toast.makeText(mContext, "暂无此筛选", 1000).show();
                    	break;
                    case MSG_LOAD_CATEGORY_EMPTY:
                    	mPullLv.onRefreshComplete();
           		        mPullLv.onReset();
                        showGoods();
                        mAdapter.notifyDataSetChanged();
                    	emptyView.setVisibility(View.VISIBLE);
                        break;
                    // Appends the results without getValidGoodsList. The total arrives in arg1,
                    // and more data is flagged while it exceeds mCurLoadPage times 8; for example,
                    // total 20 at page 2 gives 16, which is below 20, so more data is flagged.
                    case MSG_LOAD_CATEGORY_SEARCH:
                    	finishPullToRefresh();
                        List searchResultList = ( List ) ( ( ApiResponse ) msg.obj ).getData();
                        //动态设置加载更多生效
                        int totalSize = msg.arg1;
                        if (totalSize <= mCurLoadPage * 8)
                        {
                            mPullLv.setHasMoreData(false);
                        }
                        else
                        {
                            mPullLv.setHasMoreData(true);
                        }
                        mGoodsResultList.addAll(searchResultList);
                        showGoods();
                        mAdapter.notifyDataSetChanged();
                    	break;
                    // Posted by dispatchGoodsSelectedEvent; the fitment travels as a Serializable
                    // under "fitment".
                    case MSG_SELECT_FITMENT:
                        Bundle bundles = msg.getData();
                        C3DFitment f = (C3DFitment)bundles.getSerializable("fitment");
                        C3DHomeMarkerGoodsInfoView markerGoodsInfoView = new C3DHomeMarkerGoodsInfoView(mContext, f);
                        markerGoodsInfoView.add2RootView();
                        break;
                    case MSG_MARKER_FAILED:
                        mControler.backToMarerARView();
                        break;
                    // updateCategoryData posts code 20000 through ApiResponse.sendMessage when no
                    // network is found, so the spinner stops and a toast replaces any load.
                    case 20000:
                    	mPullLv.onRefreshComplete();
                    	mPullLv.onReset();
                    	ToastUtil.show(mContext, R.string.net_unavaiable);
                    	break;
                    default:
                        break;
                }
            }
        };

        // 菜单列表点击事件
        mFirstListItemListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // ResourceMenuAdapter.getItem returns null when it has no list, and then only the
                // index and the highlight change.
                ResourceMenu item = (ResourceMenu) mMenuFirstAdapter.getItem(position);

                if (item != null)
                {
                    Message secMsg = new Message();
                    secMsg.obj = item;
                    // Posts the second-level bind instead of doing it inline, so it runs after
                    // this click callback returns.
                    secMsg.what = MSG_LOAD_SEC_CATEGORY;
                    mHandler.sendMessage(secMsg);
                }
                // Recording the position before notifyDataSetChanged lets the first adapter draw
                // this row with the pressed background.
                mFirstIndex = position;
                mMenuFirstAdapter.notifyDataSetChanged();
            }
        };
        mSecListItemListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Binds the tapped row's third-level items and records mSecIndex, which the second
                // adapter uses to choose the pressed text color.
                MenuItem item = mMenuSecAdapter.getItem(position);
                
                if (item != null)
                {
                	if(mThirdListView.getVisibility() != View.VISIBLE)
                	{
                		mThirdListView.setVisibility(View.VISIBLE);
                		mThirdDivider.setVisibility(View.VISIBLE);
                	}
                    List menuSubItemList = item.getMenuSubItemList();
                    mMenuThirdAdapter.setMenuSubItemList(menuSubItemList);
                }
                mSecIndex = position;
                mMenuSecAdapter.notifyDataSetChanged();
            }
        };
        mThirdListItemListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                MenuSubItem item = mMenuThirdAdapter.getItem(position);
                // A third-level choice needs a selected second-level row. That row's parent id,
                // the sub item's parent id and the sub item's own id become cid0, cid1 and cid2 of
                // the filter request.
                if(mSecIndex != -1){
                	MenuItem mMenuItem = mMenuSecAdapter.getItem(mSecIndex);
                	if (item != null)
                		updateCategoryTitleData( mMenuItem.getItemParentId(), item.getItemParentId(), item.getItemId() );
                }
            }
        };

    }
    private void changeToEditMode()
    {
        // Moves the camera to the top view only when the renderer is not already in edit mode.
        if (!C3DHomeRenderer.IsEditMode())
        {
            // 切换编辑模式
            // 相机移动到垂直方向
            C3DHomeRenderer.enterTopEyes();
        }
    }

    private int findViewIndex()
    {
        return mControler.findViewIndex();
    }

    /**
     * 完成下拉刷新
     * 
     */
    final void finishPullToRefresh() {
        // Used by the success cases of the handler; unlike the error cases, it also stamps the
        // last update time on mPullLv.
        mPullLv.onRefreshComplete();
        mPullLv.onReset();
        setLastUpdateTime( mPullLv );
    }

    private void showGoods()
    {
        // The adapter receives a fresh copy, so later worker writes to mGoodsResultList leave the
        // rows on screen alone until the next showGoods. Touch and drag positions index this copy.
        mShownGoodsList = new ArrayList(mGoodsResultList);
        mAdapter.setGoods(mShownGoodsList);
    }

    final void goodsMoveOperation(final int x, final int y)
    {
        // Renderer calls go through cHomeGLSurfaceQueueEvent instead of running directly on the
        // caller's thread.
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable(){
            @Override
            public void run()
            {
                C3DHomeRenderer.SetSelectedFitmentScreenPos(x, y);
            }
        });
    }

    /*
     * 设置按钮的 事件绑定
     */
    private void initBtnEvent()
    {
        // 装饰品移动
        mCurrentView.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, a row the adapter marked as touched is added to the scene at
                        // the release point. The bound check keeps a stale position from reading
                        // past the current snapshot.
                        if(mAdapter.getTouchedPosition() != -1 &&  mAdapter.getTouchedPosition() < mShownGoodsList.size()){
                            copySelectedFitMent(((Goods)mShownGoodsList.get(( mAdapter.getTouchedPosition()))).getGuid(),(int)event.getRawX(),(int)event.getRawY());
                            mAdapter.clearTouchedPosition();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                }

                // The panel consumes the touch only while a row is marked as touched.
                return mAdapter.getTouchedPosition() != -1;
            }

        });
        mCurrentView.findViewById(R.id.menu_item_order).setOnClickListener(mC3DAllGoodsClickListener);
        mCurrentView.findViewById(R.id.menu_item_market).setOnClickListener(mC3DAllGoodsClickListener);
        mCurrentView.findViewById(R.id.menu_item_unselect).setOnClickListener(mC3DAllGoodsClickListener);
        mCurrentView.findViewById(R.id.menu_item_collect).setOnClickListener(mC3DAllGoodsClickListener);
        mCurrentView.findViewById(R.id.menu_item_buyed).setOnClickListener(mC3DAllGoodsClickListener);
        mCurrentView.findViewById(R.id.menu_item_default).setOnClickListener(mC3DAllGoodsClickListener);
        mMenuContainer = (LinearLayout) mCurrentView.findViewById(R.id.new_resource_container);
        mMenuContainer.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // While the menu is visible, it consumes the touches that land on it.
                return mMenuContainer.getVisibility() == View.VISIBLE;
            }
        });
        mCategoryContainer = (LinearLayout) mCurrentView.findViewById(R.id.market_pull_container);
        mFirstDivider = mCurrentView.findViewById(R.id.first_menu_divider);
        mSecDivider = mCurrentView.findViewById(R.id.second_menu_divider);
        mThirdDivider = mCurrentView.findViewById(R.id.third_menu_divider);
    }

    private void initCategoryView()
    {
    	// Opens the recommended tab as the starting selection, following that tab's click path
    	// without the curTab comparison.
    	mCurrentView.findViewById(R.id.menu_item_default).setBackgroundResource(R.drawable.iv_resource_tag_pressed);
    	showMarketList(false);
        showCategoryContainer(MSG_LOAD_CATEGORY_REC);
        curTab = R.id.menu_item_default;
        Analytics.logAction("12720004000", "推荐商品");
       
    }
    /**
     * 加载一级菜单数据
     */
    private void initFirstAdapter()
    {
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                // On a 200 status, the response goes to the handler; any other status posts the
                // generic load error.
                ApiResponse response = MenuApi.getInstance().loadResourceMenus();
                Message msg = new Message();
                if (response.getStatusCode() == 200)
                {
                    msg.obj = response;
                    msg.what = MSG_LOAD_FIRST_CATEGORY;
                    mHandler.sendMessage(msg);
                }
                else {
                    mHandler.sendEmptyMessage(MSG_LOAD_CATEGORY_ERROR);
                }
            }
        };
        thread.start();
    }

    private void initMenuListView()
    {
        // 一级菜单
        int first_text_color = mContext.getResources().getColor(R.color.first_menu_text_color);
        mFirstListView = (ListView) mCurrentView.findViewById(R.id.first_listview);
        mFirstListView.setOnItemClickListener(mFirstListItemListener);
        // A transparent selector leaves row highlighting to the adapters, which paint it from
        // mFirstIndex and mSecIndex.
        mFirstListView.setSelector(new ColorDrawable(0));
        // The adapters start with null lists, so they report zero rows until data is bound.
        mMenuFirstAdapter = new ResourceMenuAdapter(this, null, first_text_color);
        mFirstListView.setAdapter(mMenuFirstAdapter);

        // 二级菜单
        int second_text_color = mContext.getResources().getColor(R.color.second_menu_text_color);
        int second_press_color = mContext.getResources().getColor(R.color.second_menu_pressed_color);
        mSecListView = (ListView) mCurrentView.findViewById(R.id.second_listview);
        mSecListView.setOnItemClickListener(mSecListItemListener);
        mSecListView.setSelector(new ColorDrawable(0));
        mMenuSecAdapter = new ResourceMenuItemAdapter(this, null, second_text_color, second_press_color);
        mSecListView.setAdapter(mMenuSecAdapter);

        // 三级菜单
        mThirdListView = (ListView) mCurrentView.findViewById(R.id.third_listview);
        mThirdListView.setOnItemClickListener(mThirdListItemListener);
        mThirdListView.setSelector(new ColorDrawable(0));
        mMenuThirdAdapter = new ResourceMenuSubItemAdapter(this, null, second_text_color);
        mThirdListView.setAdapter(mMenuThirdAdapter);

        // 商品列表
        mPullLv = (MarkerPullToRefreshListView) mCurrentView.findViewById(R.id.search_goods_pull_refresh_list); 
        // mListView is the inner list of the pull-to-refresh wrapper. The drag, scroll and divider
        // settings apply to it, while the refresh settings go on mPullLv.
        mListView = (DragListView) mPullLv.getRefreshableView();
        emptyView = mCurrentView.findViewById(R.id.search_goods_empty);
        emptyView.setVisibility(View.GONE);
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.good_item_space);
        mListView.setVerticalScrollBarEnabled(false);

        // 设置列表分割线
        mListView.setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.search_goods_bg_color)));
        mListView.setDividerHeight(size);
        // 启用下拉刷新
        mPullLv.setPullLoadEnabled(true);
        mPullLv.setPullRefreshEnabled(true);
        setLastUpdateTime(mPullLv);
        // Pull-down reloads page 1 of mType, and pull-up asks for the page after mCurLoadPage.
        mPullLv.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView)
            {
                updateCategoryData(mType, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView)
            {
                updateCategoryData(mType, false);
            }
        });
        mAdapter = new GoodsAdapter(mContext, null);
        mListView.setAdapter(mAdapter);
        mListView.setListener(new DragListener()
        {

            @Override
            public void onDragout(int index, int x, int y)
            {
              // A drag out adds the goods to the scene at the exit point and stores that point,
              // since later moves arrive as offsets from it.
              viewDragOut(index, x, y);
              initX = x;
              initY = y;
              isDraging = true;
            }

            @Override
            public void onMove(int x, int y)
            {
              // Adds the offset to the stored start point, so the fitment follows the finger in
              // screen coordinates.
              goodsMoveOperation(initX+ x, initY+ y);  
            }

            @Override
            public void onUp(int x, int y)
            {
                // On release after a drag, the info view opens for the dragged guid at the release
                // point.
                if(isDraging){
                	C3DFitment fitment = new C3DFitment();
                	fitment.guid = addGuid;
                	    
            		    C3DPoint p = new C3DPoint();
            		    p.x = x;
            		    p.y = y;
            		    
            		    fitment.vPos = p;
            		    
            		    C3DHomeMarkerGoodsInfoView mMarkerGoodsInfoView = new C3DHomeMarkerGoodsInfoView(mContext, fitment);       	    
            		    mMarkerGoodsInfoView.add2RootView();
                }
                
                // Cleared after every release so dispatchGoodsSelectedEvent stops ignoring scene
                // selections.
                isDraging = false;
                addGuid = null;
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The position is saved only when scrolling stops. An empty list has no first
				// child, so the saved offset is then 0.
				if(scrollState == SCROLL_STATE_IDLE){
					mFirstItem = view.getFirstVisiblePosition();
					View first = view.getChildAt(0);
					mFirstItemTop = first == null ? 0 : first.getTop();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
    }

    private void sendMsg(int arg1, int what, String id, String url,
			int delayMillis)
	{
		// Packs id and url into the bundle keys that MSG_CATEGORY_GOODS_ADD reads, then posts
		// after delayMillis.
		Message msg = new Message();
		msg.arg1 = arg1;
		msg.what = what;
		
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("url", url);
		msg.setData(bundle);
		mHandler.sendMessageDelayed(msg, delayMillis);
		
	}
    /**
     * 显示数据分栏列表
     * 
     * @param type
     */
    final void showCategoryContainer(int type)
    {
        // The refresh listener reads mType, so mType is stored before the pull-down refresh
        // starts.
        mType = type;
        mPullLv.doPullDownRefreshing(true, 100L);
        mCategoryContainer.setVisibility(View.VISIBLE);
        mMenuContainer.setVisibility(View.GONE);
    }

    final void showMarketList(boolean visible)
    {
    	// Shows only the levels the user has reached: the second level once mFirstIndex is set,
    	// and the third once mSecIndex is set. An unreached third level is INVISIBLE, so it keeps
    	// its space, while hiding the menu uses GONE for all three levels.
    	if(visible)
    	{
    		mFirstDivider.setVisibility(View.VISIBLE);
    		mFirstListView.setVisibility(View.VISIBLE);
    		if(mFirstIndex != -1)
        	{
        		mSecDivider.setVisibility(View.VISIBLE);
        		mSecListView.setVisibility(View.VISIBLE);
        		if(mSecIndex != -1)
        		{
        			mThirdListView.setVisibility(View.VISIBLE);
        			mThirdDivider.setVisibility(View.VISIBLE);
        		}
        		else
        		{
        			mThirdListView.setVisibility(View.INVISIBLE);
        			mThirdDivider.setVisibility(View.INVISIBLE);
        		}
        	}
    	}
    	else
    	{
    		mFirstDivider.setVisibility(View.GONE);
    		mFirstListView.setVisibility(View.GONE);
    		mSecDivider.setVisibility(View.GONE);
    		mSecListView.setVisibility(View.GONE);
    		mThirdDivider.setVisibility(View.GONE);
    		mThirdListView.setVisibility(View.GONE);
    	}
    	
    }
    /**
     * 获取下拉刷新数据
     * 
     * @param type
     * @param isRefresh
     */
    final void updateCategoryData(final int type, final boolean isRefresh)
    {
    	// Without a network a toast appears and the handler resets the refresh spinner.
    	if (!NetworkUtils.isNetworkAvailable(mContext)){
    		ApiResponse.sendMessage(20000, 0, mHandler);
    	}
    	else
    	{
    		 // Each call starts its own thread and posts one message, except when the collected
    		 // cache is empty; then loadFavGoodsChche posts later. A type that matches no branch
    		 // posts nothing.
    		 Thread thread = new Thread()
    	        {
    	            public void run()
    	            {
    	                Message message = new Message();
    	                int page = 1;
    	                // Refresh always asks for page 1, and load-more asks for the next page;
    	                // after two loaded pages, a pull-up requests page 3.
    	                if (isRefresh)
    	                {
    	                    page = 1;
    	                }
    	                else
    	                {
    	                    page = mCurLoadPage + 1;
    	                }

    	                if (type == MSG_LOAD_CATEGORY_MAR || type == MSG_LOAD_CATEGORY_FILTER)
    	                {
    	                    mMenuFilter.setPage(page);
    	                    ApiResponse response = GoodsCache.getInstance().loadGoodsForFilter(mMenuFilter, false);
    	                    if (response.getStatusCode() == 200)
    	                    {
    	                        // The page counter and the clearing of the list change only after
    	                        // a 200 status, so a failed load-more asks for the same page
    	                        // again.
    	                        if (isRefresh)
    	                        {
    	                            mCurLoadPage = 1;
    	                            mGoodsResultList.clear();
    	                        }
    	                        else
    	                            mCurLoadPage++;

    	                        message.obj = response;
    	                        message.what = type;
    	                        mHandler.sendMessage(message);
    	                    }
    	                    else
    	                    {
    	                        // A failure in market mode shows the generic error and empty view,
    	                        // while a failure in filter mode keeps the list and shows a toast.
    	                        if (type == MSG_LOAD_CATEGORY_MAR)
    	                            message.what = MSG_LOAD_CATEGORY_ERROR;
    	                        else
    	                            message.what = MSG_CATEGORY_FILTER_FAIL;
    	                        mHandler.sendMessage(message);
    	                    }

    	                }
    	                else if (type == MSG_LOAD_CATEGORY_COL)
    	                {
    	                    // A cached collected list is filtered straight into mGoodsResultList.
    	                    // Without a cache, loadFavGoodsChche fetches the list and refills the
    	                    // cache on its own thread.
    	                    mGoodsResultList.clear();
    	                    List loadFromCache = GoodsCache.getInstance().getGoods();
    	                    if (loadFromCache == null)
    	                    {
    	                        // 重新拉取数据
    	                        loadFavGoodsChche(type);
    	                    }
    	                    else
    	                    {
    	                        loadFromCache = GoodsCache.getInstance().getGoods();
    	                        if (loadFromCache != null)
    	                        {
    	                            getValidGoodsList(loadFromCache);
    	                            message.what = type;
    	                            mHandler.sendMessage(message);
    	                        }
    	                        else
    	                        {
    	                            message.what = MSG_LOAD_CATEGORY_ERROR;
    	                            mHandler.sendMessage(message);
    	                        }
    	                    }
    	                }
    	                else if (type == MSG_LOAD_CATEGORY_CAN)
    	                {
    	                    // Merges goods from every cart in the response. An exception or a
    	                    // non-zero result code posts the error message, and a reply with no
    	                    // carts posts the empty message.
    	                    mGoodsResultList.clear();
    	                    ApiResponse loadFromCache = null;
    	                    // 按固定经纬度查询购物车列表
    	                    try
    	                    {
    	                        loadFromCache = ShopCartService.getInstance().getCartListNearby(-1, -1, 29.619691, 106.503794);
    	                    }
    	                    catch (Exception e)
    	                    {
    	                        e.printStackTrace();
    	                    }
    	                    if (loadFromCache != null && loadFromCache.getResultCode() == 0)
    	                    {
    	                        List<ShopCartBean> shopCarts = (List<ShopCartBean>) loadFromCache.getData();
    	                        if (shopCarts != null && !shopCarts.isEmpty())
    	                        {
    	                            for (ShopCartBean bean : shopCarts)
    	                            {
    	                                // Carts that are null or have no goods list are skipped
    	                                // without failing the whole load.
    	                                if (bean != null && bean.getGoodsList() != null)
    	                                    getValidGoodsList(bean.getGoodsList());
    	                            }
    	                            message.what = type;
    	                            mHandler.sendMessage(message);
    	                        }
    	                        else
    	                        {
    	                            message.what = MSG_LOAD_CATEGORY_EMPTY;
    	                            mHandler.sendMessage(message);
    	                        }
    	                    }
    	                    else
    	                    {
    	                        message.what = MSG_LOAD_CATEGORY_ERROR;
    	                        mHandler.sendMessage(message);
    	                    }

    	                }
    	                else if (type == MSG_LOAD_CATEGORY_ORD)
    	                {
    	                    // Prefers the order list already held by OrderApi. When it is null,
    	                    // the first page of 10 orders comes from OrderApi2, and an exception
    	                    // leaves the list null, which posts the empty message.
    	                    mGoodsResultList.clear();
    	                    List<OrderBean> loadFromCache = OrderApi.getInstance().orderList;
    	                    if (loadFromCache == null)
    	                        try
    	                        {
									loadFromCache = (List) OrderApi2.getInstance().getOrderList(1, 10, "", 119.306228,
									        26.201959).getData();
								} catch (Exception e) {
									e.printStackTrace();
								}
    	                    if (loadFromCache != null)
    	                    {

    	                        if (loadFromCache != null)
    	                        {
    	                            for (OrderBean bean : loadFromCache)
    	                            {
    	                                if (bean != null && bean.getGoodsList() != null)
    	                                    getValidGoodsList(bean.getGoodsList());
    	                            }
    	                        }
    	                        message.what = MSG_LOAD_CATEGORY_ORD;
    	                        mHandler.sendMessage(message);
    	                    }
    	                    else
    	                    {
    	                        message.what = MSG_LOAD_CATEGORY_EMPTY;
    	                        mHandler.sendMessage(message);
    	                    }
    	                }
    	                else if (type == MSG_LOAD_CATEGORY_REC)
    	                {
    	                    // Both status 200 and result code 0 are required. The goods stay
    	                    // inside the response, and the handler filters them.
    	                    mGoodsResultList.clear();
    	                    ApiResponse loadFromCache = GoodsCache.getInstance().getDefaultGoods();
    	                    if (loadFromCache.getStatusCode() == 200)
    	                    {
    	                        if (loadFromCache.getResultCode() == 0)
    	                        {
    	                            message.obj = loadFromCache;
    	                            message.what = type;
    	                            mHandler.sendMessage(message);
    	                        }
    	                        else
    	                        {
    	                            message.what = MSG_LOAD_CATEGORY_ERROR;
    	                            mHandler.sendMessage(message);
    	                        }
    	                    }
    	                    else
    	                    {
    	                        message.what = MSG_LOAD_CATEGORY_ERROR;
    	                        mHandler.sendMessage(message);
    	                    }
    	                }
    	            }
    	        };
    	        thread.start();
    	}
       
    }

    /**
     * 加载分类的筛选条件
     */

    final void updateCategoryTitleData(final int cid0, final int cid1, final int cid2)
    {
        // The ids go into mMenuFilter only after a 200 status, so a failed fetch leaves the
        // previous filter in place and shows the error instead.
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                ApiResponse response = StoreService.getInstance().fetchMenuFilterTypes(null, cid0, cid1, 1, 100);
                if (response.getStatusCode() == 200)
                {
                    mMenuFilterTypes = (MenuFilterTypes) response.getData();
                    // 设置菜单filter的各级id
                    mMenuFilter.setCid0(cid0);
                    mMenuFilter.setCid1(cid1);
                    mMenuFilter.setCid2(cid2);
                    mHandler.sendEmptyMessage(MSG_LOAD_CATEGORY_TITLE_SUCCESS);
                }
                else {
                    mHandler.sendEmptyMessage(MSG_LOAD_CATEGORY_ERROR);
                }
            }

        };
        thread.start();
    }

    /**
     * 更新筛选数据
     * 
     * @param filterItem
     * @param pos
     * @param listItemType
     */
    private void updateFilterData(MenuFilterItem filterItem, int pos, int listItemType)
    {
        // listItemType picks the field: 0 style, 1 use, 2 color, 3 texture, 4 price range, 5
        // brand. Position 0 in any list clears that field to null, or to -1 for both price bounds;
        // other positions take the item's title, min and max, or brand id.
        String title;
        if (filterItem != null)
        {
            if (pos == 0)
                title = null;
            else
                title = filterItem.getTitle();
            if (listItemType == 0)
                mMenuFilter.setStyle(title);
            else if (listItemType == 1)
                mMenuFilter.setUse(title);
            else if (listItemType == 2)
                mMenuFilter.setColor(title);
            else if (listItemType == 3)
                mMenuFilter.setTexture(title);
            else if (listItemType == 4)
                if (pos == 0)
                {
                    mMenuFilter.setMin_price(-1);
                    mMenuFilter.setMax_price(-1);
                }
                else
                {
                    mMenuFilter.setMin_price(filterItem.getMin());
                    mMenuFilter.setMax_price(filterItem.getMax());
                }
            else if (listItemType == 5)
                if (pos == 0)
                    mMenuFilter.setBrand(null);
                else
                    mMenuFilter.setBrand(filterItem.getBrandId() + "");

            // Only switches mType to filter mode; no load starts here, so the next refresh picks
            // up the new criteria.
            mType = MSG_LOAD_CATEGORY_FILTER;
        }
    }

    /**
     * @Description 刷新第一栏菜单列表
     */
    final void updateFirstAdapter()
    {
        // The first-level menu is fetched over the network once; later calls rebind the stored
        // list.
        if (mResourceMenuList == null)
        {
            initFirstAdapter();
        }
        else
        {
            mMenuFirstAdapter.setResourceList(mResourceMenuList);
        }

    }

    /*
     * 添加视图到主视图中
     */
    public void add2RootView()
    {
        // Does nothing while the controller already reports an add-goods view. The init order
        // matters: initMenuListView uses lookups from initBtnEvent, and initCategoryView needs
        // mPullLv.
        if (mControler.getAddGoodsView() == null)
        {
            mCurrentView = mInflater.inflate(mLayout, null);
            addView(mCurrentView);
            mControler.addViewWithFlag(this, 1);

            initBtnEvent();
            initMenuListView();
            initCategoryView();
        }
    }

    /**
     * 已经添加到界面，直接切换到前面
     */
    public void addToParent()
    {
    	// Returns an already built panel to the front, shows it again after viewDragOut hid it,
    	// and restores the scroll position saved on idle.
    	mControler.addViewWithFlag(this, 1);
    	 if(mCurrentView != null)
         {
        	 mCurrentView.setVisibility(View.VISIBLE);
         }
    	 
         if(mListView != null)
         {
             mListView.setSelectionFromTop(mFirstItem, mFirstItemTop);
         }
         
    }
    /**
     * Drag state: the guid being dragged, the screen point where the drag left the list, and
     * whether a drag is in progress.
     */
    String addGuid;
    int initX;
    int initY;
    boolean isDraging;
    public void copySelectedFitMent(final String guid,final int x, final int y){
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable()
        {
            @Override
            public void run()
            {
                // On the GL queue, a non-null guid clears the current selection, adds the goods as
                // a new fitment and places it at the screen point; a null guid does nothing.
                if(guid != null){
                    C3DHomeRenderer.Unselect();
                    C3DHomeRenderer.AddFitment(guid,-1);
                    C3DHomeRenderer.SetSelectedFitmentScreenPos(x,y);
                }
                
            }
        });
    }
    @Override
    public boolean dispatchGoodsSelectedEvent(C3DFitment fitment)
    {
    	// Selections during a drag, or without a guid, are ignored. Others are posted so the info
    	// view opens on the handler thread. The method returns true in every case.
    	if (!isDraging && fitment != null && !TextUtils.isEmpty(fitment.guid)){
    		// 找货里面点击元素都弹出此标识界面
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("fitment", fitment);
            msg.setData(bundle);
            msg.what = MSG_SELECT_FITMENT;
            mHandler.sendMessage(msg);
    	}
        
    	return true;
    }
    private boolean lastMarked = true;
    private long lastMarkedTime;
    @Override
    public boolean dispatchOnDrawFrame(boolean isAnyFitmentSelected)
    {
    	// Runs only for the enter type "et.m.ar". Status 3 or 4 counts as marked; lastMarkedTime
    	// records when that state last changed, and an unmarked state lasting over 1000 ms posts
    	// MSG_MARKER_FAILED, then again after each further 1000 ms.
    	if(this.getEnterParam().type.equals("et.m.ar")){
    		
            int status = C3DHomeRenderer.GetTrackStatus();
            long cur = System.currentTimeMillis();
            boolean marked = ((status == 3) || (status == 4)) ? true : false;
            if(lastMarked != marked){
                lastMarked = marked;
                lastMarkedTime = cur;
            }else {
                // For example, if the mark is lost at t=0 and frames come at 500 and 1100 ms, only
                // the 1100 ms frame posts, and it restarts the wait from 1100.
                if(cur - lastMarkedTime > 1000){
                	
                	if(!lastMarked){
                		 mHandler.sendEmptyMessage(MSG_MARKER_FAILED);
                	}
                	lastMarkedTime = cur;
                }
            }
            
        }
        return true;
    }
    
    protected void getValidGoodsList(List data)
    {
        // Appends every goods whose cid0, cid1 and cid2 TextureFlag does not report as materials.
        // A null list adds nothing, and each element must be a Goods or the cast throws.
        if(data != null){
            for (Object object : data)
            {
                Goods goods = (Goods)object;
                if(  !TextureFlag.isMaterials(goods.getCid0(), goods.getCid1(), goods.getCid2())){
                    mGoodsResultList.add(goods);
                }
            }
        }
    }
    
    protected void loadFavGoodsChche(final int type)
    {
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                super.run();
                // Refills GoodsCache from the "goods" scheme list, filters the cached list into
                // mGoodsResultList, and posts the type the caller passed.
                ApiResponse response = HomeDataApi2.getInstance().getSchemeListByKey("goods", 1, 100, null);
                if (response.getResultCode() == 0)
                {
                    GoodsCache.getInstance().setGoods((List) response.getData());
                    getValidGoodsList( GoodsCache.getInstance().getGoods());
                    mHandler.sendEmptyMessage(type);
                }else  {
                	mHandler.sendEmptyMessage(MSG_LOAD_CATEGORY_ERROR);
                }
            }
        };
        thread.start();
    }
    
    /*拖出商品时将其添加到场景中*/
protected void viewDragOut(int position, final int x, final int y){
        
        // position indexes mShownGoodsList, the rows the adapter was given.
        addGuid = ((Goods)mShownGoodsList.get(position)).getGuid();
        
       // Adds the fitment at the exit point, then hides the whole panel so the scene stays visible
       // during the drag; addToParent shows the panel again.
       copySelectedFitMent(addGuid,x,y);
        mCurrentView.setVisibility(View.INVISIBLE);
        
    }

}
