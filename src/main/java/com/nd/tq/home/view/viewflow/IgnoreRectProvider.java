/*
 * Maps an integer position to a View that implementers return for it.
 */
package com.nd.tq.home.view.viewflow;

import android.view.View;

public interface IgnoreRectProvider {
    View getIgnoreRectView(int pos);
}
