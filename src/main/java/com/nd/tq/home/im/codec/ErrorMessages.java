/*
 * Maps numeric server error codes to user-facing text. getErrorMessage returns fixed Chinese
 * strings for the account codes 40001 to 40003. getLocalizedError reads string resources through
 * the given Context for codes 10101 to 10108.
 */
package com.nd.tq.home.im.codec;

import android.content.Context;
import android.content.res.Resources;

import com.nd.tq.home.R;

public class ErrorMessages
{
    public static String getErrorMessage(int errorcode)
    {
        String msg = "";

        // Codes 0, 40004 and 40005 and any unlisted code all give the empty string, the initial
        // value.
        switch(errorcode){
            case 0:
                msg = "";
                break;
            case 40001:
                msg = "缺少用户名或密码 ";
                break;
            case 40002:
                msg = "用户名格式错误";
                break;
            case 40003:
                msg = "用户名已被注册";
                break;
            case 40004:
                msg = "";
                break;
            case 40005:
                msg = "";
        }

        return msg;
    }

    public static String getLocalizedError(Context context, int errorcode)
    {
        // Stays null only for code 0. Every code other than 0 and 10101 to 10108 falls to the
        // default branch.
        String msg = null;
        Resources res = context.getResources();

        switch(errorcode){
            case 0:
                break;
            case 10101:
                msg = res.getString(R.string.error_user_not_found);
                break;
            case 10102:
                msg = res.getString(R.string.user_not_login);
                break;
            case 10103:
                msg = res.getString(R.string.message_contains_illegal_characters);
                break;
            case 10104:
                msg = res.getString(R.string.chat_full);
                break;
            case 10105:
                msg = res.getString(R.string.invalid_json_format);
                break;
            case 10106:
                msg = res.getString(R.string.timestamp_parameter_error);
                break;
            case 10107:
                msg = res.getString(R.string.signature_parameter_error);
                break;
            case 10108:
                msg = res.getString(R.string.secret_parameter_error);
                break;
            // Any unlisted code, including the 40001-range account codes, is shown as the
            // service-upgrade message.
            default:
                msg = res.getString(R.string.service_being_upgraded);
        }

        return msg;
    }
}
