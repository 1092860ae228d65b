/*
 * Process-wide holder of the logged-in session: the account user from the login, the current
 * user's profile, login and feature flags, a nickname cache shared by all callers, the avatar
 * loader and the activity in front. setCurrentUser mirrors user and session fields into
 * ChatGlobals, so the account user has to be set first for its session ids to be copied.
 * clearSession empties the chat, user and image caches and the task queue, and logout builds on it
 * to finish all screens and stop ReceiveMessageService.
 */
package com.nd.tq.home.im;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.conversation.ItemCache;
import com.nd.android.u.chat.conversation.MessageFactory;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.cache.UserCache;
import com.nd.tq.home.im.image.HeadImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GlobalVariable
{

    private static GlobalVariable mInstance = new GlobalVariable();

    public Activity currentActivity;

    public boolean needsRefresh;
    private User     accountUser;
    private String   ticket;

    /**
     * Keyed by the user id boxed as Long. It is static and wrapped by Collections.synchronizedMap,
     * so single get and put calls from any thread are serialized.
     */
    private static Map nicknameCache = Collections.synchronizedMap(new HashMap());

    private GlobalVariable()
    {
        currentUser = null;
        imEnabled = true;
        debugMode = false;
        running = false;
        lastLoginTime = null;
        accountName = null;
        friendsLoaded = false;
        needsRefresh = false;
        loginInProgress = false;
        autoLoginEnabled = true;
        offlineMode = false;
        ticket = null;
        statusMessage = null;
        retryCount = 0;
        maxRetries = 100;
        notifyEnabled = true;
        currentActivity = null;

        imageLoader = new HeadImageLoader();
    }

    public static GlobalVariable getInstance()
    {
        if (mInstance == null)
            mInstance = new GlobalVariable();

        return mInstance;
    }

    private User     currentUser;
    public boolean   imEnabled;
    public boolean   debugMode;
    private boolean  running;
    public Date      lastLoginTime;
    public String    accountName;
    public boolean   friendsLoaded;
    private boolean  loginInProgress;
    private boolean  autoLoginEnabled;
    private boolean  offlineMode;
    public String    statusMessage;
    public int       retryCount;
    public int       maxRetries;
    public Map       sessionCache;
    public boolean   notifyEnabled;
    private ArrayList pendingList;
    private HeadImageLoader imageLoader;

    /*
     * Gets the cached nick of user.
     */
    public String getCachedNickname(long uid) {
        // Returns null when no nickname was cached for this id.
        return (String) nicknameCache.get(Long.valueOf(uid));
    }

    /**
     * Synchronized on the singleton so two clears do not interleave. It leaves accountUser, ticket
     * and the flags untouched, so a later setCurrentUser can still copy the account's session ids.
     */
    public synchronized void clearSession() {
        if (pendingList != null) {
            pendingList.clear();
        }

        clearNicknames();

        ItemCache.getInstance().clearCache();

        MessageFactory.getInstance().clearCache();

        ConversationManager.getInstance().clearAll(false);

        UserCache.getInstance().clearCache();

        getImageLoader().getCache().clearCache();

        ChatGlobals.clearSession();

        // Drops only the queued task ids; a task the worker thread is already running still
        // finishes and posts its result.
        TaskScheduler.getInstance().clearQueue();

        currentUser = null;

        // 清理消息缓存
        MessageCache.getInstance().clearAll();
        if (sessionCache != null) {
            sessionCache.clear();
        }
    }

    /*
     * Builds the avatar url of a user.
     */
    public String getAvatarUrl(long uid)
    {
        // The base URL is joined as given, with no separator added; for uid 42 the result is the
        // base followed by avatar/42?size=middle.
        return com.nd.android.net.http.AppConfig.getBaseUrl() + "avatar/" + uid + "?size=middle";
    }

    public void cacheNickname(long uid, String nickname) {
        nicknameCache.put(Long.valueOf(uid), nickname);
    }

    public void setCurrentActivity(Activity currentActivity)
    {
        this.currentActivity = currentActivity;
    }

    public void setAccountUser(User accountUser)
    {
        this.accountUser = accountUser;
    }

    public void setTicket(String ticket)
    {
        this.ticket = ticket;
    }

    public void setLastLoginTime(Date time)
    {
        this.lastLoginTime = time;
    }

    public void setRunning(boolean running)
    {
        this.running = running;
    }

    /**
     * Passing null clears the current user but leaves the ChatGlobals user fields as they were.
     * The session fields come from accountUser whatever the argument, which is why onLoginSuccess
     * and tryAutoLogin set the account user before calling this.
     */
    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;

        if (currentUser != null) {
            ChatGlobals.userId = currentUser.getUid();
            ChatGlobals.nickName = currentUser.getUsername();
            ChatGlobals.userName = "0";
        }

        if (accountUser != null) {
            ChatGlobals.sessionId = String.valueOf(accountUser.getSid());

            ChatGlobals.sessionToken = String.valueOf(accountUser.getUid());
        }
    }

    public void setLoginInProgress(boolean loginInProgress)
    {
        this.loginInProgress = loginInProgress;
    }

    public HeadImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setAutoLoginEnabled(boolean autoLoginEnabled)
    {
        this.autoLoginEnabled = autoLoginEnabled;
    }

    public Long getCurrentUserId()
    {
        // Gives 0 when no user is set, so the preference key built in MultiMsgSettings then starts
        // with 0.
        return currentUser != null ? currentUser.getUid() : 0l;
    }

    public void setFriendsLoaded(boolean friendsLoaded)
    {
        this.friendsLoaded = friendsLoaded;
    }

    public void setImEnabled(boolean imEnabled)
    {
        this.imEnabled = imEnabled;
    }

    public boolean isRunning()
    {
        return running;
    }

    public void setOfflineMode(boolean offlineMode)
    {
        this.offlineMode = offlineMode;
    }

    public boolean isLoginInProgress()
    {
        return loginInProgress;
    }

    public boolean isAutoLoginEnabled()
    {
        return autoLoginEnabled;
    }

    public boolean isFriendsLoaded()
    {
        return friendsLoaded;
    }

    /**
     * Picks the first usable label: nickname, then comment, then username. Null, the empty string
     * and the literal text null all count as unset, so a nickname of "null" with a comment of
     * "Home" yields "Home". The username is returned unchecked, and null is returned when no user
     * is set.
     */
    public String getDisplayName()
    {
        if (currentUser != null) {
            if (currentUser.getNickname() != null && !"".equals(currentUser.getNickname())
                    && !"null".equals(currentUser.getNickname())) {
                return currentUser.getNickname();
            }
            if (currentUser.getComment() != null && !"".equals(currentUser.getComment())
                    && !"null".equals(currentUser.getComment())) {
                return currentUser.getComment();
            }
            return currentUser.getUsername();
        }
        return null;
    }

    public User getAccountUser()
    {
        return accountUser;
    }

    public void updateSessionSid() {
        if (accountUser != null) {
            ChatGlobals.sessionId = String.valueOf(accountUser.getSid());
        }
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public boolean isImEnabled()
    {
        return imEnabled;
    }

    public void clearNicknames()
    {
        nicknameCache.clear();
    }

    /**
     * Disables auto-login, clears the sender history, finishes every screen in ActivityStack,
     * clears the session caches, wipes ChatGlobals session and user data, and stops
     * ReceiveMessageService last.
     */
    public void logout()
    {
        Log.v("GlobalVariable", "退出系统");
        getInstance().setAutoLoginEnabled(false);
        MessageSender.getInstance().clearHistory();
        // 退出之前，finish所有activity
        ActivityStack.finishAll();

        GlobalVariable.getInstance().clearSession();

        // The intent only names the service class, which is enough for stopService to stop the
        // running instance.
        Intent intent = new Intent(
                UApplication.getAppContext(),
                ReceiveMessageService.class);

        ChatGlobals.clearSession();
        ChatGlobals.clearUserData();

        UApplication.getAppContext().stopService(intent);
    }

    /**
     * Finishes only the activity last passed to setCurrentActivity. The screens in ActivityStack
     * are not affected, and the reference is not cleared afterwards.
     */
    public void finishCurrentActivity()
    {
        if (currentActivity != null)
        {
            currentActivity.finish();
        }
    }
}
