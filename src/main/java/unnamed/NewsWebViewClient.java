package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;
import android.webkit.WebViewClient;

// SKELETON: to be written
public class NewsWebViewClient extends WebViewClient {
    private final NewsContentLayout owner;

    public NewsWebViewClient(NewsContentLayout owner) {
        this.owner = owner;
    }

    public void setDocument(String docId, String url) {
    }
}
