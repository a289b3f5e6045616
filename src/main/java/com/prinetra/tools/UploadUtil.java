/*
 * Sends one file and some string fields to a URL as a single multipart/form-data POST built by
 * hand. uploadFile checks the file on the caller's thread, then starts a new thread. There, upload
 * writes the field parts, the file part header, the file bytes and the closing boundary, then
 * reads the reply. Progress and the result go to the listener captured when uploadFile was called,
 * so a later setOnUploadProcessListener does not redirect an upload already running.
 */
package com.prinetra.tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Posts one file with form fields as multipart/form-data on a background thread and reports
 * through the listener (from that thread).
 */
public class UploadUtil {

    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    private static UploadUtil uploadUtil;

    private OnUploadProcessListener onUploadProcessListener;

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    /**
     * filePath goes under the form name fileKey, each param as a field. The listener hears the
     * HTTP status with the reply body, or -1 with a reason when the file is missing or the
     * connection fails.
     */
    public void uploadFile(final String filePath, final String fileKey, final String requestURL,
                           final Map<String, String> param) {
        final OnUploadProcessListener listener = onUploadProcessListener;
        final File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.exists()) {
            // A null or missing path fails at once on the caller's thread, with code -1 and no
            // request made.
            done(listener, -1, "文件不存在");
            return;
        }
        new Thread(() -> upload(file, fileKey, requestURL, param, listener)).start();
    }

    private void upload(File file, String fileKey, String requestURL, Map<String, String> param,
                        OnUploadProcessListener listener) {
        // A fresh random boundary for each request; the Content-Type header and every delimiter
        // below must use this same value.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            // Connecting may take up to 10 s, and each wait for reply data up to 30 s, before an
            // IOException ends the upload.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            StringBuilder fields = new StringBuilder();
            if (param != null) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    // Each field is its own part: delimiter line, Content-Disposition header,
                    // blank line, value, CRLF. A null key or value is written as the text "null".
                    fields.append(PREFIX).append(boundary).append(LINE_END)
                            .append("Content-Disposition: form-data; name=\"").append(entry.getKey())
                            .append("\"").append(LINE_END).append(LINE_END)
                            .append(entry.getValue()).append(LINE_END);
                }
            }
            fields.append(PREFIX).append(boundary).append(LINE_END)
                    .append("Content-Disposition: form-data; name=\"").append(fileKey)
                    .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END)
                    .append("Content-Type: application/octet-stream").append(LINE_END).append(LINE_END);
            out.write(fields.toString().getBytes(StandardCharsets.UTF_8));

            if (listener != null) {
                // Reports the file size, cast to int, before any file bytes are written.
                listener.initUpload((int) file.length());
            }
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (listener != null) {
                        // Called after every chunk with the running total: a 20000-byte file read
                        // in full buffers reports 8192, 16384, then 20000.
                        listener.onUploadProcess(sent);
                    }
                }
            }
            // The CRLF ends the file part, and the boundary followed by "--" ends the whole body.
            out.write((LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            // Statuses of 400 and above carry their body in the error stream, which may be null;
            // in that case the message is empty.
            InputStream reply = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            done(listener, code, reply == null ? "" : read(reply));
        } catch (IOException e) {
            // Catches IOException, which covers a malformed URL, timeouts and write failures; the
            // exception text is added after a fixed prefix.
            done(listener, -1, "上传失败：" + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        // Reads the whole reply as UTF-8 and closes the stream when done.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void done(OnUploadProcessListener listener, int code, String message) {
        if (listener != null) {
            listener.onUploadDone(code, message);
        }
    }

    public interface OnUploadProcessListener {
        /**
         * @param responseCode the HTTP status, or -1 when nothing was sent
         * @param message      the reply body, or the reason for the failure
         */
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }
}
