/*
 * Requests a range of an item's comments and keeps the array the server returns.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** A page of an item's comments: objects with id, nickname, comment and date. */
public class FetchCommentsTask extends BaseTask {
    /**
     * Stays empty if the request fails or the answer has no "comments" array, since getJSONArray
     * throws and the exception is caught in BaseTask.
     */
    private JSONArray comments = new JSONArray();

    public FetchCommentsTask(TaskListener listener) {
        super(listener, "comments");
    }

    public void setParams(String docId, int start, int count) {
        request.appendQueryParameter("docid", docId)
                .appendQueryParameter("start", String.valueOf(start))
                .appendQueryParameter("count", String.valueOf(count));
    }

    @Override
    protected void parse(JSONObject json) throws Exception {
        comments = json.getJSONArray("comments");
    }

    public JSONArray getComments() {
        return comments;
    }
}
