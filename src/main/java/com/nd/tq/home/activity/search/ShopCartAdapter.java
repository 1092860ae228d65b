/*
 * Expandable list adapter for the shopping cart: each group is a store (ShopCartBean) from the
 * activity's shopCartList, and each child is one Goods in that store. Rows reuse views through
 * holders kept as tags, and each bind attaches new listeners that carry the current positions and
 * Goods. Those listeners write back into the activity's shared state (shopCartList flags,
 * chosenGoods, pendingGoods, groupIndex, childIndex) and call notifyDataSetChanged or
 * updateTotalPrice. The activity's deleteMode flag decides which controls a goods row shows.
 */
package com.nd.tq.home.activity.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ShopCartBean;

import java.math.BigDecimal;

public class ShopCartAdapter extends BaseExpandableListAdapter {
    final ShopCartActivity1 activity;

    public ShopCartAdapter(ShopCartActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions index straight into shopCartList and the group's goods list, with no bounds
        // check.
        return activity.shopCartList.get(groupPosition).getGoodsList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions and hasStableIds returns false, so ids shift when items are
        // removed.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // All child work happens in buildGoodsView; isLastChild is not used there, because
        // last-row spacing is computed from the list sizes.
        return buildGoodsView(groupPosition, childPosition, convertView);

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose goods list is null has no children; for example, a store with 3 goods
        // yields 3.
        return activity.shopCartList.get(groupPosition).getGoodsList() == null ? 0 : activity.shopCartList.get(groupPosition).getGoodsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return activity.shopCartList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return activity.shopCartList != null ? activity.shopCartList.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // Views are inflated once per new row, and the findViewById results are cached in a
        // GroupViewHolder stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.activity).inflate(R.layout.list_item_shop_cart_group, null);
            holder = new GroupViewHolder(activity);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            // addressText is bound to the view id distance_text and distanceText to
            // distance_text_distance; they are filled with address and distance below.
            holder.addressText = (TextView) convertView.findViewById(R.id.distance_text);
            holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text_distance);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.group_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Listeners are set on every bind, not only on inflate, because a reused row must act on
        // its new group position.
        convertView.findViewById(R.id.route_plan_icon).setOnClickListener(new RoutePlanClickListener2(this, groupPosition));
        holder.nameText.setText(activity.shopCartList.get(groupPosition).getStore().name);
        holder.distanceText.setText(activity.shopCartList.get(groupPosition).getStore().distance);
        holder.addressText.setText(activity.shopCartList.get(groupPosition).getStore().address);
        // The state comes from the model flag, so a reused checkbox does not keep the previous
        // group's tick.
        holder.checkBox.setChecked(activity.shopCartList.get(groupPosition).isChecked());
        holder.checkBox.setOnClickListener(new GroupCheckBoxListener(this, groupPosition));
        // Tapping the store name also toggles the group, through GroupCheckListener, which flips
        // the checkbox in this holder.
        convertView.findViewById(R.id.store_name_text).setOnClickListener(new GroupCheckListener(this, holder, groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private View buildGoodsView(final int groupPosition, final int childPosition, View v) {
        CartViewHolder holder;
        // Also inflates when a recycled view has no tag, so a holder is always present below.
        if (v == null || v.getTag() == null) {
            v = LayoutInflater.from(activity.activity).inflate(R.layout.grid_item_shop_cart_goods, null);
            holder = new CartViewHolder(activity);
            holder.titleText = (TextView) v.findViewById(R.id.tv_show_name);
            holder.divider = v.findViewById(R.id.img_translucent);
            holder.contentLayout = (LinearLayout) v.findViewById(R.id.ll_content);
            holder.thumbImage = (ImageView) v.findViewById(R.id.img_thumb);
            holder.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            holder.actionLayout = (LinearLayout) v.findViewById(R.id.ll_product_info);
            holder.nameText = (TextView) v.findViewById(R.id.tv_product_name);
            holder.priceText = (TextView) v.findViewById(R.id.tv_product_price);
            holder.countText = (TextView) v.findViewById(R.id.tv_product_specs);
            holder.statusText = (TextView) v.findViewById(R.id.tv_product_num);
            holder.amountText = (TextView) v.findViewById(R.id.tv_total_price);
            holder.bottomLine = v.findViewById(R.id.v_edge);
            v.setTag(holder);
        } else {
            holder = (CartViewHolder) v.getTag();
        }
        // In delete mode the divider view (the delete trigger) and iv_loading are shown and the
        // rl_checkbox area is hidden; otherwise the reverse.
        if (activity.deleteMode) {
            holder.divider.setVisibility(View.VISIBLE);
            v.findViewById(R.id.rl_checkbox).setVisibility(View.GONE);
            v.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.iv_loading).setVisibility(View.GONE);
            v.findViewById(R.id.rl_checkbox).setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams();
        // Sets the bottom margin of the edge line. The very last item of the last group gets the
        // height of layout_bottom2 plus 13, the last item of any other group gets 13, and all
        // others get 0. For example, a bar height of 120 gives 133.
        if (groupPosition == activity.shopCartList.size() - 1 && childPosition
                == activity.shopCartList.get(groupPosition).getGoodsList().size() - 1) {
            // getHeight returns 0 until layout_bottom2 has been laid out, which gives a margin of
            // just 13 at that point.
            layoutParams.bottomMargin = activity.findViewById(R.id.layout_bottom2).getHeight() + 13;
        } else if (childPosition == activity.shopCartList.get(groupPosition).getGoodsList().size() - 1) {
            layoutParams.bottomMargin = 13;
        } else {
            layoutParams.bottomMargin = 0;
        }
        holder.bottomLine.setLayoutParams(layoutParams);


        Goods goods = activity.shopCartList.get(groupPosition).getGoodsList().get(childPosition);
        // The divider serves as the delete button in delete mode; it deletes this Goods after
        // confirmation.
        holder.divider.setOnClickListener(new DeleteClickListener(this, goods));
        if (goods != null) {
            try {
                // The amount is unit price times quantity; for example, price 25 and num 2 shows
                // ¥50.
                holder.amountText.setText("¥" + new BigDecimal(goods.getPrice()).multiply(new BigDecimal(goods.num)));
                // Items without a deposit show btn_buy and hide the deposit and tail-price blocks.
                // Deposit items show those blocks, with deposit times quantity and the tail price.
                if (!goods.needDeposit()) {
                    v.findViewById(R.id.btn_buy).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.layout_deposit_details).setVisibility(View.GONE);
                    v.findViewById(R.id.layout_tail_price).setVisibility(View.GONE);
                    v.findViewById(R.id.layout_tail_price_buy).setVisibility(View.GONE);
                    v.findViewById(R.id.v_tail_price_line).setVisibility(View.GONE);
                } else {
                    v.findViewById(R.id.btn_buy).setVisibility(View.GONE);
                    v.findViewById(R.id.layout_deposit_details).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.layout_tail_price).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.layout_tail_price_buy).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.v_tail_price_line).setVisibility(View.VISIBLE);
                    BigDecimal tem = new BigDecimal("" + goods.getDeposit()).multiply(new BigDecimal("" + goods.num));
                    ((TextView) v.findViewById(R.id.tv_deposit_price)).setText("¥" + tem);
                    ((TextView) v.findViewById(R.id.tv_tail_price)).setText("¥" + goods.getTailPrice());
                }
            } catch (Exception e1) {
                // A failure in any amount text only prints the trace; the remark, quantity and
                // listeners below are still bound.
                e1.printStackTrace();
            }

