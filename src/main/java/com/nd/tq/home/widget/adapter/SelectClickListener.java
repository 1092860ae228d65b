/*
 * Marks a feeling card as selected and tells the adapter's ItemActionListener, if there is one,
 * passing the card's item and true. It sets selected without redrawing, so the check image updates
 * on the next bind.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final FeellingAdapter adapter;
    private final int position;

    SelectClickListener(FeellingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selected = position;
        if (adapter.listener != null) {
            adapter.listener.onItemAction(position, adapter.items.get(position), v, true);
        }
    }
}
