/*
 * Caches the image view of one collected-image cell so CollectImageAdapter can rebind recycled
 * cells.
 */
package com.nd.android.u.chat.ui.adapter;

import android.widget.ImageView;

class CollectImageHolder
{
    ImageView image;
    
    final CollectImageAdapter owner;
    
    CollectImageHolder(CollectImageAdapter owner)
    {
    	this.owner = owner;
    }
	
}
