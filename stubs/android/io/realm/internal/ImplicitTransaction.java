// Stand-in for io.realm.internal.ImplicitTransaction of Realm 0.8x: the in-memory set of tables of one Realm.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public class ImplicitTransaction {

    private final String path;
    private final Map<String, Table> tables = new HashMap<>();

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    public String getPath() {
        return path;
    }
}