            // 显示备注
            if (TextUtils.isEmpty(goods.getRemark())) {
                holder.nameText.setText("+点击添加商品印象");
            } else {
                holder.nameText.setText(goods.getRemark());
            }

            holder.statusText.setText("" + goods.num);// 用来记录要购买的数量

            holder.countText.setText(goods.specName);
            // 增加数量
            final TextView quantityText = ((TextView) v.findViewById(R.id.tv_product_quantity));
            // Two views show the quantity, statusText and tv_product_quantity, and the plus and
            // minus listeners update both.
            quantityText.setText(goods.num + "");
            final TextView depositText = ((TextView) v.findViewById(R.id.tv_deposit_price));
            final TextView tailPriceText = ((TextView) v.findViewById(R.id.tv_tail_price));
            // The minus and plus listeners receive the same text views, so either click redraws
            // this row's quantity, amount, deposit and tail price.
            v.findViewById(R.id.btn_down).setOnClickListener(new QuantityMinusListener(this, goods, holder, quantityText, depositText, tailPriceText));
            v.findViewById(R.id.btn_up).setOnClickListener(new QuantityPlusListener(this, goods, holder, quantityText, depositText, tailPriceText));

            holder.titleText.setText(goods.getName());
            holder.priceText.setText("¥" + goods.getPrice());
            ImageDisplay.displayImage2(holder.thumbImage, goods.getThumbImageURL_128());

            // A tap opens the details and a long press opens the details/delete menu; both read
            // the positions captured at this bind.
            holder.actionLayout.setOnClickListener(new GoodsDetailClickListener(this, groupPosition, childPosition));
            holder.actionLayout.setOnLongClickListener(new GoodsLongClickListener(this, groupPosition, childPosition, goods));
            holder.nameText.setVisibility(View.GONE);
            holder.nameText.setOnClickListener(new CommentClickListener2(this, groupPosition, childPosition));
            // The checkbox state is restored from the Goods flag on every bind, so reused rows do
            // not show stale ticks.
            holder.checkBox.setChecked(goods.isChoose());
            holder.checkBox.setOnClickListener(new GoodsCheckListener(this, groupPosition, childPosition, goods));
        }
        return v;
    }

}
