// Stand-in for Realm's io.realm.internal.OsSchemaInfo (Realm Java 3.x API), which no registry here
// serves.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The schemas of the model classes of one Realm.
 */
public class OsSchemaInfo {

    private final List<OsObjectSchemaInfo> objectSchemaInfoList;

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemaInfoList) {
        this.objectSchemaInfoList = new ArrayList<>(objectSchemaInfoList);
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        for (OsObjectSchemaInfo info : objectSchemaInfoList) {
            if (info.getClassName().equals(className)) {
                return info;
            }
        }
        throw new IllegalArgumentException("'" + className + "' is not part of the schema");
    }
}
