/*
 * Shows toasts built from string resources, falling back to the text_load_error resource when the
 * requested text cannot be shown.
 */
package com.nd.tq.home.im.codec;

import android.content.Context;
import android.widget.Toast;

import com.nd.tq.home.R;

public class ToastUtil extends com.nd.android.u.chat.util.ToastUtil
{
    public static void showToast(Context context, int textId)
    {
        try {
            showToastAt(context, textId, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            showToastAt(context, R.string.text_load_error, 0, 0);
        }
    }

    public static void showToastAt(Context context, int textId, int offsetX, int offsetY)
    {
        try
        {
            Toast toast = Toast.makeText(context, context.getResources().getString(textId), 0);
            toast.setGravity(17, offsetX, offsetY);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            // This guard stops the fallback from recursing forever when showing text_load_error
            // itself fails.
            if (textId != R.string.text_load_error)
                showToastAt(context, R.string.text_load_error, 0, 0);
        }
    }

    /**
     * Unlike the resource variants, this one has no fallback and lets exceptions propagate.
     */
    public static void showToastText(Context context, String text)
    {
        Toast.makeText(context, text, 0).show();
    }
}
