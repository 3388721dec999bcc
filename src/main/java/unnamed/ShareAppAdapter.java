/*
 * Lists the activities that handle an intent as icon and label cells. The list is fixed when the
 * adapter is made, from one package manager query. Each cell carries its ResolveInfo as a tag, so
 * a click handler can read which app was picked.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.health.R;
import com.wellatro.health.util.ShareAppPicker;

import java.util.List;

/** The apps that take the given intent; each cell is tagged with its app's ResolveInfo. */
public class ShareAppAdapter extends BaseAdapter {
    private final Context context;
    private final PackageManager packageManager;
    private final List<ResolveInfo> apps;

    public ShareAppAdapter(Context context, ShareAppPicker picker, Intent intent) {
        this.context = context;
        packageManager = context.getPackageManager();
        // Flags 0 also matches activities without the default category. Apps installed or removed
        // later appear only in a new adapter.
        apps = packageManager.queryIntentActivities(intent, 0);
    }

    public int getCount() {
        return apps.size();
    }

    public Object getItem(int position) {
        return apps.get(position);
    }

    /**
     * The position serves as the id, so ids say nothing about which app a cell holds.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled cells are reused as they are; icon, label and tag are set again below on every
        // call, so no earlier app shows through.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.share_app_item, parent, false);
        }
        ResolveInfo info = apps.get(position);
        ((ImageView) view.findViewById(R.id.share_app_icon)).setImageDrawable(info.loadIcon(packageManager));
        ((TextView) view.findViewById(R.id.share_app_label)).setText(info.loadLabel(packageManager));
        // The tag is how a click on a cell maps back to its app.
        view.setTag(info);
        return view;
    }
}
