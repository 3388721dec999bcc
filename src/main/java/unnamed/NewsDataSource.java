package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a channel, or the items for a keyword, as the server gives them page by page. The
 * list screen and the reader share one source, so both see the items a load brings.
 */
public class NewsDataSource implements TaskListener {
    /** Kinds of change listeners hear. */
    public static final int TYPE_ITEMS = 0;
    public static final int TYPE_FAVORITE = 1;

    private static final int PAGE_SIZE = 20;

    private final String channelId;
    private final String keywords;
    private final ArrayList<NewsData> items = new ArrayList<NewsData>();
    private final ArrayList<NewsDataListener> listeners = new ArrayList<NewsDataListener>();

    private FetchNewsListTask task = null;
    // Whether the running task reloads from the start.
    private boolean reloading = false;

    public NewsDataSource(String channelId, String keywords) {
        this.channelId = channelId;
        this.keywords = keywords;
    }

    public List<NewsData> getItems() {
        return items;
    }

    public void addListener(NewsDataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NewsDataListener listener) {
        listeners.remove(listener);
    }

    public boolean isLoading() {
        return task != null;
    }

    /** Asks the server again for the first page; its items replace the list. */
    public void reload() {
        load(0, true);
    }

    /** Asks the server for the page after the items held. */
    public void loadMore() {
        load(items.size(), false);
    }

    private void load(int start, boolean top) {
        // A new load replaces the one in flight.
        if (task != null) {
            task.cancel();
        }
        reloading = top;
        task = new FetchNewsListTask(this);
        task.setParams(channelId, keywords, start, PAGE_SIZE);
        task.dispatch();
    }

    @Override
    public void onTaskFinished(BaseTask inResult) {
        FetchNewsListTask result = (FetchNewsListTask) inResult;
        task = null;

        // A failed load keeps the items; listeners still hear of it, with a count of 0.
        int count = 0;
        if (result.getHttpResult().isSuccessful() && result.getApiResult().isSuccessful()) {
            if (reloading) {
                items.clear();
            }
            items.addAll(result.getNews());
            count = result.getNews().size();
        }
        notifyListeners(TYPE_ITEMS, reloading, count);
    }

    public void updateFavoriteCount(String docId, int count, boolean notify) {
        for (NewsData news : items) {
            if (docId.equals(news.docId)) {
                news.favoriteCount = count;
            }
        }
        if (notify) {
            notifyListeners(TYPE_FAVORITE, false, 0);
        }
    }

    private void notifyListeners(int type, boolean top, int count) {
        for (NewsDataListener listener : new ArrayList<NewsDataListener>(listeners)) {
            listener.onNewsListChanged(type, top, count);
        }
    }
}
