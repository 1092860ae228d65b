/*
 * Singleton hub that lets chat screens report clicks without depending on the code that handles
 * them. Handlers register through the setters, and each is stored in its own field. The click
 * methods forward the context and arguments to the matching handler and do nothing while that
 * handler is null. One FaceOnClickListener serves four actions: face clicks, recent-contact face
 * clicks, list item clicks and opening the to-do app.
 */
package com.nd.android.u.chat.data.proxy;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.data.proxy.inter.ChatActivityFromPopActivityOnClickListenerInterface;
import com.nd.android.u.chat.data.proxy.inter.ChatActivityRightBtnOnClickListenerInterface;
import com.nd.android.u.chat.data.proxy.inter.RecentContactRightBtnOnClickListenerInterface;
import com.nd.android.u.chat.event.FaceOnClickListener;

public class OnClickListenerProxy {
	/**
	 * Created lazily by getInstance. The field is public and static, so the single instance is
	 * shared by all callers.
	 */
	public static OnClickListenerProxy instance;
	private ChatActivityRightBtnOnClickListenerInterface mChatActivityRightBtnOnClickListenerInterface;
	private RecentContactRightBtnOnClickListenerInterface mRecentContactRightBtnOnClickListenerInterface;
    private ChatActivityFromPopActivityOnClickListenerInterface mChatActivityFromPopActivityOnClickListenerInterface;
	
	private OnClickListenerProxy(){
	}
	
	public static OnClickListenerProxy getInstance(){
		if(instance == null){
			instance = new OnClickListenerProxy();
		}
		return instance;
	}
	
	/**
	 * Each setter replaces any earlier handler of its kind, and passing null turns that click off.
	 */
	public void setChatActivityRightBtnOnClickListener(ChatActivityRightBtnOnClickListenerInterface chatActivityRightBtnOnClickListenerInterface){
		mChatActivityRightBtnOnClickListenerInterface = chatActivityRightBtnOnClickListenerInterface;
	}
	public void chatActivityRightBtnOnClick(Context ctx, Contact contact){
		if(mChatActivityRightBtnOnClickListenerInterface != null){
			mChatActivityRightBtnOnClickListenerInterface.onClick(ctx, contact);
		}
	}
	public void setChatActivityFromPopActivityOnClickListener(ChatActivityFromPopActivityOnClickListenerInterface chatActivityFromPopActivityOnClickListenerInterface){
		mChatActivityFromPopActivityOnClickListenerInterface = chatActivityFromPopActivityOnClickListenerInterface;
	}
	public void chatActivityFromPopActivityOnClick(Context ctx){
        if(mChatActivityFromPopActivityOnClickListenerInterface != null){
            mChatActivityFromPopActivityOnClickListenerInterface.onClick(ctx);
        }
    }
	/**
	 * 为OnClickListenerProxy设置RecentContactRightBtnOnClickListenerInterface接口的实现监听
	 * @param mRecentContactRightBtnOnClickListenerInterface RecentContactRightBtnOnClickListenerInterface接口的实现监听
	 */
	public void setRecentContactRightBtnOnClickListenerInterface(RecentContactRightBtnOnClickListenerInterface mRecentContactRightBtnOnClickListenerInterface){
		this.mRecentContactRightBtnOnClickListenerInterface = mRecentContactRightBtnOnClickListenerInterface;
	}
	
	/**
	 * Shared by faceOnClick, recentContactFaceOnClick, onItemClick and goToToDoApp, so registering
	 * a new FaceOnClickListener changes all four behaviours at once.
	 */
	private FaceOnClickListener mFaceOnClickListener;
	public void setFaceOnClickListener(FaceOnClickListener faceOnClickListener){
		mFaceOnClickListener = faceOnClickListener;
	}
	/**
	 * Passes the clicked user by id only, unlike recentContactFaceOnClick, which passes the whole
	 * Contact.
	 */
	public void faceOnClick(Context ctx, long fuid){
		if(mFaceOnClickListener != null){
			mFaceOnClickListener.onClick(ctx, fuid);
		}
	}

    public void recentContactFaceOnClick(Context context, Contact contact) {
       if(mFaceOnClickListener != null){
           mFaceOnClickListener.recentContactFaceOnClick(context, contact);
       }
    }
    
    /**
     * Hands the adapter and position through unchanged along with the key, so the handler resolves
     * the clicked item itself.
     */
    public void onItemClick(Context context, BaseAdapter adapter, int position, String key) {
        if(mFaceOnClickListener != null){
            mFaceOnClickListener.onItemClick(context, adapter, position, key);
        }
    }
    
    public void goToToDoApp(Context context) {
        if(mFaceOnClickListener != null){
            mFaceOnClickListener.goToToDoApp(context);
        }
    }
	
	/**
	 * 最近联系人界面右上角按钮点击
	 * @param ctx 上下文
	 */
	public void recentContactRightBtnOnClick(Context ctx){
		// Uses the handler set by setRecentContactRightBtnOnClickListenerInterface; nothing
		// happens before that call.
		if(mRecentContactRightBtnOnClickListenerInterface != null){
			mRecentContactRightBtnOnClickListenerInterface.onClick(ctx);
		}
	}
}
