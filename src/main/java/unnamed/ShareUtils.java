package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;

/** Sends an item to a picked app. */
public class ShareUtils {
    /** The share text of a channel. */
    public static String buildChannelShare(String channelName, String url) {
        return HipuApplication.getInstance().getString(R.string.share_channel_text, channelName, url);
    }

    /** The item's title and link (or its own share text) as plain text to the given app. */
    public static void share(Activity activity, NewsData news, String image, String packageName, String className, String sourceId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setClassName(packageName, className);
        intent.putExtra(Intent.EXTRA_SUBJECT, news.title);
        if (news.shareContent != null) {
            intent.putExtra(Intent.EXTRA_TEXT, news.shareContent);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, news.title + " " + news.url);
        }
        activity.startActivity(intent);
    }
}
