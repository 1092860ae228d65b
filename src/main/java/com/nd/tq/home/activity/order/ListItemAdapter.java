/*
 * Builds each row of the refund list from the activity's refundList: a status badge, the goods
 * fields, and a row of operation buttons built from the bean's operations. The buttons route
 * clicks to list listeners chosen by operation id, and a tap anywhere else on the row goes to
 * OpenReturnDetailListener. All per-row state is reset on each bind because views are recycled.
 */
package com.nd.tq.home.activity.order;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Operation;
import com.nd.tq.home.bean.RefundableBean;

import java.util.List;

class ListItemAdapter extends BaseAdapter {
    final OrderSalesReturnListActivity activity;

    ListItemAdapter(OrderSalesReturnListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null refundList counts as zero rows until the first load arrives.
        return this.activity.refundList == null ? 0 : this.activity.refundList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with a null parent, so the list does not supply layout params to the item
            // root; recycled views skip this step.
            view = LayoutInflater.from(this.activity.activity)
                    .inflate(R.layout.order_sales_return_list_item, null);
        }
        RefundableBean bean = this.activity.refundList.get(position);
        TextView status = (TextView) view.findViewById(R.id.refund_status);
        status.setText(bean.getStatus());
        // Status ids "b31" and "b32" get the green badge and show the extra status group. Every
        // other id, null included, gets grey and hides the group, and both branches set these
        // because rows are reused.
        if ("b31".equals(bean.getStatusId()) || "b32".equals(bean.getStatusId())) {
            status.setBackgroundResource(R.drawable.bg_status_green);
            view.findViewById(R.id.group_status_extra).setVisibility(View.VISIBLE);
        } else {
            status.setBackgroundResource(R.drawable.bg_status_grey);
            view.findViewById(R.id.group_status_extra).setVisibility(View.GONE);
        }

        ImageDisplay.displayImage2((ImageView) view.findViewById(R.id.refund_icon), bean.getImgUrl());
        ((TextView) view.findViewById(R.id.refund_store)).setText(bean.getStore().getName());
        ((TextView) view.findViewById(R.id.refund_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.goods_origin_cash)).setText("" + bean.getPrice());
        ((TextView) view.findViewById(R.id.refund_num)).setText("" + bean.getNum());
        ((TextView) view.findViewById(R.id.refund_bid_price)).setText(bean.getBidPrice());
        ((TextView) view.findViewById(R.id.address)).setText("" + bean.getRequestMoney());
        List<Operation> operationList = bean.getOperations();
        LinearLayout groupOperation = (LinearLayout) view.findViewById(R.id.group_operation_button);
        // Clearing the button group is required: a recycled row still holds the buttons of its
        // earlier bean, and without this they would pile up.
        groupOperation.removeAllViews();
        // Null operations hide the group and its separator. An empty list still shows both, just
        // with no buttons.
        if (operationList == null) {
            groupOperation.setVisibility(View.GONE);
            view.findViewById(R.id.separate).setVisibility(View.GONE);
        } else {
            groupOperation.setVisibility(View.VISIBLE);
            view.findViewById(R.id.separate).setVisibility(View.VISIBLE);
            for (Operation operation : operationList) {
                Button button = new Button(this.activity.activity);
                // Each button gets its own params. Margin, text size and padding come from
                // dimension resources in pixels, which is why the text size unit is
                // COMPLEX_UNIT_PX.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = this.activity.getResources().getDimensionPixelSize(
                        R.dimen.button_margin_left);
                button.setLayoutParams(layoutParams);
                button.setText(operation.getOperationName());
                button.setTextColor(0xff999999);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources()
                        .getDimensionPixelSize(R.dimen.button_text_size));
                int paddingDimen = this.activity.getResources().getDimensionPixelSize(R.dimen.button_padding);
                button.setPadding(paddingDimen, paddingDimen, paddingDimen, paddingDimen);
                // The operation id is kept as the view's tag.
                button.setTag(operation.getOperationId());
                // This background, chosen by operation name, is only a default; the id branches
                // below overwrite it for the ids they match.
                if ("同意".equals(operation.getOperationName())) {
                    button.setBackgroundResource(R.drawable.btn_social_view_bg);
                } else {
                    button.setBackgroundResource(R.drawable.bg_button_grey);

                }
                // Only the matched ids get a click listener; a button with any other id is still
                // added but does nothing when tapped. For example, id "opb31" gets a
                // ListRefundClickListener for this row's bean.
                if ("opb10".equals(operation.getOperationId())) {
                    // 取消退货
                    button.setBackgroundResource(R.drawable.bg_button_grey);
                    button.setTextColor(0xff999999);
                    button.setOnClickListener(new OperationButtonClickListener(this, operation, bean));
                } else if ("opb10".equals(operation.getOperationId())) {
                    // 取消退货
                    button.setBackgroundResource(R.drawable.bg_button_grey);
                    button.setTextColor(0xff999999);
                    button.setOnClickListener(new OperationButtonRetryClickListener(this, operation, bean));
                } else if ("opb31".equals(operation.getOperationId())) {
                    // 退款申请
                    button.setBackgroundResource(R.drawable.btn_social_view_bg);
                    button.setTextColor(0xFF0AA5C7);
                    button.setOnClickListener(new ListRefundClickListener(this, bean));
                } else if ("opb32".equals(operation.getOperationId())) {
                    // 退货申请
                    button.setBackgroundResource(R.drawable.btn_social_view_bg);
                    button.setTextColor(0xFF0AA5C7);
                    button.setOnClickListener(new ListReturnClickListener(this, bean));
                } else if ("opb50".equals(operation.getOperationId())) {
                    // 填写退货单
                    button.setBackgroundResource(R.drawable.btn_social_view_bg);
                    button.setTextColor(0xFF0AA5C7);
                    button.setOnClickListener(new OpenReturnMakeListener(this, bean));
                }
                groupOperation.addView(button);
            }
        }
        // The row click listener is replaced on each bind so that it targets this position's bean.
        view.setOnClickListener(new OpenReturnDetailListener(this, bean));
        return view;
    }

}
