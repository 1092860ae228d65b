/*
 * Empty marker interface with no methods; ListMarker implements it.
 */
package com.nd.android.u.chat.ui.adapter;

public interface ChatItemMarker
{	
}
