package com.nd.tq.home.widget.pulltorefresh.ui;

/**
 * Implemented by views that show pull-to-refresh progress; the owner drives them through setState
 * and onPull.
 */
public interface ILoadingLayout {


    public int getContentSize();
    
    public PullState getState();
    
    /**
     * Takes one of the PullState values; LOADING is deprecated, and REFRESHING covers the refreshing
     * case.
     */
    public void setState(PullState state);
    
    public void onPull(float scaleOfLayout);
    
}
