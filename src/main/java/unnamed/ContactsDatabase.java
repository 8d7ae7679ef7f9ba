/*
 * Stores name and position pairs in an SQLite table named contacts. Inserts and deletes each open
 * the writable database and close it afterwards. Lookups filter by the name in AppState.userName
 * and return Userinfo objects that carry only a position. Version 2 makes onUpgrade run on
 * databases created at version 1, and that upgrade adds a notif column.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallelia.proxy.entitytypes.Userinfo;

import java.util.ArrayList;
import java.util.List;

public class ContactsDatabase extends SQLiteOpenHelper {

    public ContactsDatabase(Context context) {
        super(context, "contactsManager", null, 2);
    }

    public void insertContact(Userinfo userinfo) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", userinfo.getName());
        values.put("position", userinfo.getPosition());

        db.insert("contacts", null, values);
        db.close();
    }

    public void deleteContact(Userinfo userinfo) {
        SQLiteDatabase db = this.getWritableDatabase();

        String delQuery = "position = ?";
        // Matches on position alone, so rows with that position are removed whatever their name.
        db.delete("contacts", delQuery, new String[]{String.valueOf(userinfo.getPosition())});

        db.close();
    }

    /**
     * Returns the saved positions of the current user.
     */
    public List<Userinfo> getContactPositions() {
        List<Userinfo> userinfoList = new ArrayList<>();

        String query = "SELECT position FROM contacts Where name = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(AppState.userName)});
        // On an empty result moveToFirst is false, so the loop is skipped and an empty list is
        // returned.
        if (c.moveToFirst()) {
            do {
                Userinfo userinfo = new Userinfo();
                // Column 0 is position, the only column selected, so name stays unset on the
                // returned objects.
                userinfo.setPosition(c.getString(0));

                userinfoList.add(userinfo);
            } while (c.moveToNext());
        }
        c.close();

        return userinfoList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE contacts(" +
                "id INTEGER PRIMARY KEY," +
                "name TEXT," +
                "position TEXT" +
                ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            db.execSQL("ALTER TABLE contacts ADD COLUMN notif");
        }
    }
}
