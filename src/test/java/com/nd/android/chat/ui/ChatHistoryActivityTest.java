package com.nd.android.chat.ui;

import static com.nd.android.ims.service.ImsConnectionTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.android.ims.service.ImsConnectionTest.OtherUser;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.tq.home.activity.UiWait;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * A friend's chat history lists the messages with that friend once each, also those that
 * came while the user was online after the next login (the server drops a message once the app
 * acknowledges it), under the friend's name; exported, the record file holds it with its day.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryActivityTest {

    @Before
    @After
    public void logOut() throws Exception {
        ImsConnectionTest.logOutOfTheApp();
    }

    @Test
    public void listsEachMessageWithTheFriendOnceAfterTheNextLogin() throws Exception {
        StandIn.start();
        OtherUser friend = new OtherUser("13900000571", "secret571");
        long me = ImsConnectionTest.signInWithIm("13900000572", "secret572");
        friend.send(me, "hello");
        // The app stores and acknowledges it, and the server keeps it no longer.
        await(() -> ImsConnectionTest.keptFor(me).isEmpty(), 10);

        ImsConnectionTest.logOutOfTheApp();
        ImsConnectionTest.signInWithIm("13900000572", "secret572");
        ChatHistoryActivity activity = Robolectric.buildActivity(ChatHistoryActivity.class,
                new Intent().putExtra("fid", friend.uid)).setup().get();
        await(() -> activity.historyAdapter.getCount() > 0, 10);

        assertEquals(1, activity.historyAdapter.getCount());
        ListView list = activity.findViewById(R.id.chat_history_list);
        android.view.View row = activity.historyAdapter.getView(0, null, list);
        assertTrue(UiWait.shows(row, "hello"));
        assertTrue(UiWait.shows(row, "13900000571")); // the friend's name over the message
        TextView page = activity.findViewById(R.id.chat_history_tx_page);
        assertEquals("1/1", page.getText().toString());

        // Exported to the SD card: the message with its day.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.chat_history_bt_exportrecord).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "导出聊天记录成功!".equals(ShadowToast.getTextOfLatestToast()), 10);
        File export = new File(ImageFileUtil.getChatDir(), "13900000571(" + friend.uid + ").txt");
        String text = new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith(new SimpleDateFormat("yyyy-MM-d ").format(new Date())) && text.contains("hello"));
    }
}
