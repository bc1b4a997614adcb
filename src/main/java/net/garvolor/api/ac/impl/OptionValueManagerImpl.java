/*
 * Eager singleton. The private constructor blocks outside instantiation, and getInstance returns
 * the static instance created when the class loads.
 */
package net.garvolor.api.ac.impl;

import net.garvolor.api.ac.OptionValueManager;

/**
 * 身份选项参数值服务实现
 */
public class OptionValueManagerImpl implements OptionValueManager {

    private OptionValueManagerImpl() {
    }

    /**
     * This field is public and not final, so assigning to it changes what getInstance returns.
     */
    public static OptionValueManager optionValueManager = new OptionValueManagerImpl();

    public static OptionValueManager getInstance() {
        return optionValueManager;
    }
}
