/*
 * Opens the tapped message's item in NewsActivity, passing its docid and where it was opened from.
 */
package unnamed;

import com.wellatro.health.ui.content.NewsActivity;
import com.wellatro.health.ui.message.MessageCenterActivity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/** A tapped message opens its item in the reader. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final MessageCenterActivity owner;

    public ItemClickListener(MessageCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the list's adapter serves Cursor rows.
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        Intent intent = new Intent(owner, NewsActivity.class);
        // The docid is read from the row's "docid" column at the tapped position.
        intent.putExtra("docid", cursor.getString(cursor.getColumnIndex("docid")));
        // 6: opened from a message
        intent.putExtra("source_type", 6);
        owner.startActivity(intent);
    }
}
