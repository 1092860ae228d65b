/*
 * Caches the child views of one add_shopclerk_list row so WaiterAdapter can rebind recycled rows.
 * All lookups happen once, in the constructor, on the inflated row.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;

// 自定义视图持有对象
class WaiterViewHolder {

    final ChooseWaiterActivity activity;

    TextView nameView;
    TextView remarkView;
    TextView extraView;
    TextView statusView;
    ImageView addButton;
    LinearLayout actionLayout;
    ImageView avatarView;

    public WaiterViewHolder(ChooseWaiterActivity activity, View view) {
        this.activity = activity;

        nameView = (TextView) view.findViewById(R.id.contact_name);
        // The remark text goes to the view with id status, while the add status text uses
        // contact_add_status.
        remarkView = (TextView) view.findViewById(R.id.status);
        extraView = (TextView) view.findViewById(R.id.name_extra);
        statusView = (TextView) view.findViewById(R.id.contact_add_status);
        addButton = (ImageView) view.findViewById(R.id.add_shopclerk);
        actionLayout = (LinearLayout) view.findViewById(R.id.waiter_action_layout);
        avatarView = (ImageView) view.findViewById(2131166438);
    }
}
