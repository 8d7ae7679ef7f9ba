/*
 * Keeps one shared SQLite helper for the vault database, whose single table stores item values
 * keyed by vault ID, item key and config flag. getInstance builds it and opens a writable
 * connection; release closes that connection and clears the instance; dropDB releases before
 * deleting the file, so a later getInstance starts fresh.
 */
package com.sybase.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PrivateVaultDatabase extends SQLiteOpenHelper {
	private SQLiteDatabase m_oDb = null;
    private Context m_oContext;

    private static PrivateVaultDatabase s_oInstance;

    public static final String DATABASE_NAME = "DataVault";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_DATA_VAULT = "DATA_VAULT";

    @Override
	public void onCreate(SQLiteDatabase db) {
        int i = 0;
        String[] astrCreateScript = new String[1];
        // The composite key lets one item key exist once as config and once as data in the same
        // vault.
        astrCreateScript[i++] = "create table " + TABLE_DATA_VAULT + "( " + "vault_id text, " + "item_key text, "
                + "is_config int, " + "item_value blob, " + "PRIMARY KEY ( vault_id,item_key,is_config ) )";

        for (i = 0; i < astrCreateScript.length; i++) {
            db.execSQL(astrCreateScript[i]);
        }
        return;
    }

    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("Upgrade", "Upgrading database from version " + oldVersion + " to " + newVersion);
        // Only logs; the existing table is left as it is.
        return;
    }

    /**
     * Gets the single instance of this singleton
     *
     * @return instance not null
     */
    public static synchronized PrivateVaultDatabase getInstance(Context ctx) {
        if (null == s_oInstance) {
            s_oInstance = new PrivateVaultDatabase(ctx);
        }

        return s_oInstance;
    }

    public static synchronized void release() {
        s_oInstance.m_oDb.close();
        s_oInstance = null;
    }

    public void dropDB() {
        release();
        m_oContext.deleteDatabase(DATABASE_NAME);
    }

    private PrivateVaultDatabase(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        m_oContext = ctx;
        // Opening here runs onCreate, for a new file, during the first getInstance.
        m_oDb = getWritableDatabase();
    }

    public SQLiteDatabase getDb() {
        return m_oDb;
    }
}
