/*
 * SQLiteOpenHelper for database version 1. onCreate builds the table with an autoincrement _id and
 * seven data columns. queryAll reads every row into DateDbEntity objects by column position.
 * insertData writes the same seven fields as a new row. Both methods open the database through the
 * helper on demand.
 */
package com.zaltabex.libbasecoreui.myDb.database;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltabex.libbasecoreui.myDb.entity.DateDbEntity;

import java.util.ArrayList;
import java.util.List;

/** The check-ins, kept in the SQLite table date_db_entity of my_db.db, in the order they were saved. */
public class DateManager extends SQLiteOpenHelper {
    private static final String TABLE = "date_db_entity";
    final Application application;

    /**
     * The constructor is package-private, so only code in this package can create the helper. The
     * file opens lazily on the first getReadableDatabase or getWritableDatabase call.
     */
    DateManager(Application application) {
        super(application, "my_db.db", null, 1);
        this.application = application;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when my_db.db is first created. The column names must match the projection in
        // queryAll and the keys in insertData.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, year INTEGER,"
                + " month INTEGER, day INTEGER, img INTEGER, mood TEXT, monn TEXT, beca TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<DateDbEntity> queryAll(Class<DateDbEntity> entityClass) {
        List<DateDbEntity> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a getter throws, while the database itself
        // stays open for later calls.
        try (Cursor c = getReadableDatabase().query(TABLE,
                new String[]{"year", "month", "day", "img", "mood", "monn", "beca"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                DateDbEntity e = new DateDbEntity();
                // Indexes 0 to 6 follow the projection array, not the table layout, so reordering
                // one without the other mixes up the fields.
                e.setYear(c.getInt(0));
                e.setMonth(c.getInt(1));
                e.setDay(c.getInt(2));
                e.setImg(c.getInt(3));
                e.setMood(c.getString(4));
                e.setMonn(c.getString(5));
                e.setBeca(c.getString(6));
                list.add(e);
            }
        }
        // An empty table gives an empty list, never null.
        return list;
    }

    public void insertData(DateDbEntity e) {
        // _id is left out so SQLite assigns the next AUTOINCREMENT value. This keeps queryAll's
        // _id order the same as the order of insertion.
        ContentValues values = new ContentValues();
        values.put("year", e.getYear());
        values.put("month", e.getMonth());
        values.put("day", e.getDay());
        values.put("img", e.getImg());
        values.put("mood", e.getMood());
        values.put("monn", e.getMonn());
        values.put("beca", e.getBeca());
        // On failure insert returns -1 instead of throwing, and insertData returns normally either
        // way.
        getWritableDatabase().insert(TABLE, null, values);
    }
}
