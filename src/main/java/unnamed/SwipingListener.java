/*
 * Callbacks for a back swipe and a forward swipe; SwipeListener implements them for the message
 * center.
 */
package unnamed;

public interface SwipingListener {
    void onSwipeBack();

    void onSwipeNext();
}
