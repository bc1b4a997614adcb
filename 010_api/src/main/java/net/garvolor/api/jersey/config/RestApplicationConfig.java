/*
 * Builds the Jersey application by registering the filters, features and API implementation
 * classes that Jersey serves as REST resources. Registration happens once, in the constructor,
 * when Jersey creates this configuration.
 */
package net.garvolor.api.jersey.config;

import net.garvolor.api.jersey.AccessControlServiceImpl;
import net.garvolor.api.jersey.AuthenticateServiceImpl;
import net.garvolor.api.jersey.DepartmentManagerImpl;
import net.garvolor.api.jersey.GroupManagerImpl;
import net.garvolor.api.jersey.OrgUnitManagerImpl;
import net.garvolor.api.jersey.OrganizationManagerImpl;
import net.garvolor.api.jersey.PersonManagerImpl;
import net.garvolor.api.jersey.PositionManagerImpl;
import net.garvolor.api.jersey.RoleManagerImpl;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.spring.scope.RequestContextFilter;

public class RestApplicationConfig extends ResourceConfig {
    public RestApplicationConfig() {
        // Exposes Spring's request context to each Jersey request, so request-scoped Spring
        // features work inside the resource classes.
        register(RequestContextFilter.class);
        // Enables Jackson to convert model objects such as Role and Person to and from JSON.
        register(JacksonFeature.class);
        register(AccessControlServiceImpl.class);
        register(AuthenticateServiceImpl.class);
        register(DepartmentManagerImpl.class);
        register(GroupManagerImpl.class);
        register(OrganizationManagerImpl.class);
        register(OrgUnitManagerImpl.class);
        register(PersonManagerImpl.class);
        register(PositionManagerImpl.class);
        register(PositionManagerImpl.class);
        register(RoleManagerImpl.class);

    }
}
