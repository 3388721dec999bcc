package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.wellatro.health.ui.newslist.cardWidgets.AdAppCardView;

/**
 * The app card's action button: opens the ad's link, where the app is downloaded.
 */
public class AppDownloadClickListener implements View.OnClickListener {
    private final AdAppCardView owner;

    public AppDownloadClickListener(AdAppCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.adData.url)));
    }
}
