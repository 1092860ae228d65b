/*
 * Two-button dialog callback: positive for the right button, negative for the left.
 */
package com.nd.tq.home.widget.dialog;

public interface ChoiceCallback
{
    public void onPositiveClick();
    public void onNegativeClick();
}
