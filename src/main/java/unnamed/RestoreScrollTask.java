package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;

// SKELETON: to be written
public class RestoreScrollTask implements Runnable {
    private final NewsContentLayout owner;

    public RestoreScrollTask(NewsContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
