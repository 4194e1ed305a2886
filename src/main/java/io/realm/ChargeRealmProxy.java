/*
 * Binds a Charge to one row of the Realm table class_Charge, whose five columns are a String
 * primary key id with a search index and four integers. validateTable must run before any
 * accessor, because it checks the stored schema and fills the static column indexes that getters
 * and setters use; initTable creates the table when it is absent. Each accessor calls
 * realm.checkIfValid and then reads or writes the inherited row. Static factories build managed
 * objects from a JSONObject, a JSON stream or an unmanaged Charge, and equality and hashing use
 * the realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.solnofen.opa.model.Charge;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeRealmProxy extends Charge
    implements RealmObjectProxy {

    /**
     * Column positions in class_Charge, filled by validateTable; they stay 0 until then.
     */
    private static long INDEX_ID;
    private static long INDEX_BOTTOMBOUND;
    private static long INDEX_TOPBOUND;
    private static long INDEX_NOMINAL;
    private static long INDEX_STATUS;
    /**
     * Field names in column order; validateTable resolves each one to a column index.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("bottomBound");
        fieldNames.add("topBound");
        fieldNames.add("nominal");
        fieldNames.add("status");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Field name to column index; getColumnIndices returns null until validateTable runs.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public String getId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_ID);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ID, value);
    }

    @Override
    public int getBottomBound() {
        realm.checkIfValid();
        // Ints live in 64-bit integer columns: setters widen the value and getters narrow it back
        // with a cast, so any value written through these setters reads back unchanged.
        return (int) row.getLong(INDEX_BOTTOMBOUND);
    }

    @Override
    public void setBottomBound(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_BOTTOMBOUND, value);
    }

    @Override
    public int getTopBound() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_TOPBOUND);
    }

    @Override
    public void setTopBound(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_TOPBOUND, value);
    }

    @Override
    public int getNominal() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_NOMINAL);
    }

    @Override
    public void setNominal(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_NOMINAL, value);
    }

    @Override
    public int getStatus() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_STATUS);
    }

    @Override
    public void setStatus(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_STATUS, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Creates the table only when absent, adding columns in FIELD_NAMES order and making id an
        // indexed primary key; an existing table is returned unchecked, leaving schema checks to
        // validateTable.
        if(!transaction.hasTable("class_Charge")) {
            Table table = transaction.getTable("class_Charge");
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.INTEGER, "bottomBound");
            table.addColumn(ColumnType.INTEGER, "topBound");
            table.addColumn(ColumnType.INTEGER, "nominal");
            table.addColumn(ColumnType.INTEGER, "status");
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_Charge");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Charge")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Charge class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Charge");
        // Any count other than five fails before names are inspected, so an added or removed
        // column forces a migration.
        if(table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Records the name and type of each of the five columns for the type checks further down.
        for(long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for(String fieldName: getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex returns -1 for an absent name, which fails here with a message naming
            // the field.
            if(index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Charge");
            }
            columnIndices.put(fieldName, index);
        }
        // These indexes are stored before the type checks below, so they stay set even when a
        // later check throws.
        INDEX_ID = table.getColumnIndex("id");
        INDEX_BOTTOMBOUND = table.getColumnIndex("bottomBound");
        INDEX_TOPBOUND = table.getColumnIndex("topBound");
        INDEX_NOMINAL = table.getColumnIndex("nominal");
        INDEX_STATUS = table.getColumnIndex("status");

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        }
        if (columnTypes.get("id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id'");
        }
        // id must be both the primary key and search-indexed, matching what initTable sets up.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id'");
        }
        if (!columnTypes.containsKey("bottomBound")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bottomBound'");
        }
        if (columnTypes.get("bottomBound") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'bottomBound'");
        }
        if (!columnTypes.containsKey("topBound")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'topBound'");
        }
        if (columnTypes.get("topBound") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'topBound'");
        }
        if (!columnTypes.containsKey("nominal")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nominal'");
        }
        if (columnTypes.get("nominal") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'nominal'");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'status'");
        }
        if (columnTypes.get("status") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'status'");
        }
    }

    public static String getTableName() {
        return "class_Charge";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    @SuppressWarnings("cast")
    public static Charge createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Charge obj = null;
        // With update, a non-null id is looked up in the primary-key column and a match is wrapped
        // in a new proxy over that row; otherwise, including when the id key is absent, a fresh
        // object is created.
        if (update) {
            Table table = realm.getTable(Charge.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("id")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                if (rowIndex != Table.NO_MATCH) {
                    obj = new ChargeRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = (Charge) realm.createObject(Charge.class);
        }
        // An absent id key leaves the id untouched, and a JSON null stores an empty string, e.g.
        // {"id":null} saves id "".
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.setId("");
            } else {
                obj.setId((String) json.getString("id"));
            }
        }
        // JSONObject.isNull is true for a missing key and for a JSON null alike, so either leaves
        // the field as it was; for an existing row, {"id":"a","nominal":500} changes only nominal.
        if (!json.isNull("bottomBound")) {
            obj.setBottomBound((int) json.getInt("bottomBound"));
        }
        if (!json.isNull("topBound")) {
            obj.setTopBound((int) json.getInt("topBound"));
        }
        if (!json.isNull("nominal")) {
            obj.setNominal((int) json.getInt("nominal"));
        }
        if (!json.isNull("status")) {
            obj.setStatus((int) json.getInt("status"));
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Charge createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Always creates a new object; unlike the JSONObject path it never looks up an existing
        // id.
        Charge obj = realm.createObject(Charge.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null id is stored as an empty string, and skipValue still consumes the null
                // token so the reader stays aligned with the next name.
                if (reader.peek() == JsonToken.NULL) {
                    obj.setId("");
                    reader.skipValue();
                } else {
                    obj.setId((String) reader.nextString());
                }
            } else if (name.equals("bottomBound")) {
                // Null numbers are consumed and ignored, leaving whatever value createObject gave
                // the field.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setBottomBound((int) reader.nextInt());
                }
            } else if (name.equals("topBound")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setTopBound((int) reader.nextInt());
                }
            } else if (name.equals("nominal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setNominal((int) reader.nextInt());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setStatus((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped together with their whole value, so extra JSON keys
                // are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns a Charge managed by realm: the same object, an existing row updated in place, or a
     * newly inserted copy.
     */
    public static Charge copyOrUpdate(Realm realm, Charge object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned as is, with nothing
        // copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            Charge realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(Charge.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Updating needs the primary key, so a null id throws before any lookup.
                if (object.getId() == null) {
                    throw new IllegalArgumentException("Primary key value must not be null.");
                }
                long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
                if (rowIndex != Table.NO_MATCH) {
                    realmObject = new ChargeRealmProxy();
                    realmObject.realm = realm;
                    realmObject.row = table.getUncheckedRow(rowIndex);
                    // Records the source object with its managed row in the caller's cache.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // No row has this id, so the object is inserted through copy instead.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    public static Charge copy(Realm realm, Charge newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The row is created with its primary key up front, then every field is written, id
        // included; a null id is written as an empty string.
        Charge realmObject = realm.createObject(Charge.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setBottomBound(newObject.getBottomBound());
        realmObject.setTopBound(newObject.getTopBound());
        realmObject.setNominal(newObject.getNominal());
        realmObject.setStatus(newObject.getStatus());
        return realmObject;
    }

    static Charge update(Realm realm, Charge realmObject, Charge newObject, Map<RealmObject,RealmObjectProxy> cache) {
        // Copies the four non-key fields; the id already matches the row that was found.
        realmObject.setBottomBound(newObject.getBottomBound());
        realmObject.setTopBound(newObject.getTopBound());
        realmObject.setNominal(newObject.getNominal());
        realmObject.setStatus(newObject.getStatus());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns early so no accessor touches its row; a valid one prints like
        // Charge = [{id:a},{bottomBound:0},{topBound:10},{nominal:500},{status:1}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Charge = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("},");
        stringBuilder.append("{bottomBound:");
        stringBuilder.append(getBottomBound());
        stringBuilder.append("},");
        stringBuilder.append("{topBound:");
        stringBuilder.append(getTopBound());
        stringBuilder.append("},");
        stringBuilder.append("{nominal:");
        stringBuilder.append(getNominal());
        stringBuilder.append("},");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // 17/31 combination over the same three values that equals compares; rowIndex ^ (rowIndex
        // >>> 32) folds the long into 32 bits, e.g. row 5 contributes 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another ChargeRealmProxy can be equal; a plain unmanaged Charge is a different
        // class and never is.
        if (o == null || getClass() != o.getClass()) return false;

        ChargeRealmProxy aCharge = (ChargeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCharge.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCharge.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two separately created proxies over the same row of the same realm file compare equal.
        if (row.getIndex() != aCharge.row.getIndex()) return false;

        return true;
    }

}
