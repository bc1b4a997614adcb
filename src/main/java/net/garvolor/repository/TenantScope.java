/*
 * Limits data to the current request's tenant. As a bean post-processor it hooks each JPA entity
 * manager factory bean so that each entity manager the factory creates runs enableFilter. As a
 * servlet request listener it clears the login holder when a request ends. The filter reads the
 * tenant ID from the holder only when an entity manager is created, so the holder must be set
 * before that point.
 */
package net.garvolor.repository;

import javax.persistence.EntityManager;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;

import net.garvolor.entity.TenantEntity;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.hibernate.Session;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.orm.jpa.AbstractEntityManagerFactoryBean;
import org.springframework.stereotype.Component;

/**
 * 租户隔离：当前请求有租户ID时，每个新 EntityManager 启用 tenant 过滤器；请求结束时清空 Y9LoginPersonHolder，
 * 同一线程的下一个请求不带上一个的租户
 */
@Component
public class TenantScope implements BeanPostProcessor, ServletRequestListener {

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) {
        // Only entity manager factory beans get the initializer. Every bean, hooked or not, is
        // returned as the same object, so the container keeps using it.
        if (bean instanceof AbstractEntityManagerFactoryBean) {
            ((AbstractEntityManagerFactoryBean)bean).setEntityManagerInitializer(TenantScope::enableFilter);
        }
        return bean;
    }

    static void enableFilter(EntityManager entityManager) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        // With no tenant ID in the holder the filter stays off, and queries on this entity manager
        // are not narrowed by tenant.
        if (tenantId != null) {
            entityManager.unwrap(Session.class).enableFilter(TenantEntity.FILTER).setParameter("tenantID", tenantId);
        }
    }

    @Override
    public void requestDestroyed(ServletRequestEvent event) {
        Y9LoginPersonHolder.setTenantId(null);
        Y9LoginPersonHolder.setPerson(null);
    }
}
