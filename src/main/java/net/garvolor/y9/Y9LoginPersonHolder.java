/*
 * Holds the tenant ID and the logged-in person in thread-local storage, so only the thread that
 * set them sees them. Nothing here removes the values: they stay until replaced, and a thread that
 * never set them gets null.
 */
package net.garvolor.y9;

import net.garvolor.model.Person;

/**
 * 当前请求的租户ID和登录人员，存于本线程
 */
public class Y9LoginPersonHolder {

    private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<>();

    private static final ThreadLocal<Person> PERSON = new ThreadLocal<>();

    public static String getTenantId() {
        return TENANT_ID.get();
    }

    public static void setTenantId(String tenantId) {
        TENANT_ID.set(tenantId);
    }

    public static Person getPerson() {
        return PERSON.get();
    }

    public static void setPerson(Person person) {
        PERSON.set(person);
    }
}
