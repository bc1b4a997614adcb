package net.garvolor.api.syncTableSchema;

/**
 * 表结构同步接口
 */
public interface SyncTableSchemaManager {
}
