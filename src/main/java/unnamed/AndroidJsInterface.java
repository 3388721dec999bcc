package unnamed;

import android.webkit.JavascriptInterface;

import com.wellatro.health.ui.content.NewsContentLayout;

/** What the page asks of the app, as "android". */
public class AndroidJsInterface {
    private final NewsContentLayout owner;

    public AndroidJsInterface(NewsContentLayout owner, String referrer) {
        this.owner = owner;
    }

    /** The item's comment count, for the page's comment line: answered as callback(count). */
    @JavascriptInterface
    public void getCommentCount(String callback) {
        NewsContentLayout.evaluateJsOnUi(owner, callback, String.valueOf(owner.news.commentCount));
    }
}
