package com.nd.tq.home.database;

import static org.junit.Assert.assertEquals;

import com.nd.tq.home.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MainActivity routes with UserDao.getLastLoginUser(): the user saved last is the last login, also
 * when an earlier user logs in again (LAST_LOGIN_DT counts up on every save).
 */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    private static User user(long uid, String name) {
        User u = new User();
        u.setUid(uid);
        u.setUsername(name);
        return u;
    }

    @Test
    public void lastSavedUserIsTheLastLogin() {
        UserDao dao = UserDao.getInstance();
        dao.saveUser(user(11, "first"));
        dao.saveUser(user(22, "second"));
        assertEquals("second", dao.getLastLoginUser().getUsername());

        dao.saveUser(user(11, "first"));
        assertEquals("first", dao.getLastLoginUser().getUsername());
        assertEquals(2, dao.getAllUsers().size());
    }
}
