/*
 * Stand-in for the surveying instrument that Ln100.LnControl drives over TCP, a device that can't
 * be had here. It listens on 127.0.0.1, serves one connection at a time, one after another, and
 * answers only what LnControl sends and parses, computed from a small state:
 *
 *   command  "@NAME,arg,...,XX\r\n"  XX = byte sum of the text before it mod 256, in hex
 *   reply    "@NAME,<06 ack | 15 nak>" for every command (nak for a bad checksum), then
 *            ONUMB  "@ONUMB,name,serial,v,v,v,v"   (the four v fields LnControl requires but
 *                                                  does not read)
 *            OCOND  "@OCOND,DCPU,EDM,MD,TIPU,SLCPU"
 *   MFILD starts and SFILD stops a stream, every 20 ms, of
 *            "@MFILD,SD,VA,HA,0,tracking,move,1,0,0,0" (staking 0, compensation 1,
 *            levelling, averaging and angle mode 0)
 *   RSPOS,0,v,VA,h,HA  turns to VA (v=1) and HA (h=1): move state 1 for 300 ms, then 0 there
 *   RSSPD,V,H          jog: VA and HA change by V and H degrees a second; 0,0 stops
 *   IHANG,a,b          the direction that read b now reads a (shifts the HA reading)
 *   RTRCK              searches 300 ms (move state 1), then locks on the prism (tracking
 *                      state 2) or, with no prism set, loses it (3); while locked it keeps
 *                      the lock (the guidance screen sends RTRCK again once a search ends)
 *   SMOTR              stops turning, jogging and tracking (0)
 *
 * Angles go out as fractions of a turn. Geometry is that of the app's site coordinates
 * (CKiSettingData): x north, y east, z up, bearing = atan2(dy, dx), clockwise from +x. HA reads
 * bearing - haZero (the bearing set with setInstrument) plus the IHANG shift, VA is the zenith
 * angle (0 straight up, 90 level), SD the slope distance from the instrument point to the prism.
 * While locked the telescope follows the prism; SD is given only then (empty otherwise).
 */
package com.ixlania.kuisinnavi.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;

public class LnInstrumentStandIn {

    public static final String NAME = "STAND-IN";
    public static final String SERIAL = "SI-000001";

    static final long MOVE_MS = 300;
    static final long SEARCH_MS = 300;
    static final long STREAM_MS = 20;

    private ServerSocket server;
    private volatile Socket client;

    // 器械点と水平角0の方位, プリズム (null: なし)
    private double instX, instY, instZ, haZero;
    private double[] prism;
    // 望遠鏡の向き (水平角は haZero から, 鉛直角は天頂角) と水平角のずらし (IHANG)
    private double ha, va = 90, haShift;
    private double targetHA = Double.NaN, targetVA = Double.NaN;
    private long moveEnd;
    private double jogV, jogH;
    private long jogTime;
    private boolean searching;
    private long searchEnd;
    private int tracking;
    private boolean streaming;

    /** Listens on 127.0.0.1 at port (0 = a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            public void run() {
                serve();
            }
        }, "LnInstrumentStandIn");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
            Socket c = client;
            if (c != null) c.close();
        } catch (IOException e) {
        }
    }

    /** The instrument point (x north, y east, z up) and the bearing at which HA reads 0. */
    public synchronized void setInstrument(double x, double y, double z, double haZeroDeg) {
        instX = x;
        instY = y;
        instZ = z;
        haZero = haZeroDeg;
    }

