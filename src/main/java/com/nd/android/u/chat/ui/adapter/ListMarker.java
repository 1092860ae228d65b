/*
 * Empty ChatItemMarker implementation that only keeps a reference to its DeletableMessageAdapter.
 */
package com.nd.android.u.chat.ui.adapter;

class ListMarker implements ChatItemMarker
{
    final DeletableMessageAdapter owner;
    
    ListMarker(DeletableMessageAdapter owner)
    {
    	this.owner = owner;
    }
}
