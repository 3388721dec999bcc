package unnamed;

import com.wellatro.health.ui.content.ScrollContentLayout;

// SKELETON: to be written
public class AutoScrollTask implements Runnable {
    private final ScrollContentLayout owner;

    public AutoScrollTask(ScrollContentLayout owner) {
        this.owner = owner;
    }

    public int speed;

    public void prepare() {
    }

    @Override
    public void run() {
    }
}
