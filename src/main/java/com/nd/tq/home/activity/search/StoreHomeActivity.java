/*
 * A store's home page: a search box that opens a dialog, hot and new tabs that open
 * StoreGoodsActivity with a sort flag, and a category popup. onCreate reads "storeid" and calls
 * loadStore, which shows progress and starts HotGoodsLoadThread. showRecommendGoods and
 * showHotGoods each lay out at most four goods, two per row. The category popup needs the store
 * field; while it is null, the category button starts StoreLoadThread instead of opening the
 * popup.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.Store;
import com.nd.tq.home.view.im.GroupPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 门店主页
 *
 */
public class StoreHomeActivity extends BaseActivity implements View.OnClickListener {

	private GroupPopupWindow menuPopup; // 分类
	/**
	 * Null until assigned by a loader; the category button checks it before toggleMenu uses it.
	 */
	Store store; // 门店
	String storeId; // 门店id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_home);

		findViewById(R.id.top_btn_left).setOnClickListener(this);
		findViewById(R.id.tv_hot_sell).setOnClickListener(this);
		findViewById(R.id.tv_new).setOnClickListener(this);
		findViewById(R.id.select_store).setOnClickListener(this);
		findViewById(R.id.all_search).setOnClickListener(this);
		// Not focusable, so a tap reaches onClick and opens the search dialog instead of typing in
		// place.
		findViewById(R.id.all_search).setFocusable(false);

