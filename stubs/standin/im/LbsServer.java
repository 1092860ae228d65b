/*
 * Stand-in for the IM address lookup server (LBS) that the chat service asks for the address of
 * its IM server (the real one can't be had). One TCP exchange per connection: it reads the
 * client's request (a 20-byte header, op code 7 at offset 10) and answers 26 bytes that carry
 * the IM server's IPv4 address at bytes 20-23 and its port (short) at bytes 24-25, as
 * com.nd.android.ims.service.MessageSendClientBase reads them. Started by ImServer.start().
 */
package standin.im;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LbsServer implements Runnable {
    private final ServerSocket socket;
    private final byte[] imAddress;
    private final int imPort;
    private volatile int lookups;

    LbsServer(int port, InetAddress imAddress, int imPort) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.imAddress = imAddress.getAddress();
        this.imPort = imPort;
        Thread t = new Thread(this, "standin-lbs");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** How many lookups were answered. */
    public int lookups() {
        return lookups;
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                s.setSoTimeout(8000);
                InputStream in = s.getInputStream();
                byte[] request = new byte[20];
                int n = 0;
                while (n < request.length) {
                    int r = in.read(request, n, request.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
                if (n < 20 || ((request[10] & 0xff) << 8 | (request[11] & 0xff)) != 7) {
                    continue;
                }
                byte[] reply = new byte[26];
                System.arraycopy(request, 0, reply, 0, 20);
                System.arraycopy(imAddress, 0, reply, 20, 4);
                reply[24] = (byte) (imPort >> 8);
                reply[25] = (byte) imPort;
                OutputStream out = s.getOutputStream();
                out.write(reply);
                out.flush();
                lookups++;
            } catch (IOException e) {
                // a client that goes away only ends its own exchange
            }
        }
    }

    void close() throws IOException {
        socket.close();
    }
}
