/*
 * Saves one AccountBean twice through AccountDao, with only the token changed between the saves.
 * It checks that the second save replaced the first row instead of adding another one, and that
 * the latest account is read back.
 */
package com.nd.tq.home.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.nd.tq.home.bean.AccountBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saving an account again updates its row (token, session) instead of adding one; the latest is read back. */
@RunWith(RobolectricTestRunner.class)
public class AccountDaoTest {

    @Test
    public void saveUpdatesTheAccountAndReadsTheLatest() {
        AccountDao dao = new AccountDao();
        AccountBean a = new AccountBean();
        a.setUid("7");
        a.setToken("t1");
        a.setSid("s1");
        a.setUsername("home_user");
        a.setPassword("pw");
        dao.saveAccount(a);
        a.setToken("t2");
        // The same object is saved again with only its token changed.
        dao.saveAccount(a);

        AccountBean latest = dao.getLatestAccount();
        assertEquals("t2", latest.getToken());
        assertEquals("home_user", latest.getUsername());
        assertFalse(latest.isVisitor());
        // A single row with a username shows that the second save added no row.
        assertEquals(1, dao.getAccountsWithUsername().size());
    }
}
