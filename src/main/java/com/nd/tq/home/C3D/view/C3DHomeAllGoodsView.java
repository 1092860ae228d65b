/*
 * Runs the all-goods browsing screen of the 3D home view: a four-column pull-to-refresh goods
 * grid, a three-column category menu, filter pop-ups, a search dialog, and the hand-off of a
 * tapped item to the renderer or to another view. Most actions set mType to one of the MSG_ codes,
 * adjust paging and filter state, then call mPullGv.doPullRefreshing. Its pull-down callback
 * clears mGoodsResultList and calls updateCategoryData, which fetches on a new thread and posts
 * the results back through mHandler, where getValidGoodsList appends them. Later loads read the
 * shared state in mMenuFilter, searchText, mCurLoadPage, mFirstIndex and mSecIndex. add2RootView
 * must run before anything else, because it inflates mCurrentView and finds every widget the other
 * methods use.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.TextureFlag;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.MenuFilter;
import com.nd.tq.home.bean.MenuFilterItem;
import com.nd.tq.home.bean.MenuFilterTypes;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * C3D家具首页
 *
 */
@SuppressLint("NewApi")
public class C3DHomeAllGoodsView extends C3DHomeBaseView {
    /**
     * Layout resource that add2RootView inflates into mCurrentView.
     */
    private int mLayout = R.layout.activity_c3d_all_goods;//当前布局
    /**
     * Holds a view id, not a position. It starts as R.id.ll_category_style and is compared with
     * v.getId() in the click listener, so a second tap on the current tab is ignored.
     */
    int curTab = 0;//当前选中的菜单id

    String[] mCategoryTilteArray;//分类菜单的名称数组
    /**
     * Stays null until a fetch succeeds. onPullDownToRefresh and updateFirstAdapter treat null as
     * "not loaded yet" and start initFirstAdapter, so a failed fetch is retried on the next
     * refresh.
     */
    List mResourceMenuList;//下载下来的一级分类目录
    /**
     * -1 means no row is chosen. showMarketList reads this to decide whether the second column is
     * shown, and the second and third column listeners pass it to updateCategoryTitleData.
     */
    int mFirstIndex = -1;//第一列菜单选中的项索引
    /**
     * -1 means no second-column row is chosen. showMarketList then makes the third column
     * INVISIBLE. The first-column listener resets it to -1 on every click.
     */
    int mSecIndex = -1;//第二列菜单选中的项索引

    private LinearLayout mCategoryBraContainer;
    private LinearLayout mCategoryPriContainer;
    private LinearLayout mCategoryMatContainer;
    private LinearLayout mCategoryColContainer;
    private LinearLayout mCategoryFuncContainer;
    private LinearLayout mCategoryStyContainer;

    private LinearLayout mCategoryContainer;//展示品类的链接
    LinearLayout mMenuContainer;//两侧菜单的容器

    private RelativeLayout mMarketFilterContainer;
    private LinearLayout mCategoryTilteBar;//顶部的过滤条
    private RelativeLayout mCategoryRecTilteBar;
    private TextView mtmpFirView;
    private FrameLayout mAllGoodsContainer;
    private GridView mCategoryGridView;
    PullToRefreshGridView mPullGv;
    private ImageView mCategoryRecQr;
    ImageView mCategoryRecBack;
    private TextView mCategoryRecSearch;
    TextView mCategoryRecFilter;
    TextView mCategoryMarFilter;
    View mFirstDivider;
    View mSecDivider;
    View mThirdDivider;

    ListView mFirstListView;
    ListView mSecListView;
    ListView mThirdListView;

    ResourceMenuAdapter mMenuFirstAdapter;
    ResourceMenuItemAdapter mMenuSecAdapter;
    ResourceMenuSubItemAdapter mMenuThirdAdapter;
    CategoryItemAdapter mGridViewAdapter;

    MenuFilterTypes mMenuFilterTypes;
    private List mRecommendGoosList;
    /**
     * Accumulates goods across pages. Only a pull-down clears it, pull-up and direct loads append
     * to it, and dispatchActivityResumeEvent inserts at index 0. The grid adapter is always handed
     * this same list.
     */
    List mGoodsResultList = new ArrayList();
    /**
     * Filter criteria sent with every goods request. updateFilterData writes one field per pop-up
     * choice, and the fields persist across tab changes.
     */
    MenuFilter mMenuFilter = new MenuFilter();
    /**
     * Page number sent with each request. A pull-up increments it before loading, and a
     * MSG_LOAD_CATEGORY_FILTER message replaces it with the page number from mMenuFilterTypes.
     */
    int mCurLoadPage;
    /**
     * Last accepted search text. It is passed to every goods request, not only search loads, and
     * it pre-fills the search dialog. It is null until the first search.
     */
    String searchText;
    /**
     * Each code doubles as a Handler what value and as the load type given to C3DMobileAPIClient
     * through mType. The values run from 0 to 15 without repeats, so the handler's switch can tell
     * every one apart.
     */
    private final int MSG_LOAD_CATEGORY_ERROR = 0, MSG_LOAD_FIRST_CATEGORY = 1,
            MSG_LOAD_SEC_CATEGORY = 2,
            MSG_LOAD_CATEGORY_MAR = 3, MSG_LOAD_CATEGORY_COL = 4,
            MSG_LOAD_CATEGORY_CAN = 5, MSG_LOAD_CATEGORY_ORD = 6, MSG_LOAD_CATEGORY_REC = 7,
            MSG_LOAD_CATEGORY_FILTER = 8, MSG_LOAD_CATEGORY_TITLE_SUCCESS = 9,
            MSG_CATEGORY_GOODS_ADD = 10,
            MSG_CATEGORY_FILTER_FAIL = 11, MSG_LOAD_CATEGORY_EMPTY = 12, MSG_UPDATE_PROGRESSVIEW_AUTO = 13, MSG_DISMISS_PROGRESSVIEW_AUTO = 14, MSG_LOAD_CATEGORY_SEARCH = 15;

    /**
     * Kept at 100, outside the 0 to 15 range of the codes above, so marker messages never collide
     * with a load type.
     */
    private final int MSG_MARKER_FAILED = 100;
    /**
     * Time of the last change in tracking state, used by dispatchOnDrawFrame. Long.MAX_VALUE is
     * stored here to silence repeat failure messages.
     */
    private long lastMarkedTime;
    /**
     * Starts true, so the first frame that reports no marker counts as a change and opens a fresh
     * one-second window.
     */
    private boolean lastMarked = true;

    /**
     * Grid cell whose goods were last opened in the detail view.
     */
    View tmpGvItem;

    @SuppressWarnings("unchecked")
    public C3DHomeAllGoodsView(Context context) {
        super(context);
    }

    /**
     * Order matters here. initCategoryView calls showMarketList and showCategoryContainer, which
     * use the dividers and mCategoryContainer found in initBtnEvent and the list views and mPullGv
     * set up in initMenuListView.
     */
    public void add2RootView() {
        mCurrentView = mInflater.inflate(mLayout, null);
        addView(mCurrentView);
        mControler.addViewWithFlag(this, 1);
        mCategoryTilteArray = mContext.getResources().getStringArray(R.array.category_title);

        initBtnEvent();
        initMenuListView();
        initCategoryView();
    }

