package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;

// SKELETON: to be written
public class ReloadTask implements Runnable {
    private final NewsContentLayout owner;

    public ReloadTask(NewsContentLayout owner, boolean reload) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
