/*
 * Stand-in for the analytics service, which is not rebuilt here: every event is only written to
 * the log.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class EventTracker {
    private static final String TAG = "EventTracker";

    private static void log(String event, Object... params) {
        Log.i(TAG, event + " " + Arrays.toString(params));
    }

    public static void onEvent(String event) {
        log(event);
    }

    public static void onEvent(Context context, String event) {
        log(event);
    }

    public static void onEvent(Context context, String event, String key, String value) {
        log(event, key, value);
    }

    public static void logEvent(String event) {
        log(event);
    }

    public static void logContextEvent(Context context, String event) {
        log(event);
    }

    public static void trackEvent(String event) {
        log(event);
    }

    public static void trackPage(Context context, String page) {
        log("page", page);
    }

    public static void trackChannel(Context context, String category, String channelId, String position, String page) {
        log("channel", category, channelId, position, page);
    }

    public static void trackKeywordChannel(Context context, String keyword, String docId, String channelId, String page) {
        log("keywordChannel", keyword, docId, channelId, page);
    }

    public static void reportNewsOpen(Context context, String docId, String type, String page, String impId) {
        log("newsOpen", docId, type, page, impId);
    }

    public static void reportNewsView(Context context, String docId, String channelId, String keywords,
                                      String source, String a, String b, String c, String impId, int sourceType) {
        log("newsView", docId, channelId, keywords, source, impId, sourceType);
    }

    public static void reportComment(Context context, String docId, String channelId, String keywords) {
        log("comment", docId, channelId, keywords);
    }

    public static void reportLike(Context context, String docId, String channelId, String page, String impId) {
        log("like", docId, channelId, page, impId);
    }

    public static void reportUnlike(Context context, String docId, String channelId, String page, String impId) {
        log("unlike", docId, channelId, page, impId);
    }

    public static void reportDislike(Context context, String docId, String channelId, String page, int option, String impId) {
        log("dislike", docId, channelId, page, option, impId);
    }
}
