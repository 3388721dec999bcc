package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.view.View;
import android.widget.ViewSwitcher;

// SKELETON: to be written
public class NewsViewFactory implements ViewSwitcher.ViewFactory {
    private final BaseContentActivity owner;

    public NewsViewFactory(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public View makeView() {
        return null;
    }
}
