package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.view.View;

// SKELETON: to be written
public class TabClickListener implements View.OnClickListener {
    private final BaseContentActivity owner;

    public TabClickListener(BaseContentActivity owner, ContentTab tab) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
