/*
 * Submits the comment box text for the current itemId when the submit view is clicked.
 */
package com.nd.tq.home.web;

import android.text.TextUtils;
import android.view.View;

import com.nd.tq.home.util.NetworkUtils;

class SubmitClickListener
    implements android.view.View.OnClickListener
{
    SubmitClickListener(InspirationWebViewActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The action view is recoloured and made unclickable before submitting, so further taps do
        // nothing until other code re-enables it.
        activity.actionView.setTextColor(-7829368);
        activity.actionView.setClickable(false);
        NetworkUtils.hideSoftInput(activity.context, activity.commentInput);
        String input = activity.commentInput.getText().toString();
        String content = input;
        // Empty input is replaced by a string resource, so a comment is always sent.
        if (TextUtils.isEmpty(input))
        {
            content = activity.getResources().getString(2131099956);
        }
        activity.submitComment(InspirationWebViewActivity.itemId, content);
    }

    final InspirationWebViewActivity activity;
}
