package tool.video.trueidcallername.callernamelocation.DATABASE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps history rows in table dbtable of database ADDWEBURL.
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    private static  String DATABASE_NAME = "ADDWEBURL";
    private static  int DATABASE_VERSION = 1;

    public HistoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Field initializers run after the super() call, so constructing the helper opens the database
     * at once, creating the table on first use.
     */
    public SQLiteDatabase database = this.getWritableDatabase();

    public void clearAll() {
        // insert closes the database it opened, which is the one held in the field, so the helper
        // hands out an open one here.
        getWritableDatabase().execSQL("delete from dbtable");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE " + "dbtable" + "("
                + "_id INTEGER PRIMARY KEY," + "_title TEXT," + "_website TEXT,"+ "_image TEXT"
                + ")";
        db.execSQL(createTable);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and all its rows before recreating it.
        db.execSQL("DROP TABLE IF EXISTS dbtable");
        onCreate(db);
    }
    public void insert(HistoryItem item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("_title", item.getTitle());
        values.put("_website", item.getWebsite());
        values.put("_image", item.getImage());
        db.insert("dbtable", null, values);
        db.close();
    }

    public List<HistoryItem> getAll(){
        List<HistoryItem> items=new ArrayList<>();
        String selectQuery="SELECT  * FROM dbtable";
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(selectQuery,null);
        // moveToFirst is false on an empty table, so the result is an empty list. Column 1 is
        // _title, column 2 is _website and column 3 is _image, following the CREATE order.
        if(cursor.moveToFirst()){
            do {
                HistoryItem item=new HistoryItem("","");
                item.setTitle(cursor.getString(1));
                item.setWebsite(cursor.getString(2));
                item.setImage(cursor.getString(3));
                items.add(item);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return items;
    }

}
