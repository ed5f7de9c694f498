/*
 * Builds the Realm configuration for this library's models under a caller-chosen file name.
 * Opening a file whose stored schema version is below 2 runs the migration, which applies each
 * pending step in order.
 */
package com.selnevo.support.framework.realm;

import io.realm.DynamicRealm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class RealmHelper {
    /**
     * Must be raised together with a new migration step whenever the model classes change, or
     * Realm refuses to open files with the old schema.
     */
    private static final int REALM_VERSTION = 2;

    public static RealmConfiguration configuration(String name) {
        return new RealmConfiguration.Builder()
                .modules(new FrameworkLibraryModule())
                .name(name)
                .schemaVersion(REALM_VERSTION)
                .migration(new FrameworkRealmMigration())
                .build();
    }

    private static class FrameworkRealmMigration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // DynamicRealm exposes an editable schema
            RealmSchema schema = realm.getSchema();

            if (oldVersion == 0) {
                schema.create("AppCommon")
                        .addField("guid", String.class)
                        .addField("localTime", int.class)
                        .addField("serverTime", int.class)
                        .addField("guideVersion", int.class);
                // The increment lets a version-0 file fall through to the next step in the same
                // call, so 0 goes to 1 and then to 2.
                oldVersion++;
            }
            //版本2
            if (oldVersion == 1) {
                schema.get("AppCommon")
                        .addField("deviceId", String.class);

                //远程更新的资源
                schema.create("RemoteSetting")
                        .addField("type", String.class)
                        .addPrimaryKey("type")
                        .addField("configId", long.class)
                        .addField("version", long.class)
                        .addField("resourceJson", String.class);

                oldVersion++;
            }
        }

    }
}
