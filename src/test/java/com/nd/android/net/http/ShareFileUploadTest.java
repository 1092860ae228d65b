/*
 * Logs in and trades the login sid for a share-server sid through check.php. It then uploads a
 * small temp file with requestWithFiles, downloads it again by the returned fkey, and compares the
 * bytes.
 */
package com.nd.android.net.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * A chat picture goes to the share-file server as the file of the request (requestWithFiles) and
 * comes back under the key the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFileUploadTest {

    @Test
    public void thePictureGoesUpWithTheRequestAndComesBackByItsKey() throws Exception {
        StandIn.start();
        HttpClientBase client = new ApacheHttpRequester();
        String sid = client.requestJson(AppConfig.LOGIN_BY_FLAG, new JSONObject().put("flag", 4), "POST")
                .getJson().getJSONObject("data").getString("sid");
        String share = com.nd.android.core.AppConfig.getShareFileUrl();
        // The share server answers with its own sid, which is set on the client before the upload.
        client.setSessionId(client.requestWithFiles(share + "check.php?s=" + sid, null, "GET", null, null, null)
                .getJson().getString("sid"));
        File picture = File.createTempFile("chat", ".jpg");
        Files.write(picture.toPath(), new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3 });

        // A result of 200 in the JSON body, not the HTTP status, marks the upload as accepted.
        JSONObject answer = client.requestWithFiles(share + "ops/upload_rest.php", null, "POST", picture, null, null).getJson();

        assertEquals(200, answer.getInt("result"));
        // The download goes through a plain URL stream, not the client, and must give back exactly
        // the bytes that were written.
        try (InputStream in = new URL(share + "ops/down.php?k=" + answer.getString("fkey") + "&mUid=1").openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }
}
