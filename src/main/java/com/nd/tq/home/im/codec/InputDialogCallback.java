package com.nd.tq.home.im.codec;

import android.app.Dialog;
import android.widget.EditText;

public abstract interface InputDialogCallback
{
    public abstract void onInput(Dialog dialog, EditText editText);
}
