/*
 * Spring bean "orgUnitManager" that reads units of the organization tree by ID and turns
 * persistence entities into model objects through ModelConvertUtil. Department trees come from
 * orgDepartmentService, and every other lookup goes through orgOrganizationService. Each list
 * method makes one service query, then converts the entities one by one into a new ArrayList in
 * the order the service returned them. The class keeps no state of its own beyond the two
 * services, which Spring injects by bean name.
 */
package net.garvolor.api.jersey;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.OrgUnitManager;
import net.garvolor.entity.jpa.ORGBase;
import net.garvolor.entity.jpa.ORGDepartment;
import net.garvolor.entity.jpa.ORGGroup;
import net.garvolor.entity.jpa.ORGPerson;
import net.garvolor.entity.jpa.ORGPosition;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.pojo.OrgType;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.util.ModelConvertUtil;

import org.springframework.stereotype.Service;

@Service("orgUnitManager")
public class OrgUnitManagerImpl implements OrgUnitManager {
    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;
    @Resource(name = "orgDepartmentService")
    private ORGDepartmentService orgDepartmentService;

    @Override
    public OrgUnit getOrgUnit(String orgUnitUID) {
        // A missing unit gives null here rather than a converted object, so callers must check the
        // result before using it.
        ORGBase orgBase = this.orgOrganizationService.getORGBaseByID(orgUnitUID);
        if (orgBase != null) {
            return ModelConvertUtil.orgBaseToOrgUnit(orgBase);
        }
        return null;
    }

    @Override
    public OrgUnit getParent(String orgUnitUID) {
        ORGBase orgBase = this.orgOrganizationService.getORGBaseByID(orgUnitUID);
        ORGBase parent = null;
        // The parent is chosen by comparing the unit's type string with the English name of each
        // OrgType constant. An organization counts as a root and returns null at once. If the
        // string matches none of the five names, parent stays null and is handed to the converter
        // as it is.
        if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Organization.getEnName())) {
            return null;
        } else if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Department.getEnName())) {
            // The cast works only if the stored type string agrees with the entity's real
            // subclass; any mismatch throws ClassCastException. The same holds for the three
            // branches below, each of which reads its parent ID from its own subclass.
            ORGDepartment orgDepartment = (ORGDepartment) orgBase;
            parent = this.orgOrganizationService.getParent(orgDepartment.getParentID());
        } else if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Group.getEnName())) {
            ORGGroup orgGroup = (ORGGroup) orgBase;
            parent = this.orgOrganizationService.getParent(orgGroup.getParentID());
        } else if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Position.getEnName())) {
            ORGPosition orgPosition = (ORGPosition) orgBase;
            parent = this.orgOrganizationService.getParent(orgPosition.getParentID());
        } else if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Person.getEnName())) {
            ORGPerson orgPerson = (ORGPerson) orgBase;
            parent = this.orgOrganizationService.getParent(orgPerson.getParentID());
        }
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    @Override
    public List<OrgUnit> getSubTree(String orgUnitUID, String treeType) {
        // treeType is passed through unchanged, so its meaning and the traversal order are set by
        // the service's getTree.
        List<ORGBase> baseList = this.orgOrganizationService.getTree(orgUnitUID, treeType);
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

    @Override
    public List<OrgUnit> treeSearch(String name, String treeType) {
        // Matching on name and treeType is done entirely in the service; this method only converts
        // the matches.
        List<ORGBase> baseList = this.orgOrganizationService.treeSearch(name, treeType);
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

    @Override
    public List<net.garvolor.model.Department> getDeptTrees(String orgUnitUID) {
        // Here the department service is used, and each entity becomes a Department model rather
        // than a general OrgUnit.
        List<ORGDepartment> orgDeptList = this.orgDepartmentService.getDeptTrees(orgUnitUID);
        List<Department> deptList = new ArrayList<Department>();
        for (ORGDepartment orgDept : orgDeptList) {
            deptList.add(ModelConvertUtil.orgDeptToDept(orgDept));
        }
        return deptList;
    }

    @Override
    public List<OrgUnit> treeSearchByDN(String name, String treeType, String orgName) {
        // orgName goes to the three-argument treeSearch overload as its third argument; nothing
        // here parses or checks a DN.
        List<ORGBase> baseList = this.orgOrganizationService.treeSearch(name, treeType, orgName);
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

}
