/*
 * Eagerly created singleton that hands out a new UserLoader or ImageCommentApi on every call.
 */
package com.nd.tq.home.im.friend;

public class ApiFactory {
	private static ApiFactory sigleton = new ApiFactory();
	
	private ApiFactory(){}
	
	public static ApiFactory getInstance(){
		return sigleton;
	}
	
	public UserLoader getUserLoader(){
		return new UserLoader();
	}

	public ImageCommentApi getImageCommentApi() {
		return new ImageCommentApi();
	}
}
