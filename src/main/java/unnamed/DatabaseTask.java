/*
 * Database action that, when executed, hands its stored SQLiteDatabase to
 * EventStore.prepareDatabase and returns null because the step has no result.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseTask implements EventStore.DatabaseAction {
    public final SQLiteDatabase database;

    public DatabaseTask(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final Object executeWithDatabase() {
        EventStore.prepareDatabase(this.database);
        return null;
    }
}
