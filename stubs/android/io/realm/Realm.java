// Stand-in for io.realm.Realm of Realm 0.8x (in memory).
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// One Realm per process; classes with a generated io.realm.XRealmProxy live in its Tables, the others as objects under
// their @PrimaryKey.
public final class Realm {

    private static Realm defaultInstance;

    private final ImplicitTransaction transaction = new ImplicitTransaction("default.realm");
    private final Map<Class<?>, Class<?>> proxies = new HashMap<>();
    private final Map<Class<?>, Map<Object, RealmObject>> objects = new HashMap<>();
    private boolean inTransaction;

    private Realm() {
    }

    /**
     * One instance is shared by every thread and never closed; real Realm keeps instances per
     * thread and counts opens against close().
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }

    public String getPath() {
        return transaction.getPath();
    }

    public void checkIfValid() {
        // The one in-memory Realm is never closed, so it stays valid.
    }

    /**
     * Only sets a flag: no write lock is taken across threads, unlike real Realm.
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    /**
     * Changes were applied as they were made, so nothing is written and nothing can be rolled
     * back; real Realm persists the data here and notifies change listeners.
     */
    public void commitTransaction() {
        inTransaction = false;
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        proxyOf(clazz);
        return transaction.getTable("class_" + clazz.getSimpleName());
    }

    /**
     * Works only for classes with a generated proxy, and throws for others; in real Realm every
     * model class has one.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfInTransaction();
        Table table = getTable(clazz);
        return proxyFor(clazz, table.getUncheckedRow(table.addEmptyRow()));
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfInTransaction();
        Table table = getTable(clazz);
        return proxyFor(clazz, table.getUncheckedRow(table.addEmptyRowWithPrimaryKey(primaryKeyValue)));
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return copyOrUpdate(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copyOrUpdate(object, true);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void clear(Class<? extends RealmObject> clazz) {
        checkIfInTransaction();
        if (proxyOf(clazz) != null) {
            getTable(clazz).clear();
        } else {
            for (RealmObject object : objectsOf(clazz).values()) {
                object.realm = null;
            }
            objectsOf(clazz).clear();
        }
    }

    <E extends RealmObject> List<E> allObjectsOf(Class<E> clazz) {
        List<E> all = new ArrayList<>();
        if (proxyOf(clazz) != null) {
            Table table = getTable(clazz);
            for (long i = 0; i < table.size(); i++) {
                all.add(proxyFor(clazz, table.getUncheckedRow(i)));
            }
        } else {
            for (RealmObject object : objectsOf(clazz).values()) {
                all.add(clazz.cast(object));
            }
        }
        return all;
    }

    Object fieldValue(RealmObject object, String fieldName) {
        if (object.row != null) {
            return object.row.getValue(object.row.getTable().getColumnIndex(fieldName));
        }
        try {
            return findField(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copyOrUpdate(E object, boolean update) {
        checkIfInTransaction();
        if (object.realm == this) {
            return object;
        }
        Class<E> clazz = (Class<E>) object.getClass();
        Class<?> proxy = proxyOf(clazz);
        if (proxy != null) {
            return (E) invoke(proxy, "copyOrUpdate", this, object, update, new HashMap<RealmObject, RealmObjectProxy>());
        }
        try {
            Field keyField = null;
            for (Class<?> c = clazz; c != RealmObject.class && keyField == null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        keyField = field;
                    }
                }
            }
            // Classes without a proxy must carry @PrimaryKey in this stub; real Realm's
            // copyToRealm also accepts classes without one.
            if (keyField == null) {
                throw new IllegalArgumentException(clazz.getName() + " has no primary key");
            }
            keyField.setAccessible(true);
            Object key = keyField.get(object);
            Map<Object, RealmObject> stored = objectsOf(clazz);
            E held = (E) stored.get(key);
            if (held != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
            if (held == null) {
                held = clazz.newInstance();
                held.realm = this;
                stored.put(key, held);
            }
            for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        // Copies field values only, so linked RealmObjects and lists still point
                        // to the caller's objects; real Realm copies the whole object graph in.
                        field.set(held, field.get(object));
                    }
                }
            }
            return held;
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkIfInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private Map<Object, RealmObject> objectsOf(Class<?> clazz) {
        Map<Object, RealmObject> stored = objects.get(clazz);
        if (stored == null) {
            stored = new LinkedHashMap<>();
            objects.put(clazz, stored);
        }
        return stored;
    }

    private Class<?> proxyOf(Class<?> clazz) {
        if (!proxies.containsKey(clazz)) {
            Class<?> proxy = null;
            try {
                proxy = Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
            } catch (ClassNotFoundException e) {
                // No generated proxy: the class is kept as objects.
            }
            proxies.put(clazz, proxy);
            if (proxy != null) {
                invoke(proxy, "initTable", transaction);
                invoke(proxy, "validateTable", transaction);
            }
        }
        return proxies.get(clazz);
    }

    private <E extends RealmObject> E proxyFor(Class<E> clazz, Row row) {
        Class<?> proxy = proxyOf(clazz);
        if (proxy == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no RealmProxy");
        }
        try {
            E object = clazz.cast(proxy.newInstance());
            object.realm = this;
            object.row = row;
            return object;
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(Class<?> proxy, String name, Object... args) {
        for (Method method : proxy.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                try {
                    return method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(proxy.getName() + " has no " + name);
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + clazz.getName());
    }
}
