/*
 * Fills message center rows from a cursor over the messages table that MessageStore creates,
 * setting title, text and date as shown text. CursorAdapter requires an _id column, which that
 * table has as its primary key.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;

/** Rows of the message center: title, text and date of each stored message. */
public class MessageCursorAdapter extends CursorAdapter {
    public MessageCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    /**
     * The layout is chosen when a row is inflated; recycled rows are only rebound, so rows made
     * before a night mode change keep the old look.
     */
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        int layout = HipuApplication.getInstance().nightMode ? R.layout.message_item_nt : R.layout.message_item;
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    /**
     * getColumnIndex gives -1 for an absent column and getString then fails, so the cursor must
     * include title, text and date.
     */
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.message_title)).setText(cursor.getString(cursor.getColumnIndex("title")));
        ((TextView) view.findViewById(R.id.message_text)).setText(cursor.getString(cursor.getColumnIndex("text")));
        ((TextView) view.findViewById(R.id.message_date)).setText(cursor.getString(cursor.getColumnIndex("date")));
    }
}
