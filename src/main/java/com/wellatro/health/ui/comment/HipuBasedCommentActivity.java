package com.wellatro.health.ui.comment;

import android.view.View;

import com.wellatro.health.ui.HipuBaseActivity;
import com.wellatro.health.ui.widgets.CommentListView;

import java.util.ArrayList;

import unnamed.BaseTask;
import unnamed.NewsData;

/**
 * A screen that shows one news item with its comments. Its tasks stop reporting once it is
 * destroyed.
 */
public class HipuBasedCommentActivity extends HipuBaseActivity {
    protected final String refer;
    public String docId = null;
    public NewsData currentNews = null;
    public View maskView = null;
    protected CommentListView commentList = null;
    private final ArrayList<BaseTask> tasks = new ArrayList<BaseTask>();

    public HipuBasedCommentActivity(String refer) {
        this.refer = refer;
    }

    public void addTask(BaseTask task) {
        tasks.add(task);
    }

    public void setCommentList(CommentListView list) {
        commentList = list;
    }

    /** After a favorite, offers to share the item. */
    public void showFavoriteShare() {
        onShareClicked(null);
    }

    public void onShareClicked(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BaseTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }
}
