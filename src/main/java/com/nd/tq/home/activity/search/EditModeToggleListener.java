/*
 * Handles the cart's edit toggle by restyling the tapped label, the submit button and its text,
 * and the title color for the mode being entered, then flipping deleteMode and redrawing the list.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;

/**
 * Switches the cart between order mode and batch-delete mode (deleteMode).
 */
class EditModeToggleListener implements android.view.View.OnClickListener {
    final ShopCartActivity1 activity;
    
    EditModeToggleListener(ShopCartActivity1 activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        // The branch tests the mode being left: true means delete mode ends and the order labels
        // return.
        if(activity.deleteMode) {
            ((TextView)view).setText(2131099966);
            activity.findViewById(R.id.btn_submit).setBackgroundResource(2130837666);
            ((TextView)activity.findViewById(R.id.btn_text_submit)).setText("下单");
            ((TextView)activity.findViewById(R.id.tvTtile)).setTextColor(activity.getResources().getColor(2131230798));
            // Leaving delete mode sends pendingGoods to the server through
            // ClearSelectedCartThread, and only when that list has entries.
            if(!activity.pendingGoods.isEmpty())
                (new ClearSelectedCartThread(this)).start();
        } else {
            ((TextView)view).setText("完成");
            activity.findViewById(R.id.btn_submit).setBackgroundResource(2130839219);
            ((TextView)activity.findViewById(R.id.btn_text_submit)).setText("批量删除");
            ((TextView)activity.findViewById(R.id.tvTtile)).setTextColor(activity.getResources().getColor(2131230799));
        }
        // The flip comes after the branch because the branch reads the old value; the adapter
        // refresh is skipped while no adapter is set.
        activity.deleteMode = !activity.deleteMode;
        if(activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }
}
