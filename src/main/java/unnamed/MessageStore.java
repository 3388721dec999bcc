/*
 * Keeps the message center's messages in one SQLite table, reached only through static methods
 * that share one lazily made helper. saveMessages writes server JSON rows keyed by their id,
 * queryMessages returns a cursor ordered by highest id first, and clearMessages empties the table.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellatro.health.HipuApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's messages, kept in SQLite. */
public class MessageStore extends SQLiteOpenHelper {
    private static MessageStore instance;

    private MessageStore() {
        // Database file messages.db at version 1; raising the version would call onUpgrade, which
        // does nothing, so the table would keep its old columns.
        super(HipuApplication.getInstance(), "messages.db", null, 1);
    }

    /**
     * Synchronized so concurrent first calls make only one helper; the helper opens the writable
     * database once and hands back the same one afterwards.
     */
    private static synchronized SQLiteDatabase db() {
        if (instance == null) {
            instance = new MessageStore();
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY, docid TEXT, title TEXT, text TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The messages, newest first, or null when the query fails. */
    public static Cursor queryMessages() {
        try {
            // Failures come back as null, so callers must check the cursor before giving it to an
            // adapter.
            return db().query("messages", null, null, null, null, null, "_id DESC");
        } catch (Exception e) {
            LogUtil.log("MessageStore", "query failed: " + e);
            return null;
        }
    }

    public static void saveMessages(JSONArray messages) throws Exception {
        SQLiteDatabase db = db();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            ContentValues values = new ContentValues();
            // getLong throws when id is absent or not a number, which ends the loop with the
            // earlier rows already written; the other fields become empty strings when absent.
            values.put("_id", message.getLong("id"));
            values.put("docid", message.optString("docid"));
            values.put("title", message.optString("title"));
            values.put("text", message.optString("text"));
            values.put("date", message.optString("date"));
            // CONFLICT_REPLACE makes a repeated id overwrite its row, so saving the same messages
            // twice leaves one copy of each.
            db.insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void clearMessages() {
        db().delete("messages", null, null);
    }
}
