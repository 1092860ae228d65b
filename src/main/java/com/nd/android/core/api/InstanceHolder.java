/*
 * Holds the single MessageSender, built the first time this class is loaded through getInstance.
 */
package com.nd.android.core.api;

/**
 * 单例持有类
 * 
 *
 */
class InstanceHolder {
	public static final MessageSender INSTANCE = new MessageSender();
}
