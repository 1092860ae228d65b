package com.nd.android.u.chat.callback;

import com.nd.android.u.chat.model.ValueType;

/**
 * Told the value picked in a chooser (chat.ui.widge.ColorWheelView reports the colour picked).
 */
public interface SelectCallback {
	void onSelect(Object sender, ValueType valueType, int value);
}
