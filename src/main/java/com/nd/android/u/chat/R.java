package com.nd.android.u.chat;

public final class R {
}
