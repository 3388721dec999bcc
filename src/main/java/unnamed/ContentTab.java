/*
 * Defines the reader's bottom-bar tabs. Each tab pairs a layout with day and night icons and a
 * label, and createView inflates it and adds it to a bar in one step.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.health.R;

/** The tabs of the reader's bottom bar. */
public enum ContentTab {
    Comment(R.layout.news_tab, R.drawable.tab_comment, R.drawable.tab_comment_dark, R.string.tab_comment),
    CommentView(R.layout.news_tab, R.drawable.tab_comment_view, R.drawable.tab_comment_view_dark,
            R.string.tab_comment_view),
    Like(R.layout.news_tab_like, R.drawable.like, R.drawable.like_dark, R.string.tab_like),
    Share(R.layout.news_tab, R.drawable.tab_share, R.drawable.tab_share_dark, R.string.tab_share),
    More(R.layout.news_tab, R.drawable.tab_more, R.drawable.tab_more_dark, R.string.tab_more);

    /**
     * CommentView is left out, so a bar built from this array has four tabs.
     */
    public static final ContentTab[] DEFAULT_TABS = {Comment, Like, Share, More};

    /**
     * Public and mutable, so an icon can be swapped at run time for every user of the tab.
     */
    public int iconId = 0;
    public int darkIconId = 0;
    // -1: the action bar shows iconId
    public int actionBarIconId = -1;
    private final int layoutId;
    private final int labelId;

    ContentTab(int layoutId, int iconId, int darkIconId, int labelId) {
        this.layoutId = layoutId;
        this.labelId = labelId;
        this.iconId = iconId;
        this.darkIconId = darkIconId;
    }

    /** Inflates the tab's view into the container and returns it. */
    public View createView(LayoutInflater inflater, ViewGroup container, boolean night) {
        // Inflated without attaching, so the view's own layout params are kept. It is added to the
        // container explicitly below.
        View view = inflater.inflate(layoutId, container, false);
        // The icon is the first view of both tab layouts.
        ImageView icon = (ImageView) ((ViewGroup) view).getChildAt(0);
        icon.setImageResource(night ? darkIconId : iconId);
        TextView label = (TextView) view.findViewById(R.id.tab_label);
        label.setText(labelId);
        // The label colour follows the same night flag as the icon, so both switch together.
        label.setTextColor(view.getResources().getColor(night ? R.color.reader_text_night : R.color.reader_text));
        container.addView(view);
        return view;
    }
}
