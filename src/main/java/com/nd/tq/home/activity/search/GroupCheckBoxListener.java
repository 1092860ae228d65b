/*
 * Handles a tap on a store group's own checkbox. It applies the new state to the group flag and to
 * every item in that group, syncs chosenGoods, refreshes the list, updates the all-items checkbox
 * and recalculates the total.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.CheckBox;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ShopCartBean;

final class GroupCheckBoxListener implements View.OnClickListener {
        private final int groupPosition;
        final ShopCartAdapter adapter;
        GroupCheckBoxListener(ShopCartAdapter adapter, int groupPosition){
            this.adapter = adapter;
            this.groupPosition = groupPosition;
        }
        @Override
        public void onClick(View v) {
            boolean isChecked = ((CheckBox)v).isChecked();
            adapter.activity.shopCartList.get(groupPosition).setChecked(isChecked);
            for(Goods goods : adapter.activity.shopCartList.get(groupPosition).getGoodsList()){
                goods.setChoose(isChecked);
                if(isChecked){
                    // The contains check keeps chosenGoods free of duplicates when some items of
                    // the group were already chosen one by one.
                    if(!adapter.activity.chosenGoods.contains(goods)){
                        adapter.activity.chosenGoods.add(goods);
                    }
                }else{
                    adapter.activity.chosenGoods.remove(goods);
                }
            }
            // Skipped while the activity has no adapter set.
            if(adapter.activity.adapter!=null){
                adapter.activity.adapter.notifyDataSetChanged();
            }
            if(isChecked){
                // The overall checkbox turns on only when every group is checked; unchecking a
                // group always turns it off.
                boolean allGroupsChecked = true;
                for(ShopCartBean bean : adapter.activity.shopCartList){
                    if(!bean.isChecked()){
                        allGroupsChecked = false;
                    }
                }
                ((CheckBox) adapter.activity.findViewById(R.id.cb_totoal)).setChecked(allGroupsChecked);
            }else{
                ((CheckBox) adapter.activity.findViewById(R.id.cb_totoal)).setChecked(false);
            }
            adapter.activity.updateTotalPrice();
        }
    }
