/*
 * Each bottom bar tab gets one listener. The tab fixed at construction decides which activity
 * handler receives the clicked view.
 */
package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.view.View;

/** Runs the action of a tab of the bottom bar. */
public class TabClickListener implements View.OnClickListener {
    private final BaseContentActivity owner;
    private final ContentTab tab;

    public TabClickListener(BaseContentActivity owner, ContentTab tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // tab must not be null, since switching on a null enum throws; tabs not listed here do
        // nothing.
        switch (tab) {
            // Both comment tabs go to the same handler.
            case Comment:
            case CommentView:
                owner.onCommentClicked(v);
                break;
            case Like:
                owner.onLikeClicked(v);
                break;
            case Share:
                owner.onShareClicked(v);
                break;
            case More:
                owner.onMoreClicked(v);
                break;
        }
    }
}
