/*
 * Shows CreateSingeRoomActivity1's roomNames as tappable cells. Collapsed, it shows at most
 * visibleLimit cells; expanded, it shows every name plus an up-arrow cell. RoomCountClickListener
 * changes expanded or selectedPosition and calls notifyDataSetChanged, and getCount and getView
 * redraw from those fields.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;

public class RoomCountAdapter extends BaseAdapter{
    /**
     * When true, every name plus a trailing arrow cell is shown; when false, at most visibleLimit
     * cells.
     */
    boolean expanded;
    int selectedPosition;
    int visibleLimit;
    final CreateSingeRoomActivity1 activity;

    public RoomCountAdapter(CreateSingeRoomActivity1 activity) {
        super();
        this.activity = activity;
        selectedPosition=0;
        visibleLimit=8;
    }
    public String getSelectedItem(){
       // selectedPosition -1 means nothing is selected, which gives null.
       return selectedPosition==-1?null:activity.roomNames[selectedPosition];
    }

    public String getItemText(int position){
        return null;
    }

    @Override
    public int getCount() {
        // With 10 names and a limit of 8, expanded gives 11 cells (names 0 to 9, arrow at 10) and
        // collapsed gives 8. With 5 names, collapsed gives 5.
        return activity.roomNames != null ? (expanded ? activity.roomNames.length + 1 : (activity.roomNames.length < visibleLimit ? activity.roomNames.length : visibleLimit)) : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItemText always returns null, so the chosen name comes from getSelectedItem.
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = convertView == null ? LayoutInflater.from(activity.activity).inflate(
                R.layout.item_select_house_count_layout, null) : convertView;
        TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
        LinearLayout rootlayout = (LinearLayout) convertView.findViewById(R.id.rootlayout);
        // position of the "more" toggle while collapsed
        int more = activity.roomNames.length < visibleLimit ? activity.roomNames.length : visibleLimit - 1;
        if (activity.roomNames != null)
            if (expanded) {
                if (position == activity.roomNames.length) {
                    Drawable drawable = activity.activity.getResources().getDrawable(
                            R.drawable.ic_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_count.setCompoundDrawables(drawable, null, null, null);
                    tv_count.setText("");
                } else {
                    tv_count.setCompoundDrawables(null, null, null, null);
                    tv_count.setText(activity.roomNames[position]);
                }
            } else {
                if (position == (more) && activity.roomNames.length > visibleLimit) {
                    tv_count.setText(null);
                    tv_count.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_arrow_down, 0, 0, 0);
                } else {
                    tv_count.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    tv_count.setText(activity.roomNames[position]);
                }
            }

        if (position == selectedPosition) {
            tv_count.setTextColor(Color.WHITE);
            rootlayout.setBackgroundResource(R.drawable.home_my_home_round_sel);
        } else {
            tv_count.setTextColor(activity.activity.getResources().getColor(R.color.item_font_color_light));
            rootlayout.setBackgroundResource(R.drawable.home_my_home_round);
        }
        // When the selected name is hidden under the collapsed arrow cell, that cell keeps the
        // unselected background.
        if (!expanded && selectedPosition == (more) && activity.roomNames.length > visibleLimit) {
            rootlayout.setBackgroundResource(R.drawable.home_my_home_round);
        }
        // Each bind attaches a listener for the current position, since a recycled view may show
        // another cell.
        rootlayout.setOnClickListener(new RoomCountClickListener(this, position));
        return convertView;
    }
}
