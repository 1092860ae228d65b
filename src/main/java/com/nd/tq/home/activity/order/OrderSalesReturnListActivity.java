/*
 * Lists the user's refund and return requests in a pull-to-refresh list, and starts a pull-down
 * refresh each time the screen resumes. The title bar's 申请 button is handled by
 * ListNewReturnClickListener, and loadRefundList runs ListLoadThread. showCancelConfirm builds a
 * yes/no prompt for an operation on one bean, and applyRefund runs ListCancelOrderThread for a
 * bean behind the progress dialog.
 */
package com.nd.tq.home.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.bean.RefundableBean;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.List;

//退款退货
public class OrderSalesReturnListActivity extends BaseActivity {

	// 退款列表数据
	List<RefundableBean> refundList;

	ListItemAdapter adapter;
	PullToRefreshListView listView;
	int pageIndex = 1, totalCount;
	private final int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_sales_return);

		TitleBar titleBar = (TitleBar) findViewById(R.id.activity_title_bar);
		titleBar.showGoTextButton(this, "退款/退货", "申请", new ListNewReturnClickListener(this));

		listView = (PullToRefreshListView) findViewById(R.id.activity_my_order_list);
		listView.setPullRefreshEnabled(true);
		// Pull-up and scroll loading start disabled, so only pull-down works until something
		// enables them.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);
		listView.setOnRefreshListener(new ListPullRefreshListener(this));
		adapter = new ListItemAdapter(this);
		((ListView) listView.getRefreshableView()).setAdapter(adapter);
		((ListView) listView.getRefreshableView()).setDivider(new ColorDrawable(getResources().getColor(R.color.ui_line_color)));
		((ListView) listView.getRefreshableView()).setDividerHeight(20);

		// Sets the current time as the initial last-updated label.
		listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// 加载退款/退货
	final void loadRefundList(boolean refresh) {
		// The refresh flag is passed unchanged to ListLoadThread.
		ListLoadThread loadThread = new ListLoadThread(this, refresh);
		loadThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This refresh also runs on first display, because onCreate loads nothing itself, and
		// again after returning from any other screen.
		listView.doPullRefreshing(true, 100L);
	}

	final void applyRefund(String operationName, RefundableBean bean) {
		// The progress dialog appears before ListCancelOrderThread starts with the bean and the
		// operation name.
		activity.showProgressDialog();
		new ListCancelOrderThread(this, bean, operationName).start();
	}

	// 显示操作确认窗口
	final void showCancelConfirm(String content, RefundableBean bean) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// Same setup as the detail screen: window features are requested before show(), the layout
		// is set after it, the password and input parts are hidden, and the message reads
		// 确定<content>？.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();

		Window window = dialog.getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		window.setContentView(R.layout.dialog_order_second_confirm);

		dialog.findViewById(R.id.dialog_order_spec_password).setVisibility(View.GONE);
		dialog.findViewById(R.id.dialog_order_spec_input).setVisibility(View.GONE);

		TextView message = (TextView) dialog.findViewById(R.id.dialog_order_second_confirm_message);
		message.setText("确定" + content + "？");
		message.setTextColor(0xff888888);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) message.getLayoutParams();
		params.topMargin = 70;
		params.bottomMargin = 70;
		message.setLayoutParams(params);

		// The confirm listener gets both the content and the bean, so it knows which request and
		// which operation to act on.
		dialog.findViewById(R.id.dialog_order_second_confirm_confirm).setOnClickListener(
				new ListCancelConfirmClickListener(this, dialog, content, bean));
		dialog.findViewById(R.id.dialog_order_second_confirm_dismiss).setOnClickListener(
				new ListDialogDismissClickListener(this, dialog));

	}
}
