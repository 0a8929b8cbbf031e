/*
 * Creates and versions the chaosdb database that DataHelper uses, holding one search history
 * table.
 */
package com.briterel.chaos.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper {

    private static final String DATABASENAME = "chaosdb";
    private static final int DATABASEVERSION = 1;
    private static final String TABLENAME_HISTORY = "historytable";

    public SqliteHelper(Context context) {
        super(context, DATABASENAME, null, DATABASEVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the indexes DataHelper reads by position, and the autoincrement
        // id gives its newest-first ordering.
        String sql_history = "create table " + TABLENAME_HISTORY + " (id integer primary key autoincrement," +
                "historyName varchar not null," +
                "historyType integer not null," +
                "historyDate varchar not null)";
        db.execSQL(sql_history);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASEVERSION runs this, which drops the table and recreates it empty, so all
        // saved history is lost.
        String sql_history = "drop table if exists " + TABLENAME_HISTORY;
        db.execSQL(sql_history);
        onCreate(db);
    }
}
