/*
 * Lowers one goods item's quantity by one per click, never below 1, and rewrites every label that
 * depends on it. These are the quantity, the item-count summary, the count, the order total, the
 * page-wide goods_summary_all total, and the row's money fields. It also records the goods in the
 * activity's submitted list. SubmitOrderClickListener checks that list to decide whether the cart
 * must be updated before an order is placed.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.OrderBean;

import java.math.BigDecimal;

/**
 * The text views all come from the single child row that OrderListAdapter3 was binding when it
 * created this listener, so each click writes straight into that row.
 */
class DecreaseGoodsClickListener implements View.OnClickListener {
	final OrderListAdapter3 adapter;
	private final Goods goods;
	private final TextView quantityText;
	private final TextView summaryText;
	private final TextView countText;
	private final OrderBean order;
	private final TextView amountText;
	private final TextView subtotalText;
	private final TextView tailText;

	DecreaseGoodsClickListener(final OrderListAdapter3 aOrderListAdapter3, final Goods aGoods,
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
		// At 1 the count stays 1, yet every label below is still rewritten and the goods is still
		// added to submitted.
		if (DecreaseGoodsClickListener.this.goods.num > 1) {
			DecreaseGoodsClickListener.this.goods.num--;
		}

		this.quantityText.setText(DecreaseGoodsClickListener.this.goods.num + "");
		this.summaryText.setText("共" + DecreaseGoodsClickListener.this.goods.num + "件商品");
		this.countText.setText(DecreaseGoodsClickListener.this.goods.num + "");

		// The contains check stops the same goods from being added twice, however many times it is
		// clicked; contains compares by equals.
		if (!this.adapter.activity.submitted.contains(DecreaseGoodsClickListener.this.goods)) {
			this.adapter.activity.submitted.add(DecreaseGoodsClickListener.this.goods);
		}

		// Deposit orders show the order deposit multiplied by this goods' num. For example, a
		// deposit of 50 with num 3 shows ¥150 in both the row total and goods_summary_all. Each
		// value goes through its string form into BigDecimal, so the product keeps the printed
		// decimals: 19.9 × 3 shows ¥59.7.
		if (this.order.isDeposit()) {
			this.amountText.setText("¥"
					+ new BigDecimal(this.order.getOrderDeposit() + "")
							.multiply(new BigDecimal(DecreaseGoodsClickListener.this.goods.num + "")));
			((TextView) this.adapter.activity
					.findViewById(R.id.goods_summary_all))
					.setText("¥"
							+ new BigDecimal(this.order.getOrderDeposit() + "")
									.multiply(new BigDecimal(DecreaseGoodsClickListener.this.goods.num + "")));
			// The row's deposit and tail fields are per item: total deposit × num and total tail
			// price × num. For example, a tail price of 200 at num 2 shows ¥400.
			this.subtotalText.setText("¥"
					+ new BigDecimal(DecreaseGoodsClickListener.this.goods.getTotalDeposit()
							+ "")
									.multiply(new BigDecimal(DecreaseGoodsClickListener.this.goods.num
											+ "")));
			this.tailText.setText("¥"
					+ new BigDecimal(DecreaseGoodsClickListener.this.goods.getTotalTailPrice() + "")
							.multiply(new BigDecimal(DecreaseGoodsClickListener.this.goods.num + "")));
		} else {
			// Without a deposit, the order subtotal × num goes into the row total, the page total
			// and the row's price field, and the tail field is left as it was.
			this.amountText.setText("¥"
					+ new BigDecimal(this.order.getOrderSubtotal() + "")
							.multiply(new BigDecimal(DecreaseGoodsClickListener.this.goods.num + "")));
			((TextView) this.adapter.activity
					.findViewById(R.id.goods_summary_all))
					.setText("¥"
							+ new BigDecimal(this.order.getOrderSubtotal() + "")
									.multiply(new BigDecimal(DecreaseGoodsClickListener.this.goods.num + "")));
			this.subtotalText.setText("¥"
					+ new BigDecimal(this.order.getOrderSubtotal() + "")
							.multiply(new BigDecimal(DecreaseGoodsClickListener.this.goods.num + "")));
		}
	}
}
