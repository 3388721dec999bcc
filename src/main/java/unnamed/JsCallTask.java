package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;

// SKELETON: to be written
public class JsCallTask implements Runnable {
    private final NewsContentLayout owner;

    public JsCallTask(NewsContentLayout owner, String func, String arg) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
