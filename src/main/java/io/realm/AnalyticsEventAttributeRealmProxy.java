/*
 * Maps the AnalyticsEventAttribute model onto a Realm table row with five nullable columns: a
 * string key, a string value, and an integer, long and boolean value. Managed instances hold a
 * ProxyState (owning Realm plus row) and a per-schema column-index cache, and every getter and
 * setter reads or writes the row through those indices. Static helpers move data in and out of a
 * Realm: JSON import (object or stream), copying an unmanaged object in, bulk insert by native
 * table pointer, and detaching a managed object back into a plain one. realm$injectObjectContext
 * must run before any accessor, since columnInfo and proxyState stay null until it does.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dorvilia.android.data.local.database.model.AnalyticsEventAttribute;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclassing the model lets a managed row be handed out wherever an AnalyticsEventAttribute is
 * expected, while the accessor interface lets static helpers read and write either a plain
 * instance or a proxy through the same realmGet$/realmSet$ calls.
 */
public class AnalyticsEventAttributeRealmProxy extends AnalyticsEventAttribute
    implements RealmObjectProxy, AnalyticsEventAttributeRealmProxyInterface {

    /**
     * Caches the native column index of each of the five properties so accessors avoid a name
     * lookup on every read or write.
     */
    static final class AnalyticsEventAttributeColumnInfo extends ColumnInfo {
        long attributeKeyIndex;
        long attributeStringValueIndex;
        long attributeIntegerValueIndex;
        long attributeLongValueIndex;
        long attributeBooleanValueIndex;

        /**
         * Resolves each column index by name from the live schema, so the indices follow whatever
         * layout the opened file actually has rather than the declaration order.
         */
        AnalyticsEventAttributeColumnInfo(OsSchemaInfo schemaInfo) {
            // The argument matches the five columns registered below; adding a property means
            // raising this count and adding an addColumnDetails call.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AnalyticsEventAttribute");
            this.attributeKeyIndex = addColumnDetails("attributeKey", objectSchemaInfo);
            this.attributeStringValueIndex = addColumnDetails("attributeStringValue", objectSchemaInfo);
            this.attributeIntegerValueIndex = addColumnDetails("attributeIntegerValue", objectSchemaInfo);
            this.attributeLongValueIndex = addColumnDetails("attributeLongValue", objectSchemaInfo);
            this.attributeBooleanValueIndex = addColumnDetails("attributeBooleanValue", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the superclass records the mutable flag and
         * copy(src, this) then transfers the five indices.
         */
        AnalyticsEventAttributeColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AnalyticsEventAttributeColumnInfo(this, mutable);
        }

        /**
         * Field-by-field transfer between two instances of this subclass; both casts throw
         * ClassCastException if handed another ColumnInfo type, and a new column index must be
         * added here too or copies will keep it at zero.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AnalyticsEventAttributeColumnInfo src = (AnalyticsEventAttributeColumnInfo) rawSrc;
            final AnalyticsEventAttributeColumnInfo dst = (AnalyticsEventAttributeColumnInfo) rawDst;
            dst.attributeKeyIndex = src.attributeKeyIndex;
            dst.attributeStringValueIndex = src.attributeStringValueIndex;
            dst.attributeIntegerValueIndex = src.attributeIntegerValueIndex;
            dst.attributeLongValueIndex = src.attributeLongValueIndex;
            dst.attributeBooleanValueIndex = src.attributeBooleanValueIndex;
        }
    }

    /**
     * Built once at class load and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Same five names in the same order as the schema builder; wrapped unmodifiable so the shared
     * list returned by getFieldNames cannot be altered by callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("attributeKey");
        fieldNames.add("attributeStringValue");
        fieldNames.add("attributeIntegerValue");
        fieldNames.add("attributeLongValue");
        fieldNames.add("attributeBooleanValue");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields stay null on a fresh instance until realm$injectObjectContext fills them from
     * the current object context.
     */
    private AnalyticsEventAttributeColumnInfo columnInfo;
    private ProxyState<AnalyticsEventAttribute> proxyState;

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have run for this
     * instance; marking construction finished switches every setter from the default-value path to
     * the normal write path.
     */
    AnalyticsEventAttributeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Idempotent: a second call returns at once, so the row and column info bound on the first
     * call are never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }

        // Pulls the Realm, row, column info, default-value flag and excluded field names that the
        // creating code staged for this object, and copies each into this instance's own state.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (AnalyticsEventAttributeColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Validates the owning Realm before touching the row, then reads the string straight from the
     * key column; null is returned as stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$attributeKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.attributeKeyIndex);
    }

    /**
     * While the proxy is still under construction, writes go through the table with the trailing
     * true flag, and they are dropped entirely when the context rejects default values; this keeps
     * field initializers in the model's constructor from overwriting the row. For example, copy
     * creates the object with default values rejected, so the constructor's assignments are
     * ignored and only the copied values land.
     */
    public void realmSet$attributeKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is fetched again here rather than reusing proxyState across branches, and
            // the Realm is not validated during construction.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.attributeKeyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.attributeKeyIndex, row.getIndex(), value, true);
            return;
        }

        // After construction, the Realm is validated and null is written as an explicit null
        // rather than an empty string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.attributeKeyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.attributeKeyIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$attributeStringValue() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.attributeStringValueIndex);
    }

    public void realmSet$attributeStringValue(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.attributeStringValueIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.attributeStringValueIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.attributeStringValueIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.attributeStringValueIndex, value);
    }

    /**
     * Integer columns are stored as 64-bit values; an explicit null check comes first because
     * getLong on a null cell would not distinguish null from zero.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$attributeIntegerValue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.attributeIntegerValueIndex)) {
            return null;
        }
        // The narrowing cast keeps only the low 32 bits, so a stored value of 4294967297 written
        // through another path would read back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.attributeIntegerValueIndex);
    }

    /**
     * Same construction and default-value rules as the key setter; value.intValue() widens to long
     * for storage, so any int round-trips unchanged.
     */
    public void realmSet$attributeIntegerValue(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.attributeIntegerValueIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.attributeIntegerValueIndex, row.getIndex(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.attributeIntegerValueIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.attributeIntegerValueIndex, value.intValue());
    }

    /**
     * Same null check as the integer getter, but the full 64-bit value is returned without
     * narrowing.
     */
    @SuppressWarnings("cast")
    public Long realmGet$attributeLongValue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.attributeLongValueIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.attributeLongValueIndex);
    }

    public void realmSet$attributeLongValue(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.attributeLongValueIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.attributeLongValueIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.attributeLongValueIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.attributeLongValueIndex, value);
    }

    /**
     * A null cell yields null instead of false, keeping "unset" distinct from an explicit false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$attributeBooleanValue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.attributeBooleanValueIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.attributeBooleanValueIndex);
    }

    /**
     * Follows the same construction and null rules as the other setters; the Boolean is unboxed
     * only after the null branch has returned.
     */
    public void realmSet$attributeBooleanValue(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.attributeBooleanValueIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.attributeBooleanValueIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.attributeBooleanValueIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.attributeBooleanValueIndex, value);
    }

    /**
     * Declares the schema this class expects to find: one table with two STRING, two INTEGER and
     * one BOOLEAN property. All five use the same three false flags, and the boxed accessors treat
     * every column as nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AnalyticsEventAttribute");
        builder.addPersistedProperty("attributeKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("attributeStringValue", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("attributeIntegerValue", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("attributeLongValue", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("attributeBooleanValue", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load rather than building a fresh one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds new column info from the given schema, so indices reflect that schema at
     * the time of the call.
     */
    public static AnalyticsEventAttributeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AnalyticsEventAttributeColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "class_AnalyticsEventAttribute";
    }

    /**
     * Callers receive the shared unmodifiable list; attempts to add or remove names throw
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new managed object, with default values accepted, and then applies only
     * keys that are present in the JSON. A missing key leaves the column at whatever the
     * constructor or row default set, while a key with JSON null writes null. The update argument
     * is not consulted here.
     */
    @SuppressWarnings("cast")
    public static AnalyticsEventAttribute createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded, so every property may receive a value from the model's
        // constructor while the object is being built.
        final List<String> excludeFields = Collections.<String> emptyList();
        AnalyticsEventAttribute obj = realm.createObjectInternal(AnalyticsEventAttribute.class, true, excludeFields);

        final AnalyticsEventAttributeRealmProxyInterface objProxy = (AnalyticsEventAttributeRealmProxyInterface) obj;
        if (json.has("attributeKey")) {
            if (json.isNull("attributeKey")) {
                objProxy.realmSet$attributeKey(null);
            } else {
                objProxy.realmSet$attributeKey((String) json.getString("attributeKey"));
            }
        }
        if (json.has("attributeStringValue")) {
            if (json.isNull("attributeStringValue")) {
                objProxy.realmSet$attributeStringValue(null);
            } else {
                objProxy.realmSet$attributeStringValue((String) json.getString("attributeStringValue"));
            }
        }
        if (json.has("attributeIntegerValue")) {
            if (json.isNull("attributeIntegerValue")) {
                objProxy.realmSet$attributeIntegerValue(null);
            } else {
                // org.json coerces numeric strings and doubles here and throws JSONException when
                // the value cannot be read as an int.
                objProxy.realmSet$attributeIntegerValue((int) json.getInt("attributeIntegerValue"));
            }
        }
        if (json.has("attributeLongValue")) {
            if (json.isNull("attributeLongValue")) {
                objProxy.realmSet$attributeLongValue(null);
            } else {
                // Uses getLong so values beyond the int range are kept in full for the long
                // column.
                objProxy.realmSet$attributeLongValue((long) json.getLong("attributeLongValue"));
            }
        }
        if (json.has("attributeBooleanValue")) {
            if (json.isNull("attributeBooleanValue")) {
                objProxy.realmSet$attributeBooleanValue(null);
            } else {
                objProxy.realmSet$attributeBooleanValue((boolean) json.getBoolean("attributeBooleanValue"));
            }
        }
        return obj;
    }

    /**
     * Streams the JSON into a plain unmanaged instance first and only then copies it into the
     * Realm, so a malformed stream that throws IOException midway leaves no partial row behind.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static AnalyticsEventAttribute createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        AnalyticsEventAttribute obj = new AnalyticsEventAttribute();
        final AnalyticsEventAttributeRealmProxyInterface objProxy = (AnalyticsEventAttributeRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("attributeKey")) {
                // A JSON null token must still be consumed with skipValue before the field is set
                // to null, otherwise the reader would remain on the value and the next nextName
                // call would fail.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$attributeKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$attributeKey(null);
                }
            } else if (name.equals("attributeStringValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$attributeStringValue((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$attributeStringValue(null);
                }
            } else if (name.equals("attributeIntegerValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$attributeIntegerValue((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$attributeIntegerValue(null);
                }
            } else if (name.equals("attributeLongValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$attributeLongValue((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$attributeLongValue(null);
                }
            } else if (name.equals("attributeBooleanValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$attributeBooleanValue((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$attributeBooleanValue(null);
                }
            } else {
                // Unknown keys are skipped with their whole value, including nested objects or
                // arrays, so extra fields in the input are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the filled unmanaged instance into a managed object and returns that
        // instead of the local one.
        return realm.copyToRealm(obj);
    }

    /**
     * A proxy already bound to a Realm on another thread is rejected outright, and one bound to a
     * Realm at the same path is returned unchanged without copying. Anything else, including a
     * proxy from a different file, is copied through copy unless the cache already holds a managed
     * counterpart for that exact source object.
     */
    public static AnalyticsEventAttribute copyOrUpdate(Realm realm, AnalyticsEventAttribute object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so even an object from the same
                // file opened on another thread is refused.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache keys on the source object, so passing the same instance twice in one operation
        // yields one managed row rather than two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        AnalyticsEventAttribute realmObject;
        if (cachedRealmObject != null) {
            realmObject = (AnalyticsEventAttribute) cachedRealmObject;
        } else {
            realmObject = copy(realm, object, update, cache);
        }
        return realmObject;
    }

    /**
     * Creates a managed object with default values rejected and then copies all five values from
     * the source through the accessor interface, including nulls. The source can be plain or
     * managed, since both implement the accessor interface.
     */
    public static AnalyticsEventAttribute copy(Realm realm, AnalyticsEventAttribute newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AnalyticsEventAttribute) cachedRealmObject;
        } else {
            // rejecting default values
            AnalyticsEventAttribute realmObject = realm.createObjectInternal(AnalyticsEventAttribute.class, false, Collections.<String>emptyList());
            // The new managed object is cached before its fields are copied, so any repeat lookup
            // of the same source during this operation gets this object and not a second row.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            AnalyticsEventAttributeRealmProxyInterface realmObjectSource = (AnalyticsEventAttributeRealmProxyInterface) newObject;
            AnalyticsEventAttributeRealmProxyInterface realmObjectCopy = (AnalyticsEventAttributeRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$attributeKey(realmObjectSource.realmGet$attributeKey());
            realmObjectCopy.realmSet$attributeStringValue(realmObjectSource.realmGet$attributeStringValue());
            realmObjectCopy.realmSet$attributeIntegerValue(realmObjectSource.realmGet$attributeIntegerValue());
            realmObjectCopy.realmSet$attributeLongValue(realmObjectSource.realmGet$attributeLongValue());
            realmObjectCopy.realmSet$attributeBooleanValue(realmObjectSource.realmGet$attributeBooleanValue());
            return realmObject;
        }
    }

    /**
     * Returns the row index of an object already managed by a Realm at the same path without
     * writing anything. Otherwise it appends a new row and writes only the non-null values through
     * the native table pointer, so null properties keep the new row's default. The trailing false
     * passed to each native setter marks the write as an explicit value.
     */
    public static long insert(Realm realm, AnalyticsEventAttribute object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Table, native pointer and column info are looked up per call; the iterator overload
        // below fetches them once for the whole batch.
        Table table = realm.getTable(AnalyticsEventAttribute.class);
        long tableNativePtr = table.getNativePtr();
        AnalyticsEventAttributeColumnInfo columnInfo = (AnalyticsEventAttributeColumnInfo) realm.getSchema().getColumnInfo(AnalyticsEventAttribute.class);
        long rowIndex = OsObject.createRow(table);
        // The row index is cached before values are written so later lookups within the same batch
        // map this object to the row just created.
        cache.put(object, rowIndex);
        String realmGet$attributeKey = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeKey();
        if (realmGet$attributeKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.attributeKeyIndex, rowIndex, realmGet$attributeKey, false);
        }
        String realmGet$attributeStringValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeStringValue();
        if (realmGet$attributeStringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.attributeStringValueIndex, rowIndex, realmGet$attributeStringValue, false);
        }
        Integer realmGet$attributeIntegerValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeIntegerValue();
        if (realmGet$attributeIntegerValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.attributeIntegerValueIndex, rowIndex, realmGet$attributeIntegerValue, false);
        }
        Long realmGet$attributeLongValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeLongValue();
        if (realmGet$attributeLongValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.attributeLongValueIndex, rowIndex, realmGet$attributeLongValue, false);
        }
        Boolean realmGet$attributeBooleanValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeBooleanValue();
        if (realmGet$attributeBooleanValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.attributeBooleanValueIndex, rowIndex, realmGet$attributeBooleanValue, false);
        }
        return rowIndex;
    }

    /**
     * Objects already in the cache are skipped, so a duplicate in the iterator produces one row.
     * Managed objects from a Realm at the same path are recorded with their existing row index and
     * left untouched; every other object gets a new row with only non-null values written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AnalyticsEventAttribute.class);
        long tableNativePtr = table.getNativePtr();
        AnalyticsEventAttributeColumnInfo columnInfo = (AnalyticsEventAttributeColumnInfo) realm.getSchema().getColumnInfo(AnalyticsEventAttribute.class);
        AnalyticsEventAttribute object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator holds any other model type.
            object = (AnalyticsEventAttribute) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$attributeKey = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeKey();
                if (realmGet$attributeKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.attributeKeyIndex, rowIndex, realmGet$attributeKey, false);
                }
                String realmGet$attributeStringValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeStringValue();
                if (realmGet$attributeStringValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.attributeStringValueIndex, rowIndex, realmGet$attributeStringValue, false);
                }
                Integer realmGet$attributeIntegerValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeIntegerValue();
                if (realmGet$attributeIntegerValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.attributeIntegerValueIndex, rowIndex, realmGet$attributeIntegerValue, false);
                }
                Long realmGet$attributeLongValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeLongValue();
                if (realmGet$attributeLongValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.attributeLongValueIndex, rowIndex, realmGet$attributeLongValue, false);
                }
                Boolean realmGet$attributeBooleanValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeBooleanValue();
                if (realmGet$attributeBooleanValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.attributeBooleanValueIndex, rowIndex, realmGet$attributeBooleanValue, false);
                }
            }
        }
    }

    /**
     * Same flow as the single insert, except that each null property is written as an explicit
     * native null instead of being skipped. Like insert, it always creates a new row for an object
     * not already managed at this path, and does not search for an existing row to update.
     */
    public static long insertOrUpdate(Realm realm, AnalyticsEventAttribute object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AnalyticsEventAttribute.class);
        long tableNativePtr = table.getNativePtr();
        AnalyticsEventAttributeColumnInfo columnInfo = (AnalyticsEventAttributeColumnInfo) realm.getSchema().getColumnInfo(AnalyticsEventAttribute.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$attributeKey = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeKey();
        if (realmGet$attributeKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.attributeKeyIndex, rowIndex, realmGet$attributeKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.attributeKeyIndex, rowIndex, false);
        }
        String realmGet$attributeStringValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeStringValue();
        if (realmGet$attributeStringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.attributeStringValueIndex, rowIndex, realmGet$attributeStringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.attributeStringValueIndex, rowIndex, false);
        }
        Integer realmGet$attributeIntegerValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeIntegerValue();
        if (realmGet$attributeIntegerValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.attributeIntegerValueIndex, rowIndex, realmGet$attributeIntegerValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.attributeIntegerValueIndex, rowIndex, false);
        }
        Long realmGet$attributeLongValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeLongValue();
        if (realmGet$attributeLongValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.attributeLongValueIndex, rowIndex, realmGet$attributeLongValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.attributeLongValueIndex, rowIndex, false);
        }
        Boolean realmGet$attributeBooleanValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeBooleanValue();
        if (realmGet$attributeBooleanValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.attributeBooleanValueIndex, rowIndex, realmGet$attributeBooleanValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.attributeBooleanValueIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the table, pointer and column info are fetched once, cached
     * objects are skipped, same-path managed objects are recorded with their own row index, and
     * the rest get a new row with every column written, null included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AnalyticsEventAttribute.class);
        long tableNativePtr = table.getNativePtr();
        AnalyticsEventAttributeColumnInfo columnInfo = (AnalyticsEventAttributeColumnInfo) realm.getSchema().getColumnInfo(AnalyticsEventAttribute.class);
        AnalyticsEventAttribute object = null;
        while (objects.hasNext()) {
            object = (AnalyticsEventAttribute) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$attributeKey = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeKey();
                if (realmGet$attributeKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.attributeKeyIndex, rowIndex, realmGet$attributeKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.attributeKeyIndex, rowIndex, false);
                }
                String realmGet$attributeStringValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeStringValue();
                if (realmGet$attributeStringValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.attributeStringValueIndex, rowIndex, realmGet$attributeStringValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.attributeStringValueIndex, rowIndex, false);
                }
                Integer realmGet$attributeIntegerValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeIntegerValue();
                if (realmGet$attributeIntegerValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.attributeIntegerValueIndex, rowIndex, realmGet$attributeIntegerValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.attributeIntegerValueIndex, rowIndex, false);
                }
                Long realmGet$attributeLongValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeLongValue();
                if (realmGet$attributeLongValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.attributeLongValueIndex, rowIndex, realmGet$attributeLongValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.attributeLongValueIndex, rowIndex, false);
                }
                Boolean realmGet$attributeBooleanValue = ((AnalyticsEventAttributeRealmProxyInterface) object).realmGet$attributeBooleanValue();
                if (realmGet$attributeBooleanValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.attributeBooleanValueIndex, rowIndex, realmGet$attributeBooleanValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.attributeBooleanValueIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, bounded by maxDepth and sharing results
     * through the cache. Returns null when the object is null or the depth limit is exceeded. With
     * no link fields here, the depth only controls reuse of cached copies.
     */
    public static AnalyticsEventAttribute createDetachedCopy(AnalyticsEventAttribute realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The raw CacheData cast is unchecked; the entry holds the unmanaged copy together with
        // the shallowest depth at which it was produced.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        AnalyticsEventAttribute unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AnalyticsEventAttribute();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // A cached copy made at the same or a shallower depth is reused as is. For example, a
            // copy cached at depth 2 is returned directly for a call at depth 3, while a call at
            // depth 1 falls through, refills that same instance and lowers its recorded depth to
            // 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (AnalyticsEventAttribute) cachedObject.object;
            }
            unmanagedObject = (AnalyticsEventAttribute) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        AnalyticsEventAttributeRealmProxyInterface unmanagedCopy = (AnalyticsEventAttributeRealmProxyInterface) unmanagedObject;
        AnalyticsEventAttributeRealmProxyInterface realmSource = (AnalyticsEventAttributeRealmProxyInterface) realmObject;
        // Values are read through the managed getters, so each read validates the source Realm,
        // and nulls are copied as nulls.
        unmanagedCopy.realmSet$attributeKey(realmSource.realmGet$attributeKey());
        unmanagedCopy.realmSet$attributeStringValue(realmSource.realmGet$attributeStringValue());
        unmanagedCopy.realmSet$attributeIntegerValue(realmSource.realmGet$attributeIntegerValue());
        unmanagedCopy.realmSet$attributeLongValue(realmSource.realmGet$attributeLongValue());
        unmanagedCopy.realmSet$attributeBooleanValue(realmSource.realmGet$attributeBooleanValue());
        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived from the Realm path, table name and row index, matching the fields equals compares.
     * The 64-bit row index is folded by XORing its high and low halves; for row 5 the high half is
     * zero, so it contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 accumulation; null path or table name contributes 0 instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in a Realm at
     * the same path, even if they come from different Realm instances; field values are not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a plain AnalyticsEventAttribute never equals a proxy
        // even when its values match.
        if (o == null || getClass() != o.getClass()) return false;

        AnalyticsEventAttributeRealmProxy aAnalyticsEventAttribute = (AnalyticsEventAttributeRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAnalyticsEventAttribute.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, and a null on only one side
        // makes the objects unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAnalyticsEventAttribute.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is checked last, after the cheaper-to-mismatch path and table name.
        if (proxyState.getRow$realm().getIndex() != aAnalyticsEventAttribute.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
