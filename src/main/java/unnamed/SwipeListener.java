/*
 * Handles swipes in the message center: a back swipe acts like the back key.
 */
package unnamed;

import com.wellatro.health.ui.message.MessageCenterActivity;

/** A swipe back leaves the message center. */
public class SwipeListener implements SwipingListener {
    private final MessageCenterActivity owner;

    public SwipeListener(MessageCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSwipeBack() {
        owner.onBackPressed();
    }

    /**
     * A forward swipe is ignored.
     */
    @Override
    public void onSwipeNext() {
    }
}
