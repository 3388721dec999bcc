package unnamed;

import com.wellatro.health.ui.content.JokeActivity;
import android.view.View;

// SKELETON: to be written
public class CommentClickListener implements View.OnClickListener {
    private final JokeActivity owner;

    public CommentClickListener(JokeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
