/*
 * Receives the tapped row's position and text plus the caller's stored index.
 */
package com.nd.tq.home.widget.dialog;

public interface ListSelectCallback
{
    void onListItemSelected( int position, String item, int selectedIndex );
}
