package net.garvolor.model;

/**
 * 机构实体类
 * 
 * 
 */
public class Organization extends OrgUnit {
    /**
     * This is a fixed serialization id. Changing it makes previously serialized Organization
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1095290600377048717L;
    private String enName;
    private String organizationCode;
    private String principalName;
    /**
     * The principal's ID type and ID number are separate fields. Nothing here keeps them
     * consistent with each other or checks their format.
     */
    private String principalIDType;
    private String principalIDNum;
    private String organizationType;
    /**
     * This is a primitive int, so an instance whose setVersion was never called reports 0. A zero
     * version cannot be told apart from an unset one.
     */
    private int version;
    /**
     * Like the other String fields, this stays null until set. Nothing here checks emptiness or
     * format.
     */
    private String tenantID;

    /**
     * Getter method of property <tt>enName</tt>.
     * 
     * @return Returns the enName
     */
    public String getEnName() {
        return enName;
    }

    /**
     * Setter method of property <tt>enName</tt>.
     * 
     * @param enName
     *            the enName to set
     */
    public void setEnName(String enName) {
        this.enName = enName;
    }

    /**
     * Getter method of property <tt>organizationCode</tt>.
     * 
     * @return Returns the organizationCode
     */
    public String getOrganizationCode() {
        return organizationCode;
    }

    /**
     * Setter method of property <tt>organizationCode</tt>.
     * 
     * @param organizationCode
     *            the organizationCode to set
     */
    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    /**
     * Getter method of property <tt>principalName</tt>.
     * 
     * @return Returns the principalName
     */
    public String getPrincipalName() {
        return principalName;
    }

    /**
     * Setter method of property <tt>principalName</tt>.
     * 
     * @param principalName
     *            the principalName to set
     */
    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    /**
     * Getter method of property <tt>principalIDType</tt>.
     * 
     * @return Returns the principalIDType
     */
    public String getPrincipalIDType() {
        return principalIDType;
    }

    /**
     * Setter method of property <tt>principalIDType</tt>.
     * 
     * @param principalIDType
     *            the principalIDType to set
     */
    public void setPrincipalIDType(String principalIDType) {
        this.principalIDType = principalIDType;
    }

    /**
     * Getter method of property <tt>principalIDNum</tt>.
     * 
     * @return Returns the principalIDNum
     */
    public String getPrincipalIDNum() {
        return principalIDNum;
    }

    /**
     * Setter method of property <tt>principalIDNum</tt>.
     * 
     * @param principalIDNum
     *            the principalIDNum to set
     */
    public void setPrincipalIDNum(String principalIDNum) {
        this.principalIDNum = principalIDNum;
    }

    /**
     * Getter method of property <tt>organizationType</tt>.
     * 
     * @return Returns the organizationType
     */
    public String getOrganizationType() {
        return organizationType;
    }

    /**
     * Setter method of property <tt>organizationType</tt>.
     * 
     * @param organizationType
     *            the organizationType to set
     */
    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    /**
     * Getter method of property <tt>version</tt>.
     * 
     * @return Returns the version
     */
    public int getVersion() {
        return version;
    }

    /**
     * Setter method of property <tt>version</tt>.
     * 
     * @param version
     *            the version to set
     */
    public void setVersion(int version) {
        // Stores any value exactly as given, including negatives. No increment, comparison or
        // range check happens here.
        this.version = version;
    }

    /**
     * Getter method of property <tt>tenantID</tt>.
     * 
     * @return Returns the tenantID
     */
    public String getTenantID() {
        return tenantID;
    }

    /**
     * Setter method of property <tt>tenantID</tt>.
     * 
     * @param tenantID
     *            the tenantID to set
     */
    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

}
