/*
 * Receives the non-empty text confirmed in the input dialog.
 */
package com.nd.tq.home.widget.dialog;

public interface TextConfirmCallback
{
    void onTextConfirmed( String text );
}
