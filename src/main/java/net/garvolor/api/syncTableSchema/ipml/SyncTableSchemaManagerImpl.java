/*
 * Eager singleton: one SyncTableSchemaManagerImpl is built at class load and returned by
 * getInstance. The private constructor stops other code from creating more.
 */
package net.garvolor.api.syncTableSchema.ipml;

import net.garvolor.api.syncTableSchema.SyncTableSchemaManager;

public class SyncTableSchemaManagerImpl implements SyncTableSchemaManager {

    public static SyncTableSchemaManager syncTableSchemaManager = new SyncTableSchemaManagerImpl();

    public static SyncTableSchemaManager getInstance() {
        return syncTableSchemaManager;
    }

    private SyncTableSchemaManagerImpl() {}
}
