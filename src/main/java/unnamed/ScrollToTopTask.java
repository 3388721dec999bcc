package unnamed;

import com.wellatro.health.ui.content.ScrollContentLayout;

// SKELETON: to be written
public class ScrollToTopTask implements Runnable {
    private final ScrollContentLayout owner;

    public ScrollToTopTask(ScrollContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
