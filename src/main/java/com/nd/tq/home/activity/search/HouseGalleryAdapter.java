/*
 * Adapter for the landscape result gallery that reads shapes straight from the activity's items
 * list. It sizes each cell from screenWidth and screenHeight, which LandLayoutListener fills in
 * after layout. LandItemSelectedListener calls setSelectedPosition as the user scrolls, and each
 * redraw restyles a cell depending on whether it sits at that position.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.HomeShapeBean;

@SuppressLint("NewApi")
public class HouseGalleryAdapter extends BaseAdapter {

    /**
     * Position drawn with the highlighted style; it starts at 0, so the first cell is highlighted
     * before any selection arrives.
     */
    private int selectedPosition;
    final SearchHouseResultLandActivity activity;

    public HouseGalleryAdapter(SearchHouseResultLandActivity activity) {
        this.activity = activity;
    }

    /**
     * Redraws all cells only when the position really changes, so repeated selection events for
     * the same item cause no redraw.
     */
    public void setSelectedPosition(int position) {
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (this.activity.items == null) ? 0 : this.activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the shape; the shape has to be read from the
        // activity's items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.activity).inflate(
                    R.layout.legacy_search_house_shape_item_detailed, null);
        }
        // Recycled views keep their old contents, so every field below is set again for each
        // position.
        HomeShapeBean homeShapeBean = (HomeShapeBean) this.activity.items.get(position);
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.houseShapeImageView1);
        ImageDisplay
                .display(imageView, homeShapeBean.getImage());
        ((TextView) convertView.findViewById(R.id.houseShapeTitleTextView1))
                .setText(homeShapeBean.getName());
        ((TextView) convertView.findViewById(R.id.houseShapeCityTextView1))
                .setText(homeShapeBean.getCityName());
        ((TextView) convertView.findViewById(R.id.houseShapeShapeTextView1))
                .setText(homeShapeBean.getHomeShape());
        ((TextView) convertView.findViewById(R.id.houseShapeAreaTextView1))
                .setText(new StringBuilder(String.valueOf(homeShapeBean
                        .getArea())).append(" ㎡").toString());
        // Each cell is 55% of the gallery width and its full height; with a width of 1000 pixels a
        // cell is 550 wide.
        convertView
                .setLayoutParams(new Gallery.LayoutParams(
                        (int) (this.activity.screenWidth * 0.55),
                        this.activity.screenHeight));

        // The selected item is shown full size and opaque, the others shrunk and faded
        if (this.selectedPosition == position) {
            convertView.setAlpha(1f);
            convertView.setScaleX(1.0f);
            convertView.setScaleY(1.0f);
            convertView
                    .setBackgroundResource(R.drawable.house_gallery_selected);
        } else {
            // Both branches set alpha, scale and background, because a recycled view may still
            // carry the other style.
            convertView.setAlpha(0.5f);
            convertView.setScaleX(0.9f);
            convertView.setScaleY(0.8f);
            convertView.setBackgroundResource(R.drawable.house_gallery_normal);
        }
        return convertView;
    }

}
