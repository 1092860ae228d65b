/*
 * Receives the parsed length and width plus their sum as text.
 */
package com.nd.tq.home.widget.dialog;

public interface DecimalCallback
{
    void onDecimalConfirmed( double length, double width, String content );
}
