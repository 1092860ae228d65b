/*
 * Hands out the client objects that talk to the server, through one factory created when the class
 * loads. The factory keeps no state of its own. Each getter builds a new object on every call, so
 * two callers never share an instance obtained here.
 */
package com.nd.android.u.uap.manager;

import com.nd.android.u.uap.com.FriendCom;
import com.nd.android.u.uap.com.FriendGroupCom;
import com.nd.android.u.uap.com.GroupCom;
import com.nd.android.u.uap.com.ImageCom;
import com.nd.android.u.uap.com.LoginCom;
import com.nd.android.u.uap.com.UserCom;

/**
 * 该类用来获取一些封装好的与服务器交互的类,如登录、获取好友列表等
 *
 */
public class ComFactory {
	
	/**
	 * Built during class initialisation, so getInstance needs no null check or locking and always
	 * returns this same object.
	 */
	private static ComFactory instance = new ComFactory();
	
	private ComFactory(){
		
	}
	
	public static ComFactory getInstance(){
		return instance;
	}

	/**
	 * 好友分组类
	 * @return
	 */
	public FriendGroupCom getFriendGroupCom(){
		return new FriendGroupCom();
	}
	
	/**
	 * 登录共用类
	 * @return
	 */
	public LoginCom getLoginCom(){
		return new LoginCom();
	}
		
	/**
	 * 好友共用类
	 * @return
	 */
	public FriendCom getFriendCom(){
		return new FriendCom();
	}
	
	/**
	 * 用户共用类
	 * @return
	 */
	public UserCom getUserCom(){
		return new UserCom();
	}
	
	/**
	 * 群组类
	 * @return
	 */
	public GroupCom getGroupCom(){
		return new GroupCom();
	}
		
	
	/**
	 * 图片类
	 * @return
	 */
	public ImageCom getImageCom(){
		return new ImageCom();
	}
}
