/*
 * Base for the list screens' tests: it fixes a 2000dp-tall screen so that many rows lay out at
 * once. Its static helpers count the server's logged requests, unwrap the ListView inside a
 * NewsListView, and gather visible texts.
 */
package com.wellatro.health.ui.navibar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.health.R;
import com.wellatro.health.ServerTest;
import com.wellatro.health.ui.newslist.NewsListView;

import org.robolectric.annotation.Config;

/** What the list screens' tests read of a list. */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class ListScreens extends ServerTest {
    public static long asked(String query) {
        // A substring match over each logged path and query, so "channel=best" also counts any
        // longer value that starts with it.
        return server.requests.stream().filter(r -> r.contains(query)).count();
    }

    public static ListView list(Activity activity) {
        return ((NewsListView) activity.findViewById(R.id.news_list)).getRefreshableView();
    }

    /** The texts shown in the view, one a line. */
    public static String texts(View view) {
        // Both INVISIBLE and GONE views give "", and so does their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Buttons are TextViews too, so their labels count. A TextView's own children are not
        // visited.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        String all = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }
}
