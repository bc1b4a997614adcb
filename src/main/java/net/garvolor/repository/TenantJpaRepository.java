/*
 * Base Spring Data repository class that narrows findById to the current tenant: the entity loads
 * as usual, then TenantEntity.isVisible empties the Optional when the row belongs to another
 * tenant.
 */
package net.garvolor.repository;

import java.util.Optional;

import javax.persistence.EntityManager;

import net.garvolor.entity.TenantEntity;

import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

/**
 * 各仓库的基类：按ID读取（过滤器不作用于按主键加载）同样只见当前租户的行
 */
public class TenantJpaRepository<T, ID> extends SimpleJpaRepository<T, ID> {

    public TenantJpaRepository(JpaEntityInformation<T, ?> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
    }

    @Override
    public Optional<T> findById(ID id) {
        return super.findById(id).filter(TenantEntity::isVisible);
    }
}
