/*
 * Opens the list fragment's filter dialog from the top filter button; until LoadResultHandler has
 * built the dialog from the loaded filters, clicks do nothing.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;

import com.nd.tq.home.R;

class ShowFilterClickListener implements View.OnClickListener {
    final InspirationListFragment fragment;

    ShowFilterClickListener(InspirationListFragment inspirationListFragment) {
        fragment = inspirationListFragment;
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.top_filter:
                if (fragment.filterDialog != null) {
                    fragment.filterDialog.show();
                }
                break;
            default:
                break;
        }
    }
}
