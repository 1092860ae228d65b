/*
 * Registers a new phone account through AccountApi, using the code StandIn recorded for that
 * number. It then makes the account's session current, changes the password through
 * UserApi.checkAccount and tries to log in with each password.
 */
package com.nd.tq.home.api2;

import static org.junit.Assert.assertEquals;

import com.nd.android.net.http.ApiClient;
import com.nd.tq.home.api.AccountApi;
import com.nd.tq.home.bean.AccountBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Changing the password from the settings (SettingChangePwdActivity's call): the new password logs in, the old no more. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    @Test
    public void theChangedPasswordLogsInAndTheOldOneNoMore() throws Exception {
        StandIn.start();
        AccountApi accounts = AccountApi.getInstance();
        String phone = "13900000042";
        accounts.sendPhoneCode(phone);
        AccountBean account = (AccountBean) accounts.registerByPhone(phone, "first-pass", StandIn.codeSentTo(phone)).getData();
        // checkAccount runs in the current session, so the session id must be set before the call.
        ApiClient.setSessionId(account.getSid());

        assertEquals(0, UserApi.getInstance().checkAccount("first-pass", "second-pass").getStatus());

        assertEquals(0, accounts.loginByFlag(1, phone, "second-pass", "", null, null, null, null, null).getResultCode());
        // The old password is refused with result code 20001.
        assertEquals(20001, accounts.loginByFlag(1, phone, "first-pass", "", null, null, null, null, null).getResultCode());
    }
}
