/*
 * Eager singleton. The private constructor stops other instances, and getInstance returns the
 * static instance built at class load.
 */
package net.garvolor.api.app.impl;

import net.garvolor.api.app.AppManager;

/**
 * 应用服务实现
 */
public class AppManagerImpl implements AppManager {

    private AppManagerImpl() {
    }

    /**
     * Public and not final, so any reassignment changes what getInstance returns.
     */
    public static AppManager appManager = new AppManagerImpl();

    public static AppManager getInstance() {
        return appManager;
    }
}
