/*
 * Callback interface: implementers get a no-argument onZoneChanged notification.
 */
package unnamed;

public interface CommentScrollListener {
    void onZoneChanged();
}
