/*
 * Account and friend facade. Login, registration, credential checks, avatars and third-party
 * binding go to the api-package UserApi, friend operations go to FriendService, and each response
 * is copied into a new ApiResult. Before some login and register calls it fills the user's
 * blowfish field with a random UUID string, and uploadAvatar turns the bitmap into PNG bytes
 * encoded by ByteCodec before sending.
 */
package com.nd.tq.home.api2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.FriendService;
import com.nd.tq.home.im.codec.ByteCodec;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.database.UserDao;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class UserApi {

	UserApi(){}
	
	public static UserApi getInstance(){
		return UserApiHolder.instance;
	}
	
	public ApiResult loadById(int fid) {
        ApiResult result= new ApiResult();
        
        // Calls FriendService.deleteFriend with fid.
        ApiResponse res= FriendService.getInstance().deleteFriend(fid);
        result.copyFrom(res);
		
        
		return result;
	}

	public ApiResult getUserInfoById(long userId) {
		ApiResult result= new ApiResult();
        // Passes a user id and no name. getUserInfoByName does the reverse, with 0 and a name.
        ApiResponse res= FriendService.getInstance().getUserInfo(userId, null);
        result.copyFrom(res);
		return result;
	}

	public ApiResult setFriendRemark(long userId, String name) {
		ApiResult result= new ApiResult();
		
        ApiResponse res= FriendService.getInstance().setFriendRemark(userId, name);
        
        result.copyFrom(res);
		return result;
	}

	public ApiResult uploadAvatar(Bitmap img) {
		ApiResult result= new ApiResult();
		
		ByteArrayOutputStream outputStream= new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value 90 for this format.
		img.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
		byte[] buffer= outputStream.toByteArray();
		// The whole PNG byte array goes to ByteCodec, and the encode result becomes a String
		// through the platform default charset.
		ByteCodec codec= new ByteCodec(buffer);
		
		String base64= new String(codec.encode());
		
		try {
			// Converts the string to UTF-8 bytes and back with the default charset; if UTF-8 were
			// unsupported, the trace would be printed and base64 left as it was.
			base64= new String(base64.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
        ApiResponse res= com.nd.tq.home.api.UserApi.getInstance().uploadAvatar(base64);
        result.copyFrom(res);
		
		return result;
	}

	public ApiResult register(User user) {
		ApiResult result= new ApiResult();
		
		// Every registration gets a fresh random UUID as blowfish, replacing any existing value,
		// before registerAccount sees the user.
		user.setBlowfish(UUID.randomUUID().toString());
		ApiResponse res;
		res= com.nd.tq.home.api.UserApi.getInstance().registerAccount(user);
        result.copyFrom(res);
		
		return result;
	}

	public ApiResult getUserInfoByName(String uname) {
		ApiResult result= new ApiResult();
		
        ApiResponse res= FriendService.getInstance().getUserInfo(0, uname);
        
        result.copyFrom(res);
		return result;
	}

	public ApiResult unbindThirdPartyAccount(String openSite, String openUid) {
		
		ApiResult result= new ApiResult();
		
        ApiResponse res= com.nd.tq.home.api.UserApi.getInstance().unbindThirdPartyAccount(openSite, openUid);
        
        result.copyFrom(res);
		
		return result;
	}

	public ApiResult login(boolean forceNotBind) {
		ApiResult result= new ApiResult();
		
			// forceNotBind goes straight to the api-package login.
			ApiResponse res= com.nd.tq.home.api.UserApi.getInstance().login(forceNotBind);
			result.copyFrom(res);
		
		return result;
	}

	public ApiResult getThirdPlatforms() {
		ApiResult result= new ApiResult();
		ApiResponse res;
		res= com.nd.tq.home.api.UserApi.getInstance().getThirdPlatforms();
        result.copyFrom(res);
		return result;
	}

	public ApiResult addFriend(long userId) {
		ApiResult result= new ApiResult();
		
        // Same addFriend call as addFriendWithRemark, but with no name and 1 as the last
        // argument instead of 0.
        ApiResponse res= FriendService.getInstance().addFriend(userId, null, null, null, 1);
        
        result.copyFrom(res);
		
		return result;
	}

	public ApiResult addFriendWithRemark(long userId, String name) {
		ApiResult result= new ApiResult();
		
        ApiResponse res= FriendService.getInstance().addFriend(userId, null, null, name, 0);
        
        result.copyFrom(res);
		
		
		return result;
	}

	public ApiResult loginUser(User user) {
		ApiResult result= new ApiResult();
		// A new UUID is set only when UserDao has no user with this username; for a stored
		// username, the blowfish of the passed user is left as it was.
		if(UserDao.getInstance().getUserByName(user.getUsername())== null){
			user.setBlowfish(UUID.randomUUID().toString());
		}
		
		ApiResponse res= com.nd.tq.home.api.UserApi.getInstance().loginByAccount(user);
		result.copyFrom(res);
		return result;
	}

	public ApiResult getAvatar(String uid) {
		ApiResult result= new ApiResult();
		
        ApiResponse res= com.nd.tq.home.api.UserApi.getInstance().getAvatar(uid);
        result.copyFrom(res);
		
		
		return result;
	}

	public ApiResult checkAccount(String first, String second) {
		ApiResult result= new ApiResult();
		
        // Builds a new User with first as the username and second set through setRsaPassword, then
        // verifies that user.
        User user = new User();
        user.setUsername(first);
        user.setRsaPassword(second);
        ApiResponse res= com.nd.tq.home.api.UserApi.getInstance().verifyCredentials(user);
        result.copyFrom(res);
		
		return result;
	}

	public ApiResult loadSetting() {
		ApiResult result= new ApiResult();
		
        // Requests friend requests with the fixed argument 2.
        ApiResponse res= FriendService.getInstance().getFriendRequests(2);
        
        result.copyFrom(res);
		
		return result;
	}

	public ApiResult loadSimple(long userId) {
		
		ApiResult result= new ApiResult();
		
        ApiResponse res= FriendService.getInstance().getFriendDetail(userId);
        
        result.copyFrom(res);
		
		
		return result;
	}

	public ApiResult loadNamed(long userId, String name) {
		ApiResult result= new ApiResult();
		
        // Calls addBlogComment with userId and name.
        ApiResponse res= FriendService.getInstance().addBlogComment(userId, name);
        
        result.copyFrom(res);
		
		return result;
	}

	public ApiResult loginByTicket(User user) {
		ApiResult result= new ApiResult();
		
        ApiResponse res= com.nd.tq.home.api.UserApi.getInstance().loginByTicket(user); 
        result.copyFrom(res);
		
		
		return result;
	}

	public ApiResult searchByNameAndTag(String name, String tag) {
		ApiResult result= new ApiResult();
		
		// Uses addFriend with -1 as the id, name in the second slot, tag in the fourth (the slot
		// where addFriendWithRemark puts the remark), and 0 last.
		ApiResponse res= FriendService.getInstance().addFriend(-1, name, null, tag, 0);
		
		result.copyFrom(res);
		
		return result;
	}

	public ApiResult loadOwned(long fid) {
		ApiResult result= new ApiResult();
		
		// Calls handleFriendRequest with 1; loadFavorites makes the same call with 2.
		ApiResponse res= FriendService.getInstance().handleFriendRequest(fid, 1);
		
		result.copyFrom(res);
		return result;
	}

	public ApiResult saveUser(User user) {
		ApiResult result= new ApiResult();
		// Unlike register, an existing blowfish is kept; only a null or empty one is replaced with
		// a random UUID.
		if(TextUtils.isEmpty(user.getBlowfish())){
			user.setBlowfish(UUID.randomUUID().toString());
		}
		ApiResponse res= com.nd.tq.home.api.UserApi.getInstance().loginThirdPlatform(user);
		
		result.copyFrom(res);
		
		return result;
	}

	public ApiResult loadFavorites(long fid) {
		ApiResult result= new ApiResult();
		
		ApiResponse res= FriendService.getInstance().handleFriendRequest(fid, 2);
		
		result.copyFrom(res);
		return result;
	}

	public ApiResult updateCurrentUser(User user) {
		ApiResult result= new ApiResult();
		
        // The stored account user gets the new username and password, while verifyCredentials is
        // sent the passed user.
        User user1= UserDao.getInstance().getUserFromAccount();
        
        // With no stored account nothing is sent, and the default result comes back with status -1
        // and message "null".
        if (user1!= null){
        	user1.setUsername(user.getUsername());
        	user1.setPassword(user.getPassword());
	        ApiResponse res= com.nd.tq.home.api.UserApi.getInstance().verifyCredentials(user);
	        
	        result.copyFrom(res);
        }
        
		
		
		return result;
	}
}
