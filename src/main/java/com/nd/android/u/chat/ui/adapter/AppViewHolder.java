/*
 * Caches the icon and label views of one app row so AppAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.nd.android.u.chat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder
{
    ImageView icon;
    TextView name;
    
    final AppAdapter owner;
    
    AppViewHolder(AppAdapter owner)
    {
    	this.owner = owner;
    }
	
}
