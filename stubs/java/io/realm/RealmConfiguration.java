// Stand-in for Realm's io.realm.RealmConfiguration (Realm Java 3.x API), which no registry here
// serves.
package io.realm;

import java.io.File;

/**
 * Names a Realm. Every Realm opened with a configuration of the same name sees the same stored
 * objects; they live in memory only.
 */
public class RealmConfiguration {

    private final String realmFileName;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        realmFileName = builder.name;
        schemaVersion = builder.schemaVersion;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    /**
     * The name inside the app's files directory once Realm.init has been called, else the bare
     * name.
     */
    public String getPath() {
        return Realm.filesDir == null ? realmFileName : new File(Realm.filesDir, realmFileName).getAbsolutePath();
    }

    public static class Builder {

        private String name = "default.realm";
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * Kept for the callers; an in-memory store starts empty and never needs a migration.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
