/*
 * Contract for storing a person's online record and counting such records per tenant.
 */
package net.garvolor.api.userOnline;

import net.garvolor.model.Person;

public interface UserOnlineManager {

    public boolean save(Person person);

    public void saveAsync(Person person);
    
    public Long countByTenantID(String tenantID);

}
