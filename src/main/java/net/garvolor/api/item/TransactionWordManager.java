package net.garvolor.api.item;

/**
 * 正文接口
 */
public interface TransactionWordManager {
}
