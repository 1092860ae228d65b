/*
 * Increments one cart item's quantity, up to 999, and redraws that row's quantity, amount, deposit
 * and tail-price texts. The item is then recorded in pendingGoods, and the cart total is
 * recalculated only when the item is currently chosen.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.bean.Goods;

import java.math.BigDecimal;

final class QuantityPlusListener implements View.OnClickListener{
        private final Goods goods;
        private final TextView quantityText;
        private final TextView depositText;
        private final TextView tailPriceText;
        private final CartViewHolder holder;
        final ShopCartAdapter adapter;
        QuantityPlusListener(ShopCartAdapter adapter,Goods goods, CartViewHolder holder,TextView textView,TextView deposit,TextView tailPrice){
            this.adapter = adapter;
            this.goods = goods;
            this.holder = holder;
            this.quantityText = textView;
            this.depositText = deposit;
            this.tailPriceText = tailPrice;
        }

        @Override
        public void onClick(View v) {
            // Capped at 999; a click at the cap leaves num unchanged but still redraws.
            if (goods.num < 999) {
                goods.num++;
            }
            holder.statusText.setText(goods.num+"");// 用来记录要购买的数量
            quantityText.setText(goods.num + "");// 用来记录要购买的数量
            try {
                holder.amountText.setText("¥" +new BigDecimal(""+goods.getPrice()).multiply(new BigDecimal(""+goods.num)));
                // The deposit shown is the per-unit deposit times quantity, for example 50 and 4
                // gives ¥200; the tail price text is not multiplied.
                depositText.setText("¥" +new BigDecimal(""+goods.getDeposit()).multiply(new BigDecimal(""+goods.num)));
                tailPriceText.setText("¥"+goods.getTailPrice());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (!adapter.activity.pendingGoods.contains(goods)) {
                adapter.activity.pendingGoods.add(goods);
            }
            // The total is refreshed only for chosen items; changing an unchosen one leaves it as
            // it is.
            if(goods.isChoose()){
                adapter.activity.updateTotalPrice();
            }
        }
    }
