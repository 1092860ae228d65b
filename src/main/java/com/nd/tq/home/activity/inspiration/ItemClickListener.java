/*
 * Opens a detail page for a tapped inspiration through FragmentHelper. It passes the item's guid,
 * a run type of 0, the header's current offset, and the tapped row with its image and user icon
 * views.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.seekingdesign.ViewHolder;
import com.nd.tq.home.bean.InspirationBean;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final InspirationListFragment fragment;

    ItemClickListener(InspirationListFragment inspirationListFragment) {
        this.fragment = inspirationListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions include header views; e.g. with one header, position 3 becomes adapter
        // index 2, and a tap on the header gives a negative index that the check below ignores.
        position -= fragment.listView.getHeaderViewsCount();
        if (position >= 0 && position <= fragment.adapter.getCount() - 1 && fragment.dataList != null && !fragment.dataList.isEmpty()) {
            ViewHolder holder = (ViewHolder) view.getTag();
            InspirationBean bean = (InspirationBean) fragment.adapter.getItem(position);
            if (bean != null) {
                String guid = bean.getGuid();

                View[] shareElements = new View[]{view, (ImageView) holder.findView(R.id.img), (RoundImageView) holder.findView(R.id.user_icon)};

                Bundle b = new Bundle();
                b.putString("guid", guid);
                b.putInt("runType", 0);

                b.putInt("headerTop", fragment.headerOffset);
                FragmentHelper.getInstance().addFragment(b, shareElements, fragment.context);
            }
        }
    }
}
