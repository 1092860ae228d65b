/*
 * Receives the two strings chosen on the area picker's wheels.
 */
package com.nd.tq.home.widget.dialog;

public interface AreaSelectCallback
{
    void onAreaSelected( String left, String right );
}
