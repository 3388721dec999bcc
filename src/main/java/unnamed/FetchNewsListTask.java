/*
 * Requests a page of items, by channel, by keywords or by both, and turns the result array into
 * NewsData objects.
 */
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;

/** A page of a channel's items, or of the items for a keyword. */
public class FetchNewsListTask extends BaseTask {
    private final ArrayList<NewsData> news = new ArrayList<NewsData>();

    public FetchNewsListTask(TaskListener listener) {
        super(listener, "news-list");
    }

    public void setParams(String channelId, String keywords, int start, int count) {
        // Channel and keywords are each optional. When both are given, both go into the request.
        if (channelId != null) {
            request.appendQueryParameter("channel", channelId);
        }
        if (keywords != null) {
            request.appendQueryParameter("keywords", keywords);
        }
        request.appendQueryParameter("start", String.valueOf(start))
                .appendQueryParameter("count", String.valueOf(count));
    }

    @Override
    protected void parse(JSONObject json) throws Exception {
        // Appends rather than replaces. The list is filled once per task and stays empty when the
        // request fails.
        news.addAll(NewsData.fromJson(json.getJSONArray("result")));
    }

    public ArrayList<NewsData> getNews() {
        return news;
    }
}
