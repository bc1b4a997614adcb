/*
 * Leaf of the settings tree, holding three base URL strings that Jackson fills through the
 * no-argument constructor and setters, while the three-argument constructor builds the same object
 * directly.
 */
package net.garvolor.util.yaml;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Keys other than the three URLs are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Y9common {
    private String orgBaseURL;
    private String opsBaseURL;
    private String tenantBaseURL;

    /**
     * Jackson needs this constructor to instantiate the object, and any URL absent from the input
     * stays null.
     */
    public Y9common() {

    }

    public Y9common(String orgBaseURL, String opsBaseURL, String tenantBaseURL) {
        this.orgBaseURL = orgBaseURL;
        this.opsBaseURL = opsBaseURL;
        this.tenantBaseURL = tenantBaseURL;
    }

    public String getOrgBaseURL() {
        return orgBaseURL;
    }

    public void setOrgBaseURL(String orgBaseURL) {
        this.orgBaseURL = orgBaseURL;
    }

    public String getOpsBaseURL() {
        return opsBaseURL;
    }

    public void setOpsBaseURL(String opsBaseURL) {
        this.opsBaseURL = opsBaseURL;
    }

    public String getTenantBaseURL() {
        return tenantBaseURL;
    }

    public void setTenantBaseURL(String tenantBaseURL) {
        this.tenantBaseURL = tenantBaseURL;
    }

    @Override
    public String toString() {
        return "Y9common [orgBaseURL=" + this.orgBaseURL + ", opsBaseURL=" + this.opsBaseURL + ", tenantBaseURL=" + this.tenantBaseURL
                + "]";
    }
}
