package net.garvolor.model;

/**
 * 岗位实体类
 * 
 * 
 */
public class Position extends OrgUnit {
    /**
     * This is a fixed serialization id. Changing it breaks reading of previously serialized
     * Position objects.
     */
    private static final long serialVersionUID = 1095290600488048828L;
    private String dutyType;
    private String dutyLevelName;
    /**
     * This is a primitive int, so it defaults to 0. dutyLevelName is stored separately and is not
     * derived from this number, so setting one leaves the other unchanged.
     */
    private int dutyLevel;
    private String duty;

    /**
     * Getter method of property <tt>dutyType</tt>.
     * 
     * @return Returns the dutyType
     */
    public String getDutyType() {
        return dutyType;
    }

    /**
     * Setter method of property <tt>dutyType</tt>.
     * 
     * @param dutyType
     *            the dutyType to set
     */
    public void setDutyType(String dutyType) {
        this.dutyType = dutyType;
    }

    /**
     * Getter method of property <tt>dutyLevelName</tt>.
     * 
     * @return Returns the dutyLevelName
     */
    public String getDutyLevelName() {
        return dutyLevelName;
    }

    /**
     * Setter method of property <tt>dutyLevelName</tt>.
     * 
     * @param dutyLevelName
     *            the dutyLevelName to set
     */
    public void setDutyLevelName(String dutyLevelName) {
        this.dutyLevelName = dutyLevelName;
    }

    /**
     * Getter method of property <tt>dutyLevel</tt>.
     * 
     * @return Returns the dutyLevel
     */
    public int getDutyLevel() {
        return dutyLevel;
    }

    /**
     * Setter method of property <tt>dutyLevel</tt>.
     * 
     * @param dutyLevel
     *            the dutyLevel to set
     */
    public void setDutyLevel(int dutyLevel) {
        // Accepts any int without a range check.
        this.dutyLevel = dutyLevel;
    }

    /**
     * Getter method of property <tt>duty</tt>.
     * 
     * @return Returns the duty
     */
    public String getDuty() {
        return duty;
    }

    /**
     * Setter method of property <tt>duty</tt>.
     * 
     * @param duty
     *            the duty to set
     */
    public void setDuty(String duty) {
        this.duty = duty;
    }
}
