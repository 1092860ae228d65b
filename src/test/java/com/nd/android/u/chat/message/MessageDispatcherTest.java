package com.nd.android.u.chat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.ReceiveMessageService;
import com.nd.tq.home.im.cache.UserCache;
import com.nd.tq.home.im.store.DaoFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandIn;

/**
 * Incoming group messages are routed by their group kind (the priority the sender set): a
 * department group's message is listed under its department's conversation and announced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeApplication.class)
public class MessageDispatcherTest {

    @Test
    public void departmentGroupMessageIsListedUnderItsDepartmentAndAnnounced() throws Exception {
        // The application has started the chat SDK; its message service runs against the stand-ins.
        StandIn.start();
        Robolectric.buildService(ReceiveMessageService.class).create();
        User me = new User();
        me.setUid(1001);
        me.setFid(1001);
        GlobalVariable.getInstance().setCurrentUser(me);
        ChatGlobals.userId = 1001;
        ChatGlobals.loggedIn = true;
        // The sender is a user the app already holds (none other under its id, as after a log out).
        UserCache.getInstance().clearCache();
        User sender = new User();
        sender.setUid(1001);
        sender.setFid(2002);
        DaoFactory.getInstance().getUserDao().insert(sender);

        ImsMessage msg = new ImsMessage();
        msg.setStatus(1);
        msg.setFileSize(2002);
        msg.setPath("12-d-3-u");
        msg.setServiceType(TransferSpec.getRetryLimit());
        msg.setSubType(0);
        msg.setName("hello department");
        MessageDispatcher.dispatch(msg);

        MessageInfo department = null;
        for (Object o : ConversationManager.getInstance().reloadConversations()) {
            MessageInfo info = (MessageInfo) o;
            if (info.getType() == 2) {
                department = info;
            }
        }
        assertNotNull(department);
        assertEquals(12, department.getDeptId());
        assertTrue(MessageCache.getInstance().contains(msg));

        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        boolean announced = false;
        for (Intent i : sent) {
            if ((ChatGlobals.getPackageName() + ".msg").equals(i.getAction()) && i.getIntExtra("cmd", 0) == 31) {
                announced = true;
            }
        }
        assertTrue(announced);
    }
}
