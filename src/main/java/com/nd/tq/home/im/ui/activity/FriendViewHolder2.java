/*
 * Caches the child views of one blacklist row so FriendsAdapter2 can rebind a recycled row without
 * looking them up again. The send button and job label are hidden once here, so rows built from
 * this holder never show them.
 */
package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.tq.home.R;

class FriendViewHolder2 {
	
    final  FriendsAdapter2 adapter;

    TextView nameView;
    ImageView avatarView;
    RelativeLayout rowLayout;
    public ViewGroup container;

    @SuppressLint("WrongViewCast")
    public FriendViewHolder2(FriendsAdapter2 adapter, View v){
        this.adapter = adapter;

        nameView = (TextView) v.findViewById(R.id.contact_name);
        avatarView = (ImageView)v.findViewById(R.id.image_avatar);
        rowLayout = (RelativeLayout)v.findViewById(R.id.friends_layout);

        TextView sendButton = (TextView)v.findViewById(R.id.contact_send);
        sendButton.setVisibility(View.GONE);

        TextView jobView = (TextView)v.findViewById(R.id.contact_job);
        jobView.setVisibility(View.GONE);
        
        // container is the tap target that FriendsAdapter2.bindView wires to the delete
        // confirmation.
        container = (ViewGroup) v.findViewById(R.id.contact_container);
    }
}
