/*
 * Checks user-entered strings against fixed regular expressions. Each method rejects null or empty
 * input first, then requires the whole string to match, because matches() anchors at both ends.
 */
package com.nd.tq.home.crypto;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证数据的合法性
 */
public class Validators {
    // 验证Email是否合法
    public static boolean isEmail(String emailStr) {
        if (TextUtils.isEmpty(emailStr))
            return false;
        Pattern p = Pattern.compile("^([a-zA-Z0-9_\\.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$");
        Matcher m = p.matcher(emailStr);
        return m.matches();
    }

    /** 验证电话号码是否合法 */
    public static boolean isPhoneNumber(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum))
            return false;
        // Requires exactly eleven ASCII digits, with no plus sign, spaces or separators.
        Pattern p = Pattern.compile("[0-9]{11}");
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }
    
    /** 验证是否为六位数字 */
    public static boolean isSixDigitCode(String digitCode) {
        if (TextUtils.isEmpty(digitCode))
            return false;
        // Requires exactly six ASCII digits, for example "042917".
        Pattern p = Pattern.compile("[0-9]{6}");
        Matcher m = p.matcher(digitCode);
        return m.matches();
    }

    /** 验证账号是否合法 */
    public static boolean isSimpleAccount(String account) {
        if (TextUtils.isEmpty(account))
            return false;
        // 4-30个字符，支持小写英文、数字、"_"、"@"、"."
        Pattern p = Pattern.compile("[0-9a-z._@]{4,30}");
        Matcher m = p.matcher(account);
        return m.matches();
    }
    
    /** 验证账号是否合法 */
    public static boolean isChineseAccount(String account) {
        if (TextUtils.isEmpty(account))
            return false;
        // 4-30个字符，支持中英文、数字、"_"、"@"、"."
        Pattern p = Pattern.compile("[\u4e00-\u9fa50-9a-zA-Z._@]{4,30}");
        Matcher m = p.matcher(account);
        return m.matches();
    }

    /** 验证账号是否只含英文和数字 */
    public static boolean isAlphanumericAccount(String account) {
        if (TextUtils.isEmpty(account))
            return false;
        // 6-30个字符，支持英文、数字
        Pattern p = Pattern.compile("[A-Za-z0-9]{6,30}");
        Matcher m = p.matcher(account);
        return m.matches();
    }
}
