package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;
import android.webkit.WebChromeClient;

// SKELETON: to be written
public class NewsWebChromeClient extends WebChromeClient {
    private final NewsContentLayout owner;

    public NewsWebChromeClient(NewsContentLayout owner) {
        this.owner = owner;
    }
}
