package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;

// SKELETON: to be written
public class ContentTaskListener implements TaskListener {
    private final BaseContentActivity owner;

    public ContentTaskListener(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(BaseTask task) {
    }
}
