/*
 * Performs blocking HTTP calls with HttpURLConnection: post sends a JSON body, get fetches bytes,
 * and download writes those bytes to a file. Both post and get end in read, which turns any status
 * other than 200 into an IOException and disconnects in every case. Callers run these calls on the
 * shared EXECUTOR to keep them off the main thread.
 */
package common;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Blocking HTTP calls, for the background executor that it offers.
 */
public final class HttpUtil {

    /**
     * A cached pool reuses idle threads and creates new ones without a limit, so parallel calls
     * never queue behind one another.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private HttpUtil() {
    }

    /**
     * Posts JSON, with the token header where there is one, and answers the body of an HTTP 200.
     */
    public static String post(String url, String json, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // A null token sends no token header at all.
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(read(connection), StandardCharsets.UTF_8);
    }

    public static byte[] get(String url) throws IOException {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    public static void download(String url, File file) throws IOException {
        byte[] bytes = get(url);
        // Creates any missing parent folders. The body is fully in memory before the file is
        // opened, so a failed request leaves no file behind.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        try {
            // For example, a 404 throws IOException "HTTP 404" before any body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The whole body is buffered in memory in 8 KB reads, so the size of a download is
            // bounded by available heap.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
