/*
 * Defines integer codes for a user's friend-request setting: the three commented states, plus
 * FRIEND_STATE set apart at 100.
 */
package com.nd.android.u.uap.bean;

import java.io.Serializable;

public class Verification implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final int VERIFICATE_STATE = 0;       // 需要验证
    public static final int OPEN_STATE = 1;             // 无需验证
    public static final int AVOID_STATE = 2;            // 拒绝任何人加我为好友
    public static final int FRIEND_STATE = 100;
}
