/*
 * Holds a single ManagementManager instance reachable through getInstance; the class adds no
 * methods of its own.
 */
package net.garvolor.api.process.impl;

import net.garvolor.api.process.ManagementManager;

public class ManagementManagerImpl implements ManagementManager {

    public static ManagementManager managementManager = new ManagementManagerImpl();

    public static ManagementManager getInstance() {
        return managementManager;
    }

    private ManagementManagerImpl() {}

}
