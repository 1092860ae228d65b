/*
 * Forwards pull-to-refresh events to the activity's style loading.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.view.im.InspirationPullToRefreshBase;
import com.nd.tq.home.view.im.PullToRefreshListener;

class InspirationRefreshListener implements PullToRefreshListener{

    final IntelligentActivity activity;
    
    InspirationRefreshListener(IntelligentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefreshStarted(InspirationPullToRefreshBase refreshView) {
        // A started refresh calls loadStyles with true and a finished one calls it with false, and
        // that flag is the only difference between the two events.
        activity.loadStyles(true);
    }
    @Override
    public void onRefreshFinished(InspirationPullToRefreshBase refreshView) {
        activity.loadStyles(false);
    }
}
