/*
 * Handles account operations for the signed-in user through one shared instance, obtained from
 * ServiceHolder. Most methods read the most recent stored account from AccountDao and pass its
 * token, with the caller's arguments, to AccountApi, then wrap AccountApi's return as ApiResult
 * data. loginByToken also chooses between visitor login and token login using the stored users.
 * appendRefreshParam only builds a string.
 */
package com.nd.tq.home.api2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.tq.home.api.AccountApi;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.database.AccountDao;
import com.nd.tq.home.database.UserDao;
import com.nd.tq.home.util.file.FileUtils;
import com.nd.tq.home.util.file.PrefsStore;

public class HomeApi {

    /**
     * Package-private; instances come from getInstance.
     */
    HomeApi() {
    }

    public static HomeApi getInstance() {
        return ServiceHolder.instance;
    }
    
    /**
     * A stored account must exist, or account.getToken() throws NullPointerException; every method
     * here that calls getLatestAccount has the same precondition.
     */
    public ApiResult uploadAvatar(Bitmap bitmap) {
        ApiResult result = new ApiResult();
        AccountDao dao = new AccountDao();
        AccountBean account = dao.getLatestAccount();
        
        // The bitmap is turned into a string by FileUtils before upload, and the stored token goes
        // with it.
        String encodedString = FileUtils.bitmapToString(bitmap);
        result.setData(AccountApi.getInstance().uploadAvatar(encodedString, account.getToken()));
        return result;
    }

    public ApiResult loginWithSession(User user) {
        ApiResult result = new ApiResult();
        result.setData(AccountApi.getInstance().loginWithSession(user));
        return result;
    }

    public ApiResult sendPhoneCode(String phoneNum) {
        ApiResult result = new ApiResult();
        result.setData(AccountApi.getInstance().sendPhoneCode(phoneNum));
        return result;
    }

    public ApiResult registerByPhone(String mobile, String password, String code) {
        ApiResult result = new ApiResult();
        result.setData(AccountApi.getInstance().registerByPhone(mobile,
                password, code));
        return result;
    }

    public ApiResult loginByThirdParty(String openUid, String openFace,
            String openFrom, String openNickname) {
        ApiResult result = new ApiResult();
        // Flag 5 sends the face, from and nickname; the uid goes into the nonce. The other four
        // slots are passed as null.
        result.setData(AccountApi.getInstance().loginByFlag(5, 
                null, null, null, null, openFace, openFrom, openNickname, openUid));
        return result;
    }

    public ApiResult getBindAccount() {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // Only the stored token is sent; the method takes no arguments.
        result.setData(AccountApi.getInstance().getBindAccount(account.getToken()));

        return result;
    }

    public ApiResult loginByToken(String token) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        // If any account row exists, UserDao's users are cleared before the lookups below.
        if (!dao4Account.isAccountTableEmpty()) {
            UserDao userDao = UserDao.getInstance();
            userDao.clearUsers();
        }

        // Read before the token check; when a non-empty token is given, this account is not used.
        AccountBean account = dao4Account.getLatestAccount();
        String tokenStr = token;

        // A null or empty token falls back to stored data. Example: a last login user with
        // blowfish value U and an empty username saves U under app_uuid and returns
        // visitorLogin(U). Otherwise a visitor account calls visitorLogin(null), and a regular
        // account uses its own stored token.
        if (TextUtils.isEmpty(tokenStr)) {
            User user = UserDao.getInstance().getLastLoginUser();
            if (user != null) {
                PrefsStore prefs = new PrefsStore();
                String uuid = user.getBlowfish();
                // Saved as app_uuid whenever a last user exists, even when that user has a
                // username and the method goes on to token login.
                prefs.putString("app_uuid", uuid);

                if (TextUtils.isEmpty(user.getUsername())) {
                    result.setData(AccountApi.getInstance().visitorLogin(uuid));
                    return result;
                }
            }

            // Reached when there is no last user or that user has a username; account must be
            // non-null here.
            if (account.isVisitor()) {
                result.setData(AccountApi.getInstance().visitorLogin(null));
                return result;
            }

            tokenStr = account.getToken();
        }

