/*
 * Holds one row's name view and delete button so getView does not look them up again.
 */
package com.nd.tq.home.im.ui.friend;

import android.widget.ImageButton;
import android.widget.TextView;

class ViewHolder2
{

    TextView nameView;
    ImageButton deleteButton;
    final UserListAdapter2 adapter;

    ViewHolder2(UserListAdapter2 draftboxlistadapter)
    {
        adapter = draftboxlistadapter;
    }
}
