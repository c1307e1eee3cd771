// Stand-in for an M126 pill box waiting to be given a Wi-Fi network (the device the app's
// ManualWifiActivity and wifi.WifiConfigThread talk to). It listens on 127.0.0.1 at the port of the
// m126_box_port setting (8888) and speaks the packets the app builds: header BB 01, sequence, 00 00,
// command, data length, data, 16-bit sum of the bytes after the header (little endian).
// On each connection it greets with command 0x01 (device info, MAC at bytes 20-25); it takes the
// app's hello (0x81) and its configuration (0x02: records 0x21 random, 0x22 SSID, 0x23 password,
// fixed 32-byte zero-padded fields or exact lengths), keeps the SSID and password (decrypting the
// password with the box's AES key when it has one) and confirms by echoing the configuration with
// command 0x82. Packets with a wrong checksum are not answered.
// Run alone: java wifibox.M126WifiBox [port] [aesKey]
package wifibox;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class M126WifiBox {

    private final int requestedPort;
    private final String aesKey;
    private final byte[] mac = {(byte) 0xA4, 0x12, 0x6C, 0x00, 0x01, 0x26};
    private ServerSocket serverSocket;
    private volatile String ssid;
    private volatile String password;
    private volatile int helloCount;
    private volatile int configCount;

    /** A box on the given port (0 = any free port) without an AES key. */
    public M126WifiBox(int port) {
        this(port, null);
    }

    /** A box on the given port whose quick-connect password arrives AES-encrypted with aesKey. */
    public M126WifiBox(int port, String aesKey) {
        this.requestedPort = port;
        this.aesKey = aesKey;
    }

    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket(requestedPort, 5, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread connection = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "m126-box-connection");
                        connection.setDaemon(true);
                        connection.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "m126-box");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The SSID of the last configuration received, null before one. */
    public String getSsid() {
        return ssid;
    }

    /** The password of the last configuration received (decrypted), null before one. */
    public String getPassword() {
        return password;
    }

    public int getHelloCount() {
        return helloCount;
    }

    public int getConfigCount() {
        return configCount;
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            byte[] info = new byte[19];
            info[0] = 0x26; // model M126
            System.arraycopy(mac, 0, info, 13, 6);
            out.write(packet((byte) 0x01, (byte) 0x01, info));
            out.flush();
            byte[] request;
            while ((request = read(in)) != null) {
                if (!checksumOk(request)) {
                    continue;
                }
                if (request[5] == (byte) 0x81) {
                    helloCount++;
                } else if (request[5] == (byte) 0x02) {
                    takeConfiguration(request);
                    byte[] reply = request.clone();
                    reply[5] = (byte) 0x82;
                    setChecksum(reply);
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException ignored) {
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void takeConfiguration(byte[] request) {
        int end = 7 + (request[6] & 0xFF);
        int i = 7;
        String newSsid = null;
        byte[] passwordBytes = null;
        while (i + 2 <= end) {
            int tag = request[i] & 0xFF;
            int length = request[i + 1] & 0xFF;
            int from = i + 2;
            int to = Math.min(from + length, end);
            byte[] value = Arrays.copyOfRange(request, from, to);
            if (tag == 0x22) {
                newSsid = text(value);
            } else if (tag == 0x23) {
                passwordBytes = value;
            }
            i = to;
        }
        String newPassword = null;
        if (passwordBytes != null) {
            newPassword = text(passwordBytes);
            if (aesKey != null && aesKey.length() > 0) {
                try {
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE,
                            new SecretKeySpec(Arrays.copyOf(aesKey.getBytes("UTF-8"), 16), "AES"));
                    newPassword = new String(cipher.doFinal(passwordBytes), "UTF-8");
                } catch (Exception e) {
                    newPassword = null;
                }
            }
        }
        ssid = newSsid;
        password = newPassword;
        configCount++;
    }

    /** The text of a field, without the zero bytes that pad it. */
    private static String text(byte[] value) {
        int length = value.length;
        while (length > 0 && value[length - 1] == 0) {
            length--;
        }
        try {
            return new String(value, 0, length, "UTF-8");
        } catch (IOException e) {
            return new String(value, 0, length);
        }
    }

    private static byte[] packet(byte sequence, byte command, byte[] data) {
        byte[] packet = new byte[7 + data.length + 2];
        packet[0] = (byte) 0xBB;
        packet[1] = (byte) 0x01;
        packet[2] = sequence;
        packet[5] = command;
        packet[6] = (byte) data.length;
        System.arraycopy(data, 0, packet, 7, data.length);
        setChecksum(packet);
        return packet;
    }

    private static int sum(byte[] packet) {
        int checksum = 0;
        for (int i = 2; i < packet.length - 2; i++) {
            checksum += packet[i] & 0xFF;
        }
        return checksum;
    }

    private static void setChecksum(byte[] packet) {
        int checksum = sum(packet);
        packet[packet.length - 2] = (byte) (checksum & 0xFF);
        packet[packet.length - 1] = (byte) ((checksum >> 8) & 0xFF);
    }

    private static boolean checksumOk(byte[] packet) {
        int checksum = sum(packet);
        return packet[0] == (byte) 0xBB && packet[1] == (byte) 0x01
                && packet[packet.length - 2] == (byte) (checksum & 0xFF)
                && packet[packet.length - 1] == (byte) ((checksum >> 8) & 0xFF);
    }

    private static byte[] read(InputStream in) throws IOException {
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

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        M126WifiBox box = new M126WifiBox(port, args.length > 1 ? args[1] : null);
        box.start();
        System.out.println("M126 box stand-in listening on 127.0.0.1:" + box.getPort());
        Thread.currentThread().join();
    }
}
