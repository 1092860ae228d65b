package com.nd.android.u.http;

/**
 * URLs of the UAP service that the chat SDK's core API posts to.
 */
public class ApiUrls {
    // 意见反馈 (core.api.MessageSender: JSON platform, content)
    public static final String FEEDBACK_URL = UAPConfiguration.OUTER_URL + "feedback";
}
