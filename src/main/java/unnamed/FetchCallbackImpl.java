package unnamed;

import com.wellatro.health.ui.message.MessageCenterActivity;

// SKELETON: to be written
public class FetchCallbackImpl implements TaskListener {
    private final MessageCenterActivity owner;

    public FetchCallbackImpl(MessageCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(BaseTask task) {
    }
}
