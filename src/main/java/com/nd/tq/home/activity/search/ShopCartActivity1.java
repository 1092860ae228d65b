/*
 * Shows a shopping cart as an expandable list of shop groups with goods, tracks the chosen goods,
 * and shows their count and total on the bottom bar. Cart loading, deleting and ordering each run
 * on a worker thread (LoadCartThread, DeleteGoodsThread, PlaceOrderThread2) started here with the
 * activity passed in. A location client is started in onCreate with a LocationReceiver and stopped
 * in onDestroy. groupIndex and childIndex mark the item whose remark is being edited, and
 * onActivityResult writes the returned remark back to that item.
 */
package com.nd.tq.home.activity.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ShopCartBean;
import com.nd.tq.home.view.im.ItemPositionListener;
import com.nd.tq.home.view.im.MySrcollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCartActivity1 extends BaseActivity implements ItemPositionListener {
	ExpandableListView listView;
	boolean fromMachine;
	private int screenWidth = 0;
	private MySrcollView lastScrollView;
	ShopCartAdapter adapter = null;
	/**
	 * Holds the Goods currently chosen; updateTotalPrice derives the bottom-bar count and price
	 * only from this list.
	 */
	ArrayList chosenGoods = new ArrayList();
	List<ShopCartBean> shopCartList = new ArrayList<ShopCartBean>();
	/**
	 * -1 in either index means no item is awaiting a remark, and onActivityResult then ignores the
	 * result.
	 */
	int groupIndex = -1;
	int childIndex = -1;
	ArrayList pendingGoods = new ArrayList();
	double longitude = 0;
	double latitude = 0;
	boolean deleteMode;
	private LocationClient locClient;
	private View.OnClickListener editClickListener = new EditModeToggleListener(this);
	private View.OnClickListener checkoutClickListener = new CheckoutClickListener(this);

	/**
	 * Starts a LoadCartThread with the given coordinates; onActivityResult calls it again after
	 * request 2 succeeds, using the stored longitude and latitude.
	 */
	void uploadLocation(double longitude, double latitude) {
		LoadCartThread thread = new LoadCartThread(this, longitude, latitude);
		thread.start();
	}

	void showDeleteDialog(int count, View.OnClickListener listener) {

		// show() is called before setContentView on the window, so the custom layout replaces the
		// one the AlertDialog installs when shown.
		final AlertDialog dialog = new AlertDialog.Builder(ShopCartActivity1.this).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();

		dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		dialog.getWindow().setContentView(R.layout.im_soso_cart_delete_dialog);
		dialog.findViewById(R.id.iv_coupon_selected).setVisibility(View.GONE);
		dialog.findViewById(R.id.tv_discount).setVisibility(View.GONE);
		TextView msgTextView = (TextView) dialog.findViewById(R.id.tv_message);
		// A positive count gives the message for several selected goods and includes the count; 0
		// or less gives the single-item message.
		if (count > 0) {
			msgTextView.setText("删除所选的" + count + "种商品");
		} else {
			msgTextView.setText("删除该商品");
		}
		msgTextView.setTextColor(Color.GRAY);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) msgTextView
				.getLayoutParams();
		layoutParams.topMargin = 70;
		layoutParams.bottomMargin = 70;
		msgTextView.setLayoutParams(layoutParams);

		View deleteTextView = dialog.findViewById(R.id.tv_delete);
		// Confirming passes the dialog and the caller's listener to DialogConfirmListener; closing
		// gets only the dialog.
		deleteTextView.setOnClickListener(new DialogConfirmListener(this, dialog, listener));
		View closeTextView = dialog.findViewById(R.id.tv_close);
		closeTextView.setOnClickListener(new DialogDismissListener(this, dialog));
	}

	void deleteGoods(List goodsList) {
		// The progress dialog is shown before the worker thread starts.
		this.showProgressDialog();
		DeleteGoodsThread thread = new DeleteGoodsThread(this, goodsList);
		thread.start();
	}

	final void placeOrder() {
		this.showProgressDialog();
		PlaceOrderThread2 thread = new PlaceOrderThread2(this);
		thread.start();
	}

	final void updateTotalPrice() {
		// Amounts are built from string forms so BigDecimal keeps the decimal digits instead of
		// the binary error of a double.
		BigDecimal bigDecimal = new BigDecimal("0");
		int goodsCount = 0;
		for (Object o : chosenGoods) {
			Goods goods = (Goods) o;
			goodsCount += goods.num;
			// A failing item is logged and left out of the total, but its num is already in
			// goodsCount, so it can still enable the bottom bar.
			try {

				if (goods.needDeposit()) {
					// Goods needing a deposit add deposit × num rather than price × num. For
					// example, deposit 50 with num 2 plus price 19.9 with num 1 gives 119.9, shown
					// as "¥119.9".
					bigDecimal = bigDecimal.add(new BigDecimal("" + goods.getDeposit())
							.multiply(new BigDecimal(goods.num + "")));
				} else {
					bigDecimal = bigDecimal.add(new BigDecimal("" + goods.getPrice()).multiply(new BigDecimal(goods.num
							+ "")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With nothing chosen, or only zero quantities, the checkout bar turns grey and stops
		// taking clicks.
		if (goodsCount == 0) {
			findViewById(R.id.ll_shoppingcar_bottom).setBackgroundResource(R.drawable.bg_gray_btn);
			findViewById(R.id.ll_shoppingcar_bottom).setEnabled(false);
		} else {
			findViewById(R.id.ll_shoppingcar_bottom).setBackgroundResource(R.drawable.shape_bg);
			findViewById(R.id.ll_shoppingcar_bottom).setEnabled(true);
		}
		TextView selectedCountTextView = (TextView) findViewById(R.id.tv_shoppingcar_count);
		// Shows the number of chosen entries, not the summed quantity: two entries with num 3 and
		// 1 show 2.
		selectedCountTextView.setText("" + chosenGoods.size());
		TextView priceTextView = (TextView) findViewById(R.id.tv_shoppingcar_money);
		priceTextView.setText("\u00A5" + bigDecimal);
	}

	@Override
	public void onPositionChanged(View view, int position) {
		// Scrolls the previously tracked row back left whenever another row reports a change, so
		// no more than one tracked row stays open.
		if (lastScrollView != null && lastScrollView != view) {
			lastScrollView.scrollToLeft();
		}
		// Only position 2 makes the reporting view the one tracked.
		if (position == 2) {
			lastScrollView = (MySrcollView) view;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			String remark = data.getStringExtra("remark");
			if (groupIndex != -1 && childIndex != -1) {
				// The remark is written into the cart model itself, and the adapter is refreshed
				// so the row shows it.
				Goods goods = (Goods) ((ShopCartBean) shopCartList.get(groupIndex)).getGoodsList().get(
						childIndex);
				goods.setRemark(remark);
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			uploadLocation(longitude, latitude);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_soso_shopcart);
		TitleBar titleBar = (TitleBar) findViewById(R.id.soso_titlebar);
		fromMachine = getIntent().getBooleanExtra("fromMachine", false);
		ImageView emptyTip = (ImageView) findViewById(R.id.iv_file_icon);
		emptyTip.setImageResource(R.drawable.shoppingcart_cartioncon);
		TextView textView = (TextView) findViewById(R.id.show_text);
		textView.setText("您还没有购物清单哦");
		if (fromMachine) {
			titleBar.showGoTextButton(this, "一体机购物清单", getResources()
					.getString(R.string.edit), editClickListener);
		} else {
			titleBar.showGoTextButton(this, getResources().getString(
					R.string.shopcart), getResources().getString(R.string.edit),
					editClickListener);
		}
		// screenWidth is kept for later layout use; the DisplayMetrics filled just below are not
		// stored.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		listView = (ExpandableListView) findViewById(R.id.elv_shoppingcar);
		listView.setDivider(null);
		CheckBox chooseAllCheckBox = (CheckBox) findViewById(R.id.cb_shoppingcar_chooseall);
		chooseAllCheckBox.setOnClickListener(new SelectAllListener(this));
		LinearLayout checkoutLayout = (LinearLayout) findViewById(R.id.ll_shoppingcar_bottom);
		checkoutLayout.setOnClickListener(checkoutClickListener);
		adapter = new ShopCartAdapter(this);
		listView.setAdapter(adapter);
		// Expands every group the adapter reports when the activity is created.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
		// Collects goods already flagged as chosen so that the first updateTotalPrice matches the
		// list state.
		for (Object shopCartObj : shopCartList) {
			List goodsList = ((ShopCartBean) shopCartObj).getGoodsList();
			for (Object goodsObj : goodsList) {
				Goods chosenItem = (Goods) goodsObj;
				if (chosenItem.isChoose()) {
					chosenGoods.add(chosenItem);
				}
			}
		}
		updateTotalPrice();
		// An empty list here means the cart has not loaded yet, so a progress dialog is shown.
		if (shopCartList.isEmpty()) {
			this.showProgressDialog();
		}

		// The options are set before start(); the client is stopped in onDestroy.
		locClient = new LocationClient(this);
		locClient.registerLocationListener(new LocationReceiver(this));
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		option.setScanSpan(-1);
		locClient.setLocOption(option);
		locClient.start();

	}

	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy() so the listener is not left running after teardown.
		locClient.stop();
		super.onDestroy();
	}
}
