/*
 * Requests specific items by docid, optionally with their page content, and turns the answer's
 * documents into NewsData objects.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/** Items with their page content, by docids. */
public class FetchNewsTask extends BaseTask {
    private final ArrayList<NewsData> news = new ArrayList<NewsData>();
    public boolean forPush = false;

    public FetchNewsTask(TaskListener listener) {
        super(listener, "contents");
    }

    public void setParams(String[] docIds, boolean withContent, boolean forPush) {
        // The docids are sent in one parameter, so {"a","b"} becomes "a,b".
        request.appendQueryParameter("docids", TextUtils.join(",", docIds));
        request.appendQueryParameter("content", withContent ? "1" : "0");
        // Only stored here, for whoever handles the finished task.
        this.forPush = forPush;
    }

    @Override
    protected void parse(JSONObject json) throws Exception {
        news.addAll(NewsData.fromJson(json.getJSONArray("documents")));
    }

    public ArrayList<NewsData> getNews() {
        return news;
    }
}
