/*
 * Order management screen. Four OrderFragment pages ("all", "wait_payment", "wait_sent",
 * "has_sent") sit in a JazzyViewPager and four buttons select them by index. A slider view under
 * the radio group follows the page through TabPageChangeListener. updateCounts takes an
 * OrderStatus and sets the badge counts and each fragment's total; onCreate calls it with the
 * status from the intent, and loadStatusIfRegistered can fetch a fresh one on a background thread.
 * initTabs must run before updateCounts, refreshTabs or the pager adapter, because all of them
 * read tabItems.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.collection.JazzyViewPager;
import com.nd.tq.home.bean.OrderStatus;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.list.OrderFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 订单管理
 * 
 */
public class OrderListActivity1 extends BaseActivity implements View.OnClickListener {

	/**
	 * The index order is set by initTabs and matches both the button switch in onClick and the
	 * totals in updateCounts.
	 */
	List tabItems;

	/**
	 * A null status leaves every badge and total unchanged. Each badge is shown only when its
	 * count is above zero; otherwise it is set to GONE. Example: wait-payment 2, wait-sent 1 and
	 * has-sent 0 show "2" and "1", hide the third badge, and set totals 3, 2, 1 and 0 on pages 0
	 * to 3.
	 */
	void updateCounts(OrderStatus status) {
		if (status != null) {
			if (status.getNumOfWaitPayment() > 0) {
				findViewById(R.id.tv_unpay_count).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_unpay_count)).setText(""
						+ status.getNumOfWaitPayment());
			} else {
				findViewById(R.id.tv_unpay_count).setVisibility(View.GONE);
			}
			if (status.getNumOfWaitSent() > 0) {
				findViewById(R.id.tv_unsend_count).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_unsend_count)).setText(""
						+ status.getNumOfWaitSent());
			} else {
				findViewById(R.id.tv_unsend_count).setVisibility(View.GONE);
			}
			if (status.getNumOfHasSend() > 0) {
				findViewById(R.id.tv_unreceive_count).setVisibility(
						View.VISIBLE);
				((TextView) findViewById(R.id.tv_unreceive_count)).setText(""
						+ status.getNumOfHasSend());
			} else {
				findViewById(R.id.tv_unreceive_count).setVisibility(View.GONE);
			}
			((OrderFragment) tabItems.get(0)).setTotal(status
					.getNumOfWaitPayment() + status.getNumOfWaitSent() + status.getNumOfHasSend());
			((OrderFragment) tabItems.get(1)).setTotal(status.getNumOfWaitPayment());
			((OrderFragment) tabItems.get(2)).setTotal(status.getNumOfWaitSent());
			((OrderFragment) tabItems.get(3)).setTotal(status.getNumOfHasSend());
		}

	}

	private void loadOrderStatus() {
		new OrderTabsLoadThread(OrderListActivity1.this).start();
	}

	/**
	 * Builds a new list on each call; the pager adapter and updateCounts depend on this exact
	 * order of four entries.
	 */
	private void initTabs() {
		tabItems = new ArrayList();
		tabItems.add(new OrderFragment("all"));
		tabItems.add(new OrderFragment("wait_payment"));
		tabItems.add(new OrderFragment("wait_sent"));
		tabItems.add(new OrderFragment("has_sent"));
	}

	private void showSearchDialog() {
		// The dialog is pinned to the top of the screen and widened to the full display width
		// before it is shown.
		final Dialog dialog = new KeyboardDismissDialog(
				OrderListActivity1.this, activity,
				com.nd.tq.home.R.style.dialog_14);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		dialog.getWindow().setContentView(R.layout.filter_dialog);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = getResources().getDisplayMetrics().widthPixels;
		window.setAttributes(params);
		dialog.findViewById(R.id.iv_back).setVisibility(View.GONE);
		((TextView) dialog.findViewById(R.id.tv_cancel)).setText("取消");
		EditText editor = (EditText) dialog.findViewById(R.id.et_search);
		editor.setOnEditorActionListener(new EditorActionDismissListener(OrderListActivity1.this, dialog));
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DialogCancelClickListener(OrderListActivity1.this, dialog));
		dialog.show();
		// Focus is requested in a runnable posted on the inherited handler, so it runs after
		// show() has attached the dialog window.
		handler.post(new FocusInputRunnable(OrderListActivity1.this, editor));
	}

	/**
	 * Unregistered users get no status request, so their badges keep whatever the intent supplied.
	 */
	public void loadStatusIfRegistered() {
		if (GlobalVariable.getInstance().getCurrentUser().isReg()) {
			loadOrderStatus();
		}
	}

	/**
	 * Asks every page to reload, including pages not on screen.
	 */
	public void refreshTabs() {
		Iterator itr = tabItems.iterator();
		while (itr.hasNext()) {
			OrderFragment item = (OrderFragment) itr.next();
			item.startRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			showSearchDialog();
			break;
		case R.id.btn_all:
			pager.setCurrentItem(0);
			break;
		case R.id.btn_unpay:
			pager.setCurrentItem(1);
			break;
		case R.id.btn_unsend:
			pager.setCurrentItem(2);
			break;
		case R.id.btn_unreceive:
			pager.setCurrentItem(3);
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

	JazzyViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list_with_rb);
		TitleBar commonTitle = (TitleBar) findViewById(R.id.common_title);
		commonTitle.showTitle(OrderListActivity1.this,"订单管理");
		pager = (JazzyViewPager) findViewById(R.id.vp_page);
		pager.setPageMargin(20);
		// A limit of 4 keeps all four pages alive, so switching tabs does not destroy a fragment
		// and the totals set on it stay in place.
		pager.setOffscreenPageLimit(4);
		pager.setFadeEnabled(true);
		initTabs();
		OrderPagerAdapter adapter = new OrderPagerAdapter(OrderListActivity1.this, getSupportFragmentManager());
		pager.setAdapter(adapter);
		
		
		RadioGroup radioGroup = (RadioGroup)findViewById(R.id.rg_tab);
		int count = radioGroup.getChildCount();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each tab gets an equal share of the screen width, e.g. 1080 px over 4 buttons gives a
		// 270 px slider. The radio group needs at least one child, or the division throws.
		int tabWidth = dm.widthPixels / count;
		View imageview = findViewById(R.id.v_slider);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageview.getLayoutParams();
		lp.width = tabWidth;
		imageview.setLayoutParams(lp);
		// The listener is installed before the initial setCurrentItem, so a start index other than
		// 0 is reported to it.
		pager.setOnPageChangeListener(new TabPageChangeListener(OrderListActivity1.this, imageview, tabWidth));
		findViewById(R.id.btn_all).setOnClickListener(this);
		findViewById(R.id.btn_unpay).setOnClickListener(this);
		findViewById(R.id.btn_unsend).setOnClickListener(this);
		findViewById(R.id.btn_unreceive).setOnClickListener(this);
		// The "index" extra picks the starting page; it is 0 ("all") when absent.
		int currentTabPosition = getIntent().getIntExtra("index", 0);
		pager.setCurrentItem(currentTabPosition);
		OrderStatus status = (OrderStatus) getIntent().getSerializableExtra(
				"orderStatus");
		updateCounts(status);

	}

}
