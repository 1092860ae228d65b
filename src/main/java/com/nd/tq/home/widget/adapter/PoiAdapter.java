/*
 * Binds PoiInfo items into rows of CommonListAdapter, showing each item's name and address and a
 * check mark on the one selected row.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.localdesired.ViewHolder;

import java.util.List;

public class PoiAdapter extends CommonListAdapter
{
    /**
     * Defaults to 0, so the first row shows the check mark until setSelectedPosition is called.
     */
    private int selectedPosition;

    public PoiAdapter(Context context, List items, int layoutId)
    {
        super(context, items, layoutId);
    }

    public void setSelectedPosition(int selectedPosition)
    {
        // Only stores the position; rows change once they are bound again, for example after
        // notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

    public void bindPoiView(ViewHolder holder, PoiInfo info, int position)
    {
        TextView nameText = (TextView) holder.getView(R.id.poi_name_text);
        TextView addressText = (TextView) holder.getView(R.id.poi_address_text);
        ImageView checkImageView = (ImageView) holder.getView(R.id.poi_check_imageview);

        if(position == selectedPosition){
            checkImageView.setVisibility(View.VISIBLE);
        }else{
            checkImageView.setVisibility(View.GONE);
        }

        nameText.setText(info.name);
        addressText.setText(info.address);

    }

    @Override
    public void bindView(ViewHolder holder, Object item, int position)
    {
        // Items must be PoiInfo, or the cast fails.
        bindPoiView(holder, (PoiInfo) item, position);

    }

}
