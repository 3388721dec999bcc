/*
 * Removes the swipe tip view from the activity's window manager when it is tapped and clears the
 * activity's reference.
 */
package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.view.View;

/** A tap on the swipe back tip removes it. */
public class SwipeTipClickListener implements View.OnClickListener {
    private final BaseContentActivity owner;

    public SwipeTipClickListener(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.windowManager.removeView(owner.swipeTipView);
        // Cleared after removal so the activity's field no longer points at a detached view.
        owner.swipeTipView = null;
    }
}
