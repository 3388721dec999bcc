package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;

/** Loads the page again once the web view has been blanked. */
public class ReloadTask implements Runnable {
    private final NewsContentLayout owner;
    private final boolean reload;

    public ReloadTask(NewsContentLayout owner, boolean reload) {
        this.owner = owner;
        this.reload = reload;
    }

    @Override
    public void run() {
        NewsContentLayout.updateNewsContent(owner, reload);
    }
}
