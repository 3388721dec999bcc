package unnamed;

import com.wellatro.health.ui.content.JokeActivity;
import android.view.View;

/** A tap on the joke's comment line goes to its comments. */
public class CommentClickListener implements View.OnClickListener {
    private final JokeActivity owner;

    public CommentClickListener(JokeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onCommentClicked(v);
    }
}
