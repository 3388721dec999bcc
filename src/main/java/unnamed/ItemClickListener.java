package unnamed;

import com.wellatro.health.ui.message.MessageCenterActivity;
import android.view.View;
import android.widget.AdapterView;

// SKELETON: to be written
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final MessageCenterActivity owner;

    public ItemClickListener(MessageCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
