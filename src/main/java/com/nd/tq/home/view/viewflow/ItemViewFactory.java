package com.nd.tq.home.view.viewflow;

import android.view.View;

/** This interface is responsible for creating the views for flipping. */
public interface ItemViewFactory {

    /**
     * The index for the screen to be displayed.
     * 
     * @param position the index for this view to be displayed
     * 
     * @return created view
     */
    View getItemView(int position);

}
