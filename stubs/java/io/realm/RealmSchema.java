// Stand-in for Realm's io.realm.RealmSchema (Realm Java 3.x API), which no registry here serves.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * The columns of a model class are its stored fields, in the order the store keeps them.
 */
public class RealmSchema {

    RealmSchema() {
    }

    /**
     * Built by the generated proxy of the class, io.realm.<ClassName>RealmProxy, from the class's
     * stored fields.
     */
    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(clazz.getSimpleName());
        Field primaryKey = RealmStore.primaryKey(clazz);
        for (Field field : RealmStore.fields(clazz)) {
            builder.addPersistedProperty(field.getName(), typeOf(field.getType()), field.equals(primaryKey),
                    false, field.getType().isPrimitive());
        }
        OsSchemaInfo schemaInfo = new OsSchemaInfo(Collections.singletonList(builder.build()));
        try {
            return (ColumnInfo) Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy")
                    .getMethod("createColumnInfo", OsSchemaInfo.class)
                    .invoke(null, schemaInfo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no generated proxy", e);
        }
    }

    private static RealmFieldType typeOf(Class<?> type) {
        if (type == String.class) {
            return RealmFieldType.STRING;
        }
        if (type == boolean.class || type == Boolean.class) {
            return RealmFieldType.BOOLEAN;
        }
        if (RealmList.class.isAssignableFrom(type)) {
            return RealmFieldType.LIST;
        }
        if (RealmModel.class.isAssignableFrom(type)) {
            return RealmFieldType.OBJECT;
        }
        return RealmFieldType.INTEGER;
    }
}
