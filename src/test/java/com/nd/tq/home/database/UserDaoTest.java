package com.nd.tq.home.database;

import static org.junit.Assert.assertEquals;

import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.store.DaoFactory;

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

    @Test
    public void aContactRowKeepsItsFriendUpdateTime() {
        // as LoginManager.fetchUserInfo stores the user: not all got, friends to load again (-1)
        User contact = user(33, "contact");
        contact.setFid(33);
        contact.setIsgetall(0);
        contact.setFriend_updatetime(-1L);
        DaoFactory.getInstance().getUserDao().insert(contact);
        User stored = DaoFactory.getInstance().getUserDao().find(GlobalVariable.getInstance().getCurrentUserId(), 33);
        assertEquals(-1L, stored.getFriend_updatetime());
    }
}
