/*
 * Runs every HTTP call on a cached thread pool and hands the outcome back through a main-looper
 * Handler. request picks a plain GET, a url-encoded POST or a multipart upload, reads the body
 * even for error codes, and then deliver parses the status and chooses the listener method. simple
 * folds the relogin case into onFailure, while postFile relays all three outcomes. Downloads take
 * their own path, streaming to disk and accepting only HTTP 200. copy serves all three paths and
 * posts progress when it is given a listener.
 */
package com.briterel.chaos.myhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.briterel.chaos.myinterfaces.ResponseFileListener;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.myinterfaces.ResponseProgressListener;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：后台线程访问服务器，回调在主线程执行。
 * 服务器统一返回 {"status":…, "msg":"…", "result":…}：status 1（以及支付时的4035）交给onSuccess，
 * -100 表示需要重新登录，其余交给onFailure(msg)。
 * The boolean each method takes is accepted as the callers pass it and has no effect.
 */
public class HttpActionImpl {
    private static final String TAG = "HttpActionImpl";
    /**
     * STATUS_PAY_CHECK also counts as success in deliver; every other status, including 0 from a
     * missing or unparsable body, ends in onFailure.
     */
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_LOGIN = -100;
    private static final int STATUS_PAY_CHECK = 4035;
    private static final String NET_ERROR = "网络连接失败，请稍后重试";
    /**
     * Applied to both connecting and each read, in milliseconds, so a silent server cannot hold a
     * pool thread indefinitely.
     */
    private static final int TIMEOUT = 15000;

