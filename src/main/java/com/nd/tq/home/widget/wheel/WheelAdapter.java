package com.nd.tq.home.widget.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
    /** Gets items count */
    public int getItemsCount();
    
    /**
     * Gets a string for an item
     * @param index the item index
     * @return the item string or null
     */
    public String getItem(int index);
    
    /** Gets maximum item length */
    public int getMaximumLength();
}
