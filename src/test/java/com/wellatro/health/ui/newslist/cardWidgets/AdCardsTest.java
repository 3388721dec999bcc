/*
 * Tests the ad cards in the home list. The first test uses cards bound from server data and checks
 * their texts, the feedback panel toggle, dismissal through the triangle button with its toast,
 * and the VIEW intent from the action button. The second test inflates a small-image card and
 * binds it by hand with a chosen position, header flag, action text and icon name. It checks
 * header and footer visibility, and how an icon name turns into a drawable.
 */
package com.wellatro.health.ui.newslist.cardWidgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.wellatro.health.R;
import com.wellatro.health.ui.navibar.ListScreens;
import com.wellatro.health.ui.navibar.NavibarHomeActivity;
import com.wellatro.health.ui.newslist.NewsListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdData;
import unnamed.NewsData;
import unnamed.NewsItemType;
import unnamed.NewsListItem;

public class AdCardsTest extends ListScreens {
    /**
     * Only children that are laid out are searched, and the class must match exactly, so a
     * subclass of kind is not found. Null comes back when no such card is on screen.
     */
    private AdBaseCardView card(ListView lv, Class<?> kind) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (lv.getChildAt(i).getClass() == kind) return (AdBaseCardView) lv.getChildAt(i);
        }
        return null;
    }

    @Test
    public void homeCardsBindTogglePanelsDismissAndOpenTheirLinks() throws Exception {
        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class).setup().get();
        ListView lv = list(home);
        await(() -> lv.getChildCount() > 10);
        AdBaseCardView app = card(lv, AdAppCardView.class), small = card(lv, AdSmallImageCardView.class);
        assertTrue(texts(app).startsWith("Notes app: write it down, find it fast\nExample Apps\n"
                + "A simple notes app that keeps your lists in one place.\nAd\n"));
        assertTrue(texts(small).startsWith("Weekend trips by the sea\nSmall hotels and quiet beaches, two hours away.\nAd\nVisit\n"));

        // Each card's toggle is clicked once; the two cards then end with opposite panel states.
        app.findViewById(R.id.feedback_toggle_btn).performClick();
        small.findViewById(R.id.feedback_toggle_btn).performClick();
        assertEquals(View.GONE, app.feedbackPanel.getVisibility());
        assertEquals(View.VISIBLE, small.feedbackPanel.getVisibility());

        // The count is taken before the dismissal, so the wait below can require exactly one row
        // fewer.
        int rows = lv.getCount();
        small.findViewById(R.id.triangle_button).performClick();
        assertEquals("We will show fewer items like this", ShadowToast.getTextOfLatestToast());
        // Removal may land later, so the test waits for both the lower count and the missing ad
        // text.
        await(() -> lv.getCount() == rows - 1 && !texts(lv).contains("Weekend trips"));

        app.findViewById(R.id.ad_action_button).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The intent opens the ad's url as given in the server's item.
        assertEquals("http://apps.example/notes", open.getDataString());
    }

    /**
     * Builds an ad with only its action text and icon set and hangs it on a NewsData as extra. It
     * then binds a freshly inflated small-image card to it, with a new NewsListView as the list.
     * The position and showHeader values are what the header and footer checks vary.
     */
    private AdSmallImageCardView bind(int position, boolean showHeader, String actionText, String icon) {
        Context context = RuntimeEnvironment.getApplication();
        AdData ad = new AdData();
        ad.actionText = actionText;
        ad.actionIcon = icon;
        NewsData news = new NewsData();
        news.extra = ad;
        AdSmallImageCardView card = (AdSmallImageCardView) View.inflate(context, R.layout.ad_small_image_card, null);
        card.setItemData(new NewsListView(context, null), position,
                new NewsListItem(NewsItemType.AD_SMALL_IMAGE, news), showHeader, true);
        return card;
    }

    /**
     * Binds at position 1 without header and with action text "Go" so the button shows. It returns
     * the resource id the left compound drawable came from, or 0 when there is none.
     */
    private int icon(String name) {
        Drawable left = bind(1, false, "Go", name).actionButton.getCompoundDrawables()[0];
        return left == null ? 0 : shadowOf(left).getCreatedFromResId();
    }

    @Test
    public void headerFooterRuleActionIconLookupAndNoActionText() {
        // showHeader: no header on the first card, no footer on any; without it, the footer only.
        AdSmallImageCardView first = bind(0, true, null, null), other = bind(3, true, null, null), plain = bind(3, false, null, null);
        assertEquals(View.GONE, first.headerView.getVisibility());
        assertEquals(View.GONE, first.footerView.getVisibility());
        assertEquals(View.VISIBLE, other.headerView.getVisibility());
        assertEquals(View.GONE, other.footerView.getVisibility());
        assertEquals(View.GONE, plain.headerView.getVisibility());
        assertEquals(View.VISIBLE, plain.footerView.getVisibility());
        // Without action text neither tag nor button shows.
        assertEquals(View.GONE, first.tagView.getVisibility());
        assertEquals(View.GONE, first.actionButton.getVisibility());

        // "Name.png" is looked up lower-cased; other names as given; ad_web is left out.
        assertEquals(R.drawable.ad_download, icon("Ad_Download.png"));
        assertEquals(R.drawable.ad_download, icon("ad_download"));
        // Traced: "ad_download" finds the drawable as given. "Ad_Download" has no .png, so it is
        // not lower-cased and finds nothing.
        assertEquals(0, icon("Ad_Download"));
        assertEquals(0, icon("Ad_Web.png"));
        assertEquals(0, icon("missing.png"));
        assertEquals(0, icon(null));
    }
}
