/*
 * Handles a tap on one item's checkbox in the cart list and keeps three levels of selection in
 * step: the item's choose flag and the chosenGoods list, its store group's checked flag, and the
 * all-items checkbox cb_totoal. After updating them it redraws the list and recalculates the
 * total.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ShopCartBean;

final class GoodsCheckListener implements View.OnClickListener {
        private final int groupPosition;
        private final int childPosition;
        private final Goods goods;
        final ShopCartAdapter adapter;
        GoodsCheckListener(ShopCartAdapter adapter,  int groupPosition, int childPosition, Goods goods){
            this.adapter = adapter;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.goods = goods;
        }
        @Override
        public void onClick(View v) {
            // Android toggles a CompoundButton before calling its click listener, so isChecked
            // already gives the new state here.
            adapter.activity.shopCartList.get(groupPosition).getGoodsList().get(childPosition).setChoose(((CompoundButton)v).isChecked());
            if(((CompoundButton)v).isChecked()){
                adapter.activity.chosenGoods.add(goods);
                // A group counts as checked only when every item in it is chosen; for example, two
                // of three chosen leaves it false.
                boolean isGroupCheck = true;
                for(Goods g : adapter.activity.shopCartList.get(groupPosition).getGoodsList()){
                    if(!g.isChoose){
                        isGroupCheck = false;
                    }
                }
                adapter.activity.shopCartList.get(groupPosition).setChecked(isGroupCheck);
                boolean allGroupsChecked = true;
                for(ShopCartBean bean : adapter.activity.shopCartList){
                    if(!bean.isChecked()){
                        allGroupsChecked = false;
                    }
                }
                ((CheckBox) adapter.activity.findViewById(R.id.cb_totoal)).setChecked(allGroupsChecked);
            }else{
                // Unchecking any one item unchecks both its group and the overall checkbox, with
                // no scan needed.
                adapter.activity.chosenGoods.remove(goods);
                ((CheckBox) adapter.activity.findViewById(R.id.cb_totoal)).setChecked(false);
                adapter.activity.shopCartList.get(groupPosition).setChecked(false);
            }
            adapter.activity.adapter.notifyDataSetChanged();
            adapter.activity.updateTotalPrice();
        }
    }
