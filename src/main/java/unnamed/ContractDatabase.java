/*
 * Keeps contract rows in one SQLite table, CCTable, in a database named CCList at schema version
 * 1. insertContract writes one GtmContractList per call, and queryContractList maps rows back by
 * column position. queryContracts turns any two-column result into FilterItem objects. A version
 * upgrade drops and recreates the table, so stored rows are lost.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallelia.proxy.entitytypes.GtmContractList;

import java.util.ArrayList;
import java.util.List;

public class ContractDatabase
  extends SQLiteOpenHelper
{
  public ContractDatabase(Context context)
  {
    super(context, "CCList", null, 1);
  }
  
  /**
   * Runs raw SQL; the first two result columns become value and count.
   */
  public List<FilterItem> queryContracts(String query)
  {
    List<FilterItem> entries = new ArrayList<>();
    // The cursor is closed before returning.
    Cursor cursor = getWritableDatabase().rawQuery(query, null);
    // An empty result skips the loop and yields an empty list.
    if (cursor.moveToFirst()) {
      do
      {
        FilterItem entry = new FilterItem();
        // Both columns are read as text, so a numeric count arrives as its string form. A query
        // returning fewer than two columns throws here.
        entry.setValue(cursor.getString(0));
        entry.setCount(cursor.getString(1));
        entries.add(entry);
      } while (cursor.moveToNext());
    }
    cursor.close();
    return entries;
  }
  
  public void insertContract(GtmContractList contract)
  {
    SQLiteDatabase database = getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("Num", contract.getNum());
    values.put("ContractType", contract.getContractType());
    values.put("VendOwner", contract.getVendOwner());
    values.put("DateFrom", contract.getDateFrom());
    values.put("DateTo", contract.getDateTo());
    values.put("ContTypeText", contract.getContTypeText());
    values.put("VendorText", contract.getVendorText());
    values.put("Stat", contract.getStat());
    values.put("StatTxt", contract.getStatTxt());
    // insert returns -1 instead of throwing when it fails, for example when Num repeats an
    // existing primary key.
    database.insert("CCTable", null, values);
    // Closing here means the next call reopens the database through getWritableDatabase.
    database.close();
  }
  
  public void deleteAllContracts()
  {
    // Removes every row but keeps the table and its schema.
    getWritableDatabase().execSQL("delete from CCTable");
  }
  
  public List<GtmContractList> queryContractList(String query)
  {
    List<GtmContractList> contracts = new ArrayList<>();
    // The query must return the nine columns in the order onCreate defines them, because they are
    // read by index 0 to 8. For example, "select * from CCTable" satisfies this.
    Cursor cursor = getWritableDatabase().rawQuery(query, null);
    if (cursor.moveToFirst()) {
      do
      {
        GtmContractList contract = new GtmContractList();
        contract.setNum(cursor.getString(0));
        contract.setContractType(cursor.getString(1));
        contract.setVendOwner(cursor.getString(2));
        contract.setDateFrom(cursor.getString(3));
        contract.setDateTo(cursor.getString(4));
        contract.setContTypeText(cursor.getString(5));
        contract.setVendorText(cursor.getString(6));
        contract.setStat(cursor.getString(7));
        contract.setStatTxt(cursor.getString(8));
        contracts.add(contract);
      } while (cursor.moveToNext());
    }
    cursor.close();
    return contracts;
  }
  
  @Override
  public void onCreate(SQLiteDatabase database)
  {
    // Num is an INTEGER PRIMARY KEY, so it aliases SQLite's rowid and must be unique. Every other
    // column is TEXT.
    database.execSQL("CREATE TABLE CCTable(Num INTEGER PRIMARY KEY,ContractType TEXT,VendOwner TEXT,DateFrom TEXT,DateTo TEXT,ContTypeText TEXT,VendorText TEXT,Stat TEXT,StatTxt TEXT)");
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    // Data is not migrated. The old table and all its rows are discarded before the table is
    // rebuilt.
    database.execSQL("DROP TABLE IF EXISTS CCTable");
    onCreate(database);
  }
}
