package unnamed;

import java.util.HashSet;
import java.util.Set;

public class NewsUtil {
    private static final Set<String> readIds = new HashSet<String>();

    public static void markRead(NewsData news) {
        if (news != null && news.docId != null) {
            readIds.add(news.docId);
        }
    }

    public static boolean hasVoted(String docId) {
        return PrefUtil.getBoolean("voted_" + docId, false);
    }

    /** The html kept for a web page that was fetched ahead, or null. */
    public static String getPrefetchHtml(String docId) {
        return PrefUtil.getString("prefetch_" + docId, null);
    }
}
