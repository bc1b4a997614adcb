package net.garvolor.api.item;

/**
 * 催办接口
 */
public interface ReminderManager {
}
