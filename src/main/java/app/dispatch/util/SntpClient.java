/*
 * Sends one SNTP client packet to a server over UDP, times the round trip with the
 * elapsed-realtime clock, and works out how far the server's clock is from this device's.
 * servers() parses the host list from a system property. canShow() performs one request and, on a
 * usable answer, writes the three fields that now(), getOffset() and getTimeOffset() read back.
 * All three stay 0 until a request succeeds, and each success overwrites them together.
 */
package app.dispatch.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.core.common.base.util.Logger2;

/**
 * SNTP client (RFC 4330): asks one time server for its time and keeps the clock offset it found. The servers
 * come from the setting {@code app.sntp.servers} (a system property: "host" or "host:port", comma-separated).
 */
public class SntpClient {

    public static final String SERVERS_SETTING = "app.sntp.servers";
    private static final String TAG = "AdSlot";
    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    /**
     * Seconds from 1900 to 1970: 70 years of 365 days plus 17 leap days, that is 25567 days of
     * 86400 s.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;
    private long ntpTimeReference;
    private long clockOffset;

    public static String[] servers() {
        String value = System.getProperty(SERVERS_SETTING, "").trim();
        // A missing or blank property gives an empty array rather than one empty host, and the
        // split also drops spaces around each comma, so " a , b:9 " yields "a" and "b:9".
        return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
    }

    /** Asks the server; true when it answered with a usable time. */
    public boolean canShow(String host, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            int port = NTP_PORT;
            int colon = host.lastIndexOf(':');
            // A port is split off only when there is exactly one colon and it is not the first
            // character, so "host:1234" uses port 1234 while an address with several colons keeps
            // port 123; a non-numeric port throws and ends in the catch as a failure.
            if (colon > 0 && colon == host.indexOf(':')) {
                port = Integer.parseInt(host.substring(colon + 1));
                host = host.substring(0, colon);
            }
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[PACKET_SIZE];
            buffer[0] = 0x1b; // leap 0, version 3, mode 3 (client)
            long requestTime = System.currentTimeMillis();
            // The round trip is measured in elapsed-realtime ticks, so a wall-clock change during
            // the wait does not skew responseTime.
            long requestTicks = SystemClock.elapsedRealtime();
            // The send time goes in the transmit field, and the server echoes it back as the
            // originate timestamp read at offset 24.
            writeTimeStamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            long transmitTime = readTimeStamp(buffer, 40);
            // Only server (4) or broadcast (5) mode, stratum 1 to 15 and a nonzero transmit time
            // are accepted; a rejected answer leaves the stored fields as they were.
            if ((mode != 4 && mode != 5) || stratum < 1 || stratum > 15 || transmitTime == 0) {
                Logger2.w(TAG, "unusable answer from " + host);
                return false;
            }
            // Offset is ((T2 - T1) + (T3 - T4)) / 2: with T1 = 1000, T2 = 1600, T3 = 1610 and T4 =
            // 1210 it gives (600 + 400) / 2 = 500 ms, so the server runs half a second ahead.
            clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            Logger2.w(TAG, "request to " + host + " failed: " + e);
            return false;
        }
    }

    /** The server's time (ms since 1970) at the moment of {@link #getOffset()}. */
    public long now() {
        return ntpTime;
    }

    /** The elapsed-realtime ticks at which {@link #now()} was taken. */
    public long getOffset() {
        return ntpTimeReference;
    }

    /** Server time minus device time, in ms. */
    public long getTimeOffset() {
        return clockOffset;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The fraction counts units of 2^-32 s, so 0x80000000 adds 500 ms; an all-zero field
        // returns 0 so the caller can treat it as unset.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        // Milliseconds become 2^-32 s units, so 250 ms gives 0x40000000; the loop then writes both
        // words big-endian, starting with the low byte at offset + 3.
        long fraction = milliseconds * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }
}
