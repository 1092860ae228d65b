/*
 * Click handler that closes the activity hosting an InspirationListFragment, used for the
 * fragment's back button.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final InspirationListFragment fragment;

    BackClickListener(InspirationListFragment inspirationListFragment) {
        this.fragment = inspirationListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
