/*
 * Callbacks for scroll positions, touch phases and changes of scroll zone.
 */
package unnamed;

public interface ScrollListener {
    void onScroll(int y);

    void onScrolled(int y);

    void onTouchStart();

    void onTouchEnd();

    void onTouchDown();

    void onTouchUp();

    void onZoneChanged(ScrollSource zone);
}
