// Stand-in for io.realm.internal.Table of Realm 0.8x: columns, rows, primary key and search index, in memory.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Table {

    public static final long NO_MATCH = -1;

    private final String name;
    private final ArrayList<String> columnNames = new ArrayList<>();
    private final ArrayList<ColumnType> columnTypes = new ArrayList<>();
    private final Set<Long> searchIndexes = new HashSet<>();
    private final ArrayList<Row> rows = new ArrayList<>();
    private long primaryKey = NO_MATCH;

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String name) {
        columnNames.add(name);
        columnTypes.add(type);
        for (Row row : rows) {
            row.values.add(defaultValue(type));
        }
        return columnNames.size() - 1;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public long getColumnIndex(String name) {
        return columnNames.indexOf(name);
    }

    /**
     * This stub only records the column number. Realm builds a search index in its storage engine,
     * but nothing is indexed here, and findFirstString always scans every row in order.
     */
    public void addSearchIndex(long columnIndex) {
        searchIndexes.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndexes.contains(columnIndex);
    }

    public void setPrimaryKey(String columnName) {
        primaryKey = getColumnIndex(columnName);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public long size() {
        return rows.size();
    }

    public long findFirstString(long columnIndex, String value) {
        for (Row row : rows) {
            if (value.equals(row.getString(columnIndex))) {
                return row.getIndex();
            }
        }
        return NO_MATCH;
    }

    public Row getUncheckedRow(long index) {
        return rows.get((int) index);
    }

    public long addEmptyRow() {
        return addEmptyRowWithPrimaryKey(primaryKey == NO_MATCH ? null : defaultValue(getColumnType(primaryKey)));
    }

    public long addEmptyRowWithPrimaryKey(Object primaryKeyValue) {
        if (primaryKeyValue instanceof Number) {
            primaryKeyValue = ((Number) primaryKeyValue).longValue();
        }
        if (primaryKey != NO_MATCH) {
            for (Row row : rows) {
                if (row.getValue(primaryKey) != null && row.getValue(primaryKey).equals(primaryKeyValue)) {
                    throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
                }
            }
        }
        Row row = new Row(this, rows.size());
        for (ColumnType type : columnTypes) {
            row.values.add(defaultValue(type));
        }
        if (primaryKey != NO_MATCH) {
            row.values.set((int) primaryKey, primaryKeyValue);
        }
        rows.add(row);
        return row.getIndex();
    }

    public void clear() {
        for (Row row : rows) {
            row.attached = false;
        }
        rows.clear();
    }

    private static Object defaultValue(ColumnType type) {
        return type == ColumnType.STRING ? "" : (Object) 0L;
    }
}
