package unnamed;

import com.wellatro.health.ui.content.ScrollContentLayout;

/**
 * Runs once the layout has stopped scrolling. Left between the page and the comments, it settles
 * on one of them: going down, on the comments once past the threshold; going up, back on the page
 * once more than the threshold above the comments.
 */
public class AutoScrollTask implements Runnable {
    private final ScrollContentLayout owner;

    public AutoScrollTask(ScrollContentLayout owner) {
        this.owner = owner;
    }

    // The layout's scrollY at the last change
    public int speed;
    private int lastSpeed = 0;
    private boolean down = true;

    /** Takes the direction of the last change. */
    public void prepare() {
        down = speed >= lastSpeed;
        lastSpeed = speed;
    }

    @Override
    public void run() {
        int y = owner.getScrollY();
        int height = owner.getHeight();
        if (y <= 0 || y >= height) {
            return;
        }
        int threshold = ScrollContentLayout.getPageScrollThreshold(owner);
        if (down ? y > threshold : y > height - threshold) {
            owner.scrollToComments(false);
        } else {
            owner.scrollToTop();
        }
    }
}
