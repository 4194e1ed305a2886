// Stand-in for io.realm.RealmQuery of Realm 0.8x: equality conditions over the objects of one class.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Field names go unchecked until findAll compares values, unlike Realm, which throws here for
     * an unknown field.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    /**
     * Results are a snapshot taken now; real Realm results update as the data changes.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.allObjectsOf(clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                Object value = realm.fieldValue(object, fields.get(i));
                match = value == null ? values.get(i) == null : value.equals(values.get(i));
            }
            if (match) {
                found.add(object);
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
