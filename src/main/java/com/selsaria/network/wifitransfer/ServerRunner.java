/*
 * Runs a small HTTP server on the device's Wi-Fi address that lists the data folder's files on a
 * web page, streams any of them back on GET /files/<name>, and takes browser uploads posted to /
 * or /upload. startServer and stopServer keep one instance in a static field under the class lock,
 * with serverIsRunning set only after a successful start. For each request serve picks the route.
 * NanoHTTPD parses an upload into a temp file that CacheTempFileManager creates in the cache
 * folder, and receive then renames that file into the data folder under its own name.
 */
package com.selsaria.network.wifitransfer;

import com.selsaria.network.MyApplication;
import com.selsaria.network.core.NetworkUtils;
import com.selsaria.network.util.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The Wi-Fi transfer web server: a page listing Config.WIFI_DATA_PATH with downloads and an upload
 * form; uploads land in Config.WIFI_CACHE_PATH first and are then moved under their own name.
 * It listens only on the device's Wi-Fi address, the one the screen shows.
 */
public class ServerRunner extends NanoHTTPD {
    /**
     * Set only after start() returns without an exception, and cleared by stopServer whether or
     * not a server existed.
     */
    public static boolean serverIsRunning = false;
    private static ServerRunner server;

    /**
     * Binds to the Wi-Fi local address rather than to every interface, on the fixed port from
     * Defaults; each request's temp files come from a fresh CacheTempFileManager.
     */
    private ServerRunner() {
        super(NetworkUtils.getWifiLocalIp(MyApplication.getInstance()), Defaults.getPort());
        setTempFileManagerFactory(CacheTempFileManager::new);
    }

    /**
     * A second call while running does nothing; if start() throws, for example because the port is
     * taken, the instance is dropped and the flag stays false, so a later call can try again.
     */
    public static synchronized void startServer() {
        if (serverIsRunning) {
            return;
        }
        try {
            server = new ServerRunner();
            server.start();
            serverIsRunning = true;
        } catch (IOException e) {
            server = null;
        }
    }

