// Working replacement for DBFlow BaseModel (not served).
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import java.lang.reflect.Field;

public class BaseModel {
    public void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : FlowManager.columns(getClass())) {
                Object v = f.get(this);
                if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
                values.put(f.getName(), v == null ? null : v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Replaces on conflict, unlike DBFlow, whose save updates an existing row or inserts.
        FlowManager.getDatabase(getClass()).insertWithOnConflict(getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
