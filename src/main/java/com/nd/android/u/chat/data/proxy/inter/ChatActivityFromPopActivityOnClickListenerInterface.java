/*
 * Callback for a click that receives only the context.
 */
package com.nd.android.u.chat.data.proxy.inter;

import android.content.Context;

public interface ChatActivityFromPopActivityOnClickListenerInterface {
    void onClick(Context ctx);
}
