/*
 * Eager singleton: getInstance returns the one RepositoryManagerImpl built at class load; the
 * private constructor prevents any others.
 */
package net.garvolor.api.process.impl;

import net.garvolor.api.process.RepositoryManager;

public class RepositoryManagerImpl implements RepositoryManager {

    public static RepositoryManager repositoryManager = new RepositoryManagerImpl();

    public static RepositoryManager getInstance() {
        return repositoryManager;
    }

    private RepositoryManagerImpl() {}
}
