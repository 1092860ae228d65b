/*
 * Callback interface that receives the Dialog on which a click happened.
 */
package com.nd.tq.home.im.codec;

import android.app.Dialog;

public abstract interface DialogClickCallback
{
    public abstract void onClick(Dialog dialog);
}
