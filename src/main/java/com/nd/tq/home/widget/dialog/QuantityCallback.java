/*
 * Receives the quantity, extra and bonus counts plus a summary text.
 */
package com.nd.tq.home.widget.dialog;

public interface QuantityCallback
{
    void onQuantityConfirmed( int quantity, int extra, int bonus, String content );
}
