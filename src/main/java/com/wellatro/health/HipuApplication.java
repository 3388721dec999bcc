package com.wellatro.health;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import java.util.HashSet;
import java.util.Set;

import unnamed.GlobalData;
import unnamed.NetworkUtil;
import unnamed.PrefUtil;
import unnamed.UserProfile;

/**
 * Application state shared by the screens: display settings, tips, push and message flags.
 */
public class HipuApplication extends Application {
    private static HipuApplication instance;

    public boolean nightMode = false;
    // 0 small, 1 normal, 2 large, 3 extra large
    public int fontSize = 1;
    public int lastNotifyId = -1;
    public boolean swipeTipShown = false;
    public boolean swipeBackEnabled = true;
    public String dislikedDocId = null;
    public boolean resetWebView = false;
    public String netType = null;
    public boolean messagesFetched = false;
    public boolean inMessageCenter = false;

    private final Set<String> uuids = new HashSet<String>();

    public static HipuApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        swipeTipShown = PrefUtil.getBoolean("tip_swipeback", false);
        netType = NetworkUtil.getNetworkType(this);
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /** Tokens handed to the screens this app starts. */
    public void addUuid(String uuid) {
        uuids.add(uuid);
    }

    public boolean isLoggedIn() {
        UserProfile profile = GlobalData.getInstance().getLocalProfile();
        return profile != null && !profile.isGuest();
    }

    /** A push or a browser link opened a screen without the home: the network type is read anew. */
    public void onExternalLaunch() {
        netType = NetworkUtil.getNetworkType(this);
    }

    /** Gives the app a guest profile when it has none. */
    public static void ensureProfile(Activity activity) {
        UserProfile profile = GlobalData.getInstance().getLocalProfile();
        if (profile == null || profile.userId < 0) {
            GlobalData.getInstance().setLocalProfile(UserProfile.createGuest());
        }
    }

    /** A screen paints its own background only for the style (day or night) the app is in. */
    public static boolean shouldApplyBackground(Activity activity, boolean day) {
        return day != getInstance().nightMode;
    }
}
