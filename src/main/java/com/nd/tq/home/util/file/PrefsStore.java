package com.nd.tq.home.util.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.nd.tq.home.application.HomeApplication;

/**
 * 个人配置文件
 */
public class PrefsStore {
    private SharedPreferences prefs;

    public PrefsStore() {
        prefs = HomeApplication.getInstance().getSharedPreferences("share_content.pre", Context.MODE_PRIVATE);
    }

    public PrefsStore(String sessionName) {
        prefs = HomeApplication.getInstance().getSharedPreferences(sessionName, Context.MODE_PRIVATE);
    }

    /**
     * Description： 存储内容
     * 
     * @param key
     * @param value
     *            void
     */
    public void putString(String key, String value) {
        Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Description： 获取开关标识
     * 
     * @param key保存标识的key
     * @param defaultValue默认值
     * @return boolean
     */
    public boolean getFlag(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Description： 获取存储的内容
     * 
     * @param key保存内容的key
     * @param defaultValue
     *            默认值
     * @return String
     */
    public String getText(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


}
