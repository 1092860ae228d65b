/*
 * Lists a store's goods in a pull-to-refresh list, with sort tabs for newest, sales and price, a
 * filter panel of category and price grids, and a search dialog. onCreate reads the store id, sort
 * flag, keyword and group extras, picks the title, configures the list and starts an initial
 * refresh. The query is held in shared fields (sortType, sortOrder, categoryTitle, minPrice,
 * maxPrice, page). The sort tabs and the filter OK button change these fields and then reload.
 * loadGoods starts a GoodsLoadThread. Filter data is fetched by LoadFilterThread only while
 * goodsList and relatedList are both null, and the back key closes an open filter panel before
 * leaving.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.view.im.MultiGridView;
import com.nd.tq.home.widget.adapter.MenuFilterAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.List;

/**
 * 查看全部商品
 *
 */
@SuppressLint("NewApi")
public class StoreGoodsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * sortType holds a column name: "sg_sale_volume", "sg_sale_price" or "sg_id" once a tab is
	 * tapped, or else the "flag" extra, which may be null.
	 */
	String storeId, categoryTitle, sortType, keyword, firstGroup, secondGroup;
	/**
	 * -1 on both price bounds means no price filter; page starts at 1.
	 */
	int minPrice = -1, maxPrice = -1, page = 1;

	MultiGridView categoryGrid, priceGrid;
	MenuFilterAdapter categoryAdapter, priceAdapter;
	/**
	 * onClick treats relatedList and goodsList both being null as "filter data not loaded yet".
	 */
	List relatedList;
	List items;
	LinearLayout filterPanel;
	FrameLayout priceFrame, categoryFrame;
	PullToRefreshListView listView;
	GoodsGridAdapter goodsAdapter;
	/**
	 * Computed once in onCreate from the screen width; it is not recomputed on rotation within
	 * this instance.
	 */
	int itemWidth;
	List goodsList;
	/**
	 * Either "desc" or "asc"; the price tab alone sets "asc".
	 */
	String sortOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_goods);

		storeId = getIntent().getStringExtra("storeid");
		sortType = getIntent().getStringExtra("flag"); // 由前一个界面传递来的标识，是热销还是最新
		keyword = getIntent().getStringExtra("key");
		firstGroup = getIntent().getStringExtra("group0");
		secondGroup = getIntent().getStringExtra("group1");

		String title = "店内商品"; // 店内商品
		sortOrder = "desc";
		// The title is chosen in priority order: known sort flag, then keyword, then the "title"
		// extra, else the default.
		if ("sg_sale_volume".equals(sortType)) { // 来自热销
			title = "店铺热卖";
		} else if ("sg_id".equals(sortType)) { // 来自最新
			title = "最新上架";
		} else if (!TextUtils.isEmpty(keyword)) {
			title = keyword;
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			title = getIntent().getStringExtra("title");
		}
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.showBackIconBar(this, "", title, R.drawable.action_search_btn, new StoreGoodsClickListener(this));

		// 全部商品的列表pull-to-refresh
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pull-down refresh is enabled; pull-up and scroll-to-end loading are off, so nothing
		// here appends further pages.
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);
		listView.setOnRefreshListener(new GoodsRefreshListener2(this));
		ListView tempListView = (ListView) listView.getRefreshableView();
		// Screen width minus five list paddings and one pixel, halved for two columns with integer
		// division; e.g. 1080 px and 20 px padding give (1080-20-80-1)/2 = 489.
		itemWidth = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.list_padding) - getResources()
				.getDimensionPixelSize(R.dimen.list_padding) * 4 - 1) / 2;
		goodsAdapter = new GoodsGridAdapter(this);
		tempListView.setDivider(null);
		tempListView.setAdapter(goodsAdapter);
		listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
		// The initial load uses the same programmatic refresh call that the filter OK button uses.
		listView.doPullRefreshing(true, 100L);

		findViewById(R.id.tv_sg_id).setOnClickListener(this); // 最新上架
		findViewById(R.id.tv_sg_xiao_liang).setOnClickListener(this); // 销量
		findViewById(R.id.layout_sg_xiao_price).setOnClickListener(this); // 价格
		findViewById(R.id.choose).setOnClickListener(this); // 筛选
		
		// initViews assigns filterPanel, which onClick and onKeyDown dereference, so it must run
		// before any of those events.
		initViews();

	}

	// 加载全部商品
	final void loadGoods(boolean isRefresh) {
		// Sort-tab clicks always pass true.
		new GoodsLoadThread(this, isRefresh).start();

	}

	// 点击筛选
	private void initViews() {
		filterPanel = (LinearLayout) findViewById(R.id.filter_panel);
		categoryFrame = (FrameLayout) findViewById(R.id.filter_menu3_frame);
		priceFrame = (FrameLayout) findViewById(R.id.filter_menu2_frame);
		categoryGrid = (MultiGridView) findViewById(R.id.filter_menu3);
		priceGrid = (MultiGridView) findViewById(R.id.filter_menu1);
		categoryAdapter = new MenuFilterAdapter(this);
		priceAdapter = new MenuFilterAdapter(this);
		categoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		priceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		categoryGrid.setAdapter(categoryAdapter);
		priceGrid.setAdapter(priceAdapter);

		// Global layout listeners fire on every layout pass of their grid until they are removed.
		categoryGrid.getViewTreeObserver().addOnGlobalLayoutListener(new GoodsGridLayoutListener(this));
		priceGrid.getViewTreeObserver().addOnGlobalLayoutListener(new GoodsGridLayoutListener2(this));

		findViewById(R.id.select_reset).setOnClickListener(this); // 重置按钮
		findViewById(R.id.select_ok).setOnClickListener(this); // 确定按钮
	}

	// 初始化并显示搜索内容
	final void showSearchDialog() {
		final Dialog dialog = new SearchDialog(this, activity, R.style.selector_dialog);
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		// 显示在顶部
		window.setGravity(Gravity.TOP);
		// The window's gravity is set before its content view, and the width is forced to the full
		// screen width.
		dialog.getWindow().setContentView(R.layout.home_search_dialog); // 显示弹窗
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.width = getResources().getDisplayMetrics().widthPixels; // 设置显示的宽度
		window.setAttributes(wl); // 设置属性
		dialog.findViewById(R.id.top_btn_left).setVisibility(View.GONE);
		((TextView) dialog.findViewById(R.id.select_store)).setText("取消"); // 设置按钮name=取消
		EditText editText = (EditText) dialog.findViewById(R.id.all_search); // 搜索输入框
		// A null keyword leaves the field empty, because TextView treats null text as empty.
		editText.setText(keyword);
		editText.setOnEditorActionListener(new SearchEditorActionListener(this, dialog));
		dialog.findViewById(R.id.select_store).setOnClickListener(new DialogDismissListener2(this, dialog));
		dialog.show();

		// Posted rather than run inline, so the keyboard request happens after show() returns and
		// the dialog window exists.
		handler.post(new ShowKeyboardTask(this, editText));
	}

	/**
	 * Called only from the filter button while no filter data is loaded; the panel itself is not
	 * opened here.
	 */
	private void loadCategories() {
		showProgressDialog();
		new LoadFilterThread(this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_btn_left: { // 返回
			finish();
			break;
		}
		// Reset only hides the panel; the adapters' selections and the applied category and price
		// fields stay as they were.
		case R.id.select_reset: // 重置按钮
			if (filterPanel.getVisibility() == View.VISIBLE) {
				filterPanel.setVisibility(View.GONE);
			}
			break;
		case R.id.select_ok: // 确定按钮
			if (filterPanel.getVisibility() == View.VISIBLE) {
				filterPanel.setVisibility(View.GONE);
			}
			// With no selection the filter is cleared: categoryTitle null and both price bounds
			// -1.
			if (categoryAdapter.getSelectedItem() == null) { // 分类选择项
				categoryTitle = null;
			} else {
				categoryTitle = categoryAdapter.getSelectedItem().getTitle();
			}
			if (priceAdapter.getSelectedItem() == null) { // 价格选择项
				minPrice = -1;
				maxPrice = -1;
			} else {
				minPrice = priceAdapter.getSelectedItem().getMin();
				maxPrice = priceAdapter.getSelectedItem().getMax();
			}
			// The reload goes through the list's refresh path, so the new filter fields take
			// effect on the next load.
			listView.doPullRefreshing(true, 100L);
			break;
		case R.id.choose: // 筛选
			// The first tap only starts loading; the panel opens on a later tap once either list
			// is set.
			if (goodsList == null && relatedList == null) {
				loadCategories();
			} else if (filterPanel.getVisibility() != View.VISIBLE) {
				filterPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.down_arrow_image: { // 开启面板
			View storeInfo = findViewById(R.id.store_info);
			if (View.GONE == storeInfo.getVisibility()) {
				storeInfo.setVisibility(View.VISIBLE);
				((ImageView) v).setBackgroundResource(R.drawable.btn_goback_up);
			} else {
				storeInfo.setVisibility(View.GONE);
				((ImageView) v).setBackgroundResource(R.drawable.btn_goback_down);
			}
			break;
		}
		// Opens route planning with no coordinate extras, unlike StoreActivity.
		case R.id.store_distance: { // 去导航
			startActivity(new Intent(activity, RoutePlanActivity.class));
			break;
		}
		// Each sort tab highlights itself, blacks out the other two and resets the price arrow;
		// sales and newest sort descending.
		case R.id.tv_sg_xiao_liang: // 销量
			sortType = "sg_sale_volume";
			((TextView) findViewById(R.id.tv_sg_id)).setTextColor(getResources().getColor(R.color.color_black));
			((TextView) findViewById(R.id.tv_sg_xiao_liang)).setTextColor(getResources().getColor(
					R.color.high_light));
			((TextView) findViewById(R.id.tv_sg_xiao_price)).setTextColor(getResources().getColor(
					R.color.color_black));
			((ImageView) findViewById(R.id.image_xiao_price)).setImageResource(R.drawable.bg_price_default);
			// The progress dialog appears before the reload starts.
			showProgressDialog();
			sortOrder = "desc";
			loadGoods(true);
			break;
		// Price always sorts ascending; tapping it again does not flip the order, only re-sets the
		// same arrow icon.
		case R.id.layout_sg_xiao_price: // 价格
			sortType = "sg_sale_price";
			((TextView) findViewById(R.id.tv_sg_id)).setTextColor(getResources().getColor(R.color.color_black));
			((TextView) findViewById(R.id.tv_sg_xiao_liang)).setTextColor(getResources().getColor(
					R.color.color_black));
			((TextView) findViewById(R.id.tv_sg_xiao_price)).setTextColor(getResources().getColor(
					R.color.high_light));
			((ImageView) findViewById(R.id.image_xiao_price)).setImageResource(R.drawable.bg_price_rise);
			showProgressDialog();
			sortOrder = "asc";
			loadGoods(true);
			break;
		case R.id.tv_sg_id: // 最新上架
			sortType = "sg_id";
			((TextView) findViewById(R.id.tv_sg_id)).setTextColor(getResources().getColor(R.color.high_light));
			((TextView) findViewById(R.id.tv_sg_xiao_liang)).setTextColor(getResources().getColor(
					R.color.color_black));
			((TextView) findViewById(R.id.tv_sg_xiao_price)).setTextColor(getResources().getColor(
					R.color.color_black));
			((ImageView) findViewById(R.id.image_xiao_price)).setImageResource(R.drawable.bg_price_default);
			showProgressDialog();
			sortOrder = "desc";
			loadGoods(true);
			break;
		}
	}

	// 添加对手机back键的处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while the filter panel is open, so the first press only hides it and
		// the second leaves the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && filterPanel.getVisibility() == View.VISIBLE) {
			// 处于展开的状态时,收起筛选面板
			filterPanel.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
