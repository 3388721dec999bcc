package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.wellatro.health.ui.comment.HipuBasedCommentActivity;
import com.wellatro.health.ui.widgets.CommentListView;

// SKELETON: to be written
public class CommentAdapter extends BaseAdapter {
    public CommentAdapter(HipuBasedCommentActivity activity, CommentListView list, boolean inPage) {
    }

    public void setNewsData(NewsData news, String channelId) {
    }

    public void refresh() {
    }

    public int getCommentStartPosition() {
        return 0;
    }

    public void release() {
    }

    public int getCount() {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
