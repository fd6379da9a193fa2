// Working replacement for DBFlow Property (not served).
package com.raizlabs.android.dbflow.sql.language.property;

public class Property<T> {
    private final String columnName;
    public Property(Class<?> table, String columnName) { this.columnName = columnName; }
    public String getColumnName() { return columnName; }
}
