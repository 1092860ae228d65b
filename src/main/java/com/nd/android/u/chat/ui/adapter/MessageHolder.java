package com.nd.android.u.chat.ui.adapter;

import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.chat.ui.widge.SlideView;

/**
 * Pairs a bound message with the SlideView showing it. The adapter keeps one holder per position.
 */
public class MessageHolder
{
    MessageInfo message;
    
    SlideView slideView;
    
    final DeletableMessageAdapter owner;
    
    public MessageHolder(DeletableMessageAdapter owner)
    {
    	this.owner = owner;
    }
}
