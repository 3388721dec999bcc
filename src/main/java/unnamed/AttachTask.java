package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;

// SKELETON: to be written
public class AttachTask implements Runnable {
    private final NewsContentLayout owner;

    public AttachTask(NewsContentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
