/*
 * Caches the child views of one verify_item row, looked up once when VerificationAdapter creates
 * the SlideView, so later binds of a recycled row skip findViewById. buttonBar is the layoutDelete
 * area, which the adapter wires to DeleteClickListener; acceptButton is wired to
 * AcceptClickListener.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

class VerificationViewHolder {
    final VerificationAdapter adapter;
    ImageView avatarView;
    TextView nicknameView;
    TextView remarkView;
    TextView acceptButton;
    TextView titleView;
    public ViewGroup buttonBar;
    TextView statusView;

    public VerificationViewHolder(VerificationAdapter adapter, View view) {
        this.adapter = adapter;
        nicknameView = (TextView) view
                .findViewById(R.id.verify_item_name_tv);
        remarkView = (TextView) view
                .findViewById(R.id.verify_item_remarks_name_tv);
        titleView = (TextView) view
                .findViewById(R.id.verify_item_title_tv);
        avatarView = (ImageView) view
                .findViewById(R.id.verify_item_avatar_iv);
        acceptButton = (TextView) view
                .findViewById(R.id.verify_item_accept);
        statusView = (TextView) view
                .findViewById(R.id.verify_item_oband_friend);
        buttonBar = (ViewGroup) view.findViewById(R.id.layoutDelete);
    }
}
