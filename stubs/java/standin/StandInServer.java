// Stand-in for the app's servers (not the real services), run on 127.0.0.1 for the tests and the start command.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsaria.network.util.AESUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

/**
 * Stand-in for the app's servers (not the real services): speed-test hosts, the address lookup, the
 * rank server, the MAC vendor page and the startup parameters, as one NanoHTTPD program on
 * 127.0.0.1 at the port of the "network.server" setting, working from the files in
 * "network.server.data" (default stubs/data).
 */
public final class StandInServer {
    private static final Logger LOG = Logger.getLogger(NanoHTTPD.class.getName());
    private static final byte[] BLOCK = new byte[65536];
    private static JsonObject params;
    private static final List<String[]> ranges = new ArrayList<>();
    private static final List<String> hosts = new ArrayList<>();
    private static final Map<String, String> vendors = new HashMap<>();
    private static final List<JsonObject> records = new ArrayList<>();

    private StandInServer() {
    }

    /**
     * Starts the server once per JVM; later calls do nothing, also from another class loader (each
     * Robolectric sandbox loads this class anew), hence the mark in the system properties.
     */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty("standin.running") == null) {
                startServer();
                System.setProperty("standin.running", "true");
            }
        }
    }

    private static void startServer() {
        try {
            String dir = System.getProperty("network.server.data", "stubs/data");
            params = JsonParser.parseString(read(dir, "params.json")).getAsJsonObject();
            for (String line : lines(dir, "ip_ranges.txt")) {
                ranges.add(line.split(","));
            }
            hosts.addAll(lines(dir, "hosts.txt"));
            for (String line : lines(dir, "mac_vendors.txt")) {
                String[] f = line.split(",", 2);
                vendors.put(f[0].trim().toUpperCase(), f[1].trim());
            }
            for (JsonElement e : JsonParser.parseString(read(dir, "records.json")).getAsJsonArray()) {
                records.add(e.getAsJsonObject());
            }
            new Random(1).nextBytes(BLOCK);
            LOG.setLevel(Level.OFF);
            int port = URI.create(server()).getPort();
            NanoHTTPD s = new NanoHTTPD("127.0.0.1", port) {
                @Override
                public Response serve(IHTTPSession session) {
                    return handle(session);
                }
            };
            s.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String server() {
        return System.getProperty("network.server", "http://127.0.0.1:18080/");
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server at " + server());
        Thread.currentThread().join();
    }

    private static String read(String dir, String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8);
    }

    /** Lines of a data file without blanks and # comments. */
    private static List<String> lines(String dir, String name) throws IOException {
        List<String> result = new ArrayList<>();
        for (String line : read(dir, name).split("\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                result.add(line.trim());
            }
        }
        return result;
    }

    private static Response handle(IHTTPSession s) {
        try {
            String[] p = s.getUri().replaceAll("^/+", "").split("/");
            boolean post = s.getMethod() == NanoHTTPD.Method.POST;
            if (p[0].equals("param")) {
                JsonElement e = params.get(String.valueOf(s.getParms().get("plf")));
                return e == null ? notFound() : json(e.toString());
            } else if (p[0].equals("ip")) {
                return json(ip(s.getRemoteIpAddress()));
            } else if (p[0].equals("speed") && p.length == 3 && hosts.contains(p[1])) {
                if (p[2].equals("latency")) {
                    return NanoHTTPD.newFixedLengthResponse(Status.OK, NanoHTTPD.MIME_PLAINTEXT, "ok");
                } else if (p[2].equals("download")) {
                    long size = 64L << 20;
                    return NanoHTTPD.newFixedLengthResponse(Status.OK, "application/octet-stream", generated(size), size);
                } else if (p[2].equals("upload") && post) {
                    return NanoHTTPD.newFixedLengthResponse(Status.OK, NanoHTTPD.MIME_PLAINTEXT, String.valueOf(readBody(s, null)));
                }
            } else if (p[0].equals("rank") && p.length == 2) {
                if (p[1].equals("record") && post) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    readBody(s, body);
                    return json("{\"code\":0,\"data\":{\"no\":" + record(JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject()) + "}}");
                } else if (p[1].equals("list") && s.getParms().get("type") != null) {
                    int type = Integer.parseInt(s.getParms().get("type"));
                    if (type >= 0 && type <= 5) {
                        JsonObject answer = new JsonObject();
                        answer.addProperty("code", 0);
                        answer.addProperty("data", encrypt(board(type).toString()));
                        return json(answer.toString());
                    }
                }
            } else if (p[0].equals("mac") && p.length == 2) {
                String prefix = p[1].toUpperCase().replace('-', ':');
                String vendor = vendors.get(prefix.substring(0, Math.min(8, prefix.length())));
                return NanoHTTPD.newFixedLengthResponse(Status.OK, "text/html; charset=utf-8",
                        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>MAC</title></head><body>"
                                + "<p id=\"vendor\">" + (vendor == null ? "未知" : vendor) + "</p></body></html>");
            }
            return notFound();
        } catch (Exception e) {
            return NanoHTTPD.newFixedLengthResponse(Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, e.toString());
        }
    }

    private static Response json(String text) {
        return NanoHTTPD.newFixedLengthResponse(Status.OK, "application/json; charset=utf-8", text);
    }

    private static Response notFound() {
        return NanoHTTPD.newFixedLengthResponse(Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
    }

    /** The caller's address with the place of the range holding it. */
    private static String ip(String address) {
        JsonObject o = new JsonObject();
        o.addProperty("ip", address);
        long a = v4(address);
        for (String[] r : ranges) {
            if (v4(r[0]) <= a && a <= v4(r[1])) {
                o.addProperty("city", r[2]);
                o.addProperty("province", r[3]);
                o.addProperty("latitude", Double.parseDouble(r[4]));
                o.addProperty("longitude", Double.parseDouble(r[5]));
                break;
            }
        }
        return o.toString();
    }

    private static long v4(String address) {
        long value = 0;
        for (String part : address.trim().split("\\.")) {
            value = value * 256 + Integer.parseInt(part);
        }
        return value;
    }

    /** size bytes taken from the generated block. */
    private static InputStream generated(long size) {
        return new InputStream() {
            private long left = size;

            @Override
            public int read() {
                return left > 0 ? BLOCK[(int) (--left % BLOCK.length)] & 0xff : -1;
            }

            @Override
            public int read(byte[] b, int off, int len) {
                if (left <= 0) {
                    return -1;
                }
                int n = (int) Math.min(Math.min(len, left), BLOCK.length);
                System.arraycopy(BLOCK, 0, b, off, n);
                left -= n;
                return n;
            }
        };
    }

    /** Reads the whole request body (Content-Length or chunked) into out (null: discards) and returns its size. */
    private static long readBody(IHTTPSession s, OutputStream out) throws IOException {
        InputStream in = s.getInputStream();
        String length = s.getHeaders().get("content-length");
        if (length != null || !"chunked".equalsIgnoreCase(s.getHeaders().get("transfer-encoding"))) {
            return copy(in, out, length == null ? 0 : Long.parseLong(length.trim()));
        }
        long total = 0;
        while (true) {
            long n = Long.parseLong(line(in).split(";")[0].trim(), 16);
            if (n == 0) {
                while (!line(in).isEmpty()) {
                    // trailers
                }
                return total;
            }
            total += copy(in, out, n);
            line(in);
        }
    }

    private static long copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buffer = new byte[65536];
        for (long left = n; left > 0; ) {
            int r = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (r < 0) {
                throw new EOFException();
            }
            if (out != null) {
                out.write(buffer, 0, r);
            }
            left -= r;
        }
        return n;
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                throw new EOFException();
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static double speed(JsonObject o) {
        return o.has("speed") ? o.get("speed").getAsDouble() : 0;
    }

    private static int type(JsonObject o) {
        return o.has("type") ? o.get("type").getAsInt() : 0;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Stores a record and returns its rank among the records of its type (1 = fastest). */
    private static synchronized int record(JsonObject r) {
        records.add(r);
        int no = 1;
        for (JsonObject o : records) {
            if (type(o) == type(r) && speed(o) > speed(r)) {
                no++;
            }
        }
        return no;
    }

    /**
     * Board 0/1: users of record type 0 (Wi-Fi) / 1 (mobile); 2/3: cities, 4/5: provinces of type
     * 0 / 1 with their best speed; fastest first.
     */
    private static synchronized JsonArray board(int board) {
        String key = board < 2 ? null : board < 4 ? "city" : "province";
        List<JsonObject> rows = new ArrayList<>();
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject o : records) {
            if (type(o) != board % 2) {
                continue;
            }
            if (key == null) {
                rows.add(o);
            } else if (!text(o, key).isEmpty()) {
                JsonObject b = best.get(text(o, key));
                if (b == null || speed(o) > speed(b)) {
                    best.put(text(o, key), o);
                }
            }
        }
        for (JsonObject o : best.values()) {
            JsonObject row = new JsonObject();
            row.addProperty("speed", speed(o));
            if (key.equals("city")) {
                row.addProperty("city", text(o, "city"));
            }
            row.addProperty("province", text(o, "province"));
            row.addProperty("type", board % 2);
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare(speed(b), speed(a)));
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** Base64(AES/ECB/PKCS5Padding(text)) with the app's AESUtils.KEY. */
    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AESUtils.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
