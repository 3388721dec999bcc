package unnamed;

import java.util.HashMap;

/** Items that a push brought ahead of the reader: the list entry and the fetched content. */
public class PushNewsCache {
    private static final HashMap<String, NewsData> news = new HashMap<String, NewsData>();
    private static final HashMap<String, NewsData> contents = new HashMap<String, NewsData>();

    public static NewsData getNews(String docId) {
        return news.get(docId);
    }

    public static NewsData getContent(String docId) {
        return contents.get(docId);
    }

    public static void put(NewsData item) {
        news.put(item.docId, item);
        if (item.content != null) {
            contents.put(item.docId, item);
        }
    }

    public static void remove(String docId) {
        news.remove(docId);
        contents.remove(docId);
    }
}