        // Flag 2 puts the token in the fourth slot and null in every other slot.
        result.setData(AccountApi.getInstance().loginByFlag(
                2, null, null, null, tokenStr, null, null, null, null));
        return result;
    }

    public ApiResult loginByPassword(String username, String password, String curCode) {
        ApiResult result = new ApiResult();
        // Flag 1 carries username, password and curCode in the first three slots and null elsewhere.
        result.setData(AccountApi.getInstance().loginByFlag(1,
                username, password, curCode, null, null, null, null, null));
        return result;
    }

    public ApiResult bindThirdParty(String openUid, String openFace, String openFrom,
            String openNickname) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // The stored account token goes first, the caller's openUid second.
        result.setData(AccountApi.getInstance().bindThirdParty(account.getToken(), openUid, openFace, openFrom, openNickname));
        return result;
    }

    public ApiResult getLoginToken() {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // Passes the stored token as the only argument.
        result.setData(AccountApi.getInstance().getLoginToken(account.getToken()));
        return result;
    }

    public ApiResult fetchUserData(String username) {
        ApiResult result = new ApiResult();
        result.setData(AccountApi.getInstance().fetchUserData(username));
        return result;
    }

    public ApiResult resetPassword(String username, String password,
            String code) {
        ApiResult result = new ApiResult();
        result.setData(AccountApi.getInstance().resetPassword(username, password, code));
        return result;
    }

    public ApiResult queryPoints() {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // Points are queried for the stored account's token.
        result.setData(AccountApi.getInstance().queryPoints(account.getToken()));
        return result;
    }

    public ApiResult verifyPhoneToken(String phone) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // The phone comes first and the stored token second.
        result.setData(AccountApi.getInstance().verifyPhoneToken(phone, account.getToken()));
        return result;
    }

    public ApiResult bindPhone(String phone, String code, String password) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // password is passed after the stored token, not next to code.
        result.setData(AccountApi.getInstance().bindPhone(phone, code, account.getToken(), password));
        return result;
    }

    public ApiResult verifyCode(String code) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // The code comes first and the stored token second.
        result.setData(AccountApi.getInstance().verifyCode(code, account.getToken()));
        return result;
    }

    public ApiResult changePhone(String phone, String modifyCode, String code) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // Same order as changeEmail: phone, modifyCode, code, then the stored token.
        result.setData(AccountApi.getInstance().changePhone(phone, modifyCode, code, account.getToken()));
        return result;
    }

    public ApiResult checkEmail(String email) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // The email comes first and the stored token second.
        result.setData(AccountApi.getInstance().checkEmail(email, account.getToken()));
        return result;
    }

    public ApiResult bindEmail(String email, String code, String password) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // password is passed before code, the reverse of this method's parameter order.
        result.setData(AccountApi.getInstance().bindEmail(email, password, code, account.getToken()));
        return result;
    }

    public ApiResult checkBindCode(String code) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // The code comes first and the stored token second.
        result.setData(AccountApi.getInstance().checkBindCode(code, account.getToken()));
        return result;
    }

    public ApiResult changeEmail(String email, String modifyCode, String code) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // Argument order is email, modifyCode, code, then the stored token.
        result.setData(AccountApi.getInstance().changeEmail(email, modifyCode, code, account.getToken()));
        return result;
    }

    public ApiResult updateNickname(String nickname) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // The nickname comes first and the stored token second.
        result.setData(AccountApi.getInstance().updateNickname(nickname, account.getToken()));
        return result;
    }

    public ApiResult setAccountPassword(String password, String type, String code) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // type is passed before password, and code comes last after the stored token.
        result.setData(AccountApi.getInstance().setAccountPassword(type, password, account.getToken(), code));
        return result;
    }

    public ApiResult queryAccountStatus(String type) {
        ApiResult result = new ApiResult();
        AccountDao dao4Account = new AccountDao();
        AccountBean account = dao4Account.getLatestAccount();

        // type is passed on unchanged before the stored token.
        result.setData(AccountApi.getInstance().queryAccountStatus(type, account.getToken()));
        return result;
    }

    /**
     * Returns null for a null or empty url. Otherwise it always appends ?refresh=1, so a?x=1
     * becomes a?x=1?refresh=1.
     */
    public String appendRefreshParam(String url) {
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            result = url + "?refresh=1";
        }
        
        return result;
    }
}
