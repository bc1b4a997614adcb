package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * GarvoLor 机构服务接口
 *
 */
public interface OrganizationManager {
    
    /**
     * 根据UID获取机构信息，若没有对应信息则返回null
     * @param organizationUID
     * @return
     */
    public Organization getOrganization(String organizationUID);
    
    
    /**
     * 根据DN获取机构信息，若没有对应信息则返回null
     * @param organizationDN
     * @return
     */
    public List<Organization> getByDN(String organizationDN);
    
    /**
     * 获取所有的机构，若没有，则返回null
     * @return
     */
    public List<Organization> getAllOrganizations();
    
    /**
     * 根据机构uid，获取机构中的所有部门，若没有，则返回null
     * @param organizationUID
     * @return
     */
    public List<Department> getDepartments(String organizationUID);
    
    /**
     * 根据机构uid，获取机构中的所有组，若没有，则返回null
     * @param organizationUID
     * @return
     */
    public List<Group> getGroups(String organizationUID);
    
    /**
     * 根据机构uid，获取机构中的所有职位，若没有，则返回null
     * @param organizationUID
     * @return
     */
    public List<Position> getPositions(String organizationUID);
    
    /**
     * 获取机构中的所有人员（包括子机构中的人员）
     * @param organizationUID
     * @return
     */
    public List<Person> getPersons(String organizationUID);
  
    /**
     * 获取机构组织树tree中某节点（根据该节点的id）下的组织，
     * 一般根据id获取该节点String orgID = objectid.toString();
     *                    String organizationtype="organization,department,position,group";
     *                    List<OrgUnit> orgUnits = organizationmanager.getTree(orgID, organizationtype);
     * @param orgID
     * @param orgUnitTypes：可以选择展示的元素：organization,department,position,group
     * @return
     */
    public List<OrgUnit> getTree(String orgID, String orgUnitTypes);

}
