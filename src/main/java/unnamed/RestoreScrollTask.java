package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;

/** Scrolls the page back to the position kept for it. */
public class RestoreScrollTask implements Runnable {
    private final NewsContentLayout owner;

    public RestoreScrollTask(NewsContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.webView.scrollTo(0, owner.cachedPrefetchCount);
    }
}
