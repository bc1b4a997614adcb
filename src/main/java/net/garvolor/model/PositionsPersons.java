package net.garvolor.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 人员岗位关系
 * 
 */
@XmlRootElement(name = "positionsPersons", namespace = "garvolor.model")
public class PositionsPersons implements Serializable {
    /**
     * The annotation above fixes the root element name positionsPersons and the namespace
     * garvolor.model for JAXB. Renaming either changes the XML this class reads and writes.
     */
    private static final long serialVersionUID = 8926134052486805025L;
    /**
     * Pairs one position ID with one person ID. Nulls and duplicate pairs are not rejected here.
     */
    private String orgPositionID;
    private String orgPersonID;
    /**
     * Both order fields are Integer, so an unset order is null rather than 0. Code that unboxes
     * them must check for null first, or it throws NullPointerException.
     */
    private Integer positionsOrder;
    private Integer personsOrder;

    /**
     * Getter method of property <tt>orgPositionID</tt>.
     * 
     * @return Returns the orgPositionID
     */
    public String getOrgPositionID() {
        return orgPositionID;
    }

    /**
     * Setter method of property <tt>orgPositionID</tt>.
     * 
     * @param orgPositionID
     *            the orgPositionID to set
     */
    public void setOrgPositionID(String orgPositionID) {
        this.orgPositionID = orgPositionID;
    }

    /**
     * Getter method of property <tt>orgPersonID</tt>.
     * 
     * @return Returns the orgPersonID
     */
    public String getOrgPersonID() {
        return orgPersonID;
    }

    /**
     * Setter method of property <tt>orgPersonID</tt>.
     * 
     * @param orgPersonID
     *            the orgPersonID to set
     */
    public void setOrgPersonID(String orgPersonID) {
        this.orgPersonID = orgPersonID;
    }

    /**
     * Getter method of property <tt>positionsOrder</tt>.
     * 
     * @return Returns the positionsOrder
     */
    public Integer getPositionsOrder() {
        return positionsOrder;
    }

    /**
     * Setter method of property <tt>positionsOrder</tt>.
     * 
     * @param positionsOrder
     *            the positionsOrder to set
     */
    public void setPositionsOrder(Integer positionsOrder) {
        this.positionsOrder = positionsOrder;
    }

    /**
     * Getter method of property <tt>personsOrder</tt>.
     * 
     * @return Returns the personsOrder
     */
    public Integer getPersonsOrder() {
        return personsOrder;
    }

    /**
     * Setter method of property <tt>personsOrder</tt>.
     * 
     * @param personsOrder
     *            the personsOrder to set
     */
    public void setPersonsOrder(Integer personsOrder) {
        this.personsOrder = personsOrder;
    }

}