    private static HttpActionImpl instance;
    /**
     * An unbounded cached pool: each concurrent request gets its own thread, and idle threads are
     * reused.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpActionImpl getInstance() {
        if (instance == null) {
            instance = new HttpActionImpl();
        }
        return instance;
    }

    public void get_Action(Context context, String url, boolean flag, final ResponseSimpleListener listener) {
        // With no params, no method is set, so HttpURLConnection sends a GET.
        request(url, null, null, null, null, simple(listener));
    }

    public void post_Action(Context context, String url, Map<String, String> params, boolean flag, final ResponseSimpleListener listener) {
        request(url, params, null, null, null, simple(listener));
    }

    public void get_ActionLogin(Context context, String url, boolean flag, final ResponseLoginListener listener) {
        // The login variants keep onLogin separate, so a -100 status reaches the caller's onLogin.
        request(url, null, null, null, null, listener);
    }

    public void post_ActionLogin(Context context, String url, Map<String, String> params, boolean flag, final ResponseLoginListener listener) {
        request(url, params, null, null, null, listener);
    }

    /**
     * 上传文件：表单字段和文件一起以multipart提交
     */
    public void postFile(Context context, String url, Map<String, String> params, String fileKey, File file, final ResponseProgressListener listener) {
        // Upload progress goes to the same listener that gets the final outcome; the wrapper only
        // relays the three result callbacks.
        request(url, params, fileKey, file, listener, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onLogin(String msg) {
                listener.onLogin(msg);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 下载文件到 fileDir/fileName
     */
    public void downloadFile(Context context, final String url, boolean flag, final String fileDir, final String fileName, final ResponseFileListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(fileDir, fileName);
                try {
                    HttpURLConnection conn = open(url);
                    // Any code other than 200, other 2xx codes included, goes to the catch and
                    // ends in onFailure.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    file.getParentFile().mkdirs();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        // getContentLength is -1 when the server omits the length, which copy
                        // reports as progress 0.
                        copy(in, out, conn.getContentLength(), listener, null);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    LogUtils.e(TAG, "download " + url + ": " + e);
                    // Removes a partly written file so that a failed download leaves no partial
                    // file at that path.
                    file.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(NET_ERROR);
                        }
                    });
                }
            }
        });
    }

    /**
     * 普通请求不区分登录失效，一并交给onFailure
     */
    private ResponseLoginListener simple(final ResponseSimpleListener listener) {
        return new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onLogin(String msg) {
                // A relogin status of -100 arrives here as an ordinary failure carrying the
                // server's msg.
                listener.onFailure(msg);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        };
    }

    private void request(final String url, final Map<String, String> params, final String fileKey, final File file,
                         final ResponseProgressListener progress, final ResponseLoginListener reply) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null on any exception, which deliver turns into NET_ERROR.
                String body = null;
                try {
                    HttpURLConnection conn = open(url);
                    // A file forces multipart even when params are null; params alone give a
                    // url-encoded form POST.
                    if (file != null) {
                        writeMultipart(conn, params, fileKey, file, progress);
                    } else if (params != null) {
                        byte[] form = formBody(params).getBytes("UTF-8");
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(form);
                        }
                    }
                    // read calls getResponseCode, which sends the request as a GET here if nothing
                    // was written.
                    body = read(conn);
                } catch (Exception e) {
                    LogUtils.e(TAG, url + ": " + e);
                }
                // This runs on the worker thread, so JSON parsing stays off the UI thread and only
                // the callback is posted.
                deliver(body, reply);
            }
        });
    }

    private void deliver(final String body, final ResponseLoginListener reply) {
        int status = 0;
        // These defaults cover a null body or bad JSON: status 0 with NET_ERROR leads to
        // onFailure(NET_ERROR).
        String msg = NET_ERROR;
        if (body != null) {
            try {
                JSONObject json = new JSONObject(body);
                status = json.optInt("status");
                // A missing msg gives an empty string, and a missing status reads as 0.
                msg = json.optString("msg", "");
            } catch (Exception e) {
                LogUtils.e(TAG, "bad response: " + body);
            }
        }
        final int code = status;
        final String text = msg;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Example: {"status":1} calls onSuccess with the whole body, not just result;
                // {"status":-100,"msg":"m"} calls onLogin("m"); {"status":0,"msg":"m"} calls
                // onFailure("m").
                if (code == STATUS_SUCCESS || code == STATUS_PAY_CHECK) {
                    reply.onSuccess(body);
                } else if (code == STATUS_LOGIN) {
                    reply.onLogin(text);
                } else {
                    reply.onFailure(text);
                }
            }
        });
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static String formBody(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are UTF-8 URL-encoded and a null value becomes empty, so {a="x y",
            // b=null} yields a=x+y&b= in the map's iteration order.
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private void writeMultipart(HttpURLConnection conn, Map<String, String> params, String fileKey, File file,
                                final ResponseProgressListener listener) throws IOException {
        String boundary = "----chaos" + System.currentTimeMillis();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream(); InputStream in = new FileInputStream(file)) {
            StringBuilder head = new StringBuilder();
            if (params != null) {
                // Each param becomes its own text part, written as given, ahead of the file part.
                for (Map.Entry<String, String> e : params.entrySet()) {
                    head.append("--").append(boundary).append("\r\n")
                            .append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"\r\n\r\n")
                            .append(e.getValue() == null ? "" : e.getValue()).append("\r\n");
                }
            }
            head.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(fileKey)
                    .append("\"; filename=\"").append(file.getName()).append("\"\r\n")
                    .append("Content-Type: application/octet-stream\r\n\r\n");
            // The header text is encoded as UTF-8, so non-ASCII field values and file names go out
            // as UTF-8 bytes.
            out.write(head.toString().getBytes("UTF-8"));
            copy(in, out, file.length(), null, listener);
            // The closing boundary with its trailing -- ends the body, marking the end of the last
            // part.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    private String read(HttpURLConnection conn) throws IOException {
        // Codes of 400 and above read the error stream, so a JSON error body still reaches deliver
        // and its msg is passed on.
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out, 0, null, null);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * 复制流；有监听时（下载或上传，另一个为null）每一块之后在主线程报告进度
     */
    private void copy(InputStream in, OutputStream out, final long total,
                      final ResponseFileListener download, final ResponseProgressListener upload) throws IOException {
        long start = System.currentTimeMillis();
        long current = 0;
        // Reads in 8 KB blocks, so a listener gets one progress post per block read.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            current += n;
            // Plain body reads pass no listener and skip the timing and posting work.
            if (download == null && upload == null) {
                continue;
            }
            final long done = current;
            // Bytes per second over the whole copy so far: 81920 bytes after 400 ms gives 204800;
            // the max avoids dividing by zero within the first millisecond.
            final long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
            // A fraction from 0 to 1, for example 8192 of 16384 gives 0.5; an unknown or zero
            // total reports 0.
            final float progress = total > 0 ? (float) done / total : 0;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // At most one listener is non-null per call, since callers pass either a
                    // download listener or an upload listener.
                    if (download != null) {
                        download.inProgress(done, total, progress, speed);
                    } else {
                        upload.inProgress(done, total, progress, speed);
                    }
                }
            });
        }
    }
}
