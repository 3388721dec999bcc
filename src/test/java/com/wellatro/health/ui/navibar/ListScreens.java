package com.wellatro.health.ui.navibar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.health.R;
import com.wellatro.health.ui.newslist.NewsListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import stubs.NewsServer;
import unnamed.PrefUtil;

/** The stand-in server for the list screens' tests, and what they read of a list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public abstract class ListScreens {
    public static NewsServer server;

    @Before
    public void up() throws Exception {
        server = NewsServer.start(0);
        PrefUtil.putString("api_server", server.url());
    }

    @After
    public void down() {
        server.stop();
    }

    public static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static long asked(String query) {
        return server.requests.stream().filter(r -> r.contains(query)).count();
    }

    public static ListView list(Activity activity) {
        return ((NewsListView) activity.findViewById(R.id.news_list)).getRefreshableView();
    }

    /** The texts shown in the view, one a line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        String all = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }
}
