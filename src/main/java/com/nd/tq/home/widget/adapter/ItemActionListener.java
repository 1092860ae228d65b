/*
 * Callback for an action on a list item; SelectClickListener passes selected as true.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;

public interface ItemActionListener {
    public void onItemAction(int position, Object item, View view, boolean selected);
}
