package com.nd.android.u.chat.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.nd.android.net.http.ApacheHttpRequester;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpClientBase;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.image.ImageManager;
import com.nd.android.u.chat.message.MessageDispatcher;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.im.ReceiveMessageService;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandIn;

/**
 * A voice message a friend left on the share-file server: the IM service hands its key to
 * MessageDispatcher, and AudioDownloadManager stores it and fetches the file into the chat Audio
 * folder under the name the message plays it from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeApplication.class) // the app's start sets up the chat SDK
public class VoiceDownloadTest {

    @Test
    public void aFriendsVoiceFileIsFetchedIntoTheAudioFolder() throws Exception {
        StandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpClientBase friend = new ApacheHttpRequester();
        String sid = friend.requestJson(AppConfig.LOGIN_BY_FLAG, new JSONObject().put("flag", 4), "POST")
                .getJson().getJSONObject("data").getString("sid");
        String share = com.nd.android.core.AppConfig.getShareFileUrl();
        friend.setSessionId(friend.requestWithFiles(share + "check.php?s=" + sid, null, "GET", null, null, null)
                .getJson().getString("sid"));
        File voice = File.createTempFile("voice", ".amr");
        Files.write(voice.toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n', 4, 5, 6 });
        String key = friend.requestWithFiles(share + "ops/upload_rest.php", null, "POST", voice, null, null)
                .getJson().getString("fkey");
        Robolectric.buildService(ReceiveMessageService.class).create(); // the IM service the app starts
        ChatGlobals.userId = 1001L;
        String url = String.format("%sofs/down.php?uid=%s&k=%s", share, "2002", key);
        // the folder before the download thread makes it too (getDir fails for the one that loses)
        File file = new File(ImageFileUtil.getDir("Audio"), "androidVoice" + ImageManager.md5(url) + ".amr");

        MessageDispatcher.addDownloadMessage(2002L, 1001L, "2002", key, 20480);

        for (int i = 0; i < 200 && (!file.exists() || AudioDownloadManager.getInstance().isContinue(url)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(file.exists());
        assertArrayEquals(Files.readAllBytes(voice.toPath()), Files.readAllBytes(file.toPath()));
    }
}
