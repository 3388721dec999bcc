package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.wellatro.health.util.ShareAppPicker;

// SKELETON: to be written
public class ShareAppAdapter extends BaseAdapter {
    public ShareAppAdapter(Context context, ShareAppPicker picker, Intent intent) {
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
