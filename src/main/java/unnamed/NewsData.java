/*
 * Parses one server item into public fields. The single object form reads every key with opt
 * getters, so absent keys give null strings, zero numbers and false flags rather than throwing.
 * The array form applies it to each element and throws when an element is not an object. An ad
 * object, when present, becomes an AdData in extra, which NewsListBuilder uses to choose an ad row
 * kind.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of a list: news, joke or ad. content is the page's JSON text from the server.
 */
public class NewsData implements Serializable {
    /**
     * Kept fixed; a different value makes previously serialized items fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public String docId;
    public String title;
    public String summary;
    public String source;
    public String date;
    public String url;
    public String content;
    public String image;
    public ArrayList<String> images;
    public String category;
    public ContentType contentType = ContentType.NEWS;
    public int mediaType;
    public int displayType;
    public int commentCount;
    public int favoriteCount;
    public boolean isFavorite;
    public boolean isUp;
    public int up;
    public boolean isDown;
    public int down;
    public String impId;
    public String relatedWeiboUsers;
    public String shareContent;
    public String sourceId;
    /**
     * Must itself be Serializable so the whole item can be serialized; fromJson puts an AdData
     * here.
     */
    public Serializable extra;

    public static NewsData fromJson(JSONObject json) {
        NewsData news = new NewsData();
        // Passing null as the default keeps absent keys null, which NewsListBuilder relies on when
        // it tests date before making a header.
        news.docId = json.optString("docid", null);
        news.title = json.optString("title", null);
        news.summary = json.optString("summary", null);
        news.source = json.optString("source", null);
        news.date = json.optString("date", null);
        news.url = json.optString("url", null);
        news.content = json.optString("content", null);
        news.image = json.optString("image", null);
        // images stays null, not empty, when the key is absent; each element is read as text.
        JSONArray images = json.optJSONArray("images");
        if (images != null) {
            news.images = new ArrayList<String>();
            for (int i = 0; i < images.length(); i++) {
                news.images.add(images.optString(i));
            }
        }
        news.category = json.optString("category", null);
        // An absent ctype reaches ContentType.fromName as the empty string, so that method decides
        // the type it maps to.
        news.contentType = ContentType.fromName(json.optString("ctype"));
        news.mediaType = json.optInt("mtype");
        news.displayType = json.optInt("dtype");
        news.commentCount = json.optInt("comment_count");
        // The like count is stored in favoriteCount, which NewsDataSource.updateFavoriteCount
        // later overwrites by matching docid.
        news.favoriteCount = json.optInt("like");
        news.isFavorite = json.optBoolean("is_like");
        news.isUp = json.optBoolean("is_up");
        news.up = json.optInt("up");
        news.isDown = json.optBoolean("is_down");
        news.down = json.optInt("down");
        news.impId = json.optString("impid", null);
        news.sourceId = json.optString("source_id", null);
        JSONObject ad = json.optJSONObject("ad");
        if (ad != null) {
            news.extra = AdData.fromJson(ad);
        }
        return news;
    }

    /** The items of a server's list. */
    public static ArrayList<NewsData> fromJson(JSONArray items) throws JSONException {
        ArrayList<NewsData> list = new ArrayList<NewsData>();
        for (int i = 0; i < items.length(); i++) {
            list.add(fromJson(items.getJSONObject(i)));
        }
        return list;
    }

    /** Plain articles (media type 0) are drawn by the page template; the others load their url. */
    public boolean hasTemplateContent() {
        // True for media type 0 or a null or empty url; for example, mediaType 2 with a url gives
        // false, and mediaType 2 without one gives true.
        return mediaType == 0 || TextUtils.isEmpty(url);
    }
}
