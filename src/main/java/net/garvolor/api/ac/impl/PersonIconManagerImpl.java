/*
 * Eager singleton. The instance is built once at class initialization through the private
 * constructor, and getInstance hands it out.
 */
package net.garvolor.api.ac.impl;

import net.garvolor.api.ac.PersonIconManager;

/**
 * 自定义头像服务实现
 */
public class PersonIconManagerImpl implements PersonIconManager {

    private PersonIconManagerImpl() {
    }

    /**
     * Public and non-final, so reassigning this field changes the result of every later
     * getInstance call.
     */
    public static PersonIconManager personIconManager = new PersonIconManagerImpl();

    public static PersonIconManager getInstance() {
        return personIconManager;
    }
}
