package app.dispatch.util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerClockTest {

    /**
     * One hour in milliseconds, used as the server's skew.
     */
    private static final long HOUR = 3_600_000L;

    /** A one-shot SNTP-style server (set as the server list) on 127.0.0.1 whose clock is {@code skew} ms ahead, answering with stratum. */
    public static String startServer(long skew, int stratum) throws Exception {
        // Binding to port 0 before the thread starts fixes the port that the property and the
        // returned host string use.
        final DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            // try-with-resources closes the socket after a single reply.
            try (server) {
                byte[] buf = new byte[48];
                DatagramPacket p = new DatagramPacket(buf, 48);
                server.receive(p);
                byte[] out = new byte[48];
                out[0] = 0x24; // version 4, mode 4 (server)
                out[1] = (byte) stratum;
                // Copies the client's transmit timestamp (bytes 40–47) into the reply's originate
                // timestamp (bytes 24–31), as the SNTP format asks.
                System.arraycopy(buf, 40, out, 24, 8);
                // Receive (offset 32) and transmit (offset 40) timestamps both carry the skewed
                // time.
                SntpClient.writeTimeStamp(out, 32, System.currentTimeMillis() + skew);
                SntpClient.writeTimeStamp(out, 40, System.currentTimeMillis() + skew);
                server.send(new DatagramPacket(out, 48, p.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        // A daemon thread still blocked in receive does not keep the JVM alive when no request
        // comes.
        t.setDaemon(true);
        t.start();
        System.setProperty(SntpClient.SERVERS_SETTING, "127.0.0.1:" + server.getLocalPort());
        return "127.0.0.1:" + server.getLocalPort();
    }

    @After
    public void stop() {
        System.clearProperty(SntpClient.SERVERS_SETTING);
    }

    private static void near(long expected, long actual) {
        // The 3000 ms window allows for the sleep and scheduling delays in the tests.
        assertTrue("expected ~" + expected + " got " + actual, Math.abs(expected - actual) < 3000);
    }

    @Test
    public void withoutAServerTheDeviceTimeStands() throws Exception {
        ServerClock clock = new ServerClock();
        // loadAds works in the background; after 200 ms nothing has set loadedAds, since no server
        // is configured.
        clock.loadAds();
        Thread.sleep(200);
        assertFalse(clock.loadedAds);
        near(System.currentTimeMillis(), clock.now().getTime());
    }

    @Test
    public void anUnsynchronisedServerIsNotBelieved() throws Exception {
        String host = startServer(HOUR, 0);
        // The reply has valid timestamps, so the stratum of 0 alone decides the rejection.
        assertFalse(new SntpClient().canShow(host, 5000));
    }
}
