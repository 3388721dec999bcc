package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

// SKELETON: to be written
public class MessageCursorAdapter extends CursorAdapter {
    public MessageCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null;
    }

    public void bindView(View view, Context context, Cursor cursor) {
    }
}
