/*
 * A holder that cannot be instantiated, and it does not itself implement AccessControlManager.
 * getInstance forwards to AccessControlServiceImpl.getInstance, so callers of either name receive
 * what that call returns.
 */
package net.garvolor.api.ac.impl;

import net.garvolor.api.ac.AccessControlManager;

/**
 * 访问控制服务（Y9PlatformApiUtil的名称），由AccessControlServiceImpl实现
 */
public class AccessControlManagerImpl {

    private AccessControlManagerImpl() {
    }

    public static AccessControlManager getInstance() {
        return AccessControlServiceImpl.getInstance();
    }
}