    public synchronized void setPrism(double x, double y, double z) {
        prism = new double[]{x, y, z};
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                client = s;
                talk(s);
            } catch (IOException e) {
                // 切断または停止: 次の接続へ
            }
            synchronized (this) {
                streaming = false;
            }
        }
    }

    private void talk(final Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
        final OutputStream out = s.getOutputStream();
        Thread streamer = new Thread(new Runnable() {
            public void run() {
                try {
                    while (!s.isClosed()) {
                        Thread.sleep(STREAM_MS);
                        String line = null;
                        synchronized (LnInstrumentStandIn.this) {
                            if (streaming) line = fieldLine();
                        }
                        if (line != null) send(out, line);
                    }
                } catch (Exception e) {
                }
            }
        }, "LnInstrumentStandIn MFILD");
        streamer.setDaemon(true);
        streamer.start();
        String line;
        while ((line = in.readLine()) != null) {
            for (String reply : command(line)) send(out, reply);
        }
    }

    private static void send(OutputStream out, String line) throws IOException {
        synchronized (out) {
            out.write((line + "\r\n").getBytes("UTF-8"));
            out.flush();
        }
    }

    private synchronized String[] command(String line) throws IOException {
        int comma = line.lastIndexOf(',');
        String[] f = line.split(",", -1);
        String nak = f[0] + ",\u0015";
        if (comma < 0) return new String[]{nak};
        int sum = 0;
        for (byte b : line.substring(0, comma + 1).getBytes("UTF-8")) sum += b & 0xFF;
        if (!String.format("%02X", sum & 0xFF).equals(line.substring(comma + 1))) return new String[]{nak};
        f = line.substring(0, comma).split(",", -1);
        String ack = f[0] + ",\u0006";
        long now = System.currentTimeMillis();
        update(now);
        try {
            if (f[0].equals("@ONUMB")) {
                return new String[]{ack, "@ONUMB," + NAME + "," + SERIAL + ",1.00,1.00,1.00,1.00"};
            } else if (f[0].equals("@OCOND")) {
                return new String[]{ack, "@OCOND,1,1,2,1,1"};
            } else if (f[0].equals("@MFILD")) {
                streaming = true;
            } else if (f[0].equals("@SFILD")) {
                streaming = false;
            } else if (f[0].equals("@RSPOS")) {
                stopMotion();
                if (f[2].equals("1")) targetVA = Double.parseDouble(f[3]) * 360;
                if (f[4].equals("1")) targetHA = Double.parseDouble(f[5]) * 360 - haShift;
                moveEnd = now + MOVE_MS;
            } else if (f[0].equals("@RSSPD")) {
                stopMotion();
                jogV = Double.parseDouble(f[1]);
                jogH = Double.parseDouble(f[2]);
                jogTime = now;
            } else if (f[0].equals("@IHANG")) {
                haShift += (Double.parseDouble(f[1]) - Double.parseDouble(f[2])) * 360;
            } else if (f[0].equals("@RTRCK")) {
                if (tracking != 2) {
                    stopMotion();
                    searching = true;
                    searchEnd = now + SEARCH_MS;
                }
            } else if (f[0].equals("@SMOTR")) {
                stopMotion();
            }
        } catch (RuntimeException e) {
            return new String[]{nak};
        }
        return new String[]{ack};
    }

    private void stopMotion() {
        targetHA = Double.NaN;
        targetVA = Double.NaN;
        jogV = 0;
        jogH = 0;
        searching = false;
        tracking = 0;
    }

    private void update(long now) {
        if (now >= moveEnd) {
            if (!Double.isNaN(targetHA)) ha = targetHA;
            if (!Double.isNaN(targetVA)) va = targetVA;
            targetHA = Double.NaN;
            targetVA = Double.NaN;
        }
        ha += jogH * (now - jogTime) / 1000.0;
        va += jogV * (now - jogTime) / 1000.0;
        jogTime = now;
        if (searching && now >= searchEnd) {
            searching = false;
            tracking = prism != null ? 2 : 3;
        }
        if (tracking == 2) {
            ha = Math.toDegrees(Math.atan2(prism[1] - instY, prism[0] - instX)) - haZero;
            va = 90 - Math.toDegrees(Math.atan2(prism[2] - instZ, Math.hypot(prism[0] - instX, prism[1] - instY)));
        }
    }

    private String fieldLine() {
        update(System.currentTimeMillis());
        String sd = "";
        if (tracking == 2) {
            double dx = prism[0] - instX, dy = prism[1] - instY, dz = prism[2] - instZ;
            sd = String.format(Locale.US, "%.4f", Math.sqrt(dx * dx + dy * dy + dz * dz));
        }
        boolean moving = !Double.isNaN(targetHA) || !Double.isNaN(targetVA) || jogV != 0 || jogH != 0 || searching;
        return String.format(Locale.US, "@MFILD,%s,%.8f,%.8f,0,%d,%d,1,0,0,0",
                sd, turn(va), turn(ha + haShift), tracking, moving ? 1 : 0);
    }

    private static double turn(double deg) {
        return ((deg % 360 + 360) % 360) / 360;
    }
}
