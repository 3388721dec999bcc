package unnamed;

import com.wellatro.health.ui.newslist.cardWidgets.AdSmallImageCardView;
import android.view.View;

// SKELETON: to be written
public class ActionClickListener implements View.OnClickListener {
    private final AdSmallImageCardView owner;

    public ActionClickListener(AdSmallImageCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
