/*
 * Stand-in for io.realm.RealmConfiguration (see Realm): names the store; the schema settings are
 * kept but a JSON store needs no migration.
 */
package io.realm;

public class RealmConfiguration {
    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private String name = "default";

        public Builder modules(Object module) {
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long version) {
            return this;
        }

        /**
         * Ignored here, like modules and schemaVersion; Realm runs the migration.
         */
        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
