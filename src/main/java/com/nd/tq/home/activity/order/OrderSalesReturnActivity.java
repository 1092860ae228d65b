/*
 * Screen for applying for a goods return on one order item. onCreate reads a RefundableBean and a
 * reapply flag from the intent, shows the refundable amount, and for reapply == 1 fills reason,
 * remark and amount from the bean. It stamps request type 3 and the reapply flag into the bean,
 * attaches the submit listener and starts the reason load. The right title button and the reason
 * picker are served by showPopupWindow and showReasonDialog.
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

public class OrderSalesReturnActivity extends BaseActivity {
    /**
     * Package-private so the helper classes given this activity can reach it; null when the intent
     * has no bean, and then onCreate stops after the title bar setup.
     */
    RefundableBean refundable;
    private final int limit = 200;

    /**
     * The progress dialog is shown before SubmitSalesReturnThread starts, so it is visible for the
     * whole request.
     */
    final void submitReturn() {
        activity.showProgressDialog();
        new SubmitSalesReturnThread(this).start();
    }

    private void loadReturnData() {
        new LoadSalesReturnReasonsThread(this).start();
    }

    /**
     * Return reasons for the wheel dialog. The dialog keeps the array reference it got on first
     * use, so a later reassignment does not reach it.
     */
    String[] reasons = new String[] { "卖家发错货", "大小尺寸与商品描述不符", "颜色/款式/图案与描述不符", "收到商品少件或破损", "材质/面料与商品描述不符",
            "质量问题", "效果不好/不喜欢", "其他" };

    // 退货原因选择界面
    private SingleWheelDialog reasonDialog;

    final void showPopupWindow() {
        // The "layout_inflater" key equals Context.LAYOUT_INFLATER_SERVICE; the popup is inflated
        // without a parent and anchored under the right title button.
        View contentView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(
                R.layout.refund_reapplay_popupwindow, null);
        PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);

        // A background must be set for setOutsideTouchable to dismiss the popup on outside touches
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown((Button) findViewById(R.id.btn_right), 0, 0);

        // One listener covers the whole popup content; it is given the popup window along with the
        // activity.
        contentView.setOnClickListener(new OrderDetailClickListener(this, popupWindow));
    }

    final void showReasonDialog() {
        // The wheel dialog and its callback are created once and shown again on later calls.
        if (reasonDialog == null) {
            reasonDialog = new SingleWheelDialog(activity, reasons);
            reasonDialog.setCallback(new RequestReasonSelectListener(this));
        }
        reasonDialog.show();
    }

    private int reapply = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_return_layout);
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showTitle(this, "申请退货");
        Button btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.VISIBLE);

        btn_right.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_more, 0, 0, 0);
        btn_right.setOnClickListener(new ReturnBackClickListener(this));
        // reapply falls back to 0 without the extra; only 1 fills the fields from the bean.
        reapply = getIntent().getIntExtra("reapply", 0);
        refundable = (RefundableBean) getIntent().getSerializableExtra("refundableBean");
        if (refundable != null) {
            ((TextView) findViewById(R.id.returnacount)).setText("最多退款金额" + refundable.getRefundableMoney() + "元");
            ((TextView) findViewById(R.id.tv_return_price)).setText(refundable.getRefundableMoney());
            ((EditText) findViewById(R.id.et_return_remark)).addTextChangedListener(new ReturnRemarkTextWatcher(this));
            if (reapply == 1) {
                ((TextView) findViewById(R.id.request_reason_choice)).setText(refundable.getRequestReason());
                ((TextView) findViewById(R.id.et_return_remark)).setText(refundable.getRemark());
                ((TextView) findViewById(R.id.tv_return_price)).setText(refundable.getRequestMoney() + "" );
            }
            // Returns always use request type 3, whatever the bean's status, unlike the refund
            // screen's 1 or 2.
            refundable.setRequestType(3);
            refundable.setReapply(reapply);

            findViewById(R.id.return_sure).setOnClickListener(new ReturnSubmitListener(this));
            // The reason load starts only with a bean present and after the submit listener is
            // set.
            loadReturnData();
        }
    }

}
