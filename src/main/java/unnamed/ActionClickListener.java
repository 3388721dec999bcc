/*
 * Opens the ad's url from the owning image card through an ACTION_VIEW intent, started with the
 * card's context, so whichever app handles that link takes over.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.wellatro.health.ui.newslist.cardWidgets.AdSmallImageCardView;

/**
 * The image card's action button: opens the ad's link.
 */
public class ActionClickListener implements View.OnClickListener {
    private final AdSmallImageCardView owner;

    public ActionClickListener(AdSmallImageCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.adData.url)));
    }
}
