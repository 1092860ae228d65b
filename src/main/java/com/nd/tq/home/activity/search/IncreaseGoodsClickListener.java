/*
 * Raises one goods item's quantity by one per click, capped at 999, and rewrites every label that
 * depends on it. These are the quantity, the item-count summary, the count, the order total, the
 * page-wide goods_summary_all total, and the row's money fields. It also records the goods in the
 * activity's submitted list, so the next submit updates the cart before the order is placed.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.OrderBean;

import java.math.BigDecimal;

/**
 * The text views all belong to the single child row that OrderListAdapter3 was binding when it
 * created this listener, so clicks update that row directly.
 */
class IncreaseGoodsClickListener implements View.OnClickListener {
	final OrderListAdapter3 adapter;
	private final Goods goods;
	private final TextView quantityText;
	private final TextView summaryText;
	private final TextView countText;
	private final OrderBean order;
	private final TextView amountText;
	private final TextView subtotalText;
	private final TextView tailText;

	IncreaseGoodsClickListener(final OrderListAdapter3 aOrderListAdapter3, final Goods aGoods,
			final TextView aQuantityView, final TextView aSummaryText, final TextView aCountText,
			final OrderBean aOrderBean, final TextView aAmountText, final TextView aSubtotalText,
			final TextView aTailText) {
		this.adapter = aOrderListAdapter3;
		this.goods = aGoods;
		this.quantityText = aQuantityView;
		this.summaryText = aSummaryText;
		this.countText = aCountText;
		this.order = aOrderBean;
		this.amountText = aAmountText;
		this.subtotalText = aSubtotalText;
		this.tailText = aTailText;
	}

	@Override
	public void onClick(final View v) {
		// At 999 the count stays 999, but the labels are still rewritten and the goods is still
		// added to submitted.
		if (IncreaseGoodsClickListener.this.goods.num < 999) {
			IncreaseGoodsClickListener.this.goods.num++;
		}

		this.quantityText.setText(IncreaseGoodsClickListener.this.goods.num + "");
		this.summaryText.setText("共" + IncreaseGoodsClickListener.this.goods.num + "件商品");
		this.countText.setText(IncreaseGoodsClickListener.this.goods.num + "");

		// Skipping goods already present keeps each goods in the cart update once, however many
		// clicks it gets; contains compares by equals.
		if (!this.adapter.activity.submitted.contains(IncreaseGoodsClickListener.this.goods)) {
			this.adapter.activity.submitted.add(IncreaseGoodsClickListener.this.goods);
		}

		// Deposit orders show the order deposit multiplied by this goods' num. For example, a
		// deposit of 50 at num 4 shows ¥200 in the row total and in goods_summary_all. The string
		// round-trip into BigDecimal keeps the printed decimals, so 19.9 × 2 shows ¥39.8.
		if (this.order.isDeposit()) {
			this.amountText.setText("¥"
					+ new BigDecimal(this.order.getOrderDeposit() + "")
							.multiply(new BigDecimal(IncreaseGoodsClickListener.this.goods.num + "")));
			((TextView) this.adapter.activity
					.findViewById(R.id.goods_summary_all))
					.setText("¥"
							+ new BigDecimal(this.order.getOrderDeposit() + "")
									.multiply(new BigDecimal(IncreaseGoodsClickListener.this.goods.num + "")));
			// The row's deposit and tail fields use the goods' own totals times num. For example,
			// a total deposit of 30 at num 2 shows ¥60.
			this.subtotalText.setText("¥"
					+ new BigDecimal(IncreaseGoodsClickListener.this.goods.getTotalDeposit()
							+ "")
									.multiply(new BigDecimal(IncreaseGoodsClickListener.this.goods.num
											+ "")));
			this.tailText.setText("¥"
					+ new BigDecimal(IncreaseGoodsClickListener.this.goods.getTotalTailPrice() + "")
							.multiply(new BigDecimal(IncreaseGoodsClickListener.this.goods.num + "")));
		} else {
			// Without a deposit, the order subtotal × num fills the row total, the page total and
			// the row's price field, and the tail field is not touched.
			this.amountText.setText("¥"
					+ new BigDecimal(this.order.getOrderSubtotal() + "")
							.multiply(new BigDecimal(IncreaseGoodsClickListener.this.goods.num + "")));
			((TextView) this.adapter.activity
					.findViewById(R.id.goods_summary_all))
					.setText("¥"
							+ new BigDecimal(this.order.getOrderSubtotal() + "")
									.multiply(new BigDecimal(IncreaseGoodsClickListener.this.goods.num + "")));
			this.subtotalText.setText("¥"
					+ new BigDecimal(this.order.getOrderSubtotal() + "")
							.multiply(new BigDecimal(IncreaseGoodsClickListener.this.goods.num + "")));
		}
	}
}
