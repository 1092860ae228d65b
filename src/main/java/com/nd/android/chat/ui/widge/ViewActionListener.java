/*
 * Callback through which a child view reports an item action with a response code.
 */
package com.nd.android.chat.ui.widge;

import android.view.View;

public interface ViewActionListener {

    /**
     * 子界面返回值
     */
    public void onItemAction(View item , int responseCode);
}
