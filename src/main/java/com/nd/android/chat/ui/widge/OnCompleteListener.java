/*
 * Callback interface with one no-argument method signaling completion.
 */
package com.nd.android.chat.ui.widge;

/**
 * 完成监听器
 */
public interface OnCompleteListener {
    public void onComplete();
}
