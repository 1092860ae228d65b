/*
 * Feeds PlaceOrderActivity1's expandable list: each group is one order from the activity's
 * orderList, and each child is one goods item of that order. A group row shows the store name, an
 * expand arrow and the title "订单N". A child row shows the name, unit price, count and money
 * fields, switching between a deposit layout and a subtotal layout. When fromGoodsDetail is set,
 * the row also gets +/- buttons wired to the quantity listeners. Only an order's last child
 * carries the order summary, total and remark box. selectedGroup and selectedChild hold a pending
 * request to refocus one remark box.
 */
package com.nd.tq.home.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.OrderBean;

import java.math.BigDecimal;
import java.util.List;

class OrderListAdapter3 extends BaseExpandableListAdapter {
	final PlaceOrderActivity1 activity;

	OrderListAdapter3(final PlaceOrderActivity1 aPlaceOrderActivity1) {
		this.activity = aPlaceOrderActivity1;
	}

	/**
	 * Child rows are read directly from activity.orderList in getChildView, not through this
	 * method.
	 */
	@Override
	public Object getChild(final int groupPosition, final int childPosition) {
		return null;
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		return 0;
	}

	/**
	 * Position of the remark box to refocus the next time its row is bound; -1 in either field
	 * means no request is pending. getChildView resets both to -1 once it has used them.
	 */
	int selectedGroup = -1;
	int selectedChild = -1;

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
			View convertView, final ViewGroup parent) {
		// A recycled row keeps its old visibilities and listeners. That is why every branch below
		// sets visibility both ways and attaches new listeners on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity.activity).inflate(
					R.layout.item_order_list, null);
		}

		final OrderBean bean = this.activity.orderList.get(groupPosition);
		final Goods goods = bean.getGoodsList().get(childPosition);

		// 商品名称属性
		((TextView) convertView.findViewById(R.id.goods_name))
				.setText(goods.getName());

		// 提货数量属性 提货数量 小计 尾款
		final TextView countTextView = (TextView) convertView
				.findViewById(R.id.goods_buy_count);
		// Holds the total deposit or the subtotal, depending on the goods. The listeners write to
		// it as subtotalText.
		final TextView priceTextViewT = (TextView) convertView
				.findViewById(R.id.goods_buy_total_deposit); // 商品价格
		// Holds the tail price; the listeners write to it as tailText.
		final TextView priceTextViewTotal = (TextView) convertView
				.findViewById(R.id.goods_buy_tail); // 商品价格
		// 商品单价属性
		((TextView) convertView.findViewById(R.id.goods_price))
				.setText("¥" + goods.getPrice()); // 单价
		countTextView.setText(goods.num + "");

		// Goods needing a deposit show the deposit label and block, the title "定金：", the total
		// deposit and the tail price. Otherwise those blocks are hidden and the subtotal goes into
		// the same price field under "小计：".
		if (goods.needDeposit()) {
			convertView.findViewById(R.id.item_order_list_label_deposit)
					.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.item_order_list_deposit_total)
					.setVisibility(View.VISIBLE);
			((TextView) convertView
					.findViewById(R.id.goods_summary_total_title))
					.setText("定金：");
			priceTextViewT.setText("¥" + goods.getTotalDeposit()); // 定金 价格
			priceTextViewTotal.setText("¥" + goods.getTotalTailPrice());
		} else {
			convertView.findViewById(R.id.item_order_list_label_deposit)
					.setVisibility(View.GONE);
			convertView.findViewById(R.id.item_order_list_deposit_total)
					.setVisibility(View.GONE);
			((TextView) convertView
					.findViewById(R.id.goods_summary_total_title))
					.setText("小计：");
			priceTextViewT.setText("¥" + goods.getSubtotalPrice());
		}

		// 商品图片属性
		ImageView goodsIcon = (ImageView) convertView
				.findViewById(R.id.goods_icon);
		ImageDisplay.displayImage2(goodsIcon, goods.getThumbImageURL_128());

		// A new pair of listeners is created on every bind. Each pair is tied to the goods, order
		// and views of this bind, so a recycled row never changes the goods it showed before.
		if (this.activity.fromGoodsDetail) {
			convertView.findViewById(R.id.goods_buy_count_add_delete)
					.setVisibility(View.VISIBLE);

			final TextView quantity = (TextView) convertView
					.findViewById(R.id.goods_quantity);
			final TextView total_price = (TextView) convertView
					.findViewById(R.id.goods_summary_total_value);
			final TextView total_size = (TextView) convertView
					.findViewById(R.id.goods_summary);

			quantity.setText(goods.getNum() + "");

			// 增减数量
			convertView
					.findViewById(R.id.goods_delete)
					.setOnClickListener(
							new DecreaseGoodsClickListener(this, goods, quantity, total_size, countTextView, bean,
									total_price, priceTextViewT, priceTextViewTotal));
			convertView
					.findViewById(R.id.goods_add)
					.setOnClickListener(
							new IncreaseGoodsClickListener(this, goods, quantity, total_size, countTextView, bean,
									total_price, priceTextViewT, priceTextViewTotal));
		} else {
			convertView.findViewById(R.id.goods_buy_count_add_delete)
					.setVisibility(View.GONE);
		}

		// 最后一个商品
		final int lastGoodsIndex = this.activity.orderList.get(groupPosition).getGoodsList()
				.size() - 1;

		// Only the last child of an order shows the order-level blocks. For example, an order with
		// three goods shows them on child 2.
		if (childPosition == lastGoodsIndex) {
			convertView.findViewById(R.id.item_order_list_bottom_label)
					.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.rl_summary).setVisibility(
					View.VISIBLE);
			convertView.findViewById(R.id.item_order_list_bottom).setVisibility(
					View.VISIBLE);
			convertView.findViewById(R.id.order_note).setVisibility(
					View.VISIBLE);

			// The earnest hint follows the order's isDeposit flag, not the goods' needDeposit.
			if (bean.isDeposit()) {
				convertView.findViewById(R.id.iv_earnest_hint).setVisibility(
						View.VISIBLE);
			} else {
				convertView.findViewById(R.id.iv_earnest_hint).setVisibility(
						View.GONE);
			}

			// 总数量
			int totalSize = 0;
			// totalSize sums getNum over every goods in the order. For example, quantities 2 and 3
			// give "共5件商品".
			for (final Goods item : bean.getGoodsList()) {
				totalSize += item.getNum();
			}

			// 摘要
			((TextView) convertView.findViewById(R.id.goods_summary))
					.setText("共" + totalSize + "件商品");
			// 总计
			if (bean.isDeposit()) {
				// When quantities are editable, the total is the order deposit × totalSize. For
				// example, a deposit of 50 with totalSize 2 shows ¥100. Otherwise the order
				// deposit is shown unchanged.
				if (this.activity.fromGoodsDetail) {
					((TextView) convertView
							.findViewById(R.id.goods_summary_total_value))
							.setText("¥"
									+ new BigDecimal(bean.getOrderDeposit() + "")
											.multiply(new BigDecimal(totalSize + "")));
				} else {
					((TextView) convertView
							.findViewById(R.id.goods_summary_total_value))
							.setText("¥" + bean.getOrderDeposit());
				}
			} else {
				// The same rule applies to the subtotal: order subtotal × totalSize when editable.
				// For example, 80 with totalSize 3 shows ¥240. Otherwise the order subtotal is
				// shown unchanged.
				if (this.activity.fromGoodsDetail) {
					((TextView) convertView
							.findViewById(R.id.goods_summary_total_value))
							.setText("¥"
									+ new BigDecimal(bean.getOrderSubtotal() + "")
											.multiply(new BigDecimal(totalSize + "")));
				} else {
					((TextView) convertView
							.findViewById(R.id.goods_summary_total_value))
							.setText("¥" + bean.getOrderSubtotal());
				}
			}

			// 备注
			((TextView) convertView.findViewById(R.id.edt_notes))
					.setText(bean.getRemark());
			// The box is filled from bean.getRemark(), and RemarkFocusChangeListener writes the
			// text back when the box loses focus. Remarks therefore persist in the bean and
			// survive rows being recycled.
			final EditText orderRemark = (EditText) convertView
					.findViewById(R.id.edt_notes);
			orderRemark
					.setOnFocusChangeListener(new RemarkFocusChangeListener(this, bean));
			orderRemark.setOnTouchListener(
					new ScrollPositionTouchListener(this, groupPosition, childPosition));

			// Focus is cleared first so a recycled box does not keep focus meant for another row.
			// Only the row matching selectedGroup and selectedChild regains focus, with the cursor
			// at the end, and then the request is cleared.
			orderRemark.clearFocus();
			if (this.selectedGroup != -1 && this.selectedGroup == groupPosition
					&& this.selectedChild != -1 && this.selectedChild == childPosition) {

				orderRemark.requestFocus();
				orderRemark.setSelection(orderRemark.getText().length());

				this.selectedGroup = -1;
				this.selectedChild = -1;
			}
		} else {
			// Rows other than the last hide all four order-level blocks, which a recycled last row
			// would otherwise still show.
			convertView.findViewById(R.id.item_order_list_bottom_label)
					.setVisibility(View.GONE);
			convertView.findViewById(R.id.rl_summary).setVisibility(View.GONE);
			convertView.findViewById(R.id.item_order_list_bottom).setVisibility(
					View.GONE);
			convertView.findViewById(R.id.order_note).setVisibility(
					View.GONE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		// A null goods list counts as zero children.
		return this.activity.orderList.get(groupPosition).getGoodsList() != null ? this.activity.orderList.get(
				groupPosition).getGoodsList().size() : 0;
	}

	@Override
	public Object getGroup(final int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// A null orderList yields zero groups, so no other method is asked about a position.
		return this.activity.orderList != null ? this.activity.orderList.size() : 0;
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
			final ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity.activity).inflate(
					R.layout.item_order_list_group, null);
		}

		// The title numbers groups from 1, so group 0 shows "订单1". The arrow and the goods-list
		// block follow isExpanded.
		final OrderBean bean = this.activity.orderList.get(groupPosition);
		((TextView) convertView.findViewById(R.id.shop_name))
				.setText(bean.getStore().name);

		if (isExpanded) {
			((ImageView) convertView.findViewById(R.id.iv_round))
					.setImageResource(R.drawable.ic_arrow_up);
			convertView.findViewById(R.id.order_goods_list).setVisibility(
					View.VISIBLE);
		} else {
			((ImageView) convertView.findViewById(R.id.iv_round))
					.setImageResource(R.drawable.ic_arrow_down);
			convertView.findViewById(R.id.order_goods_list).setVisibility(
					View.GONE);
		}

		((TextView) convertView.findViewById(R.id.order_listitem_title))
				.setText("订单" + (groupPosition + 1));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not stable, which fits the constant 0 that getGroupId and getChildId return for
		// every row.
		return false;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition) {
		// Returning true lets the list treat every child row as selectable.
		return true;
	}
}
