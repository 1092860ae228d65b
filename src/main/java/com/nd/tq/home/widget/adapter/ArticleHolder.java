/*
 * Caches the six views of one article row, found once when the row is inflated so that
 * ArticleAdapter can rebind a recycled row without searching again. The title and the badge are
 * looked up by raw numeric id.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

class ArticleHolder {
    TextView titleView;
    TextView labelView;
    TextView summaryView;
    TextView contentView;
    TextView priceView;
    ImageView badge;
    final ArticleAdapter adapter;

    public ArticleHolder(ArticleAdapter adapter, View view) {
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(2131165763);
        labelView = (TextView) view.findViewById(R.id.label);
        summaryView = (TextView) view.findViewById(R.id.summary);
        contentView = (TextView) view.findViewById(R.id.content);
        priceView = (TextView) view.findViewById(R.id.price);
        badge = (ImageView) view.findViewById(2131165762);
    }

}
