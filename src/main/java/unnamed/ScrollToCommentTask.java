package unnamed;

import com.wellatro.health.ui.content.ScrollContentLayout;

/** Ends a scroll to the comments: the layout rests exactly on them, the list being the zone. */
public class ScrollToCommentTask implements Runnable {
    private final ScrollContentLayout owner;
    private final int height;

    public ScrollToCommentTask(ScrollContentLayout owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public void run() {
        owner.scrollTo(0, height);
        owner.setZone(ScrollSource.ListView);
        owner.contentLocked = true;
    }
}
