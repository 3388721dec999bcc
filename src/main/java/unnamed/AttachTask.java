package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;

/** Shortly after the layout got its item: brings back the scroll position kept for the page. */
public class AttachTask implements Runnable {
    private final NewsContentLayout owner;

    public AttachTask(NewsContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NewsContentLayout.restoreScrollPosition(owner);
    }
}