    @Override
    public boolean dispatchActivityResumeEvent(Intent data) {
        // The returned intent asks for insertion only when its ADDGOODS extra is true. The goods
        // come from the view's enter parameters, not from the intent. The method returns true in
        // every case.
        if (data != null && data.getBooleanExtra("ADDGOODS", false)) {
            Goods good = getEnterParam().mGoods;
            // Index 0 puts the added goods in the first grid cell, ahead of any loaded pages.
            mGoodsResultList.add(0, good);
            mGridViewAdapter.setGoodsList(mGoodsResultList);
            mGridViewAdapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * enterTopEyes is called only when the renderer is not already in edit mode, so calling this
     * twice does not switch the camera again.
     */
    private void changeToEditMode() {
        if (!C3DHomeRenderer.IsEditMode()) {
            C3DHomeRenderer.enterTopEyes();
        }
    }

    /**
     * Appends to mGoodsResultList every entry that TextureFlag.isMaterials rejects for its three
     * category ids, keeping the input order. It never clears the target, which is how pages pile
     * up. An empty input changes nothing. Material items are kept out of the grid here.
     */
    protected void getValidGoodsList(List goodsList) {
        Iterator it = goodsList.iterator();
        while (it.hasNext()) {
            Goods tmpGoods = (Goods) it.next();
            if (!TextureFlag.isMaterials(tmpGoods.getCid0(),
                    tmpGoods.getCid1(),
                    tmpGoods.getCid2())) {
                mGoodsResultList.add(tmpGoods);
            }
        }
    }

    /**
     * Routes the back button, the search button and the five tab views to
     * mC3DAllGoodsClickListener, then caches the containers and the three column dividers used by
     * showMarketList and showCategoryContainer.
     */
    private void initBtnEvent() {
        mCurrentView.findViewById(R.id.rl_category_all_back).setOnClickListener(mC3DAllGoodsClickListener);
        mCurrentView.findViewById(R.id.tv_category_search).setOnClickListener(mC3DAllGoodsClickListener);
        mCurrentView.findViewById(R.id.ll_category_scope).setOnClickListener(mC3DAllGoodsClickListener);
        mCurrentView.findViewById(R.id.ll_category_area).setOnClickListener(mC3DAllGoodsClickListener);
        mCurrentView.findViewById(R.id.ll_category_color).setOnClickListener(mC3DAllGoodsClickListener);
        mCurrentView.findViewById(R.id.ll_category_brand).setOnClickListener(mC3DAllGoodsClickListener);
        mCurrentView.findViewById(R.id.ll_category_style).setOnClickListener(mC3DAllGoodsClickListener);

        mAllGoodsContainer = (FrameLayout) mCurrentView.findViewById(R.id.fl_c3d_all_goods_container);
        mMenuContainer = (LinearLayout) mCurrentView.findViewById(R.id.ll_category_menu_container);
        // Returning true consumes every touch on the menu container, so taps on its empty space do
        // not fall through to the grid beneath it.
        mMenuContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        mCategoryContainer = (LinearLayout) mCurrentView.findViewById(R.id.ll_category_list_container);
        mCategoryTilteBar = (LinearLayout) mCurrentView.findViewById(R.id.ll_category_title_bar);

        mFirstDivider = (View) mCurrentView.findViewById(R.id.view_category_menu_first_divider);
        mSecDivider = (View) mCurrentView.findViewById(R.id.view_category_menu_sec_divider);
        mThirdDivider = (View) mCurrentView.findViewById(R.id.view_category_menu_third_divider);
    }

    /**
     * Wires the six filter buttons to mC3DAllGoodsCategoryClickListener and the title bar controls
     * to the general listener. It then marks the style tab as selected and starts the first load.
     */
    private void initCategoryView() {
        mCategoryStyContainer = (LinearLayout) mCurrentView.findViewById(R.id.ll_category_sty);
        mCategoryStyContainer.setOnClickListener(mC3DAllGoodsCategoryClickListener);
        mCategoryFuncContainer = (LinearLayout) mCurrentView.findViewById(R.id.ll_category_func);
        mCategoryFuncContainer.setOnClickListener(mC3DAllGoodsCategoryClickListener);
        mCategoryColContainer = (LinearLayout) mCurrentView.findViewById(R.id.ll_category_col);
        mCategoryColContainer.setOnClickListener(mC3DAllGoodsCategoryClickListener);
        mCategoryMatContainer = (LinearLayout) mCurrentView.findViewById(R.id.ll_category_mat);
        mCategoryMatContainer.setOnClickListener(mC3DAllGoodsCategoryClickListener);
        mCategoryPriContainer = (LinearLayout) mCurrentView.findViewById(R.id.ll_category_pri);
        mCategoryPriContainer.setOnClickListener(mC3DAllGoodsCategoryClickListener);
        mCategoryBraContainer = (LinearLayout) mCurrentView.findViewById(R.id.ll_category_bra);
        mCategoryBraContainer.setOnClickListener(mC3DAllGoodsCategoryClickListener);

        mCategoryRecTilteBar = (RelativeLayout) mCurrentView.findViewById(R.id.rl_category_rec_title_bar);
        mCategoryRecBack = (ImageView) mCurrentView.findViewById(R.id.iv_category_rec_back);
        mCategoryRecBack.setOnClickListener(mC3DAllGoodsClickListener);
        mCategoryRecQr = (ImageView) mCurrentView.findViewById(R.id.iv_category_rec_qr);
        mCategoryRecQr.setOnClickListener(mC3DAllGoodsClickListener);
        mCategoryRecSearch = (TextView) mCurrentView.findViewById(R.id.tv_category_rec_search);
        mCategoryRecSearch.setOnClickListener(mC3DAllGoodsClickListener);
        mCategoryRecFilter = (TextView) mCurrentView.findViewById(R.id.tv_category_rec_filter);
        mCategoryRecFilter.setOnClickListener(mC3DAllGoodsClickListener);
        // Tag 0 is the first state of the two-state toggle handled in the tv_category_mar_filter
        // and tv_category_rec_filter case. A tap on tag 0 hides the list and sets the tag to 1.
        mCategoryRecFilter.setTag(0);
        mCategoryMarFilter = (TextView) mCurrentView.findViewById(R.id.tv_category_mar_filter);
        mCategoryMarFilter.setOnClickListener(mC3DAllGoodsClickListener);
        mCategoryMarFilter.setTag(0);
        // Gives the style tab the selected background. curTab is set to the same id below, so the
        // first tap on this tab is ignored as a repeat.
        View markerArea = (View) mCurrentView.findViewById(R.id.ll_category_style);
        markerArea.setBackgroundResource(R.drawable.all_goods_category_right);
        showMarketList(false);
        // Starts the first load with the MSG_LOAD_CATEGORY_REC type, even though the style tab is
        // the one marked selected.
        showCategoryContainer(MSG_LOAD_CATEGORY_REC);
        curTab = R.id.ll_category_style;
    }

    /**
     * Shows a full-width dialog aligned to the top of the screen. A search action with non-empty
     * trimmed text stores it in searchText, switches mType to MSG_LOAD_CATEGORY_SEARCH, starts a
     * refresh and closes the dialog. Empty text only shows a toast and leaves the dialog open.
     */
    final void showSearchDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.TransDialog1) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Back closes the dialog and still passes the key on to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    this.dismiss();
                }

