package com.nd.tq.home.widget.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.search.SchemeGoodsListActivity1;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.bean.SchemeBean;

class GoodsClickListener implements View.OnClickListener {
    final FeellingAdapter adapter;
    private final int position;

    GoodsClickListener(FeellingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Analytics.logAction("12201002000", "");
        Intent goodsIntent = new Intent(adapter.context, SchemeGoodsListActivity1.class);
        // Opens the goods list for this card's scheme by its GUID. The position must still be
        // valid in items.
        goodsIntent.putExtra("GUID", ((SchemeBean) adapter.items.get(position)).getGuid());
        adapter.context.startActivity(goodsIntent);
    }
}
