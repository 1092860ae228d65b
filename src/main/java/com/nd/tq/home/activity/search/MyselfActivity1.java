package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.collection.MyCollectionActivity;
import com.nd.tq.home.activity.order.OrderSalesReturnListActivity;
import com.nd.tq.home.activity.score.MyScoreActivity;
import com.nd.tq.home.bean.OrderStatus;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.ui.activity.CommunicationActivity;

/**
 * "Me" tab of the main menu (tab 3): the user's header and points, order counts by state, and the
 * entries to settings, orders, refunds, cart, coupons, collection, points, messages and contacts.
 */
public class MyselfActivity1 extends BaseActivity implements View.OnClickListener {
	/** Handed on to the profile screen; the main menu got it from MainActivity. */
	Messenger messenger;
	/** Order counts from the last OrderStatusThread answer; handed on to the order list for its tabs. */
	OrderStatus orderStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysefl_layout1);
		// As a tab the screen runs inside MainMenuActivity, whose intent carries the messenger.
		Intent hostIntent = getParent() != null ? getParent().getIntent() : getIntent();
		messenger = (Messenger) hostIntent.getParcelableExtra("messenger");

		findViewById(R.id.head_view).setOnClickListener(new MyselfUserInfoClickListener(this));
		findViewById(R.id.set_view).setOnClickListener(this);
		findViewById(R.id.rl_orderList).setOnClickListener(this);
		findViewById(R.id.order1_layout).setOnClickListener(this);
		findViewById(R.id.order2_layout).setOnClickListener(this);
		findViewById(R.id.order3_layout).setOnClickListener(this);
		findViewById(R.id.order4_layout).setOnClickListener(this);
		findViewById(R.id.rl_bxlist).setOnClickListener(this);
		findViewById(R.id.rl_coupon).setOnClickListener(this);
		findViewById(R.id.rl_collection).setOnClickListener(this);
		findViewById(R.id.rl_score).setOnClickListener(this);
		findViewById(R.id.rl_msg).setOnClickListener(this);
		findViewById(R.id.rl_contact).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		showUser();
		new MyselfSignatureThread(this, handler).start();
		new OrderStatusThread(this, handler).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the profile screen: the name or avatar may have changed.
		if (requestCode == 1) {
			showUser();
		}
	}

	private void showUser() {
		User user = GlobalVariable.getInstance().getCurrentUser();
		if (user != null) {
			((TextView) findViewById(R.id.nickname_view)).setText(user.getNickname());
			ImageDisplay.displayImageWithDefault((ImageView) findViewById(R.id.head_view),
					user.getAvatar(), R.drawable.default_header);
		}
	}

	private void openOrders(int index) {
		Intent intent = new Intent(this, OrderListActivity1.class);
		intent.putExtra("index", index);
		intent.putExtra("orderStatus", orderStatus);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_view:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.rl_orderList:
			openOrders(0);
			break;
		case R.id.order1_layout:
			openOrders(1);
			break;
		case R.id.order2_layout:
			openOrders(2);
			break;
		case R.id.order3_layout:
			openOrders(3);
			break;
		case R.id.order4_layout:
			startActivity(new Intent(this, OrderSalesReturnListActivity.class));
			break;
		case R.id.rl_bxlist:
			startActivity(new Intent(this, ShopCartActivity1.class));
			break;
		case R.id.rl_coupon:
			startActivity(new Intent(this, MyTicketActivity.class));
			break;
		case R.id.rl_collection:
			startActivity(new Intent(this, MyCollectionActivity.class));
			break;
		case R.id.rl_score:
			startActivity(new Intent(this, MyScoreActivity.class));
			break;
		case R.id.rl_msg:
			startActivity(new Intent(this, MsgCenterActivity.class));
			break;
		case R.id.rl_contact:
			startActivity(new Intent(this, CommunicationActivity.class));
			break;
		}
	}
}