    /**
     * Safe to call when nothing was started; the flag is reset either way.
     */
    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        serverIsRunning = false;
    }

    /**
     * Routes are GET /files/<name> for a download, POST to / or /upload for an upload, and any
     * other method on / for the page; every other path gets a 404. Any exception thrown on the way
     * is turned into the page with the failure message.
     */
    @Override
    public Response serve(IHTTPSession session) {
        File dataDir = new File(Config.WIFI_DATA_PATH);
        // Created on every request so that listing and renaming have a folder to work in even on
        // first use.
        dataDir.mkdirs();
        String uri = session.getUri();
        String msg = null;
        try {
            if (session.getMethod() == Method.GET && uri.startsWith("/files/")) {
                // uri.substring(7) drops "/files/", and getName keeps only the last path segment.
                // "/files/sub/a.txt" therefore serves "a.txt" from the data folder itself, and no
                // request can reach outside that folder.
                File f = new File(dataDir, new File(uri.substring(7)).getName());
                if (!f.isFile()) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "文件不存在");
                }
                // The stream is passed with its length, so NanoHTTPD sends a fixed-length body.
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(f.getName()),
                        new FileInputStream(f), f.length());
            }
            if (session.getMethod() == Method.POST && ("/".equals(uri) || "/upload".equals(uri))) {
                msg = receive(session, dataDir);
            } else if (!"/".equals(uri)) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "页面不存在");
            }
        } catch (Exception e) {
            msg = "上传失败";
        }
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", page(dataDir, msg));
    }

    /** Saves the uploaded "file" field under its original name; returns the message shown. */
    private String receive(IHTTPSession session, File dataDir) throws Exception {
        // Part headers are read as US-ASCII unless a charset is named; browsers send UTF-8 names.
        String ct = session.getHeaders().get("content-type");
        if (ct != null && !ct.toLowerCase().contains("charset")) {
            session.getHeaders().put("content-type", ct + "; charset=UTF-8");
        }
        Map<String, String> files = new HashMap<>();
        // Only after parseBody does files hold each file field's temp-file path and getParameters
        // hold the submitted file names.
        session.parseBody(files);
        String tmp = files.get("file");
        List<String> names = session.getParameters().get("file");
        // A form sent with no file chosen has a "file" part with an empty name.
        if (tmp == null || names == null || names.isEmpty() || names.get(0).isEmpty()) {
            return "请选择文件";
        }
        // Backslashes become slashes so getName also strips Windows-style paths, for example
        // "C:\dir\a.txt" becomes "C:/dir/a.txt" and then "a.txt".
        String name = new File(names.get(0).replace('\\', '/')).getName();
        // getName can be empty, as for a name of just "/", and then the fixed name "file" is used.
        File dest = new File(dataDir, name.isEmpty() ? "file" : name);
        // Removes any earlier file of that name so the upload replaces it, because File.renameTo
        // gives no promise to overwrite an existing target.
        dest.delete();
        // Moves the temp file out of the cache folder. Once it has moved, the manager's later
        // delete of the old path finds nothing, so the upload is kept.
        if (!new File(tmp).renameTo(dest)) {
            return "上传失败";
        }
        return "上传成功：" + dest.getName();
    }

    /**
     * Builds the whole page in one string: an optional message, the upload form posting to /, and
     * a link per regular file. File names are URL-encoded in the href and HTML-escaped in the
     * text.
     */
    private static String page(File dataDir, String msg) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>WIFI传文件</title>"
                + "</head><body><h2>WIFI传文件</h2>");
        if (msg != null) {
            sb.append("<p>").append(escape(msg)).append("</p>");
        }
        sb.append("<form method=\"post\" action=\"/\" enctype=\"multipart/form-data\"><input type=\"file\" name=\"file\">"
                + "<input type=\"submit\" value=\"上传到手机\"></form><h3>手机上的文件</h3><ul>");
        File[] list = dataDir.listFiles();
        // listFiles returns null when the folder cannot be listed; that case and an empty folder
        // both show the "no files" row.
        if (list == null || list.length == 0) {
            sb.append("<li>暂无文件</li>");
        } else {
            for (File f : list) {
                if (f.isFile()) {
                    sb.append("<li><a href=\"/files/").append(encode(f.getName()))
                            .append("\" download>").append(escape(f.getName())).append("</a> (")
                            .append(f.length()).append(" 字节)</li>");
                }
            }
        }
        return sb.append("</ul></body></html>").toString();
    }

    /**
     * URLEncoder uses form encoding, which turns a space into "+". Replacing it with %20 makes a
     * path like "a b.txt" come out as "a%20b.txt", which decodes back to the space. UTF-8 is a
     * charset every Java runtime must support, so the catch exists only to satisfy the checked
     * exception.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String escape(String s) {
        // The "&" is replaced first so that entities made by the later replaces are not escaped
        // again; "<a&b>" becomes "&lt;a&amp;b&gt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Puts NanoHTTPD's temporary files under Config.WIFI_CACHE_PATH; clear() removes what is left. */
    private static class CacheTempFileManager implements TempFileManager {
        /**
         * Every temp file this manager has made, kept so that clear() can delete them.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public void clear() {
            for (File f : files) {
                f.delete();
            }
            files.clear();
        }

        /**
         * Each temp file gets a unique "upload-…tmp" name in the cache folder, made on demand, and
         * is recorded for clear().
         */
        @Override
        public TempFile createTempFile(String hint) throws Exception {
            File dir = new File(Config.WIFI_CACHE_PATH);
            dir.mkdirs();
            final File f = File.createTempFile("upload-", ".tmp", dir);
            files.add(f);
            return new TempFile() {
                @Override
                public void delete() {
                    f.delete();
                }

                @Override
                public String getName() {
                    // The absolute path is what parseBody puts into the files map, and receive
                    // renames from that path.
                    return f.getAbsolutePath();
                }

                @Override
                public java.io.OutputStream open() throws Exception {
                    return new java.io.FileOutputStream(f);
                }
            };
        }
    }
}
