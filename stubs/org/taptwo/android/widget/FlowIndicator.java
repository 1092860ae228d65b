// Stand-in for the view-flow library's FlowIndicator: shows which page of a ViewFlow is in view.
package org.taptwo.android.widget;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    void setViewFlow(ViewFlow view);

    /** The flow scrolled to x = h (its page width times the page shown, while at rest). */
    void onScrolled(int h, int v, int oldh, int oldv);
}
