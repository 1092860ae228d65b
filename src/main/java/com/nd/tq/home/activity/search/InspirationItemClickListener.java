/*
 * Opens the style view for a tapped inspiration in the activity's list. It passes the row, its
 * cover and its avatar views, along with a bundle that holds the item's guid, a run type of 0 and
 * whether room selection is needed.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.activity.inspiration.InspirationViewHolder;
import com.nd.tq.home.bean.InspirationBean;

class InspirationItemClickListener implements AdapterView.OnItemClickListener{
    
    final IntelligentActivity activity;
    
    InspirationItemClickListener(IntelligentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so these are subtracted. With one header, position
        // 0 becomes -1 and is ignored, as is any position past the adapter's last item.
        int realPosition = position - activity.listView.getHeaderViewsCount();
        if (realPosition < 0 || realPosition > activity.adapter.getCount() - 1) {
            return; //处理顶部和底部的特殊情况
        }
        // The row's tag is expected to be an InspirationViewHolder.
        InspirationViewHolder holder = (InspirationViewHolder) view.getTag();
        InspirationBean bean = activity.adapter.getInspiration(realPosition);
        if (bean != null) {

            String guid = bean.getGuid();
                
                // The three views are handed over in this order: the whole row, then the cover,
                // then the avatar.
                View[] sharingViews=new View[3] ;
                sharingViews[0]=view;
                sharingViews[1]=holder.coverView;
                sharingViews[2]=holder.avatarView;
                
                Bundle bundle = new Bundle();
                bundle.putString("guid", guid);
                bundle.putInt("runType", 0);
                bundle.putBoolean("isSingle", activity.needsRoomSelection());
                
                activity.showStyleFragment(guid,sharingViews,bundle);
        }
    }
}
