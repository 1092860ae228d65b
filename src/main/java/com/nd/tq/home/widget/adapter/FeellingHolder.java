/*
 * Holds the views of one feeling card, looked up once from the inflated row: three text fields,
 * the cover, a round avatar, a select image and three button texts. FeellingAdapter stores the
 * holder as the row's tag and fills it. The title and the cover are looked up by raw numeric id.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.tq.home.R;

class FeellingHolder {
    TextView nicknameView;
    TextView titleView;
    TextView timeView;
    ImageView coverView;
    RoundImageView avatarView;
    ImageView selectButton;
    TextView goodsButton;
    TextView contactButton;
    TextView shareButton;
    final FeellingAdapter adapter;

    public FeellingHolder(FeellingAdapter adapter, View view) {
        this.adapter = adapter;
        nicknameView = (TextView) view.findViewById(R.id.nickname);
        titleView = (TextView) view.findViewById(2131165371);
        timeView = (TextView) view.findViewById(R.id.time);
        coverView = (ImageView) view.findViewById(2131165407);
        avatarView = (RoundImageView) view.findViewById(R.id.avatar);
        selectButton = (ImageView) view.findViewById(R.id.select_btn);
        shareButton = (TextView) view.findViewById(R.id.share_btn);
        contactButton = (TextView) view.findViewById(R.id.contact_btn);
        goodsButton = (TextView) view.findViewById(R.id.goods_btn);
    }
}
