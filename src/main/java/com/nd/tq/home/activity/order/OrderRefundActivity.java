/*
 * Screen for applying for a refund on one order item. onCreate reads a RefundableBean and a
 * reapply flag from the intent, shows the refundable amount, and for reapply == 1 fills reason,
 * remark and amount from the bean. It then writes the reapply flag and a request type into the
 * bean before attaching the submit listener and starting the reason load. The right title button
 * and the reason picker are served by showPopupWindow and showReasonDialog.
 */
package com.nd.tq.home.activity.order;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.bean.RefundableBean;
import com.nd.tq.home.widget.dialog.SingleWheelDialog;

public class OrderRefundActivity extends BaseActivity {
    /**
     * Package-private so the helper classes given this activity can reach it; null when the intent
     * carries no bean, and then onCreate skips all setup after the title bar.
     */
    RefundableBean refundable;
    private final int limit = 200;

    /**
     * The progress dialog goes up before SubmitRefundThread starts, so it is showing while the
     * request runs.
     */
    final void submitRefund() {
        activity.showProgressDialog();
        new SubmitRefundThread(this).start();
    }

    private void loadRefundData() {
        new LoadRefundReasonsThread(this).start();
    }

    /**
     * Labels for the wheel dialog. showReasonDialog passes this array reference once, so
     * reassigning the field after the dialog exists does not change that dialog.
     */
    String[] reasons = new String[] { "未按约定时间发货", "缺货", "大小尺寸与商品描述不符", "拍错/多拍/不想要", "其他" };

    // 退款原因选择界面
    private SingleWheelDialog reasonDialog;

    final void showPopupWindow() {
        // The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. The popup
        // layout is inflated with no parent and shown under the right title button.
        View contentView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(
                R.layout.refund_reapplay_popupwindow, null);
        PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);

        // setOutsideTouchable depends on a background being set for outside touches to dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown((Button) findViewById(R.id.btn_right), 0, 0);

        // The whole popup content is one click target, and its listener receives the popup window
        // as well as the activity.
        contentView.setOnClickListener(new OpenOrderDetailListener(this,popupWindow));
    }

    final void showReasonDialog() {
        // The dialog and its callback are built on first use and reused on later calls.
        if (reasonDialog == null) {
            reasonDialog = new SingleWheelDialog(activity, reasons);
            reasonDialog.setCallback(new RefundReasonSelectedCallback(this));
        }
        reasonDialog.show();
    }

    private int reapply = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_refund_layout);
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showTitle(this, "申请退款");
        Button btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.VISIBLE);

        btn_right.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_more, 0, 0, 0);
        btn_right.setOnClickListener(new RefundBackClickListener(this));
        // reapply is 0 when the extra is missing; only the value 1 triggers the prefill below.
        reapply = getIntent().getIntExtra("reapply", 0);
        refundable = (RefundableBean) getIntent().getSerializableExtra("refundableBean");
        if (refundable != null) {
            ((TextView) findViewById(R.id.refundacount)).setText("最多退款金额" + refundable.getRefundableMoney() + "元");
            ((TextView) findViewById(R.id.tv_price)).setText(refundable.getRefundableMoney());
            ((EditText) findViewById(R.id.et_remark)).addTextChangedListener(new RefundRemarkTextWatcher(
                    this));
            if (reapply == 1) {
                ((TextView) findViewById(R.id.tv_reasons)).setText(refundable.getRequestReason());
                ((TextView) findViewById(R.id.et_remark)).setText(refundable.getRemark());
                ((TextView) findViewById(R.id.tv_price)).setText(refundable.getRequestMoney() + "" );
            }
            refundable.setReapply(reapply);
            // Type 2 only when the status equals "已发货" exactly. Any other status, including null,
            // gives 1, because equals is called on the literal.
            refundable.setRequestType("已发货".equals(refundable.getStatus()) ? 2 : 1);

            findViewById(R.id.sure).setOnClickListener(new RefundSubmitListener(this));
            // Reason loading starts only when a bean is present, after every listener is attached.
            loadRefundData();
        }
    }

}
