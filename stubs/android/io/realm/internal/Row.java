// Stand-in for io.realm.internal.Row of Realm 0.8x: one row of an in-memory Table.
package io.realm.internal;

import java.util.ArrayList;

public class Row {

    private final Table table;
    private final long index;
    final ArrayList<Object> values = new ArrayList<>();
    boolean attached = true;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public String getString(long columnIndex) {
        return (String) values.get((int) columnIndex);
    }

    public void setString(long columnIndex, String value) {
        values.set((int) columnIndex, value);
    }

    public long getLong(long columnIndex) {
        return (Long) values.get((int) columnIndex);
    }

    public void setLong(long columnIndex, long value) {
        values.set((int) columnIndex, value);
    }

    public Object getValue(long columnIndex) {
        return values.get((int) columnIndex);
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isAttached() {
        return attached;
    }
}
