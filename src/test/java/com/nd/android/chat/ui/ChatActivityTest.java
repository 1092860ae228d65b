package com.nd.android.chat.ui;

import static com.nd.android.ims.service.ImsConnectionTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.android.core.AppConfig;
import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.android.ims.service.ImsConnectionTest.OtherUser;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.message.SmileyManager;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.upload.ImageAction;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.application.HomeApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * A chat with a friend sends typed text, a smiley, a goods card, a picture (its row shows it
 * sent and opens it full size) and a voice message (a place: BaiduMapActivityTest), and shows what
 * the friend sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    @After
    public void logOut() throws Exception {
        ImsConnectionTest.logOutOfTheApp();
    }

    @Test
    public void sendsTextAGoodsCardAPictureAndAVoiceAndShowsTheFriendsReply() throws Exception {
        StandIn.start();
        OtherUser friend = new OtherUser("13900000551", "secret551");
        long me = ImsConnectionTest.signInWithIm("13900000552", "secret552");

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("fid", friend.uid)).setup().get();
        // Typing, the send button is there and the talk button is not.
        assertEquals(chat.getString(R.string.send), ((Button) chat.findViewById(R.id.chat_btn_send)).getText().toString());
        assertFalse(chat.findViewById(R.id.chat_foot_layout_talk_btn).isShown());
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("hello there");
        chat.findViewById(R.id.chat_btn_send).performClick();
        Object[] got = friend.nextMessage();
        assertEquals(me, got[0]);
        assertTrue(((String) got[1]).startsWith("hello there"));

        // A smiley picked in the panel goes out as its markup.
        assertEquals(25, SmileyManager.getInstance().getExistingSmileys().size());
        chat.onMessageReceived(SmileyManager.getInstance().getSmiley(3));
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.chat_btn_send).performClick();
        assertTrue(((String) friend.nextMessage()[1]).contains("<img>"));

        friend.send(me, "hi back");
        await(() -> UiWait.shows(chat.getWindow().getDecorView(), "hi back"), 10);
        // Within three minutes of the row before, the reply shows no time of its own.
        ListView chatRows = chat.findViewById(R.id.lv_chat);
        View reply = chatRows.getAdapter().getView(chatRows.getCount() - 1, null, chatRows);
        assertTrue(UiWait.shows(reply, "hi back"));
        assertEquals(View.GONE, reply.findViewById(R.id.messagedetail_time_tv).getVisibility());

        // A goods card as the goods screen hands it to the chat with the store's clerk.
        String goods = HomeApplication.buildShareInfo(1, "g501", "Oak table", "99", "", "", "", "goods");
        ChatActivity card = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("fid", friend.uid).putExtra("goods", goods)).setup().get();
        assertTrue(((String) friend.nextMessage()[1]).startsWith(goods));
        await(() -> UiWait.shows(card.getWindow().getDecorView(), "Oak table"), 5);

        // A picture picked from the gallery, confirmed on the send screen; it is stored once, when uploaded.
        int stored = ChatManager.getInstance().getMessageStore().listByPeer(friend.uid, me).size();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = folder.newFile("picked.png");
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView menu = chat.findViewById(R.id.chat_grid_app);
        assertFalse(menu.isShown());
        ImageView type = chat.findViewById(R.id.chat_img_type_selected); // the type button shows its picture
        assertTrue(type.isShown() && type.getDrawable() != null);
        chat.findViewById(R.id.chat_img_type_selected).performClick(); // the app grid
        assertTrue(menu.isShown());
        // Its first entry swaps it for the smiley panel; the type button brings the grid back.
        menu.performItemClick(null, 0, 0);
        assertTrue(chat.findViewById(R.id.viewflow).isShown() && !menu.isShown());
        chat.findViewById(R.id.chat_img_type_selected).performClick();
        assertTrue(menu.isShown() && !chat.findViewById(R.id.viewflow).isShown());
        menu.performItemClick(null, 1, 1);
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent confirm = shadowOf(chat).getNextStartedActivity();
        SendImageActivity send = Robolectric.buildActivity(SendImageActivity.class, confirm).setup().get();
        await(() -> send.sendTask.getStatus() == AsyncTask.Status.FINISHED, 5);
        send.findViewById(R.id.header_btn_right).performClick();
        shadowOf(chat).receiveResult(confirm, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        got = delivered(friend::nextMessage);
        assertEquals(me, got[0]);
        Matcher picture = Pattern.compile("<img>\\*259:0:(\\w+)<img>").matcher((String) got[1]);
        assertTrue(picture.find());
        try (InputStream in = new URL(ImageAction.getInstance().buildDownloadUrl(me, picture.group(1))).openStream()) {
            assertArrayEquals(Files.readAllBytes(chat.uploadFile.toPath()), in.readAllBytes());
        }
        // Its row shows it sent, and a tap opens it full size, where it can be saved: here the
        // storage has no camera folder, so the save says it failed.
        ListView rows = chat.findViewById(R.id.lv_chat);
        View row = rows.getAdapter().getView(rows.getCount() - 1, null, rows);
        assertTrue(UiWait.shows(row, "发送成功"));
        assertEquals(stored + 1, ChatManager.getInstance().getMessageStore().listByPeer(friend.uid, me).size());
        row.findViewById(R.id.chat_list_image).performClick();
        ReadImageActivity full = Robolectric.buildActivity(ReadImageActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        assertTrue(UiWait.shows(full.getWindow().getDecorView(), "64*48"));
        full.findViewById(R.id.header_btn_right).performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/camera").exists());
        assertEquals("保存图片失败！", ShadowToast.getTextOfLatestToast());

        // A voice message: the talk button held for 2.5 s. Robolectric's recorder writes nothing
        // into the file it is given, so the test puts the sound there, as a device's recorder does.
        chat.findViewById(R.id.chat_img_audio).performClick();
        View talk = chat.findViewById(R.id.chat_foot_layout_talk_btn);
        assertTrue(talk.isShown() && !chat.findViewById(R.id.chat_btn_send).isShown());
        long t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        byte[] sound = { '#', '!', 'A', 'M', 'R', '\n', 4, 5, 6 };
        File[] recording = ImageFileUtil.getDir("audio").listFiles();
        assertEquals(1, recording.length);
        Files.write(recording[0].toPath(), sound);
        Thread.sleep(2500);
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, 5, 5, 0));
        Object[] voice = delivered(friend::nextVoice);
        assertEquals(me, voice[0]);
        String url = String.format("%sofs/down.php?uid=%s&k=%s", AppConfig.getShareFileUrl(), voice[1], voice[2]);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(sound, in.readAllBytes());
        }
        // The chat opened again lists the typed text from the store as typed, with no goods card.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("fid", friend.uid)).setup().get();
        ListView listed = again.findViewById(R.id.lv_chat);
        View typed = null;
        for (int i = 0; i < listed.getAdapter().getCount() && typed == null; i++) {
            View r = listed.getAdapter().getView(i, null, listed);
            typed = UiWait.shows(r, "hello there") ? r : null;
        }
        assertNotNull(typed);
        boolean cardShown = true;
        for (View v = typed.findViewById(R.id.goods_info); v != typed; v = (View) v.getParent()) {
            cardShown &= v.getVisibility() == View.VISIBLE;
        }
        assertFalse(cardShown);
    }

    /** A picked picture whose provider gives no file path goes up as the picture it decodes to. */
    @Test
    public void preparesAPictureWhoseProviderGivesNoFilePath() throws Exception {
        StandIn.start();
        OtherUser friend = new OtherUser("13900000553", "secret553");
        ImsConnectionTest.signInWithIm("13900000554", "secret554");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("fid", friend.uid)).setup().get();
        // A picture handed over by a provider that answers no file path query.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.example.files/picked.png");
        shadowOf(chat.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(png.toByteArray()));
        chat.prepareImage(picked);
        Bitmap upload = BitmapFactory.decodeFile(chat.uploadFile.getPath());
        assertEquals(64, upload.getWidth());
        assertEquals(48, upload.getHeight());
        // One whose provider gives the file path goes up as that file.
        File file = folder.newFile("picked.png");
        Files.write(file.toPath(), png.toByteArray());
        Uri media = Uri.parse("content://com.example.gallery/images/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][] { { file.getPath() } });
        shadowOf(chat.getContentResolver()).setCursor(media, row);
        shadowOf(chat.getContentResolver()).registerInputStreamSupplier(media,
                () -> new ByteArrayInputStream(png.toByteArray()));
        chat.prepareImage(media);
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(chat.uploadFile.toPath()));
    }

    /** A picture picked as a file address goes up as that file, and the file is left as it was. */
    @Test
    public void preparesAPicturePickedAsAFileAndLeavesTheFileAsItWas() throws Exception {
        StandIn.start();
        OtherUser friend = new OtherUser("13900000555", "secret555");
        ImsConnectionTest.signInWithIm("13900000556", "secret556");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("fid", friend.uid)).setup().get();
        // Wider than the 1280 px the preview is scaled to.
        Bitmap photo = Bitmap.createBitmap(2600, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = folder.newFile("picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] original = Files.readAllBytes(file.toPath());
        chat.prepareImage(Uri.fromFile(file));
        assertArrayEquals(original, Files.readAllBytes(file.toPath()));
        assertArrayEquals(original, Files.readAllBytes(chat.uploadFile.toPath()));
    }

    /** An open chat handed a shared picture opens the send screen for it. */
    @Test
    public void anOpenChatHandedASharedPictureOpensTheSendScreen() throws Exception {
        StandIn.start();
        OtherUser friend = new OtherUser("13900000557", "secret557");
        ImsConnectionTest.signInWithIm("13900000558", "secret558");
        ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("fid", friend.uid)).setup();
        File shared = folder.newFile("shared.png");
        open.newIntent(new Intent().putExtra("fid", friend.uid).putExtra("SHARE_PICTURE", shared.getPath()));
        Intent send = shadowOf(open.get()).getNextStartedActivity();
        assertNotNull(send);
        assertEquals(SendImageActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra("uri"));
        assertTrue(send.getBooleanExtra("3DFile", false));
    }

    /** The friend's next message, while the app's main thread runs (the sends finish there). */
    private static Object[] delivered(Callable<Object[]> message) throws Exception {
        FutureTask<Object[]> next = new FutureTask<>(message);
        new Thread(next).start();
        await(next::isDone, 20);
        return next.get();
    }
}
