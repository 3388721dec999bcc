/*
 * Mirrors a web view's load progress on the owner layout's progress bar and hides the bar once
 * loading reaches 100.
 */
package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** Shows a web page item's loading on the layout's progress bar, hidden once loaded. */
public class NewsWebChromeClient extends WebChromeClient {
    private final NewsContentLayout owner;

    public NewsWebChromeClient(NewsContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Without a progress bar on the layout, progress updates are dropped.
        ProgressBar bar = NewsContentLayout.getProgressBar(owner);
        if (bar == null) {
            return;
        }
        bar.setProgress(newProgress);
        // The bar is only ever hidden here, never shown again.
        if (newProgress >= 100) {
            bar.setVisibility(View.GONE);
        }
    }
}
