/*
 * Base for classes that need the app's SQLite database: construction fetches the shared DBHelper
 * and opens its writable database into the protected database field for subclasses.
 */
package com.lanletia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBWrapper extends SQLUtilityHelper {

    protected SQLiteDatabase database;
    private DBHelper dbHelper;
    private Context mContext;

    public DBWrapper(Context context) {
        this.mContext = context;
        open();
    }

    public void open() {

            if (dbHelper == null) {
                dbHelper = DBHelper.getHelper(mContext);
            }
            database = dbHelper.getWritableDatabase();
    }
}
