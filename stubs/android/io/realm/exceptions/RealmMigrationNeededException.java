// Stand-in for io.realm.exceptions.RealmMigrationNeededException of Realm 0.8x.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    private final String path;

    public RealmMigrationNeededException(String path, String detailMessage) {
        super(detailMessage);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
