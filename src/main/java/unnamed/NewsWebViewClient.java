package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the allowed links in the article's web view and sends the others to the in-app browser. */
public class NewsWebViewClient extends WebViewClient {
    private final NewsContentLayout owner;
    private String url;

    public NewsWebViewClient(NewsContentLayout owner) {
        this.owner = owner;
    }

    /** The item the web view shows; its own url loads here. */
    public void setDocument(String docId, String url) {
        this.url = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.equals(this.url) || NewsContentLayout.matchesAllowedUrl(owner, url)) {
            return false;
        }
        owner.activity.showSourceLinkage(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        NewsContentLayout.onPageStart(owner, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.onPageLoaded();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        owner.onError(errorCode, description, failingUrl);
    }
}
