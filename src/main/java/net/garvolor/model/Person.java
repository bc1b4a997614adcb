/*
 * Person model that extends OrgUnit with login, contact, state and tenant fields, all plain
 * serializable properties with no logic.
 */
package net.garvolor.model;

/**
 * 人员
 */
public class Person extends OrgUnit {
    private static final long serialVersionUID = 1095290600377937702L;

    private String loginName;

    private String mobile;

    private String email;

    /**
     * Boxed Boolean, so disabled has three states: true, false, and null when unset. Code that
     * tests it must guard against unboxing null.
     */
    private Boolean disabled;

    /**
     * Person has its own tenantID field and does not extend TenantEntity, so no filter and no
     * automatic tenant stamping apply to this model.
     */
    private String tenantID;

    /**
     * Also a boxed Boolean that may be null.
     */
    private Boolean tenantManager;

    private String avator;

    private String weixinId;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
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

    public Boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

    public Boolean getTenantManager() {
        return tenantManager;
    }

    public void setTenantManager(Boolean tenantManager) {
        this.tenantManager = tenantManager;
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
}
