/*
 * Toggles the adapter's touched row: tapping the touched row clears it to -1, and tapping another
 * row selects that one. The redraw then moves the highlight and the drag listener to match.
 */
package com.nd.tq.home.view.im;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
    private final int position;
    final GoodsAdapter adapter;

    ItemClickListener(GoodsAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.touchedPosition == position)
        {
            adapter.touchedPosition = -1;
        }
        else
        {
            adapter.touchedPosition = position;
        }
        adapter.notifyDataSetChanged();
    }
}
