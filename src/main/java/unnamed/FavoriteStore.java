/*
 * In-memory favorites, keyed by docId and kept in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

/** The user's favorites on this device. */
public class FavoriteStore {
    private static final LinkedHashMap<String, NewsData> favorites = new LinkedHashMap<String, NewsData>();

    public static void add(NewsData news) {
        // A second add with the same docId replaces the stored item.
        favorites.put(news.docId, news);
    }

    public static void remove(String docId, ContentType type) {
        NewsData news = favorites.get(docId);
        // Removes only when the stored item has the given type. A docId stored under another type
        // is left in place.
        if (news != null && news.contentType == type) {
            favorites.remove(docId);
        }
    }

    public static boolean contains(String docId) {
        return favorites.containsKey(docId);
    }
}
