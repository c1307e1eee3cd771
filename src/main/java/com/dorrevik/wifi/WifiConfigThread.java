package com.dorrevik.wifi;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorrevik.R;
import com.dorrevik.util.PreferenceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Quick connect of an M126 box: hands the home network's SSID and password to the box that waits
 * for them on the network, until it confirms, the time is up or {@link #cancel()} is called.
 * The box's address is the m126_box_host / m126_box_port setting (see {@link #boxHost}, {@link #boxPort}).
 * <p>
 * Packets are those of the manual connection: header BB 01, sequence, two zero bytes, command,
 * data length, data, then the 16-bit sum of the bytes after the header (little endian). The box
 * greets with command 0x01; the app answers 0x81 (hello) and sends 0x02 (configuration) whose data
 * are records tag, length, value: 0x21 a random number, 0x22 the SSID, 0x23 the password
 * (AES/ECB/PKCS5 encrypted with the AES key when one is given). The box confirms by echoing the
 * configuration with command 0x82.
 * <p>
 * The handler gets what 0 on success, 1 on failure, 2 on timeout, with the ProgressDialog as obj.
 */
public class WifiConfigThread extends Thread {

    private static final int RETRY_MILLIS = 1000;
    private static final int SOCKET_TIMEOUT_MILLIS = 3000;

    private final Handler handler;
    private final String ssid;
    private final String key;
    private final String aesKey;
    private final int timeoutSeconds;
    private final ProgressDialog dialog;
    private final String host;
    private final int port;

    private volatile boolean cancelled = false;
    private volatile Socket socket;

    public WifiConfigThread(Handler handler, String ssid, String key, String aesKey, int timeoutSeconds,
                            ProgressDialog dialog) {
        this.handler = handler;
        this.ssid = ssid == null ? "" : ssid;
        this.key = key == null ? "" : key;
        this.aesKey = aesKey == null ? "" : aesKey;
        this.timeoutSeconds = timeoutSeconds;
        this.dialog = dialog;
        Context context = dialog.getContext();
        this.host = boxHost(context);
        this.port = boxPort(context);
    }

    /** The box's host: the m126_box_host setting, unless the preferences hold another under that name. */
    public static String boxHost(Context context) {
        return PreferenceUtil.getInstance().getString("m126_box_host", context.getString(R.string.m126_box_host));
    }

    /** The box's port: the m126_box_port setting, unless the preferences hold another under that name. */
    public static int boxPort(Context context) {
        return Integer.parseInt(PreferenceUtil.getInstance().getString("m126_box_port",
                context.getString(R.string.m126_box_port)));
    }

    /** Stops the thread soon: closes the connection and ends the retries. */
    public void cancel() {
        cancelled = true;
        closeSocket();
    }

    @Override
    public void run() {
        long deadline = System.currentTimeMillis() + timeoutSeconds * 1000L;
        while (!cancelled) {
            if (System.currentTimeMillis() >= deadline) {
                send(2);
                return;
            }
            try {
                Boolean confirmed = configure();
                if (confirmed != null) {
                    send(confirmed ? 0 : 1);
                    return;
                }
            } catch (IOException e) {
                // the box is not reachable yet: try again
            } catch (Exception e) {
                if (!cancelled) {
                    send(1);
                }
                return;
            } finally {
                closeSocket();
            }
            try {
                Thread.sleep(RETRY_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One exchange with the box: true when it confirmed, false when it answered wrongly, null when it did not greet. */
    private Boolean configure() throws Exception {
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), SOCKET_TIMEOUT_MILLIS);
        socket.setSoTimeout(SOCKET_TIMEOUT_MILLIS);
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        byte[] greeting = readPacket(in);
        if (greeting == null || greeting[5] != (byte) 0x01) {
            return null;
        }
        out.write(buildPacket((byte) 0x81, new byte[0]));
        byte[] config = buildPacket((byte) 0x02, buildConfigData());
        out.write(config);
        out.flush();
        byte[] reply = readPacket(in);
        if (reply == null || reply[5] != (byte) 0x82 || reply.length != config.length) {
            return false;
        }
        for (int i = 6; i < config.length - 2; i++) {
            if (reply[i] != config[i]) {
                return false;
            }
        }
        return true;
    }

    private byte[] buildConfigData() throws Exception {
        int random = new Random().nextInt(65535);
        byte[] ssidBytes = ssid.getBytes("UTF-8");
        byte[] passwordBytes = key.getBytes("UTF-8");
        if (aesKey.length() > 0) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKeySpec(aesKey));
            passwordBytes = cipher.doFinal(passwordBytes);
        }
        byte[] data = new byte[4 + 2 + ssidBytes.length + 2 + passwordBytes.length];
        int i = 0;
        data[i++] = 0x21;
        data[i++] = 0x02;
        data[i++] = (byte) (random & 0xFF);
        data[i++] = (byte) ((random >> 8) & 0xFF);
        data[i++] = 0x22;
        data[i++] = (byte) ssidBytes.length;
        System.arraycopy(ssidBytes, 0, data, i, ssidBytes.length);
        i += ssidBytes.length;
        data[i++] = 0x23;
        data[i++] = (byte) passwordBytes.length;
        System.arraycopy(passwordBytes, 0, data, i, passwordBytes.length);
        return data;
    }

    /** The AES-128 key made of the key text's bytes, zero-padded or cut to 16. */
    private static SecretKeySpec aesKeySpec(String aesKey) throws IOException {
        return new SecretKeySpec(Arrays.copyOf(aesKey.getBytes("UTF-8"), 16), "AES");
    }

    /** BB 01, sequence 01, 00 00, command, data length, data, 16-bit sum (little endian). */
    private static byte[] buildPacket(byte command, byte[] data) {
        byte[] packet = new byte[7 + data.length + 2];
        packet[0] = (byte) 0xBB;
        packet[1] = (byte) 0x01;
        packet[2] = (byte) 0x01;
        packet[5] = command;
        packet[6] = (byte) data.length;
        System.arraycopy(data, 0, packet, 7, data.length);
        int checksum = 0;
        for (int i = 2; i < packet.length - 2; i++) {
            checksum += packet[i] & 0xFF;
        }
        packet[packet.length - 2] = (byte) (checksum & 0xFF);
        packet[packet.length - 1] = (byte) ((checksum >> 8) & 0xFF);
        return packet;
    }

    /** Reads one whole packet (length from its data length byte); null at end of stream. */
    private static byte[] readPacket(InputStream in) throws IOException {
        byte[] head = new byte[7];
        if (!readFully(in, head)) {
            return null;
        }
        byte[] packet = new byte[7 + (head[6] & 0xFF) + 2];
        System.arraycopy(head, 0, packet, 0, 7);
        byte[] rest = new byte[packet.length - 7];
        if (!readFully(in, rest)) {
            return null;
        }
        System.arraycopy(rest, 0, packet, 7, rest.length);
        return packet;
    }

    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        int read = 0;
        while (read < buffer.length) {
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0) {
                return false;
            }
            read += n;
        }
        return true;
    }

    private void send(int what) {
        Message message = handler.obtainMessage(what, dialog);
        handler.sendMessage(message);
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
