package com.nd.android.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.dao.ChatRecordDao;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.model.TransferInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A friend's chat history: the stored messages with that friend are listed, page 1 of 1. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryActivityTest {

    private static final long ME = 100;
    private static final long FRIEND = 200;

    @Test
    public void listsThePastMessagesWithTheFriend() throws Exception {
        ChatGlobals.init(RuntimeEnvironment.getApplication()); // opens the chat database
        ChatGlobals.userId = ME;
        ChatRecordDao store = ChatManager.getInstance().getMessageStore();
        store.insert(record(FRIEND, ME, "hello", "s1", 1000));
        store.insert(record(ME, FRIEND, "hi there", "s2", 1001));
        store.insert(record(300, ME, "someone else", "s3", 1002));

        ChatHistoryActivity activity = Robolectric.buildActivity(ChatHistoryActivity.class,
                new Intent().putExtra("fid", FRIEND)).setup().get();
        for (int i = 0; i < 100 && activity.historyAdapter.getCount() == 0; i++) { // the page loads off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, activity.historyAdapter.getCount());
        TextView page = activity.findViewById(R.id.chat_history_tx_page);
        assertEquals("1/1", page.getText().toString());
    }

    /** A one-to-one record of this user's store, as the record DAO keeps it. */
    private static TransferInfo record(long from, long to, String text, String seq, int time) {
        TransferInfo r = new TransferInfo();
        r.setTotalSize(from);   // uidfrom
        r.setCreatedTime(to);   // uidto
        r.setChannel(0);        // type: text
        r.setFileName(text);    // message
        r.setLastModified(ME);  // uid: whose store
        r.setMimeType(seq);     // msgseq
        r.setDuration(time);    // createdat
        return r;
    }
}
