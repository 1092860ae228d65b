/*
 * Lists cities as rows of the cloud_city_item layout. A header with the initial letter appears
 * above the first row of each run of cities that share the same initial. A section index jumps to
 * the first city whose initial starts with a given letter. Headers are decided only by comparing a
 * row with the one before it, so the list has to be grouped by initial for each letter to get a
 * single header.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.CityBean;

import java.util.List;

/**
 * 城市选择界面用到
 * 
 */
class CityListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    /**
     * Raw list of CityBean. Only getCount allows it to be null; the other methods index into it
     * directly.
     */
    private List   cities = null;

    public CityListAdapter(Context context, List cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The section argument is compared as a character code with the upper-cased first letter of
     * each initial. For example, section 66 ('B') returns the index of the first city whose
     * initial starts with b or B. The result is -1 when nothing matches. Each call scans from the
     * start of the list.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < cities.size(); i++) {
            String sortStr = ((CityBean) cities.get(i)).getInitial();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) { return i; }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String name = ((CityBean) cities.get(position)).getName();
        CityViewHolder viewHolder;
        // Row views are inflated and styled once: grey header background, black header text and
        // the caret hidden. Recycled rows reuse the holder from the tag and only get their text
        // and header visibility reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_city_item, null);
            viewHolder = new CityViewHolder();
            viewHolder.initialView = (TextView) convertView.findViewById(R.id.city_initial);
            viewHolder.initialView.setBackgroundColor(0xffefefef);
            viewHolder.initialView.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.badgeView = (ImageView) convertView.findViewById(R.id.caret);
            viewHolder.badgeView.setVisibility(View.GONE);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) convertView.getTag();
        }
        String initial = ((CityBean) cities.get(position)).getInitial();
        // The header shows on the first row and wherever the initial differs from the previous
        // row. For example, initials A, A, B show headers on rows 0 and 2 only. Visibility is set
        // on both branches because a recycled row may carry the opposite state.
        if (position == 0) {
            viewHolder.initialView.setVisibility(View.VISIBLE);
            viewHolder.initialView.setText(initial);
        } else {
            if (initial.equals(((CityBean) cities.get(position - 1)).getInitial())) {
                viewHolder.initialView.setVisibility(View.GONE);
            } else {
                viewHolder.initialView.setVisibility(View.VISIBLE);
                viewHolder.initialView.setText(initial);
            }
        }

        viewHolder.nameView.setText(name);
        return convertView;
    }
}
