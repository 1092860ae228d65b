/*
 * Callback interface receiving new left, top, right and bottom bounds.
 */
package com.nd.android.chat.ui.widge;

/**
 * 边界变化监听器
 */
public interface OnBoundsChangeListener {
    public void onBoundsChanged(int left, int top, int right, int bottom);
}
