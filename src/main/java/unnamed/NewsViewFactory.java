/*
 * Supplies views to a ViewSwitcher: each makeView call has the owning activity build a fresh
 * content view, inflated for the activity's newsSwitcher as parent.
 */
package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

/** Makes the switcher's views: the activity's content view. */
public class NewsViewFactory implements ViewSwitcher.ViewFactory {
    private final BaseContentActivity owner;

    public NewsViewFactory(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public View makeView() {
        return owner.createContentView(LayoutInflater.from(owner), owner.newsSwitcher);
    }
}
