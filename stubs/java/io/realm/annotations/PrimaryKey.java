// Stand-in for Realm's io.realm.annotations.PrimaryKey (Realm Java 3.x API), which no registry
// here serves.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field whose value identifies a stored object: copyToRealmOrUpdate replaces the fields of the
 * stored object with the same value instead of adding a second one. Kept at run time, because the
 * in-memory store finds it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
