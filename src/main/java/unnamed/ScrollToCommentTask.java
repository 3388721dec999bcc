package unnamed;

import com.wellatro.health.ui.content.ScrollContentLayout;

// SKELETON: to be written
public class ScrollToCommentTask implements Runnable {
    private final ScrollContentLayout owner;

    public ScrollToCommentTask(ScrollContentLayout owner, int height) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
