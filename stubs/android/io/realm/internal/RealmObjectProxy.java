// Stand-in for io.realm.internal.RealmObjectProxy of Realm 0.8x (marks generated proxies).
package io.realm.internal;

public interface RealmObjectProxy {
}
