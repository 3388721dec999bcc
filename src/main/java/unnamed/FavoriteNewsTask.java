/*
 * Sends a favorite toggle for an item and reads back its favorite count.
 */
package unnamed;

import org.json.JSONObject;

/** Toggles the user's favorite of an item; the server answers with the item's count. */
public class FavoriteNewsTask extends BaseTask {
    private String docId;
    private int favoriteCount;

    public FavoriteNewsTask(TaskListener listener) {
        super(listener, "like");
    }

    public void setParams(String docId, String channelId, ContentType type, int sourceType,
                          boolean fromContent, String referrer, String impId) {
        this.docId = docId;
        request.appendQueryParameter("docid", docId)
                .appendQueryParameter("ctype", type.name().toLowerCase())
                .appendQueryParameter("impid", impId);
    }

    @Override
    protected void parse(JSONObject json) {
        // Defaults to 0 when the key is missing. It also stays 0 when the request fails, since
        // parse runs only on success.
        favoriteCount = json.optInt("like");
    }

    public String getDocId() {
        return docId;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }
}
