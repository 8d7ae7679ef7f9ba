/*
 * One SQLite table holds every kept request as raw JSON, together with an upper-cased search
 * string made from chosen fields. keep replaces the rows of one kind. The search methods select
 * that kind with LIKE on the search string and parse each stored JSON back into the entity class
 * through JsonParser.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallelia.proxy.entitytypes.AttendenceReg3;
import com.vallelia.proxy.entitytypes.LeaveApproval2;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The leave and attendance requests Leave_main loaded last, kept in SQLite for LeaveApproval's
 * search. Each row holds the request's OData JSON and the text it is found by.
 */
public class DataSource extends SQLiteOpenHelper {

    public DataSource(Context context) {
        // Version 1; raising it drops and recreates the table, so all kept rows are lost.
        super(context, "LeaveRequests", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE requests(kind TEXT, search TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS requests");
        onCreate(db);
    }

    /** Replaces the kept requests of one kind ("Leave" or "Attendance"); they are found by the named fields. */
    public void keep(String kind, JSONArray results, String... fields) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first stops repeated loads from piling up duplicates; rows of the other kind
        // are left alone. There is no transaction, so each insert commits on its own.
        db.delete("requests", "kind = ?", new String[]{kind});
        for (int i = 0; i < results.length(); i++) {
            StringBuilder search = new StringBuilder();
            for (String field : fields) {
                // optString gives "" for a missing field, and each value ends with a newline:
                // fields A and B of {"A":"x","B":7} give "X\n7\n".
                search.append(results.getJSONObject(i).optString(field)).append('\n');
            }
            ContentValues values = new ContentValues();
            values.put("kind", kind);
            values.put("search", search.toString().toUpperCase());
            values.put("json", results.getJSONObject(i).toString());
            db.insert("requests", null, values);
        }
    }

    public List<LeaveApproval2> searchleaveRequestData(String text) {
        return search("Leave", text, LeaveApproval2.class);
    }

    public List<AttendenceReg3> searchAttendReg(String text) {
        return search("Attendance", text, AttendenceReg3.class);
    }

    private <T> List<T> search(String kind, String text, Type type) {
        List<T> found = new ArrayList<T>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM requests WHERE kind = ? AND search LIKE ?",
                new String[]{kind, "%" + text + "%"});
        try {
            while (cursor.moveToNext()) {
                found.add(new JsonParser().<T>fromJson(cursor.getString(0), type));
            }
        } finally {
            // Runs even when parsing throws, so the cursor is always closed.
            cursor.close();
        }
        return found;
    }
}
