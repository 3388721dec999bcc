package unnamed;

import com.wellatro.health.ui.content.ScrollContentLayout;

/** Ends a scroll to the top: the layout rests on the page. */
public class ScrollToTopTask implements Runnable {
    private final ScrollContentLayout owner;

    public ScrollToTopTask(ScrollContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.resetToWebView();
    }
}
