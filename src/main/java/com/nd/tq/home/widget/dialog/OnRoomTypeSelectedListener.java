/*
 * Receives the three wheel indexes chosen when the room type picker is confirmed.
 */
package com.nd.tq.home.widget.dialog;

public abstract interface OnRoomTypeSelectedListener
{
    public abstract void onRoomTypeSelected(int provindIdx, int cityIdx, int districtIdx);
}