                return super.onKeyDown(keyCode, event);
            }
        };

        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.search_view_dialog);

        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = getResources().getDisplayMetrics().widthPixels;// dialog占满宽度
        p.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;// 系统级警告，可以在所有应用程序之上显示
        window.setAttributes(p);

        window.setGravity(Gravity.TOP);// 靠上
        final EditText searchEditText = (EditText) dialog.findViewById(R.id.et_search_input);
        // Pre-fills the input with the previous search. On the first open searchText is null.
        searchEditText.setText(searchText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String searchString = v.getText().toString().trim();
                    // The comparison runs after trim, so input made only of spaces, such as "   ",
                    // becomes "" and is refused.
                    if (searchString.equals("")) {
                        Toast.makeText(mContext, "搜索不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Utils.closeInputMethod(v);
                        searchText = searchString;
                        mType = MSG_LOAD_CATEGORY_SEARCH;
                        mPullGv.doPullRefreshing(true, 100);
                        dialog.dismiss();
                    }
                }
                // Returning true marks every editor action as handled, including ones that are not
                // the search action.
                return true;
            }
        });
        View cancel = dialog.findViewById(R.id.tv_search_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Posting the call defers it to a later pass of the main thread's queue, after show() has
        // returned, so the keyboard is requested once the dialog is on screen.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Utils.openInputMethod(searchEditText);
            }
        });
    }

    /**
     * Fetches the menu tree synchronously on a new thread. For each top-level menu it looks for
     * the first sub-item flagged isAllGoods and posts a main-thread update that selects that menu,
     * fills the second column with its sub-items and fills the third column with the match's
     * children. The break leaves only the inner loop, so each top-level menu with a match posts
     * its own update, and the last one posted decides the final selection.
     */
    private void initFirstAdapter() {
        new Thread() {
            @Override
            public void run() {
                mResourceMenuList = C3DMobileAPIClient.getResourceMenuListSync();
                // A null result posts nothing. The field stays null, so the next pull-down calls
                // this method again.
                if (mResourceMenuList == null) {
                    return;
                }
                for (int i = 0; i < mResourceMenuList.size(); i++) {
                    ResourceMenuItem menu = (ResourceMenuItem) mResourceMenuList.get(i);
                    List subMenuList = menu.getSub();
                    if (subMenuList != null && !subMenuList.isEmpty()) {
                        for (int j = 0; j < subMenuList.size(); j++) {
                            ResourceMenuSubItem subMenu = (ResourceMenuSubItem) subMenuList.get(j);
                            if (subMenu.isAllGoods()) {
                                // Copies to final locals so the posted Runnable can read them
                                // after the loops have moved on.
                                final ResourceMenuSubItem item = subMenu;
                                final int index = i;
                                final List sub = menu.getSub();
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The selected row is set before the list, and mFirstIndex
                                        // is set before showMarketList below reads it, so the
                                        // second column is shown.
                                        mMenuFirstAdapter.setSelectedRow(index);
                                        mMenuSecAdapter.setResourceList(sub);
                                        mFirstIndex = index;
                                        mMenuFirstAdapter.setResourceList(mResourceMenuList);
                                        mMenuSecAdapter.notifyDataSetChanged();
                                        mMenuSecAdapter.setSelectedRow(0);

                                        mMenuThirdAdapter.setResourceList(item.getSub());
                                        mMenuThirdAdapter.notifyDataSetChanged();
                                        // The grid is reloaded with the MSG_LOAD_CATEGORY_MAR type
                                        // only when the area tab is current. On other tabs only
                                        // the menu columns are filled.
                                        if (curTab == R.id.ll_category_area) {
                                        showMarketList(true);
                                        initPage();
                                        mType = MSG_LOAD_CATEGORY_MAR;
                                        mPullGv.doPullRefreshing(true, 100);
                                        }
                                    }
                                });
                                break;
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Builds the three menu columns and the goods grid. The columns start empty and are filled
     * later through setResourceList. The grid is four columns wide and can be pulled both ways.
     * Its refresh listener and item click listener carry most of the screen's behaviour.
     */
    private void initMenuListView() {
        int firrowBg = mContext.getResources().getColor(R.color.menu_first_row_bg);
        mFirstListView = (ListView) mCurrentView.findViewById(R.id.lv_category_menu_first);
        mFirstListView.setOnItemClickListener(mFirstListItemListener);
        // ColorDrawable(0) is fully transparent, so the list draws no press highlight of its own.
        // The adapters' selected-row colours show the choice instead.
        mFirstListView.setSelector(new ColorDrawable(0));
        mMenuFirstAdapter = new ResourceMenuAdapter(null, firrowBg);
        mFirstListView.setAdapter(mMenuFirstAdapter);

        int secselectRowBg = mContext.getResources().getColor(R.color.first_menu_selected_row_bg);
        int secRowIcon = mContext.getResources().getColor(R.color.menu_name);
        mSecListView = (ListView) mCurrentView.findViewById(R.id.lv_category_menu_sec);
        mSecListView.setOnItemClickListener(mSecListItemListener);
        mSecListView.setSelector(new ColorDrawable(0));
        mMenuSecAdapter = new ResourceMenuItemAdapter(null, secselectRowBg, secRowIcon);
        mSecListView.setAdapter(mMenuSecAdapter);
        mThirdListView = (ListView) mCurrentView.findViewById(R.id.lv_category_menu_third);
        mThirdListView.setOnItemClickListener(mThirdListItemListener);
        mThirdListView.setSelector(new ColorDrawable(0));
        mMenuThirdAdapter = new ResourceMenuSubItemAdapter(null, secselectRowBg);
        mThirdListView.setAdapter(mMenuThirdAdapter);

        mPullGv = (PullToRefreshGridView) mCurrentView.findViewById(R.id.gv_category_display_list);
        mCategoryGridView = mPullGv.getRefreshableView();

        mCategoryGridView.setHorizontalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.category_menu_item_grid_spacing));
        mCategoryGridView.setVerticalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.category_menu_item_grid_spacing));
        mCategoryGridView.setNumColumns(4);
        mPullGv.setPullLoadEnabled(true);
        mPullGv.setPullRefreshEnabled(true);

        mGridViewAdapter = new CategoryItemAdapter(null);
        mCategoryGridView.setAdapter(mGridViewAdapter);
        setLastUpdateTime(mPullGv);
        // Pull-down starts the current mType over from a fresh page. Pull-up asks for the next
        // page of the same mType. Both pass fromPull as true, so a successful load ends the pull
        // animation.
        mPullGv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Loads the menu tree lazily, on the first refresh that finds it missing.
                if (mResourceMenuList == null) {
                    initFirstAdapter();
                }
                initPage();
                // The grid is cleared and notified before the request, so it empties at once
                // instead of showing old goods while the new page loads.
                mGoodsResultList.clear();
                mGridViewAdapter.notifyDataSetChanged();
                updateCategoryData(mType, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pre-increment, so the request that follows asks for the page after the one last
                // shown, and getValidGoodsList appends its results.
                ++mCurLoadPage;
                updateCategoryData(mType, true);
            }
        });
        mCategoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item means there is nothing to open, so the tap is ignored.
                if (mGridViewAdapter.getItem(position) == null) {
                    return;
                }
                C3DAutoTestRecord.getRecord().setItemClickWay(1);
                Goods item = (Goods) mGridViewAdapter.getItem(position);
                if (item != null) {
                    // There are three outcomes. Goods that FitmentHelper can add are remembered
                    // and sent to the add path. Material goods go to MSG_LOAD_CATEGORY_MAR.
                    // Everything else opens the detail view and is picked in the renderer.
                    if (FitmentHelper.canAddFitment(item.getMold()))
                    {
                        // The MSG_CATEGORY_GOODS_ADD handler reads curMarketGoods, so it must be
                        // set before showViewImpl sends that path.
                        curMarketGoods = item;
                    }
                    ViewParam param = new ViewParam();
                    Goods goods = (Goods) mGridViewAdapter.getItem(position);
                    param.mGoods = goods;
                    param.mServerId = goods.getId();
                    if (FitmentHelper.canAddFitment(item.getMold())) {
                        // The renderer enters edit mode before the add path runs.
                        changeToEditMode();
                        showViewImpl(MSG_CATEGORY_GOODS_ADD, param);
                    } else if (TextureFlag.isMaterials(param.mGoods.getCid0(), param.mGoods.getCid1(),
                            param.mGoods.getCid2())) {
                        showViewImpl(MSG_LOAD_CATEGORY_MAR, param);
                    } else {
                        showViewImpl(Flag.VIEW_FLAG_GOODS_DETAIL, param);
                        // Remembers the tapped cell for the detail view that was just requested.
                        tmpGvItem = view;
                        C3DHomeRenderer.SetPickId(param.mGoods);
                    }
                }
            }
        });
    }

    /**
     * Ends both the header and the footer refresh states, because callers do not track which pull
     * started the load.
     */
    final void finishPullToRefresh() {
        mPullGv.onPullDownRefreshComplete();
        mPullGv.onPullUpRefreshComplete();
        setLastUpdateTime(mPullGv);
    }

    int joinPosition = -1;

    /**
     * With true, the first column is always shown. The second column is shown only once a
     * first-column row is chosen, and the third only once a second-column row is also chosen.
     * While mFirstIndex is -1, the second and third columns keep whatever visibility they had.
     * With false, all six views are removed from the layout.
     */
    final void showMarketList(boolean isVisiable) {
        if (isVisiable) {
            mFirstDivider.setVisibility(View.VISIBLE);
            mFirstListView.setVisibility(View.VISIBLE);
            if (mFirstIndex != -1) {
                mSecDivider.setVisibility(View.VISIBLE);
                mSecListView.setVisibility(View.VISIBLE);

                if (mSecIndex != -1) {
                    mThirdListView.setVisibility(View.VISIBLE);
                    mThirdDivider.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the third column's space, so the first two columns do not
                    // shift when it appears.
                    mThirdListView.setVisibility(View.INVISIBLE);
                    mThirdDivider.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            mFirstDivider.setVisibility(View.GONE);
            mFirstListView.setVisibility(View.GONE);
            mSecDivider.setVisibility(View.GONE);
            mSecListView.setVisibility(View.GONE);
            mThirdDivider.setVisibility(View.GONE);
            mThirdListView.setVisibility(View.GONE);
        }

    }

    /**
     * Created while the view is constructed, so its messages are handled on that thread. Worker
     * threads in this class report here with load results, filter titles, errors and add results.
     * It also drives the looping progress animation.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // For these load types the same request is re-run, with fromPull set to false, so
                // a success here does not end a pull animation.
                case MSG_LOAD_CATEGORY_ORD:
                case MSG_LOAD_CATEGORY_CAN:
                case MSG_LOAD_CATEGORY_MAR:
                case MSG_LOAD_CATEGORY_COL:
                case MSG_LOAD_CATEGORY_REC:
                case MSG_LOAD_CATEGORY_SEARCH:
                case MSG_CATEGORY_FILTER_FAIL:
                case MSG_LOAD_CATEGORY_FILTER:
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        // When offline, nothing is requested. The failure is reported through
                        // ApiResponse.sendMessage with the same code updateCategoryData uses
                        // offline.
                        ApiResponse.sendMessage(20000, 0, this);
                    } else {
                        // Both arms of the conditional produce mMenuFilterTypes.getMPageNum():
                        // current 2 and server 2 gives 2, current 2 and server 3 gives 3.
                        // mMenuFilterTypes must be set before such a message arrives.
                        if (msg.what == MSG_LOAD_CATEGORY_FILTER) {
                            mCurLoadPage = mMenuFilterTypes.getMPageNum() == mCurLoadPage
                                    ? mCurLoadPage
                                    : mMenuFilterTypes.getMPageNum();
                            mMenuFilter.setPage(mCurLoadPage);
                        }
                        updateCategoryData(msg.what, false);
                    }
                    break;
                // Stores the filter lists, which also unlocks the six filter buttons (their
                // listener returns early while this is null), then loads goods of the filter type
                // directly, skipping the page copy done in the branch above.
                case MSG_LOAD_CATEGORY_TITLE_SUCCESS:
                    mMenuFilterTypes = (MenuFilterTypes) msg.obj;
                    updateCategoryData(MSG_LOAD_CATEGORY_FILTER, false);
                    break;
                case MSG_LOAD_FIRST_CATEGORY:
                    // The list from the message is stored, but initFirstAdapter then fetches the
                    // menu again on its own thread and replaces it.
                    finishPullToRefresh();
                    mResourceMenuList = (List) msg.obj;
                    initFirstAdapter();
                    break;
                case MSG_LOAD_SEC_CATEGORY:
                    mMenuSecAdapter.setResourceList((List) msg.obj);
                    mMenuSecAdapter.notifyDataSetChanged();
                    break;
                // Sent when the server reports CODE_EMPTY, for the goods list as well as the
                // filter titles.
                case MSG_LOAD_CATEGORY_EMPTY:
                    finishPullToRefresh();
                    mTipView.show("没有更多数据");
                    break;
                // arg1 carries the server response code. The generic network error view is shown
                // first, and a more specific reaction for the code follows.
                case MSG_LOAD_CATEGORY_ERROR:
                    showErrorView(mContext.getString(R.string.netword_error), MSG_LOAD_CATEGORY_ERROR);
                    int responseCode = msg.arg1;
                    if (responseCode == Constants.CODE_ERROR_NEED_LOGIN) {
                        mControler.switchToFrontView(Flag.VIEW_FLAG_LOGIN, defaultAnimationType);
                    } else if (responseCode == Constants.CODE_EMPTY) {
                        // An empty result is re-posted as MSG_LOAD_CATEGORY_EMPTY, which shows the
                        // no-more-data tip.
                        sendEmptyMessage(MSG_LOAD_CATEGORY_EMPTY);
                    } else if (responseCode == Constants.CODE_ERROR_EXCEPTION) {
                        showErrorPage(mContext.getResources().getString(R.string.error_network));
                    } else {
                        showErrorPage(responseCode);
                    }
                    finishPullToRefresh();
                    break;
                // Returns to the main view and toggles the renderer's fitment-to-detail state.
                // Goods usable more than once (for example a count of 2) open the detail view
                // after 100 ms. A count of 1 or 0 adds the item straight away, with msg.obj read
                // as a String and passed on as the guid.
                case MSG_CATEGORY_GOODS_ADD:
                    mControler.switchToCurrentView(Flag.VIEW_FLAG_MAIN, Animations.defaultAnimations,
                            true);
                    C3DHomeRenderer.toggleShowFitmentToDetail();
                    if (curMarketGoods.getCanUseCount() > 1) {
                        ViewParam param = new ViewParam();
                        param.mGoods = curMarketGoods;
                        param.mServerId = curMarketGoods.getId();
                        sendViewMessage(Flag.VIEW_FLAG_GOODS_DETAIL, param, 100);
                    } else {
                        removePickedItem();
                        changeToEditMode();
                        // mHandler is handed to FitmentHelper.addFitment. This handler deals with
                        // Goods.MSG_ADD_SUCCESS and Goods.MSG_ADD_FAILED.
                        FitmentHelper.addFitment(mContext, getEnterParam().mServerId, getEnterParam().mGoods, (String) msg.obj,
                                mSecIndex, mFirstIndex,mHandler);
                    }
                    break;
                // On success the front view switches, and the enter parameters are returned as the
                // view's result with their type set to "et.m.fc".
                case Goods.MSG_ADD_SUCCESS:
                    mControler.switchToFrontView(
                            Flag.VIEW_FLAG_G_66, Animations.rNoShadeAnimation);
                    getEnterParam().type = "et.m.fc";
                    setActivityResult(getEnterParam().Tag,
                            getEnterParam());

                    break;
                case Goods.MSG_ADD_FAILED:
                    mTipView.show(mContext.getResources().getString(R.string.label_add_fitment_error3));
                    break;
                // Ignored unless the area tab is current. Message.getData creates an empty Bundle
                // when none is attached, so the bare messages sent from dispatchOnDrawFrame read
                // "lsp" as false and show the dialog with a null guid.
                case MSG_MARKER_FAILED:
                    if (curTab != R.id.ll_category_area) {
                        return;
                    }
                    boolean lastShowPop = msg.getData().getBoolean("lsp");
                    // When "lsp" is true, any pending marker message is dropped and a new one is
                    // queued for 3000 ms later. That delayed message carries no data, so when it
                    // arrives it shows the dialog.
                    if (lastShowPop) {
                        removeMessages(MSG_MARKER_FAILED);
                        sendEmptyMessageDelayed(MSG_MARKER_FAILED, 3 * 1000);
                    } else {
                        showAddFitmentErrorDialog(msg.getData().getString("g_guid"));
                    }
                    break;
                // Adds 5 every 50 ms and wraps once past max minus 5. With a max of 100, 90
                // becomes 95 (not above 95), then 100 becomes 5, so the bar cycles from 5 to 95.
                // It re-queues itself until removeMessages stops it.
                case MSG_UPDATE_PROGRESSVIEW_AUTO:
                    float progress = mProgressView.getProgress() + 5;
                    if (progress > mProgressView.getMax() - 5) {
                        progress = 5;
                    }
                    mProgressView.setProgress((int) progress);
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESSVIEW_AUTO, 50);
                    break;
                // Fills the bar before dismissing, so the view ends at full progress.
                case MSG_DISMISS_PROGRESSVIEW_AUTO:
                    mProgressView.setProgress(mProgressView.getMax());
                    dismissProgressView();
                    break;
            }
        }
    };
    /**
     * A new row whose sub list ends in an item titled "其他" fetches filter titles for that item's
     * class type, with -1 as the second index. Any other click selects the row, replaces the
     * second column when the row changed, shows the columns and refreshes. Both paths end with
     * mFirstIndex set to the row and mSecIndex set to -1. The sub list is expected to be
     * non-empty, since its last entry is read.
     */
    private AdapterView.OnItemClickListener mFirstListItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ResourceMenuAdapter adapter = ((ResourceMenuAdapter) ((ListView) parent).getAdapter());
            List subList = ((ResourceMenuItem) adapter.getResourceList().get(position)).getSub();
            // The position check means that tapping the same row again takes the else branch and
            // simply refreshes.
            if ("其他".equals(((ResourceMenuSubItem) subList.get(subList.size() - 1)).getTitle()) && position != mFirstIndex) {
                ResourceMenuSubItem item = ((ResourceMenuSubItem) subList.get(subList.size() - 1));
                mMenuFirstAdapter.setSelectedRow(position);
                // Restarts paging before the title request, so the filtered load that follows
                // begins from a fresh page.
                initPage();
                updateCategoryTitleData(item.getClassType(), position, -1);
            } else {
                if (position != mFirstIndex) {
                    mMenuFirstAdapter.setSelectedRow(position);
                    initPage();
                    mMenuSecAdapter.setResourceList(subList);
                    mMenuSecAdapter.setSelectedRow(0);
                }
                mFirstIndex = position;
                mSecIndex = -1;
                showMarketList(true);// 显示三列列表
                mPullGv.doPullRefreshing(true, 100);
            }
            mFirstIndex = position;
            mSecIndex = -1;
        }
    };

    /**
     * Works like the first-column listener one level down. A new row whose third-level list ends
     * with "其他" fetches filter titles for the current first row and this row. Otherwise the third
     * column is replaced when the row changed, and the grid refreshes. mSecIndex is set in both
     * paths.
     */
    private AdapterView.OnItemClickListener mSecListItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ResourceMenuItemAdapter adapter = ((ResourceMenuItemAdapter) ((ListView) parent).getAdapter());
            List thirdList = ((ResourceMenuSubItem) adapter.getResourceList().get(position)).getSub();
            if ("其他".equals(((ResourceMenuSubItem) thirdList.get(thirdList.size() - 1)).getTitle()) && position != mSecIndex) {
                ResourceMenuSubItem item = ((ResourceMenuSubItem) thirdList.get(thirdList.size() - 1));
                mMenuSecAdapter.setSelectedRow(position);
                initPage();
                updateCategoryTitleData(item.getClassType(), mFirstIndex, position);
            } else {
                if (position != mSecIndex) {
                    mMenuSecAdapter.setSelectedRow(position);
                    initPage();
                    mMenuThirdAdapter.setResourceList(thirdList);
                    mMenuThirdAdapter.setSelectedRow(0);
                }
                // Set before showMarketList, so the third column becomes visible.
                mSecIndex = position;
                showMarketList(true);// 显示三列列表
                mPullGv.doPullRefreshing(true, 100);
            }
            mSecIndex = position;
        }
    };

    private AdapterView.OnItemClickListener mThirdListItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ResourceMenuSubItemAdapter adapter = ((ResourceMenuSubItemAdapter) ((ListView) parent).getAdapter());
            // 触发数据
            if (position != adapter.getSelectedRow()) {
                // Paging restarts only when a different row is tapped. A repeat tap keeps the
                // current page.
                initPage();
            }
            ResourceMenuSubItem curItem = (ResourceMenuSubItem) adapter.getResourceList().get(position);
            // Only a newly chosen item titled "其他" fetches filter titles, using the indexes of the
            // two other columns. Any other tap just refreshes the grid.
            if ("其他".equals(curItem.getTitle()) && position != adapter.getSelectedRow()) {
                updateCategoryTitleData(curItem.getClassType(), mFirstIndex, mSecIndex);
            } else {
                mPullGv.doPullRefreshing(true, 100);
            }
            // The new selection is stored last, because both checks above compare against the
            // previous one.
            adapter.setSelectedRow(position);
        }
    };

    /**
     * The network check runs on the calling thread. The request runs on a new thread with
     * mCurLoadPage, mMenuFilter and searchText as they are at that moment. On success the list is
     * appended on the main thread, and the pull state ends only when fromPull is true. CODE_EMPTY
     * becomes MSG_LOAD_CATEGORY_EMPTY, and any other code goes through ApiResponse.sendMessage.
     */
    final void updateCategoryData(final int type, final boolean fromPull) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ApiResponse.sendMessage(20000, 0, mHandler);
        } else {
            new Thread() {
                @Override
                public void run() {
                    ApiResponse ar = C3DMobileAPIClient.getCategoryGoodsList(type, mCurLoadPage, mMenuFilter, searchText);
                    if (ar.isSuccess()) {
                        final List goodsList = (List) ar.getResultObj();
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Appends rather than replaces. The caller clears mGoodsResultList
                                // first when a fresh page is wanted.
                                getValidGoodsList(goodsList);
                                mGridViewAdapter.setGoodsList(mGoodsResultList);
                                mGridViewAdapter.notifyDataSetChanged();
                                if (fromPull) {
                                    finishPullToRefresh();
                                }
                            }
                        });
                    } else if (ar.getResultCode() == Constants.CODE_EMPTY) {
                        mHandler.sendEmptyMessage(MSG_LOAD_CATEGORY_EMPTY);
                    } else {
                        ApiResponse.sendMessage(ar.getResultCode(), 0, mHandler);
                    }
                }
            }.start();
        }
    }

    /**
     * Unlike updateCategoryData, the network check runs inside the new thread. On success the
     * MenuFilterTypes goes to the handler as MSG_LOAD_CATEGORY_TITLE_SUCCESS, which stores it and
     * starts a filter-type goods load. mainClassType and subClassType receive column positions, -1
     * when no second row applies.
     */
    final void updateCategoryTitleData(final int classType, final int mainClassType, final int subClassType) {
        new Thread() {
            @Override
            public void run() {
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ApiResponse.sendMessage(20000, 0, mHandler);
                } else {
                    ApiResponse ar = C3DMobileAPIClient.getMenuFilterInfo(classType, mainClassType, subClassType);
                    if (ar.isSuccess()) {
                        MenuFilterTypes menuResult = (MenuFilterTypes) ar.getResultObj();
                        Message msg = mHandler.obtainMessage(MSG_LOAD_CATEGORY_TITLE_SUCCESS);
                        msg.obj = menuResult;
                        mHandler.sendMessage(msg);
                    } else {
                        if (ar.getResultCode() == Constants.CODE_EMPTY) {
                            mHandler.sendEmptyMessage(MSG_LOAD_CATEGORY_EMPTY);
                        } else {
                            ApiResponse.sendMessage(ar.getResultCode(), 0, mHandler);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Fetches the menu when it has never loaded. Otherwise it only rebinds the cached list to the
     * first column.
     */
    final void updateFirstAdapter() {
        if (mResourceMenuList == null) {
            initFirstAdapter();
        } else {
            mMenuFirstAdapter.setResourceList(mResourceMenuList);
        }
    }

    /**
     * Maps the pop-up's tab id to one filter field: 0 style, 1 use, 2 color, 3 texture, 4 price
     * range, 5 brand. Position 0 is the "all" entry and clears the field, setting it to null or
     * both prices to -1. Another tab id changes no field but still reloads. For example, tab 5 at
     * position 2 with brand id 12 stores "12".
     */
    final void updateFilterData(MenuFilterItem curFilterItem, int isPosition, int curTabId) {
        // A null item changes nothing and starts no load.
        if (null == curFilterItem) {
            return;
        }
        String filterCode = null;
        if (isPosition != 0) {// 非全部
            filterCode = curFilterItem.getTitle();
        }
        if (0 == curTabId) {
            mMenuFilter.setStyle(filterCode);
        } else if (1 == curTabId) {
            mMenuFilter.setUse(filterCode);
        } else if (2 == curTabId) {
            mMenuFilter.setColor(filterCode);
        } else if (3 == curTabId) {
            mMenuFilter.setTexture(filterCode);
        } else if (4 == curTabId) {
            if (isPosition == 0) {// 全部
                mMenuFilter.setMin_price(-1);
                mMenuFilter.setMax_price(-1);
            } else {
                mMenuFilter.setMin_price(curFilterItem.getMin());
                mMenuFilter.setMax_price(curFilterItem.getMax());
            }
        } else if (5 == curTabId) {
            if (isPosition == 0) {
                mMenuFilter.setBrand(null);
            } else {
                mMenuFilter.setBrand(curFilterItem.getBrandId() + "");
            }
        }
        // Any filter change reloads the grid as a filter-type query starting from a pull-down,
        // which clears the old goods.
        mType = MSG_LOAD_CATEGORY_FILTER;
        mPullGv.doPullRefreshing(true, 100);
    }

    /**
     * Sets mType and starts the refresh before the bars change. The filter and market types show
     * the filter bar. The recommendation type shows the title bar with an empty search box and a
     * hidden back button. The search type only fills the box and shows back, leaving the other
     * bars as they were. All other types hide all three bars. The menu container is hidden in
     * every case.
     */
    final void showCategoryContainer(int type) {
        mType = type;
        mPullGv.doPullRefreshing(true, 100);
        mCategoryContainer.setVisibility(View.VISIBLE);
        if (type == MSG_LOAD_CATEGORY_MAR || type == MSG_LOAD_CATEGORY_FILTER) {
            mCategoryTilteBar.setVisibility(View.VISIBLE);
            mCategoryMarFilter.setVisibility(View.VISIBLE);
            mCategoryRecTilteBar.setVisibility(View.GONE);
        } else if (type == MSG_LOAD_CATEGORY_REC) {
            mCategoryRecSearch.setText(null);
            mCategoryTilteBar.setVisibility(View.GONE);
            mCategoryMarFilter.setVisibility(View.GONE);
            mCategoryRecTilteBar.setVisibility(View.VISIBLE);
            mCategoryRecBack.setVisibility(View.INVISIBLE);
        } else if (type == MSG_LOAD_CATEGORY_SEARCH) {
            mCategoryRecSearch.setText(searchText);
            mCategoryRecBack.setVisibility(View.VISIBLE);
        } else {
            mCategoryTilteBar.setVisibility(View.GONE);
            mCategoryMarFilter.setVisibility(View.GONE);
            mCategoryRecTilteBar.setVisibility(View.GONE);
        }
        mMenuContainer.setVisibility(View.GONE);
    }

    /**
     * Opens a drop-down of the list under bgView, as wide as bgView. Picking an entry puts its
     * text in tvTitle, closes the pop-up and applies it through updateFilterData with the same tab
     * id. Dismissing restores the down arrow and the left background that opening had replaced.
     */
    final void showTitleArrayPopupWindow(
            final TextView tvTitle,
            final ImageView ivArrow,
            final View bgView,
            final List list,
            final int curTabId) {

        final TitleArrayPopupWindow pw = new TitleArrayPopupWindow(mContext, list, bgView.getWidth());
        pw.setOnItemClickListener(new TitleArrayPopupWindow.OnItemClickListener() {

            @Override
            public void onItemClick(int position, long id) {
                tvTitle.setText(list.get(position).toString());
                pw.dismiss();
                updateFilterData((MenuFilterItem) list.get(position), position, curTabId);
            }
        });
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvTitle.setTextColor(Color.WHITE);
                ivArrow.setImageResource(R.drawable.arrow_down);
                bgView.setBackgroundResource(R.drawable.all_goods_category_left);
            }
        });
        if (pw.isShowing()) {// 点击第二次时
            pw.dismiss();
        } else {
            tvTitle.setTextColor(Color.WHITE);
            ivArrow.setImageResource(R.drawable.arrow_up);
            bgView.setBackgroundResource(R.drawable.all_goods_category_middle);
            pw.showAsDropDown(bgView, 0, 0);
        }
    }

    /**
     * Does nothing until filter titles have loaded. Each button opens its list with its own title,
     * arrow and tab id. The ll_category_mat button passes the color list with id 2 and
     * ll_category_col passes the texture list with id 3, so updateFilterData writes those choices
     * with setColor and setTexture.
     */
    private View.OnClickListener mC3DAllGoodsCategoryClickListener = new View.OnClickListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            if (mMenuFilterTypes == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.ll_category_bra:
                    showTitleArrayPopupWindow((TextView) mCurrentView.findViewById(R.id.tv_category_bra), (ImageView) mCurrentView
                            .findViewById(R.id.iv_category_bra_arrow), v, mMenuFilterTypes.getBrandFilter(), 5);
                    break;
                case R.id.ll_category_pri:
                    showTitleArrayPopupWindow((TextView) mCurrentView.findViewById(R.id.tv_category_pri), (ImageView) mCurrentView
                            .findViewById(R.id.iv_category_pri_arrow), v, mMenuFilterTypes.getPriceFilter(), 4);
                    break;
                case R.id.ll_category_mat:
                    showTitleArrayPopupWindow((TextView) mCurrentView.findViewById(R.id.tv_category_mat), (ImageView) mCurrentView
                            .findViewById(R.id.iv_category_mat_arrow), v, mMenuFilterTypes.getColorFilter(), 2);
                    break;
                case R.id.ll_category_col:
                    showTitleArrayPopupWindow((TextView) mCurrentView.findViewById(R.id.tv_category_col), (ImageView) mCurrentView
                            .findViewById(R.id.iv_category_col_arrow), v, mMenuFilterTypes.getTextureList(), 3);
                    break;
                case R.id.ll_category_func:
                    showTitleArrayPopupWindow((TextView) mCurrentView.findViewById(R.id.tv_category_func), (ImageView) mCurrentView
                            .findViewById(R.id.iv_category_func_arrow), v, mMenuFilterTypes.getUseFilter(), 1);
                    break;
                case R.id.ll_category_sty:
                    showTitleArrayPopupWindow((TextView) mCurrentView.findViewById(R.id.tv_category_sty), (ImageView) mCurrentView
                            .findViewById(R.id.iv_category_sty_arrow), v, mMenuFilterTypes.getStyleFilter(), 0);
                    break;
            }
        }
    };
    /**
     * The back button returns to the main view. Any id without its own case, the tab row included,
     * lands in default. The QR, search and filter-toggle controls have dedicated cases further
     * down.
     */
    private View.OnClickListener mC3DAllGoodsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_category_all_back:
                    mControler.switchToFrontView(Flag.VIEW_FLAG_MAIN, defaultAnimationType);
                    break;
                default: {
                    if (v.getId() == curTab) {
                        return;
                    }
                    // The double negative reads as: the id is ll_category_scope or
                    // ll_category_brand. Those two only show a toast saying the feature is not
                    // ready, and return.
                    if (!((v.getId() != R.id.ll_category_scope) && (v.getId() != R.id.ll_category_brand))) {
                        Utils.showToast(mContext, "抱歉，该功能正在抓紧开发当中，敬请期待！");
                        return;
                    }
                    // The selected background moves from the old tab to the new one, and curTab
                    // changes, even when offline. Only the data load below is skipped.
                    mCurrentView.findViewById(curTab).setBackgroundResource(0);
                    // From here on the new tab is current, so a second tap on it is ignored by the
                    // check above.
                    curTab = v.getId();
                    mCurrentView.findViewById(curTab).setBackgroundResource(R.drawable.all_goods_category_right);
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        return;
                    }
                    switch (curTab) {
                        case R.id.ll_category_scope:// 范围top
                            initPage();
                            mType = MSG_LOAD_CATEGORY_REC;
                            showMarketList(false);
                            showCategoryContainer(mType);
                            break;
                        // Loads the menu if needed and sets the market type. showCategoryContainer
                        // hides the menu container, and showMarketList then sets the column
                        // visibility inside it.
                        case R.id.ll_category_area:
                            updateFirstAdapter();
                            initPage();
                            mType = MSG_LOAD_CATEGORY_MAR;
                            showCategoryContainer(mType);
                            showMarketList(true);
                            break;
                        case R.id.ll_category_brand:
                            initPage();
                            mType = MSG_LOAD_CATEGORY_REC;
                            showMarketList(false);
                            showCategoryContainer(mType);
                            break;
                        // The color tab folds into the style tab, which becomes curTab and takes
                        // the selected background over from it.
                        case R.id.ll_category_color:
                        // curTab may be the color tab here, so its background is cleared before
                        // the style tab takes over.
                        case R.id.ll_category_style:
                            mCurrentView.findViewById(curTab).setBackgroundResource(0);
                            curTab = R.id.ll_category_style;
                            mCurrentView.findViewById(R.id.ll_category_style)
                                    .setBackgroundResource(R.drawable.all_goods_category_right);
                            initPage();
                            // showCategoryContainer already sets mType to MSG_LOAD_CATEGORY_CAN,
                            // so the assignment below stores the same value.
                            showCategoryContainer(MSG_LOAD_CATEGORY_CAN);
                            mType = MSG_LOAD_CATEGORY_CAN;
                            showMarketList(false);
                            break;
                    }
                }
                break;

                case R.id.iv_category_rec_qr:
                    // Opens the scan view and spins the QR icon once.
                    mControler.switchToCurrentView(Flag.VIEW_FLAG_SCAN, defaultAnimationType, true);
                    Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.camera_mode_rotation);
                    v.startAnimation(rotate);
                    break;
                case R.id.tv_category_rec_search:
                    showSearchDialog();
                    break;
                case R.id.tv_category_mar_filter:
                case R.id.tv_category_rec_filter:
                    // setTag(0) stored an Integer, so equals matches the first state. Any other
                    // tag, null included, takes the else branch.
                    if (Integer.valueOf(0).equals(v.getTag())) {
                        mCurrentView.findViewById(R.id.klj_category_list).setVisibility(View.INVISIBLE);
                        findViewById(R.id.rl_category_list_container).setBackgroundResource(R.drawable.category_list_bg);
                        ((TextView) v).setText(R.string.all_in_stock);
                        // The next tap on this control takes the else branch.
                        v.setTag(1);
                        mMenuContainer.setVisibility(View.GONE);
                    } else {
                        // The else branch shows the list and the menu again and resets the tag to
                        // 0. It then loads the type matching the control and the current tab; a
                        // market-filter tap on a tab other than area or style loads nothing. These
                        // loads pass fromPull as false and do not clear the grid, so the results
                        // are appended to the goods already shown.
                        Utils.closeInputMethod(v);
                        findViewById(R.id.klj_category_list).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_category_list_container).setBackgroundResource(R.drawable.all_instock_category_list_bg);
                        ((TextView) v).setText(R.string.recommend_in_stock);
                        v.setTag(0);
                        mMenuContainer.setVisibility(View.VISIBLE);
                        if (v.getId() == R.id.tv_category_mar_filter) {
                            if (curTab == R.id.ll_category_area) {
                                mType = MSG_LOAD_CATEGORY_MAR;
                                updateCategoryData(mType, false);
                            } else if (curTab == R.id.ll_category_style) {
                                mType = MSG_LOAD_CATEGORY_CAN;
                                updateCategoryData(mType, false);
                            }
                        } else if (v.getId() == R.id.tv_category_rec_filter) {
                            mType = MSG_LOAD_CATEGORY_REC;
                            updateCategoryData(mType, false);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Shows a three-choice dialog. The first callback posts MSG_CATEGORY_GOODS_ADD with the guid
     * as obj, which the handler passes to FitmentHelper.addFitment. The second stops the progress
     * loop and dismisses the progress view 200 ms later. The third opens a confirm dialog whose
     * two callbacks either do the same as the second or return to the main view and toggle the
     * renderer.
     */
    private void showAddFitmentErrorDialog(final String guid) {
        DialogFactory.showThreeButtonDialog(mContext, mContext.getResources().getString(R.string.label_alert_add_transparent_title),
                mContext.getResources().getString(R.string.label_alert_add_transparent_content), mContext.getResources().getString(R.string.label_alert_add_transparent_ths),
                new DialogClickCallback() {

                    @Override
                    public void onClick(Dialog dialog) {
                        Message m = new Message();
                        m.what = MSG_CATEGORY_GOODS_ADD;
                        m.obj = guid;
                        mHandler.sendMessage(m);
                    }

                }, new DialogClickCallback() {

                    @Override
                    public void onClick(Dialog dialog) {
                        // The update message is removed first, so the looping animation cannot
                        // re-queue itself after the dismiss runs.
                        mHandler.removeMessages(MSG_UPDATE_PROGRESSVIEW_AUTO);
                        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESSVIEW_AUTO, 200);
                    }
                }, new DialogClickCallback() {

            @Override
            public void onClick(Dialog dialog) {
                DialogFactory.showDialog(mContext, mContext.getResources()
                                .getString(R.string.label_view_no_fitment_tip),
                        mContext.getResources().getString(R.string.label_confirm),
                        new DialogClickCallback() {

                            @Override
                            public void onClick(Dialog dialog) {
                                mHandler.removeMessages(MSG_UPDATE_PROGRESSVIEW_AUTO);
                                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESSVIEW_AUTO, 200);
                            }
                        }, new DialogClickCallback() {

                            @Override
                            public void onClick(Dialog dialog) {
                                // Leaves this screen for the main view, the same switch the add
                                // path makes.
                                mControler.switchToCurrentView(Flag.VIEW_FLAG_MAIN,
                                        Animations.defaultAnimations, true);
                                C3DHomeRenderer.toggleShowFitmentToDetail();
                            }
                        });
            }
        }
        );
    }

    /**
     * Builds a message with the sender in arg1 and the two strings under the keys "id" and "url",
     * then queues it on mHandler after delayTime milliseconds.
     */
    final void sendMsg(int sender, int type, String guidStr, String g_id, int delayTime) {
        Message m = new Message();
        m.arg1 = sender;
        m.what = type;
        Bundle data = new Bundle();
        data.putString("id", guidStr);
        data.putString("url", g_id);
        m.setData(data);
        mHandler.sendMessageDelayed(m, delayTime);
    }

    @Override
    public boolean dispatchOnDrawFrame(boolean show) {
        // Runs only when the view was entered with type "et.m.ar". Tracking status 3 or 4 counts
        // as marked. Each change of state restarts the timer. A state held for more than 1000 ms
        // sends MSG_MARKER_FAILED if unmarked, then either restarts the window when marked or
        // stores Long.MAX_VALUE.
        if (getEnterParam().type.equals("et.m.ar")) {
            int trackStatus = C3DHomeRenderer.GetTrackStatus();
            long curTime = System.currentTimeMillis();
            boolean mark = trackStatus == 3 || trackStatus == 4;
            if (lastMarked != mark) {
                // For example, a frame at t=5000 that first reports no marker stores 5000. The
                // next unmarked frame after t=6000 sends the failure message.
                lastMarked = mark;
                lastMarkedTime = curTime;
            } else {
                // 标记状态持续超过1秒时，若仍未识别到标记则提示失败
                if (curTime - lastMarkedTime > 1000) {
                    // Only the unmarked state reports a failure. A marked state held for a second
                    // only restarts its window.
                    if (!lastMarked) {
                        mHandler.sendEmptyMessage(MSG_MARKER_FAILED);
                    }
                    // With Long.MAX_VALUE stored, curTime minus it is negative, so no further
                    // failure is sent until the state changes. A marked state instead restarts its
                    // one-second window each time.
                    lastMarkedTime = lastMarked ? curTime : Long.MAX_VALUE;
                }
            }
        }
        // Returns true on every frame, whatever the tracking state.
        return true;
    }

}
