package unnamed;

import com.wellatro.health.ui.newslist.cardWidgets.AdAppCardView;
import android.view.View;

// SKELETON: to be written
public class AppDownloadClickListener implements View.OnClickListener {
    private final AdAppCardView owner;

    public AppDownloadClickListener(AdAppCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
