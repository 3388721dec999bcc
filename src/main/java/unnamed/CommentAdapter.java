/*
 * List adapter that loads one page of a news item's comments from the server and shows each
 * comment as a row. refresh cancels any running fetch before starting a new FetchCommentsTask, so
 * only the newest fetch can update the list. When that task finishes on the main thread, its
 * comment array replaces the current one and the list is redrawn.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;
import com.wellatro.health.ui.comment.HipuBasedCommentActivity;
import com.wellatro.health.ui.widgets.CommentListView;

import org.json.JSONArray;
import org.json.JSONObject;

/** The comments of a news item, fetched from the server, one row each. */
public class CommentAdapter extends BaseAdapter implements TaskListener {
    /**
     * Only the first page is ever requested (start 0), so at most this many comments are shown.
     */
    private static final int PAGE_SIZE = 30;

    private final HipuBasedCommentActivity activity;
    private final CommentListView list;
    private NewsData news;
    /**
     * An empty array until the first fetch ends, so getCount is 0 before then.
     */
    private JSONArray comments = new JSONArray();
    private FetchCommentsTask task;

    public CommentAdapter(HipuBasedCommentActivity activity, CommentListView list, boolean inPage) {
        this.activity = activity;
        this.list = list;
    }

    public void setNewsData(NewsData news, String channelId) {
        this.news = news;
        refresh();
    }

    /** Fetches the comments anew; without an item there is nothing to fetch. */
    public void refresh() {
        if (news == null) {
            return;
        }
        // Cancelling first means a slower earlier fetch cannot overwrite the result of this one.
        release();
        task = new FetchCommentsTask(this);
        task.setParams(news.docId, 0, PAGE_SIZE);
        activity.addTask(task);
        task.dispatch();
    }

    @Override
    public void onTaskFinished(BaseTask result) {
        // A failed fetch hands back the task's empty array, so the list empties rather than
        // keeping the old comments.
        comments = ((FetchCommentsTask) result).getComments();
        notifyDataSetChanged();
    }

    /** The list position of the first comment: the comments follow the list's headers. */
    public int getCommentStartPosition() {
        // With two header views, the first comment sits at list position 2.
        return list.getHeaderViewsCount();
    }

    /** A fetch under way reports nothing more. */
    public void release() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public int getCount() {
        return comments.length();
    }

    public Object getItem(int position) {
        // Returns null for a position outside the array.
        return comments.optJSONObject(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The night or day layout is chosen when a row is inflated. A recycled row keeps the
            // layout it was first built with.
            view = LayoutInflater.from(activity).inflate(HipuApplication.getInstance().nightMode
                    ? R.layout.comment_item_night : R.layout.comment_item, parent, false);
        }
        JSONObject comment = comments.optJSONObject(position);
        ((TextView) view.findViewById(R.id.comment_nickname)).setText(comment.optString("nickname"));
        ((TextView) view.findViewById(R.id.comment_date)).setText(comment.optString("date"));
        ((TextView) view.findViewById(R.id.comment_text)).setText(comment.optString("comment"));
        return view;
    }
}
