// Stand-in for io.realm.RealmObject of Realm 0.8x (in-memory Realm stand-in).
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    protected Row row;
    protected Realm realm;

    public boolean isValid() {
        return realm != null && (row == null || row.isAttached());
    }
}
