/*
 * Stores and reads search history rows in the historytable table of the database that SqliteHelper
 * opens. Each public method gets a writable database from the helper, runs one insert, delete or
 * query, and closes the database before returning, so no connection is held between calls.
 * inertHistoryToo pairs a delete by name with inertHistory so that a name ends up as a single row.
 */
package com.briterel.chaos.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briterel.chaos.vo.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {

    private SqliteHelper helper;
    /**
     * Must stay equal to the table name created in SqliteHelper, which declares the same value
     * separately.
     */
    private static final String TABLENAME_HISTORY = "historytable";

    public DataHelper(Context context) {
        helper = new SqliteHelper(context);
    }

    /**
     * 插入历史记录
     *
     * @param historyName 名称
     * @param historyType 种类
     * @param historyDate 日期
     */
    public void inertHistory(String historyName, int historyType, String historyDate) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("historyName", historyName);
        cv.put("historyType", historyType);
        cv.put("historyDate", historyDate);
        db.insert(TABLENAME_HISTORY, null, cv);
        db.close();
    }

    /**
     * 删除所有历史数据
     */
    public void deleteHistoryAllRows() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLENAME_HISTORY, null, null);
        db.close();
    }

    /**
     * 查询历史所有数据
     */
    public List<SearchHistoryBean> selectHistoryAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<SearchHistoryBean> data = new ArrayList<SearchHistoryBean>();
        SearchHistoryBean bean = null;
        // Ordering by the autoincrement id descending returns the most recently inserted rows
        // first.
        String sql = "select * from " + TABLENAME_HISTORY + " order by id desc";
        Cursor result = db.rawQuery(sql, null);
        result.moveToFirst();
        while (!result.isAfterLast()) {
            // Columns are read by position, which follows the create statement in SqliteHelper: 0
            // id, 1 historyName, 2 historyType, 3 historyDate; reordering that schema breaks this
            // mapping.
            bean = new SearchHistoryBean(result.getInt(0), result.getString(1), result.getInt(2), result.getString(3));
            data.add(bean);
            result.moveToNext();
        }
        result.close();
        db.close();
        // bean stays null only when the cursor had no rows, so callers get null rather than an
        // empty list and must check for it.
        if (bean == null) {
            data = null;
        }
        return data;
    }

    /**
     * 先删除再插入历史记录
     *
     * @param historyName 名称
     * @param historyType 种类
     * @param historyDate 日期
     */
    public void inertHistoryToo(String historyName, int historyType, String historyDate) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String whereClause = "historyName =?";
        String[] whereArgs = {historyName};
        // Removes every row with the same name before inserting, so repeating a search moves it to
        // the top of selectHistoryAll instead of duplicating it.
        db.delete(TABLENAME_HISTORY, whereClause, whereArgs);
        db.close();
        inertHistory(historyName, historyType, historyDate);
    }

}
