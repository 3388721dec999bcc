/*
 * Holds an ad of the news list, built from a server JSON object and serializable so it can be
 * passed along as a whole object.
 */
package unnamed;

import org.json.JSONObject;

import java.io.Serializable;

/** An ad of the news list: what its card shows and the link its action opens. */
public class AdData implements Serializable {
    /**
     * A fixed id keeps stored or passed instances readable after the class is rebuilt.
     */
    private static final long serialVersionUID = 1L;

    public String title;
    public String source;
    public String summary;
    public String label;
    public String imageUrl;
    public String actionText;
    public String actionIcon;
    public String url;

    /**
     * Each field falls back to null when its key is absent. The image address is read from the key
     * "image", not "image_url".
     */
    public static AdData fromJson(JSONObject json) {
        AdData ad = new AdData();
        ad.title = json.optString("title", null);
        ad.source = json.optString("source", null);
        ad.summary = json.optString("summary", null);
        ad.label = json.optString("label", null);
        ad.imageUrl = json.optString("image", null);
        ad.actionText = json.optString("action_text", null);
        ad.actionIcon = json.optString("action_icon", null);
        ad.url = json.optString("url", null);
        return ad;
    }
}
