/*
 * List adapter for SearchHouseResultActivity that leaves row handling to ListAdapterBase and fills
 * each ViewHolder from a HomeShapeBean. bindViewHolder casts every item, so the list given to the
 * constructor must hold only HomeShapeBean objects, or binding throws ClassCastException.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.seekingdesign.ListAdapterBase;
import com.nd.tq.home.activity.seekingdesign.ViewHolder;
import com.nd.tq.home.bean.HomeShapeBean;

import java.util.List;

class HouseShapeAdapter extends ListAdapterBase {

    final SearchHouseResultActivity activity;

    public HouseShapeAdapter(SearchHouseResultActivity activity, Context context, List<?> list,
            int resource) {
        super(context, list, resource);
        this.activity = activity;
    }

    public void bindHouseItem(ViewHolder holder, HomeShapeBean item) {
        holder.loadImage(R.id.houseShapeImageView, item.getImage());
        holder.setText(R.id.houseShapeTitleTextView, item.getLoupan());
        holder.setText(R.id.houseShapeCityTextView, item.getCityName());
        // Builds the layout text from three counts; room 3, parlour 2 and toilet 1 give "3室 2厅
        // 1卫".
        holder.setText(R.id.houseShapeShapeTextView, new StringBuilder(String
                .valueOf(item.getRoom())).append("室 ").append(
                item.getParlour()).append("厅 ").append(item.getToilet()).append(
                "卫").toString());
        // The string form of the area is followed by a space and the ㎡ sign.
        holder.setText(R.id.houseShapeAreaTextView, new StringBuilder(String
                .valueOf(item.getArea())).append(" ㎡").toString());
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object item) {
        bindHouseItem(holder, (HomeShapeBean) item);
    }

}
