/*
 * Receives the zero-based index of the chosen wheel item.
 */
package com.nd.tq.home.widget.dialog;

public interface WheelSelectCallback
{
    void onItemSelected( int i );
}
