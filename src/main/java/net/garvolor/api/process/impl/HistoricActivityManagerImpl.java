/*
 * One HistoricActivityManagerImpl is built at class load and handed out by getInstance. Because
 * the field is public and not final, assigning it changes what later calls return.
 */
package net.garvolor.api.process.impl;

import net.garvolor.api.process.HistoricActivityManager;

public class HistoricActivityManagerImpl implements HistoricActivityManager {

    public static HistoricActivityManager historicActivityManager = new HistoricActivityManagerImpl();

    public static HistoricActivityManager getInstance() {
        return historicActivityManager;
    }

    private HistoricActivityManagerImpl() {}
}
