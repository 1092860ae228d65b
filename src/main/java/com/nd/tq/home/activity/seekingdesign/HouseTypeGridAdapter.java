/*
 * Feeds the more-results grid from the activity's shared list. It inflates item_search_house_type
 * rows and fills each with a square image plus room and area text. The count follows that list,
 * which the fetch and update tasks replace or extend, and the update task calls setAdapter or
 * notifyDataSetChanged after each change.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.HomeShapeBean;

class HouseTypeGridAdapter extends BaseAdapter {
    final SearchHouseTypeMoreActivity activity;

    HouseTypeGridAdapter(SearchHouseTypeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the grid is empty until a fetch sets the list.
        return (activity.list != null) ? activity.list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemview = convertView;
        // A recycled row is reused when given; a new row is inflated only when convertView is
        // null.
        if (convertView == null) {
            itemview = LayoutInflater.from(activity.activity).inflate(R.layout.item_search_house_type, null);
        }
        // Every list element must be a HomeShapeBean, or this cast throws.
        HomeShapeBean temp = (HomeShapeBean) activity.list.get(position);
        ImageView imageView = (ImageView) itemview.findViewById(R.id.img);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Width and height both come from integer math on the screen width, e.g. (720 - 30) / 2 =
        // 345 px per side.
        layoutParams.width = (activity.screenWidth - 30) / 2;
        layoutParams.height = (activity.screenWidth - 30) / 2;
        imageView.setLayoutParams(layoutParams);
        ImageDisplay.displayImage2(imageView, temp.getImage());
        ((TextView) itemview.findViewById(R.id.room_tv)).setText("户型图：" + temp.getRoom() + "室" + temp.getParlour() + "厅" + temp.getToilet() + "卫");
        ((TextView) itemview.findViewById(R.id.mianji_tv)).setText("面积：" + temp.getArea() + "㎡");
        return itemview;
    }
}
