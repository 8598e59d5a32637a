/*
 * Stores speed-test results in one SQLite table through a lazily created singleton open helper
 * that is bound to the application context. addHistory writes one row and copies the new row id
 * back onto the SpeedInfo, and delete later uses that id as its key. getHistoryList reads every
 * row back into new SpeedInfo objects, newest time first. Each data method is synchronized on the
 * single instance, so calls from different threads run one at a time.
 */
package com.selsaria.network.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selsaria.network.MyApplication;
import com.selsaria.network.bean.SpeedInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Speed-test history in SQLite (table history), newest first.
 */
public class HistoryDAO extends SQLiteOpenHelper {
    private static final String TABLE = "history";
    /**
     * getHistoryList reads cursor columns by index 0..11 in this order, so a column added or moved
     * here must be matched there.
     */
    private static final String[] COLUMNS = {"id", "ip", "company", "model", "ping", "down_aver", "down_max",
            "up_aver", "up_max", "name", "type", "time"};
    private static HistoryDAO instance;

    private HistoryDAO(Context context) {
        // onCreate runs only when the network.db file does not yet exist, so a change to the
        // CREATE statement reaches only a fresh database.
        super(context, "network.db", null, 1);
    }

    public static synchronized HistoryDAO getInstance() {
        if (instance == null) {
            // Uses the application context, so the long-lived singleton does not keep an activity
            // alive.
            instance = new HistoryDAO(MyApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, ip TEXT, company TEXT,"
                + " model TEXT, ping INTEGER, down_aver REAL, down_max REAL, up_aver REAL, up_max REAL,"
                + " name TEXT, type INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Saves the result and sets its new id on it.
     */
    public synchronized void addHistory(SpeedInfo info) {
        ContentValues v = new ContentValues();
        v.put("ip", info.getIp());
        v.put("company", info.getCompany());
        v.put("model", info.getModel());
        v.put("ping", info.getPingAverSpeed());
        v.put("down_aver", info.getDownloadAverSpeed());
        v.put("down_max", info.getDownloadMaxSpeed());
        v.put("up_aver", info.getUploadAverSpeed());
        v.put("up_max", info.getUploadMaxSpeed());
        v.put("name", info.getName());
        v.put("type", info.getType());
        v.put("time", info.getTime());
        // insert returns the new row id, or -1 when the insert fails, and that value becomes the
        // id that delete matches on.
        info.setId(getWritableDatabase().insert(TABLE, null, v));
    }

    public synchronized List<SpeedInfo> getHistoryList() {
        List<SpeedInfo> list = new ArrayList<>();
        // Ties on time are broken by the larger id, so of two results with equal time the one
        // inserted later comes first.
        Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "time DESC, id DESC");
        try {
            while (c.moveToNext()) {
                SpeedInfo info = new SpeedInfo();
                info.setId(c.getLong(0));
                info.setIp(c.getString(1));
                info.setCompany(c.getString(2));
                info.setModel(c.getString(3));
                info.setPingAverSpeed(c.getInt(4));
                info.setDownloadAverSpeed(c.getDouble(5));
                info.setDownloadMaxSpeed(c.getDouble(6));
                info.setUploadAverSpeed(c.getDouble(7));
                info.setUploadMaxSpeed(c.getDouble(8));
                info.setName(c.getString(9));
                info.setType(c.getInt(10));
                info.setTime(c.getLong(11));
                list.add(info);
            }
        } finally {
            // Closed in finally so the cursor is released even when a getter throws.
            c.close();
        }
        return list;
    }

    public synchronized void delete(SpeedInfo info) {
        // Matches on the id set by addHistory or getHistoryList; an info whose id matches no row
        // deletes nothing.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(info.getId())});
    }

    public synchronized void clean() {
        // A null where clause removes every row, while the table itself stays.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
