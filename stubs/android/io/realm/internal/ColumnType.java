// Stand-in for io.realm.internal.ColumnType of Realm 0.8x.
package io.realm.internal;

public enum ColumnType {
    STRING, INTEGER
}
