package com.nd.android.u.chat.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 群会话信息缓存类
 *
 */
public class ConversationCache {
    /**
     * Created eagerly, so getInstance() never returns null.
     */
    private static ConversationCache instance = new ConversationCache();

    /**
     * Keys are boxed int group ids and values are CacheEntry objects.
     */
    private Map entries;

    /**
     * Constructor
     */
    private ConversationCache(){
        entries = new HashMap();
    }

    public static ConversationCache getInstance(){
        return instance;
    }

    /**
     * Get an entry of the cache.
     * @param aGroupId the group id of the entry.
     * @return the entry.
     */
    public CacheEntry get(int aGroupId){
        // Returns null when no entry was put for the group id.
        return (CacheEntry)entries.get(aGroupId);
    }

    /**
     * Put an entry int the cache.
     * @param aGroupId info's group id.
     * @param aInfo the info entry.
     */
    public void put(int aGroupId,CacheEntry aInfo){
        // Replaces any entry already cached for the same group id.
        entries.put(aGroupId,aInfo);
    }

    /**
     * Clear the cache content.
     */
    public void clear(){
        entries.clear();
    }

    /**
     * Remove one entry from the cache
     * @param aGroupId
     */
    public void remove(int aGroupId){
        entries.remove(aGroupId);
    }

}
