/*
 * Eager singleton. The private constructor blocks outside creation, and getInstance returns the
 * static instance made at class load.
 */
package net.garvolor.api.item.impl;

import net.garvolor.api.item.TransactionWordManager;

public class TransactionWordManagerImpl implements TransactionWordManager {

    /**
     * Public and non-final, so assigning to it changes what later getInstance calls return.
     */
    public static TransactionWordManager transactionWordManager = new TransactionWordManagerImpl();

    public static TransactionWordManager getInstance() {
        return transactionWordManager;
    }

    private TransactionWordManagerImpl() {}
}
