/*
 * Builds the screen for starting a return of the RefundableBean given in the "refundableBean"
 * extra. When the bean is present, onCreate starts loading express companies, shows the maximum
 * refund as 最多退款金额<bid price>元 (a bid price of 99 gives 最多退款金额99元) and wires the submit and cancel
 * buttons. The reason picker, popup menu and cancel dialog are built on demand. submitCancel and
 * loadRefundData each show the progress dialog and start a background thread, CancelRefundThread
 * and SubmitReturnThread respectively.
 */
package com.nd.tq.home.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.bean.RefundableBean;
import com.nd.tq.home.widget.dialog.SingleWheelDialog;

// 发起退货退款
public class OrderSalesReturnMakeActivity extends BaseActivity {

	RefundableBean refundableBean;
	/**
	 * Eight fixed reasons, shown in the wheel picker in this order.
	 */
	String[] reasons = new String[]{"卖家发错货", "大小尺寸与商品描述不符", "颜色/款式/图案与描述不符", "收到商品少件或破损", "材质/面料与商品描述不符", "质量问题", "效果不好/不喜欢", "其他"};
	boolean loaded;
	/**
	 * Created on first use and reused afterwards.
	 */
	private SingleWheelDialog reasonDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_order_salesreturn_make);

		TitleBar titleBar = (TitleBar) findViewById(R.id.activity_title_bar);
		titleBar.showTitle(this, "退货单");

		Button btn = (Button) findViewById(R.id.activity_title_button_right);
        btn.setVisibility(View.VISIBLE);
        btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.return_title_refresh_icon, 0, 0, 0);
        btn.setOnClickListener(new ReturnMakeRefreshListener(this));

		refundableBean = (RefundableBean) getIntent().getSerializableExtra("refundableBean");
		// Without a bean the screen loads nothing and its submit and cancel buttons get no
		// handlers.
		if (refundableBean != null) {
			loadBidInfo();
			
			((TextView) findViewById(R.id.order_refund_valid)).setText("最多退款金额" + refundableBean.getBidPrice() + "元");
			findViewById(R.id.make_message_frame).setVisibility(View.GONE);
			findViewById(R.id.request_message).setOnClickListener(new ReturnMakeSubmitListener(this));
			findViewById(R.id.request_cancel).setOnClickListener(new ReturnMakeActionListener(this));

		}
	}

	final void showReasonPicker() {
		// The picker and its callback are created once; later calls only show the picker again.
		if (reasonDialog == null) {
			reasonDialog = new SingleWheelDialog(activity, reasons);
			reasonDialog.setCallback(new ExpressSelectedCallback(this));
		}
		reasonDialog.show();
	}

	final void showPopupMenu() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popContent = inflater.inflate(R.layout.popup_order_operation, null);

		PopupWindow popupWindow = new PopupWindow(popContent, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// A background drawable plus outside touch lets a tap outside close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		Button refreshButton = (Button) findViewById(R.id.activity_title_button_right);
		popupWindow.showAsDropDown(refreshButton, 0, 0);

	}

	final void showCancelDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// Window features are requested before show() and the layout is set after it, as on the
		// other confirm dialogs.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();

		Window window = dialog.getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		window.setContentView(R.layout.dialog_order_second_confirm);

		dialog.findViewById(R.id.dialog_order_spec_password).setVisibility(View.GONE);
		dialog.findViewById(R.id.dialog_order_spec_input).setVisibility(View.GONE);

		TextView message = (TextView) dialog.findViewById(R.id.dialog_order_second_confirm_message);
		// The message here is fixed, unlike the detail and list prompts, which wrap an operation
		// name.
		message.setText("确定取消该订单的退货操作？");
		message.setTextColor(0xff888888);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) message.getLayoutParams();
		params.topMargin = 70;
		params.bottomMargin = 70;
		message.setLayoutParams(params);

		dialog.findViewById(R.id.dialog_order_second_confirm_confirm).setOnClickListener(
				new CancelRefundConfirmListener(this, dialog));
		dialog.findViewById(R.id.dialog_order_second_confirm_dismiss).setOnClickListener(
				new CancelRefundDismissListener(this, dialog));
	}

	final void submitCancel() {
		// The progress dialog appears before CancelRefundThread starts.
		activity.showProgressDialog();
		CancelRefundThread thread = new CancelRefundThread(this);
		thread.start();
	}

	private void loadBidInfo() {
		// Starts LoadExpressCompaniesThread without showing the progress dialog, unlike the submit
		// and cancel paths.
		LoadExpressCompaniesThread thread = new LoadExpressCompaniesThread(this);
		thread.start();

	}

	final void loadRefundData() {
		// Shows the progress dialog, then starts SubmitReturnThread.
		activity.showProgressDialog();
		SubmitReturnThread thread = new SubmitReturnThread(this);
		thread.start();
	}
}
