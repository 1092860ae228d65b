/*
 * Shows one refund or return request. onCreate reads the RefundableBean extra to pick the title
 * and label, hides the operation area and starts a background detail load behind a progress
 * dialog. showRefundDetail then fills the text fields from refundDetail, hides rows by status id
 * and rebuilds one button per offered operation, choosing each button's listener by operation id.
 * showConfirmDialog builds a yes/no prompt whose confirm listener receives the operation text, and
 * cancelReturn runs CancelOrderThread with that text. A successful child screen with request code
 * 1 triggers a reload.
 */
package com.nd.tq.home.activity.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.bean.Operation;
import com.nd.tq.home.bean.RefundDetailBean;
import com.nd.tq.home.bean.RefundableBean;

import java.util.List;

// 退货详情
public class OrderSalesReturnDetailActivity extends BaseActivity {

	/**
	 * Latest detail from the server; showRefundDetail does nothing while it is null.
	 */
	RefundDetailBean refundDetail;
	/**
	 * Bean passed in the "refundableBean" extra; onCreate reads its status id before any detail
	 * has loaded.
	 */
	RefundableBean refundableBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_order_salesreturn_detail);

		TitleBar titleBar = (TitleBar) findViewById(R.id.activity_title_bar);

		refundableBean = (RefundableBean) getIntent().getSerializableExtra("refundableBean");
		// Status ids b11, b31 and b111 count as refunds (退款) and every other id as a return (退货);
		// showRefundDetail uses the same three ids to pick the status icon.
		if ("b11".equals(refundableBean.getStatusId()) || "b31".equals(refundableBean.getStatusId()) || "b111".equals(refundableBean.getStatusId())) {
			titleBar.showTitle(this, "退款详情");
			((TextView) findViewById(R.id.refund_reason)).setText("退款说明：");
		} else {
			titleBar.showTitle(this, "退货详情");
			((TextView) findViewById(R.id.refund_reason)).setText("退货说明：");
		}

		Button btn = (Button) findViewById(R.id.activity_title_button_right);
        btn.setVisibility(View.VISIBLE);
        btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.return_title_refresh_icon, 0, 0, 0);
        btn.setOnClickListener(new DetailBackClickListener(this));

        // The operation areas stay hidden until showRefundDetail knows which operations the server
        // offers.
        findViewById(R.id.detail_operations).setVisibility(View.GONE);

        ((LinearLayout) findViewById(R.id.operation_bar)).setVisibility(View.GONE);
        findViewById(R.id.operation_tips).setVisibility(View.GONE);

		loadDetail();
	}

	private void loadDetail() {
		// The progress dialog appears before the thread starts; onActivityResult also calls this
		// method to refresh the screen.
		activity.showProgressDialog();
		DetailLoadThread thread = new DetailLoadThread(this);
		thread.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK reloads, and setResult(RESULT_OK) passes the change
		// back to the screen that opened this one.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			loadDetail();
			setResult(RESULT_OK);
		}
	}

	@SuppressLint("NewApi")
	final void showRefundDetail() {
		// A null detail leaves every view as it was.
		if (refundDetail != null) {

			String retTime = refundDetail.getReturnMoneyTime();
			// An empty return-money time falls back to the finish time, so "" becomes the finish
			// time string.
			retTime = retTime.isEmpty() ? refundDetail.getFinishTime() : retTime;

			((TextView) findViewById(R.id.request_reason)).setText(refundDetail.getRequestReason());
			((TextView) findViewById(R.id.request_remark)).setText(refundDetail.getRequestRemark());
			((TextView) findViewById(R.id.request_time)).setText(refundDetail.getRequestTime());
			((TextView) findViewById(R.id.status)).setText(refundDetail.getStatus());
			((TextView) findViewById(R.id.refund_money)).setText(refundDetail.getRequestMoney());
			((TextView) findViewById(R.id.refuse_time)).setText(refundDetail.getRefuseTime());
			((TextView) findViewById(R.id.refuse_reason)).setText(refundDetail.getRefuseReason());
			((TextView) findViewById(R.id.refuse_remark)).setText(refundDetail.getRefuseRemark());
			((TextView) findViewById(R.id.return_tips)).setText(refundDetail.getTips());
			((TextView) findViewById(R.id.return_address)).setText(refundDetail.getAddress());
			((TextView) findViewById(R.id.return_receiver)).setText(refundDetail.getReceiver());
			((TextView) findViewById(R.id.return_phone)).setText(refundDetail.getPhone());
			((TextView) findViewById(R.id.make_remark)).setText(refundDetail.getAgreeReturnRemark());
			((TextView) findViewById(R.id.return_time)).setText(retTime);

			// 对应状态栏状态
			if ("b11".equals(refundDetail.getStatusId())
					|| "b31".equals(refundDetail.getStatusId()) || "b111".equals(refundDetail.getStatusId())) {
				((ImageView) findViewById(R.id.status_icon)).setImageResource(R.drawable.return_note_refund);
			} else {
				((ImageView) findViewById(R.id.status_icon)).setImageResource(R.drawable.return_note_goods);
			}

			// b31 and b32 colour the status red and hide the address, receiver, phone, time and
			// remark rows; other ids get black text. These blocks only hide rows, and only
			// make_remark_line for b32 is set back to VISIBLE, so rows hidden on an earlier load
			// stay hidden after a reload.
			if ("b31".equals(refundDetail.getStatusId()) || "b32".equals(refundDetail.getStatusId())) {
				((TextView) findViewById(R.id.status)).setTextColor(0xfff44830);
				findViewById(R.id.return_address_line).setVisibility(View.GONE);
				findViewById(R.id.return_receiver_line).setVisibility(View.GONE);
				findViewById(R.id.return_phone_line).setVisibility(View.GONE);
				findViewById(R.id.return_time_line).setVisibility(View.GONE);
				findViewById(R.id.make_remark_line).setVisibility(View.GONE);
			} else {
				((TextView) findViewById(R.id.status)).setTextColor(0xff000000);
			}

			// This runs after the b31/b32 block, so for b32 it shows the remark row that block
			// just hid; with the blocks in reverse order the row would stay hidden.
			if ("b32".equals(refundDetail.getStatusId())) {
				findViewById(R.id.make_remark_line).setVisibility(View.VISIBLE);
			}

			// 隐藏卖家处理退款详细
			if ("b11".equals(refundDetail.getStatusId()) || "b12".equals(refundDetail.getStatusId())) {

				// b11 and b12 hide both the seller's refuse rows and every return-shipping row.
				findViewById(R.id.refuse_time_line).setVisibility(View.GONE);
				findViewById(R.id.refuse_reason_line).setVisibility(View.GONE);
				findViewById(R.id.refuse_remark_line).setVisibility(View.GONE);

				findViewById(R.id.return_address_line).setVisibility(View.GONE);
				findViewById(R.id.return_receiver_line).setVisibility(View.GONE);
				findViewById(R.id.return_phone_line).setVisibility(View.GONE);
				findViewById(R.id.return_time_line).setVisibility(View.GONE);
				findViewById(R.id.make_remark_line).setVisibility(View.GONE);

			}

			// b111 and b112 hide the same rows, plus the tips text view itself rather than a row.
			if ("b111".equals(refundDetail.getStatusId()) || "b112".equals(refundDetail.getStatusId())) {
				findViewById(R.id.refuse_time_line).setVisibility(View.GONE);
				findViewById(R.id.refuse_reason_line).setVisibility(View.GONE);
				findViewById(R.id.refuse_remark_line).setVisibility(View.GONE);

				findViewById(R.id.return_address_line).setVisibility(View.GONE);
				findViewById(R.id.return_receiver_line).setVisibility(View.GONE);
				findViewById(R.id.return_phone_line).setVisibility(View.GONE);
				findViewById(R.id.return_tips).setVisibility(View.GONE);
				findViewById(R.id.make_remark_line).setVisibility(View.GONE);
			}

			// b50 keeps the return address, receiver and phone rows but hides the refuse rows and
			// the return time.
			if ("b50".equals(refundDetail.getStatusId())) {
				findViewById(R.id.refuse_time_line).setVisibility(View.GONE);
				findViewById(R.id.refuse_reason_line).setVisibility(View.GONE);
				findViewById(R.id.refuse_remark_line).setVisibility(View.GONE);
				findViewById(R.id.return_time_line).setVisibility(View.GONE);
			}
			
			// b70 hides the same rows as b50 and also the remark row.
			if ("b70".equals(refundDetail.getStatusId())) {
				findViewById(R.id.refuse_time_line).setVisibility(View.GONE);
				findViewById(R.id.refuse_reason_line).setVisibility(View.GONE);
				findViewById(R.id.refuse_remark_line).setVisibility(View.GONE);
				findViewById(R.id.return_time_line).setVisibility(View.GONE);
				findViewById(R.id.make_remark_line).setVisibility(View.GONE);
			}

			LinearLayout operationBar = (LinearLayout) findViewById(R.id.operation_bar);
			// The bar is cleared first because a reload runs this method again; otherwise buttons
			// from earlier loads would pile up.
			operationBar.removeAllViews();
			List<Operation> operations = refundDetail.getOperations();
			// A null or empty operation list hides both the bar and the tips.
			if (operations != null && !operations.isEmpty()) {
				operationBar.setVisibility(View.VISIBLE);
				findViewById(R.id.operation_tips).setVisibility(View.VISIBLE);
				for (Operation op : operations) {
					Button button = new Button(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Margins, padding and text size all come from dimension resources that are
					// already in pixels.
					params.leftMargin = getResources().getDimensionPixelSize(R.dimen.return_operation_start);
					params.rightMargin = getResources().getDimensionPixelSize(R.dimen.return_operation_start);
					button.setLayoutParams(params);
					button.setText(op.getOperationName());
					// COMPLEX_UNIT_PX is needed because getDimensionPixelSize returns pixels; the
					// default unit would scale the value a second time.
					button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.return_operation_size));
					int padid_y = getResources().getDimensionPixelSize(R.dimen.return_operation_pad_y);
					int padid_x = getResources().getDimensionPixelSize(R.dimen.return_operation_pad_x);
					button.setPadding(padid_x, padid_y, padid_x, padid_y);
					// The tag keeps the operation id on the button itself.
					button.setTag(op.getOperationId());

					// The listener is chosen by operation id. An id that matches no branch still
					// gets a button, but with the default look and no click handler.
					if ("opb10".equals(op.getOperationId())) {
						button.setBackgroundResource(R.drawable.ui_button_blue);
						button.setTextColor(0xff999999);
						button.setOnClickListener(new DetailOperationClickListener(this, op));
					} else if ("opb10".equals(op.getOperationId())) {
						button.setBackgroundResource(R.drawable.ui_button_blue);
						button.setTextColor(0xff999999);
						button.setOnClickListener(new DetailOperationRetryClickListener(this, op));
					} else if ("opb31".equals(op.getOperationId())) {
						button.setBackgroundResource(R.drawable.return_refund_btn);
						button.setTextColor(0xff0aa5c7);
						button.setOnClickListener(new DetailRefundClickListener(this));
					} else if ("opb32".equals(op.getOperationId())) {
						button.setBackgroundResource(R.drawable.return_refund_btn);
						button.setTextColor(0xff0aa5c7);
						button.setOnClickListener(new DetailReturnClickListener(this));
					} else if ("opb50".equals(op.getOperationId())) {
						button.setBackgroundResource(R.drawable.return_refund_btn);
						button.setTextColor(0xff0aa5c7);
						button.setOnClickListener(new DetailMakeReturnClickListener(this));
					}
					operationBar.addView(button);
				}

			} else {
				operationBar.setVisibility(View.GONE);
				findViewById(R.id.operation_tips).setVisibility(View.GONE);
			}
		}
	}

	final void showOperationPopup() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popContent = inflater.inflate(R.layout.popup_order_operation, null);
		PopupWindow popupWindow = new PopupWindow(popContent, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// Setting a background drawable together with outside touch lets a tap outside the popup
		// close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		Button refreshButton = (Button) findViewById(R.id.activity_title_button_right);
		// The popup drops down below the title bar's right button.
		popupWindow.showAsDropDown(refreshButton, 0, 0);
		// The whole popup content is a single click target that receives the popup so it can close
		// it.
		popContent.setOnClickListener(new DetailContactClickListener(this, popupWindow));
	}

	final void showConfirmDialog(String content) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// Window features must be requested before show(); the content view is set only after
		// show(), so the custom layout replaces the dialog's own content.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();

		Window window = dialog.getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		window.setContentView(R.layout.dialog_order_second_confirm);

		// The shared confirm layout also contains password and input parts; this plain yes/no
		// prompt hides both.
		dialog.findViewById(R.id.dialog_order_spec_password).setVisibility(View.GONE);
		dialog.findViewById(R.id.dialog_order_spec_input).setVisibility(View.GONE);

		TextView message = (TextView) dialog.findViewById(R.id.dialog_order_second_confirm_message);
		// The prompt wraps the operation text, so 取消退货 becomes 确定取消退货？.
		message.setText("确定" + content + "？");
		message.setTextColor(0xff888888);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) message.getLayoutParams();
		// These margins are raw pixels, not dp.
		params.topMargin = 70;
		params.bottomMargin = 70;
		message.setLayoutParams(params);

		// The confirm listener receives the same content string, so the chosen operation goes on
		// with the confirmation.
		dialog.findViewById(R.id.dialog_order_second_confirm_confirm).setOnClickListener(
				new CancelConfirmClickListener(this, dialog, content));
		dialog.findViewById(R.id.dialog_order_second_confirm_dismiss).setOnClickListener(
				new DialogDismissClickListener(this, dialog));
	}

	final void cancelReturn(String content) {
		// The progress dialog appears before the cancel thread starts with the operation text.
		activity.showProgressDialog();
		CancelOrderThread thread = new CancelOrderThread(this, content);
		thread.start();
	}
}
