/*
 * Opens DesignerInfoActivity when a row's avatar in InspirationAdapter is tapped, using the
 * adapter's context to start it.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.InspirationBean;

class DesignerEntryClickListener implements View.OnClickListener {
    final InspirationAdapter adapter;

    private final InspirationBean inspiration;

    DesignerEntryClickListener(InspirationAdapter adapter, InspirationBean data) {
        this.adapter = adapter;
        this.inspiration = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DesignerInfoActivity.class);
        // A null inspiration still starts the activity, just without the "DESIGN" extra.
        if (inspiration != null) {
            intent.putExtra("DESIGN", inspiration);
        }
        adapter.context.startActivity(intent);
    }
}
