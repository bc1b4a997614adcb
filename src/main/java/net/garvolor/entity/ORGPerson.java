/*
 * Person node in ORG_BASE holding login and contact details, a WeChat id, an avator value and a
 * tenant-manager flag. It also carries a role list that is never written to the database.
 */
package net.garvolor.entity;

import javax.persistence.Entity;
import javax.persistence.Transient;

/**
 * 人员，roles 为其拥有的角色ID（逗号分隔），由 ORGPersonService.getPersonById 填写
 */
@Entity
public class ORGPerson extends ORGBase {
    private static final long serialVersionUID = 3871541329453524575L;

    private String loginName;

    private String password;

    private String mobile;

    private String email;

    private String avator;

    private String weixinId;

    /**
     * Boolean wrapper, so null is possible as well as true and false.
     */
    private Boolean tenantManager;

    @Transient
    private String roles;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public Boolean getTenantManager() {
        return tenantManager;
    }

    public void setTenantManager(Boolean tenantManager) {
        this.tenantManager = tenantManager;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }
}
