/*
 * Eager singleton. getInstance returns the instance created once at class load.
 */
package net.garvolor.api.item.impl;

import net.garvolor.api.item.ReminderManager;

public class ReminderManagerImpl implements ReminderManager {

    /**
     * Public and not final, so reassigning it changes what getInstance returns.
     */
    public static ReminderManager reminderManager = new ReminderManagerImpl();

    public static ReminderManager getInstance() {
        return reminderManager;
    }

    private ReminderManagerImpl() {}
}
