package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;

/**
 * Hands the content screen's task results on: favorites and dislikes to the screen, the push
 * prefetch to PushNewsCache.
 */
public class ContentTaskListener implements TaskListener {
    private final BaseContentActivity owner;

    public ContentTaskListener(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(BaseTask task) {
        if (task instanceof FavoriteNewsTask) {
            BaseContentActivity.handleFavoriteResult(owner, task);
        } else if (task instanceof DislikeNewsTask) {
            BaseContentActivity.handleDislikeResult(owner, task);
        } else if (task instanceof FetchNewsTask) {
            for (NewsData news : ((FetchNewsTask) task).getNews()) {
                PushNewsCache.put(news);
            }
        }
    }
}
