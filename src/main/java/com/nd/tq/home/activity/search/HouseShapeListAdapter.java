package com.nd.tq.home.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Adapter for the list on SearchHouseResultActivity1 that draws rows directly from the activity's
 * items list, so rows change as soon as the load tasks change that list and call
 * notifyDataSetChanged. Images load through Universal Image Loader with the project's default
 * display options. Each row shows the name, city, layout text and area.
 */
class HouseShapeListAdapter extends BaseAdapter {

    final SearchHouseResultActivity1 activity;
    /**
     * Built once per adapter and reused for every row's image request.
     */
    private DisplayImageOptions displayOptions = ImageDisplayOptions
            .getDefaultOptions();

    public HouseShapeListAdapter(SearchHouseResultActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can draw before the first load.
        return (this.activity.items == null) ? 0 : this.activity.items.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns null here and id 0 below for every row; the click listener reads shapes from the
        // activity's items instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no view is offered for reuse; a reused row gets
            // every field set again below.
            convertView = LayoutInflater.from(this.activity.activity).inflate(
                    R.layout.legacy_search_house_shape_item, null);
        }
        HomeShapeBean shapeBean = (HomeShapeBean) this.activity.items
                .get(position);
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.houseShapeImageView1);
        ImageLoader.getInstance().displayImage(shapeBean.getImage(), imageView,
                displayOptions);
        ((TextView) convertView.findViewById(R.id.houseShapeTitleTextView1))
                .setText(shapeBean.getName());
        ((TextView) convertView.findViewById(R.id.houseShapeCityTextView1))
                .setText(shapeBean.getCityName());
        ((TextView) convertView.findViewById(R.id.houseShapeShapeTextView1))
                .setText(shapeBean.getHomeShape());
        ((TextView) convertView.findViewById(R.id.houseShapeAreaTextView1))
                .setText(new StringBuilder(String.valueOf(shapeBean.getArea()))
                        .append(" ㎡").toString());
        return convertView;
    }

}
