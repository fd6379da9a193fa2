// Working replacement for DBFlow SQLite queries (not served).
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import java.lang.reflect.Field;
import java.util.*;

public final class SQLite<T> {
    private final Class<T> table;
    private String limit, orderBy;

    private SQLite(Class<T> table) { this.table = table; }
    public static SQLite<Object> select() { return new SQLite<>(null); }
    public <U> SQLite<U> from(Class<U> table) { return new SQLite<>(table); }
    public SQLite<T> limit(int count) { limit = String.valueOf(count); return this; }
    /**
     * A later call replaces the earlier ordering here, whereas DBFlow appends each call as a
     * further sort key.
     */
    public SQLite<T> orderBy(Property<?> p, boolean asc) { orderBy = p.getColumnName() + (asc ? " ASC" : " DESC"); return this; }

    public List<T> queryList() {
        List<T> list = new ArrayList<>();
        try (Cursor c = FlowManager.getDatabase(table).query(table.getSimpleName(), null, null, null, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                T row = table.newInstance();
                for (Field f : FlowManager.columns(table)) {
                    int i = c.getColumnIndexOrThrow(f.getName());
                    Class<?> t = f.getType();
                    if (c.isNull(i)) continue;
                    if (t == String.class) f.set(row, c.getString(i));
                    else if (t == boolean.class) f.set(row, c.getInt(i) != 0);
                    else if (t == int.class) f.set(row, c.getInt(i));
                    else f.set(row, c.getLong(i));
                }
                list.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
