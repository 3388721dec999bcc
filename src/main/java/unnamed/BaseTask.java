/*
 * Base for API requests. A subclass names a path and appends its own query parameters to request.
 * dispatch then runs the HTTP GET on a shared pool, sends the stored session cookie, and keeps any
 * new one from Set-Cookie. It records the HTTP and API outcomes and calls the subclass's parse
 * only when the server reports success. The listener is then told on the main thread, whatever the
 * outcome, unless cancel ran first. Listeners must check getHttpResult and getApiResult before
 * reading anything parse would have filled.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A GET request to the API server, whose address is the "api_server" preference. It runs off the
 * main thread and hands itself to its listener on the main thread.
 */
public abstract class BaseTask {
    /**
     * Two worker threads are shared by every task, so at most two requests run at once and the
     * others wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** An outcome: of the HTTP exchange, or of the server's own answer. */
    public static class Result {
        /**
         * Starts false and is set only after the step it reports completes. An exception before
         * that step leaves it false.
         */
        boolean successful = false;

        public boolean isSuccessful() {
            return successful;
        }
    }

    private TaskListener listener;
    private final Result httpResult = new Result();
    private final Result apiResult = new Result();
    protected final Uri.Builder request;

    public BaseTask(TaskListener listener, String path) {
        this.listener = listener;
        // The path is appended already encoded, as given. Subclasses add their parameters to this
        // same builder, so setParams must run before dispatch.
        request = Uri.parse(getServer()).buildUpon().appendEncodedPath(path);
        UserProfile profile = GlobalData.getInstance().getLocalProfile();
        if (profile != null) {
            // Only a signed-in profile adds userid. Without one, the request goes out without it.
            request.appendQueryParameter("userid", String.valueOf(profile.userId));
        }
    }

    public static String getServer() {
        HipuApplication app = HipuApplication.getInstance();
        // The preference wins when set. Otherwise the address comes from the app's string
        // resource.
        return PrefUtil.getString("api_server", app.getString(R.string.api_server));
    }

    /** Reads the server's answer; runs off the main thread. */
    protected void parse(JSONObject json) throws Exception {
    }

    public void dispatch() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the posted runnable runs, so a cancel that
                        // lands before then suppresses the callback even though the request
                        // finished.
                        if (listener != null) {
                            listener.onTaskFinished(BaseTask.this);
                        }
                    }
                });
            }
        });
    }

    private void execute() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.build().toString()).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            DataCenter dataCenter = DataCenter.getInstance();
            // The cookie is reloaded from preferences on every request, so a value saved by
            // another task is sent on the next one.
            dataCenter.loadCookie();
            if (dataCenter.getCookie() != null) {
                conn.setRequestProperty("Cookie", dataCenter.getCookie());
            }
            // For error status codes this call throws before the response code is read, so such
            // requests leave both results false.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until the stream ends. The whole body is kept in memory before decoding.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            httpResult.successful = conn.getResponseCode() == 200;
            String cookie = conn.getHeaderField("Set-Cookie");
            if (!TextUtils.isEmpty(cookie)) {
                // Only the first name=value pair is kept. For "sid=abc; Path=/" the stored cookie
                // is "sid=abc".
                dataCenter.saveCookie(cookie.split(";")[0]);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            // A body that is not JSON throws here and is only logged. apiResult stays false, and
            // parse is skipped.
            apiResult.successful = "success".equals(json.optString("status"));
            if (apiResult.successful) {
                parse(json);
            }
        } catch (Exception e) {
            LogUtil.log("BaseTask", "request failed: " + e);
        }
    }

    /** The listener hears nothing more. */
    public void cancel() {
        listener = null;
    }

    public Result getHttpResult() {
        return httpResult;
    }

    public Result getApiResult() {
        return apiResult;
    }
}
