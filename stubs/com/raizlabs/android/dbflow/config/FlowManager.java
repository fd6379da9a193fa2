// Working replacement for DBFlow FlowManager (not served).
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.*;
import com.raizlabs.android.dbflow.annotation.*;
import java.lang.reflect.Field;
import java.util.*;

public final class FlowManager {
    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "ykit.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {}
            @Override public void onUpgrade(SQLiteDatabase db, int from, int to) {}
        };
    }

    // columns/getDatabase: stub-internal helpers.
    public static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Field f : model.getDeclaredFields()) {
            if (!f.isAnnotationPresent(PrimaryKey.class) && !f.isAnnotationPresent(Column.class)) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    public static SQLiteDatabase getDatabase(Class<?> model) {
        String cols = "";
        for (Field f : columns(model)) cols += ", " + f.getName() + (f.getType() == String.class ? " TEXT" : " INTEGER")
                + (f.isAnnotationPresent(PrimaryKey.class) ? " PRIMARY KEY" : "");
        SQLiteDatabase db = helper.getWritableDatabase();
        // Tables are made on first use and never altered here; DBFlow creates them with the
        // database and applies migrations when the schema changes.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + model.getSimpleName() + " (" + cols.substring(2) + ")");
        return db;
    }
}
