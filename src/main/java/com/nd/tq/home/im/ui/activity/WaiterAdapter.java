/*
 * Draws the waiter list for ChooseWaiterActivity. Each row reuses a WaiterViewHolder kept in the
 * view tag, shows the name, remark and avatar, and gets new click listeners bound to its user and
 * position. The row's controls follow the user's isFriend value: 0 shows the add button, 2 shows
 * the pending text, 1 hides all three, and 100 shows the action layout. AddWaiterClickListener and
 * ChooseWaiterHandler change that value, and the list is then redrawn.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.tq.home.R;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.im.business.UserBrief;

import java.util.ArrayList;

class WaiterAdapter extends BaseAdapter {

    final ChooseWaiterActivity activity;
    private Context context;
    /**
     * AddWaiterClickListener writes isFriend into these same entries.
     */
    ArrayList<UserBrief> waiters;

    public WaiterAdapter(ChooseWaiterActivity activity, Context context, ArrayList<UserBrief> waiters) {
        super();
        this.activity = activity;
        this.context = context;
        this.waiters = waiters;
    }

    public int getCount() {
        // A null list gives zero rows.
        return waiters != null ? waiters.size() : 0;
    }

    public Object getItem(int position) {
        // With a non-null list, an out-of-range position throws from ArrayList.get.
        return waiters != null ? waiters.get(position) : null;
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        WaiterViewHolder holder = null;
        // Inflates only when there is no view to recycle. The holder is stored in the tag so later
        // calls skip the view lookups.
        if (convertView == null) {
            // 获得视图
            convertView = LayoutInflater.from(context).inflate(R.layout.add_shopclerk_list, null);
            holder = new WaiterViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (WaiterViewHolder) convertView.getTag();
        }
        UserBrief user = waiters.get(position);

        holder.nameView.setText(user.name);
        holder.remarkView.setText(user.remark);

        ImageDisplay.displayImage2(holder.avatarView,user.avatar);
        // Listeners are replaced on every bind, so a recycled row never acts on the user it showed
        // before.
        holder.avatarView.setOnClickListener(new ShopDetailClickListener(this, user));

        holder.addButton.setOnClickListener(new AddWaiterClickListener(this, holder, user, position));

        // Each case sets all three views because a recycled row may carry any earlier state. For
        // example, a row that showed state 100 and is reused for a state 0 user must hide its
        // action layout again.
        switch (user.isFriend) {
            case 0 :{
                holder.actionLayout.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                holder.statusView.setText("未验证");
            }
            break;
            case 2 :{
                holder.actionLayout.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("添加中...");
            }
            break;
            case 1 : {
                holder.actionLayout.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
            }
            break;
            case 100: {
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.addButton.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
            }
            break;
            // Any other value leaves the three views as the recycled row last had them.
            default:
                break;
        }

        return convertView;
    }

}