		storeId = getIntent().getStringExtra("storeid");
		loadStore(storeId);
	}

	// 加载门店和商品
	private void loadStore(final String id) {
		showProgressDialog();
		new HotGoodsLoadThread(this, id).start();
	}

	// 每行显示两个商品
	void showRecommendGoods(List<Goods> list) {
		// The container is not cleared, so a second call adds more rows below the first.
		LinearLayout container = (LinearLayout) findViewById(R.id.good_container_recommend);

		// Same two-column width formula as StoreGoodsActivity, e.g. 489 px on a 1080 px screen
		// with 20 px padding.
		int itemWidth = (getResources().getDisplayMetrics().widthPixels - getResources()
				.getDimensionPixelSize(R.dimen.list_padding) - getResources()
				.getDimensionPixelSize(R.dimen.list_padding) * 4 - 1) / 2;
		View container1 = null;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				final Goods temp = list.get(i);
				// An even index inflates a new row and fills its left slot; the odd index after it
				// fills the right slot of that same row through container1.
				if (i % 2 == 0) {
					container1 = LayoutInflater.from(activity).inflate(
							R.layout.home_goods_row, null);
					container.addView(container1);
					ImageView imageView = (ImageView) container1
							.findViewById(R.id.img_1);
					imageView.setOnClickListener(new HomeGoodsClickListener(
							this, temp));
					((TextView) container1.findViewById(R.id.tx_1))
							.setText(temp.name);
					// A price of "0" or the no-quote text shows the no-quote label; anything else
					// gets a yen sign in front.
					if ("0".equals(temp.price) || "暂无报价".equals(temp.price)) {
						((TextView) container1.findViewById(R.id.usp_1))
								.setText("暂无报价");
					} else {
						((TextView) container1.findViewById(R.id.usp_1))
								.setText("¥" + temp.price);
					}
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
							itemWidth, itemWidth));
					ImageLoader.getInstance().displayImage(
							temp.getThumbImageURL_128(), imageView);
					// An odd-length list ends on a left slot: that row's divider is hidden and the
					// loop stops, leaving the right slot unfilled.
					if (i == list.size() - 1) {
						container1.findViewById(R.id.view_liner).setVisibility(
								View.GONE);
						break;
					}
				} else {
					ImageView imageView = (ImageView) container1
							.findViewById(R.id.img_2);
					((TextView) container1.findViewById(R.id.tx_2))
							.setText(temp.name);
					if ("0".equals(temp.price) || "暂无报价".equals(temp.price)) {
						((TextView) container1.findViewById(R.id.usp_2))
								.setText("暂无报价");
					} else {
						((TextView) container1.findViewById(R.id.usp_2))
								.setText("¥" + temp.price);
					}
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
							itemWidth, itemWidth));
					imageView.setOnClickListener(new HomeGoodsClickListener2(
							this, temp));
					ImageLoader.getInstance().displayImage(
							temp.getThumbImageURL_128(), imageView);
					// Stopping at index 3 caps the section at two rows; e.g. seven goods show
					// indexes 0 to 3, and three goods show 0, 1 and 2 via the check above.
					if (i == 3 || i == list.size() - 1) {
						container1.findViewById(R.id.view_liner).setVisibility(
								View.GONE);
						break;
					}
				}
			}
		}

	}

	// 热销商品，每行显示两个
	void showHotGoods(List<Goods> list) {
		// Same row layout and limits as showRecommendGoods; only the listener classes and the
		// order in which the left listener is set differ.
		LinearLayout container = (LinearLayout) findViewById(R.id.good_container_hot);

		int itemWidth = (getResources().getDisplayMetrics().widthPixels - getResources()
				.getDimensionPixelSize(R.dimen.list_padding) - getResources()
				.getDimensionPixelSize(R.dimen.list_padding) * 4 - 1) / 2;
		View container1 = null;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				final Goods temp = list.get(i);
				if (i % 2 == 0) {
					container1 = LayoutInflater.from(activity).inflate(
							R.layout.home_goods_row, null);
					container.addView(container1);
					ImageView imageView = (ImageView) container1
							.findViewById(R.id.img_1);
					((TextView) container1.findViewById(R.id.tx_1))
							.setText(temp.name);
					if ("0".equals(temp.price) || "暂无报价".equals(temp.price)) {
						((TextView) container1.findViewById(R.id.usp_1))
								.setText("暂无报价");
					} else {
						((TextView) container1.findViewById(R.id.usp_1))
								.setText("¥" + temp.price);
					}
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
							itemWidth, itemWidth));
					ImageLoader.getInstance().displayImage(
							temp.getThumbImageURL_128(), imageView);
					imageView.setOnClickListener(new HomeGoodsClickListener3(
							this, temp));
					if (i == list.size() - 1) {
						container1.findViewById(R.id.view_liner).setVisibility(
								View.GONE);
						break;
					}
				} else {
					ImageView imageView = (ImageView) container1
							.findViewById(R.id.img_2);
					((TextView) container1.findViewById(R.id.tx_2))
							.setText(temp.name);
					if ("0".equals(temp.price) || "暂无报价".equals(temp.price)) {
						((TextView) container1.findViewById(R.id.usp_2))
								.setText("暂无报价");
					} else {
						((TextView) container1.findViewById(R.id.usp_2))
								.setText("¥" + temp.price);
					}
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
							itemWidth, itemWidth));
					imageView.setOnClickListener(new HomeGoodsClickListener4(
							this, temp));
					ImageLoader.getInstance().displayImage(
							temp.getThumbImageURL_128(), imageView);
					if (i == 3 || i == list.size() - 1) {
						container1.findViewById(R.id.view_liner).setVisibility(
								View.GONE);
						break;
					}
				}
			}
		}

	}

	// 加载门店商品信息
	private void loadStoreGoods(final String id) {
		new StoreLoadThread(this, id).start();
	}

	// 分类
	final void toggleMenu() {
		// Built once with the store value current at that moment; later changes to the field do
		// not reach an existing popup.
		if (menuPopup == null) {
			menuPopup = new GroupPopupWindow(activity, store);
			menuPopup.setListener(new StoreGroupSelectListener(this));
		}
		if (menuPopup.isShowing()) {
			menuPopup.dismiss();
		} else {
			// Dropped down directly under the action bar divider with no offset.
			menuPopup.showAsDropDown(findViewById(R.id.actionbar_divider), 0, 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_btn_left: { // 返回
			finish();
			break;
		}
		case R.id.down_arrow_image: { // 顶部展开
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
		case R.id.store_distance: { // 去导航
			startActivity(new Intent(activity, RoutePlanActivity.class));
			break;
		}
		case R.id.tv_hot_sell: { // 销量
			// StoreGoodsActivity maps this flag to its hot-selling title and sales sort.
			startActivity(new Intent(activity, StoreGoodsActivity.class).putExtra("flag", "sg_sale_volume").putExtra("storeid", storeId));
			
			break;
		}
		case R.id.tv_new: { // 最新
			startActivity(new Intent(activity, StoreGoodsActivity.class).putExtra("flag", "sg_id").putExtra("storeid", storeId));
			
			break;
		}
		case R.id.select_store: { // 切换分类
			// With no store loaded yet, the tap starts loading it instead of showing the popup.
			if (store != null) {
				toggleMenu();
			} else {
				showProgressDialog();
				loadStoreGoods(storeId);
			}
			break;
		}
		case R.id.all_search: // 点击搜索框弹出框
			// Same top-aligned, full-width dialog setup as in StoreGoodsActivity, but the search
			// field starts empty.
			final Dialog dialog = new HomeSearchDialog(this, activity, R.style.selector_dialog);
			dialog.setCanceledOnTouchOutside(true);

			Window window = dialog.getWindow();
			// 显示在顶部
			window.setGravity(Gravity.TOP);
			dialog.getWindow().setContentView(R.layout.home_search_dialog); // 显示弹窗
			WindowManager.LayoutParams wl = window.getAttributes();

			wl.width = getResources().getDisplayMetrics().widthPixels; // 设置显示的宽度
			window.setAttributes(wl); // 设置属性
			dialog.findViewById(R.id.top_btn_left).setVisibility(View.GONE);
			((TextView) dialog.findViewById(R.id.select_store)).setText("取消"); // 设置按钮name=取消
			EditText editText = (EditText) dialog.findViewById(R.id.all_search); // 搜索输入框
			editText.setOnEditorActionListener(new HomeSearchEditorActionListener(this, dialog));
			dialog.findViewById(R.id.select_store).setOnClickListener(new HomeDialogDismissListener(this, dialog));
			dialog.show();
			// Posted so the keyboard request runs after the dialog window is shown.
			handler.post(new ShowSearchKeyboardTask(this, dialog, editText));
			break;
		}
	}

}
