/*
 * Applies the same group selection logic as GroupCheckBoxListener, but from a tap on the store
 * name text rather than the checkbox. It therefore flips the checkbox itself first, then applies
 * that state to the group, its items, chosenGoods, the overall checkbox and the total.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.CheckBox;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ShopCartBean;

final class GroupCheckListener implements View.OnClickListener {
        private final int groupPosition;
        /**
         * Captured when the listener is made; because rows are reused, this is the holder of the
         * row this listener was bound to in getGroupView.
         */
        private final GroupViewHolder holder;
        final ShopCartAdapter adapter;
        GroupCheckListener(ShopCartAdapter adapter, GroupViewHolder holder, int groupPosition){
            this.adapter = adapter;
            this.holder = holder;
            this.groupPosition = groupPosition;
        }
        @Override
        public void onClick(View v) {
            // A tap on the text does not toggle the checkbox, so the new state is the negation of
            // its current one: checked becomes unchecked and the reverse.
            boolean isChecked = !holder.checkBox.isChecked();
            holder.checkBox.setChecked(isChecked);
            adapter.activity.shopCartList.get(groupPosition).setChecked(isChecked);
            for(Goods goods : adapter.activity.shopCartList.get(groupPosition).getGoodsList()){
                goods.setChoose(isChecked);
                if(isChecked){
                    if(!adapter.activity.chosenGoods.contains(goods)){
                        adapter.activity.chosenGoods.add(goods);
                    }
                }else{
                    adapter.activity.chosenGoods.remove(goods);
                }
            }
            if(adapter.activity.adapter!=null){
                adapter.activity.adapter.notifyDataSetChanged();
            }
            if(isChecked){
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
