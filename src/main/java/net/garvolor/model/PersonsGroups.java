package net.garvolor.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 人员工作组关系实体
 * 
 */
@XmlRootElement(name = "personsGroups", namespace = "garvolor.model")
public class PersonsGroups implements Serializable {
    /**
     * The annotation above makes JAXB write this class as root element personsGroups in namespace
     * garvolor.model. Renaming either changes the XML produced and accepted.
     */
    private static final long serialVersionUID = 2899191697188889119L;
    /**
     * Links one group ID to one person ID. Nothing here rejects nulls or duplicate pairs.
     */
    private String orgGroupID;
    private String orgPersonID;
    /**
     * Both order fields are Integer rather than int, so they stay null until set. Unboxing them to
     * int without a null check throws NullPointerException.
     */
    private Integer groupsOrder;
    private Integer personsOrder;

    /**
     * Getter method of property <tt>orgGroupID</tt>.
     * 
     * @return Returns the orgGroupID
     */
    public String getOrgGroupID() {
        return orgGroupID;
    }

    /**
     * Setter method of property <tt>orgGroupID</tt>.
     * 
     * @param orgGroupID
     *            the orgGroupID to set
     */
    public void setOrgGroupID(String orgGroupID) {
        this.orgGroupID = orgGroupID;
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
     * Getter method of property <tt>groupsOrder</tt>.
     * 
     * @return Returns the groupsOrder
     */
    public Integer getGroupsOrder() {
        return groupsOrder;
    }

    /**
     * Setter method of property <tt>groupsOrder</tt>.
     * 
     * @param groupsOrder
     *            the groupsOrder to set
     */
    public void setGroupsOrder(Integer groupsOrder) {
        this.groupsOrder = groupsOrder;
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
