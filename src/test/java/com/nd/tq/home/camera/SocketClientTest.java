/*
 * Sends a PNG photo to the match server through SocketClient's static payload and listener, then
 * checks what the listener's callbacks report. The test sets both statics, starts the connection
 * and polls the volatile fields that the callbacks write from another thread. clear resets both
 * statics after each test, so later tests do not see this listener or this photo.
 */
package com.nd.tq.home.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ResultData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The photo floor match: a photo goes to the match server and comes back as the closest floors, looked up as goods. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    /**
     * These fields are volatile because the callbacks write them on another thread while the test
     * thread polls them.
     */
    private volatile ResultData result;
    private volatile List goodsList;
    private volatile Integer error;

    @After
    public void clear() {
        SocketClient.setListener(null);
        SocketClient.setPayload(null);
    }

    @Test
    public void aBrownFloorPhotoComesBackWithTheBrownFloorFirst() throws Exception {
        StandIn.start();
        // A 16×16 image filled with the single colour 0x8b5a2b is encoded as PNG in memory; no
        // file is written.
        BufferedImage photo = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        g.setColor(new Color(0x8b5a2b));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(photo, "png", png);

        SocketClient.setPayload(png.toByteArray());
        // The listener is set before the connection starts, so it is in place for the first
        // callback.
        SocketClient.setListener(new ResultListener() {
            public void onError(int code) {
                error = code;
            }

            public void onResult(ResultData data) {
                result = data;
            }

            public void onResultList(List list) {
                goodsList = list;
            }

            public void onConnecting(boolean connecting) {
            }
        });
        SocketClient.startConnection(2);
        // Polls every 50 ms for at most 300 rounds, about 15 seconds, and stops early on either a
        // goods list or an error.
        for (int i = 0; i < 300 && goodsList == null && error == null; i++) {
            Thread.sleep(50);
        }

        // The error is checked first, so a failed match shows its code instead of a null list.
        assertNull(error);
        assertNotNull(goodsList);
        // result.nData and the goods list both hold 2 entries, and the first of each carries the
        // same guid, so the goods keep the order of the server's result.
        assertEquals(2, result.nData);
        assertEquals("0274be40c3bc0ea94fcb155014a8c7e5", result.resultType[0].guid);
        assertEquals(2, goodsList.size());
        assertEquals("0274be40c3bc0ea94fcb155014a8c7e5", ((Goods) goodsList.get(0)).getGuid());
    }
}
