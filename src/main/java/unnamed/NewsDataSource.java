package unnamed;

import java.util.ArrayList;
import java.util.List;

// SKELETON: to be written
public class NewsDataSource {
    public List<NewsData> getItems() {
        return new ArrayList<NewsData>();
    }

    public void addListener(NewsDataListener listener) {
    }

    public void removeListener(NewsDataListener listener) {
    }

    public boolean isLoading() {
        return false;
    }

    public void loadMore() {
    }

    public void updateFavoriteCount(String docId, int count, boolean notify) {
    }
}
