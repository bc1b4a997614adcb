/*
 * Mapped superclass that gives each entity subclass a tenantID column and a Hibernate filter
 * which, when enabled with a tenantID parameter, limits queries to rows of that tenant. Before an
 * insert, fillTenantID stamps the current request's tenant. Hibernate filters do not apply to
 * primary-key loads, so isVisible applies the same rule to a loaded object, and
 * TenantJpaRepository.findById relies on it.
 */
package net.garvolor.entity;

import java.io.Serializable;

import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;

import net.garvolor.y9.Y9LoginPersonHolder;

import org.hibernate.annotations.Filter;
import org.hibernate.annotations.FilterDef;
import org.hibernate.annotations.ParamDef;

/**
 * 租户的数据：当前请求有租户ID时只读写该租户的行（过滤器 tenant，见 TenantScope），新行记为该租户
 */
@MappedSuperclass
@FilterDef(name = TenantEntity.FILTER, parameters = @ParamDef(name = "tenantID", type = "string"))
@Filter(name = TenantEntity.FILTER, condition = "tenantID = :tenantID")
public abstract class TenantEntity implements Serializable {
    private static final long serialVersionUID = 3871541329453524590L;

    public static final String FILTER = "tenant";

    private String tenantID;

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

    /** 未指定租户时记为当前请求的租户 */
    @PrePersist
    protected void fillTenantID() {
        // A tenantID the caller already set is kept, so a row can be saved for a named tenant; if
        // the holder also returns null, the column stays null.
        if (tenantID == null) {
            tenantID = Y9LoginPersonHolder.getTenantId();
        }
    }

    /** 按ID读到的行是否属于当前请求的租户（无租户ID时都属于） */
    public static boolean isVisible(Object entity) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        // Non-tenant objects and requests without a tenant always pass; otherwise a row whose
        // tenantID is null is hidden, because equals(null) is false.
        return !(entity instanceof TenantEntity) || tenantId == null
            || tenantId.equals(((TenantEntity)entity).tenantID);
    }
}
