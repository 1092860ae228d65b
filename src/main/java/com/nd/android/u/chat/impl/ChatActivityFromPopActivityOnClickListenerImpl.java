/*
 * Handles the click by starting MainFrameActivity from the supplied Context with a plain Intent
 * that carries no extras.
 */
package com.nd.android.u.chat.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.android.u.chat.data.proxy.inter.ChatActivityFromPopActivityOnClickListenerInterface;
import com.nd.android.u.uap.yqcz.activity.MainFrameActivity;

public class ChatActivityFromPopActivityOnClickListenerImpl implements
        ChatActivityFromPopActivityOnClickListenerInterface
{
    @Override
    public void onClick( Context context )
    {
        Intent intent = new Intent( );
        intent.setClass( context, MainFrameActivity.class );

        context.startActivity( intent );
    }

}
