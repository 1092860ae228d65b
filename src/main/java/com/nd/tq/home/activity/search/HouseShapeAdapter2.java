/*
 * A grid adapter that reads the activity's houseList directly. Each cell shows one HomeShapeBean
 * as a square image sized from the screen width, plus its room layout and area. Because getCount
 * reads the live list, any change to the list must be followed by notifyDataSetChanged or by
 * setting the adapter again, as HouseListUpdateTask does.
 */
package com.nd.tq.home.activity.search;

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

class HouseShapeAdapter2 extends BaseAdapter {
    final SearchHouseResultMoreActivity activity;

    HouseShapeAdapter2(SearchHouseResultMoreActivity context) {
        this.activity = context;
    }

    public int getCount() {
        // A null list counts as empty, so the grid can take this adapter before the first page
        // arrives.
        return activity.houseList != null ? activity.houseList.size() : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflates a new cell only when no recycled view is supplied. Every field below is
            // bound again on each call because a recycled cell still shows its old bean.
            view = LayoutInflater.from(activity.activity).inflate(R.layout.grid_search_house_item, null);
        }

        HomeShapeBean bean = (HomeShapeBean) activity.houseList.get(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.houseImage);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // The two columns share the screen width less 30 pixels. For example, a 720-pixel screen
        // gives 345 by 345 images. The cast needs the image's parent to be a LinearLayout.
        layoutParams.width = (activity.screenWidth - 30) / 2;
        layoutParams.height = (activity.screenWidth - 30) / 2;
        imageView.setLayoutParams(layoutParams);

        ImageDisplay.displayImage2(imageView, bean.getImage());
        TextView textView = (TextView) view.findViewById(R.id.houseRoomTypeText);
        // The text is built from the bean's room, parlour and toilet counts, joined by the 室, 厅
        // and 卫 unit characters.
        textView.setText("户型图：" + bean.getRoom() + "室" + bean.getParlour() + "厅" + bean.getToilet() + "卫");
        TextView textView1 = (TextView) view.findViewById(R.id.houseAreaText);
        textView1.setText("面积：" + bean.getArea() + "㎡");

        return view;
    }
}
