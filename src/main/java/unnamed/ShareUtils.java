package unnamed;

import android.app.Activity;

// SKELETON: to be written
public class ShareUtils {
    public static String buildChannelShare(String channelName, String url) {
        return null;
    }

    public static void share(Activity activity, NewsData news, String image, String packageName, String className, String sourceId) {
    }
}
