package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.view.View;

// SKELETON: to be written
public class SwipeTipClickListener implements View.OnClickListener {
    private final BaseContentActivity owner;

    public SwipeTipClickListener(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
