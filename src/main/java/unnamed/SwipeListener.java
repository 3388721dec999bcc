package unnamed;

import com.wellatro.health.ui.message.MessageCenterActivity;

// SKELETON: to be written
public class SwipeListener implements SwipingListener {
    private final MessageCenterActivity owner;

    public SwipeListener(MessageCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSwipeBack() {
    }

    @Override
    public void onSwipeNext() {
    }
}
