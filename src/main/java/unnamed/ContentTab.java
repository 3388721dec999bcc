package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// SKELETON: to be written
public enum ContentTab {
    Comment, CommentView, Like, Share, More;

    public static final ContentTab[] DEFAULT_TABS = {Comment, Like, Share, More};

    public int iconId = 0;
    public int actionBarIconId = -1;

    public View createView(LayoutInflater inflater, ViewGroup container, boolean night) {
        return null;
    }
}
