/*
 * Reads and writes department nodes. Queries go to the department repository by ID, parent, DN or
 * ID-path prefix. Leaders and managers are stored on the department as comma-separated person IDs
 * and loaded through the person repository. Saves pass through ORGOrganizationService.place, which
 * derives the ID, DN and ID path from the parent.
 */
package net.garvolor.service;

import java.util.List;

import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGDepartment;
import net.garvolor.entity.ORGPerson;
import net.garvolor.model.OrgType;
import net.garvolor.repository.ORGDepartmentRepository;
import net.garvolor.repository.ORGPersonRepository;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9Util;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 部门
 */
@Service("orgDepartmentService")
public class ORGDepartmentService {

    @Autowired
    private ORGDepartmentRepository orgDepartmentRepository;

    @Autowired
    private ORGPersonRepository orgPersonRepository;

    public ORGDepartment get(String id) {
        // A null ID is replaced by an empty string before findById. A department that is not found
        // gives null.
        return orgDepartmentRepository.findById(StringUtils.defaultString(id)).orElse(null);
    }

    public List<ORGDepartment> findByParentID(String parentID) {
        return orgDepartmentRepository.findByParentIDOrderByTabIndex(parentID);
    }

    public List<ORGDepartment> getByDN(String dn) {
        return orgDepartmentRepository.findByDn(dn);
    }

    /** 节点下各级的部门 */
    public List<ORGDepartment> getDeptTrees(String orgUnitID) {
        ORGDepartment dept = get(orgUnitID);
        // When no department has this ID, the ID itself is used as the path prefix, which matches
        // a root node whose ID path equals its ID. The trailing comma limits matches to
        // descendants: "a,b," matches "a,b,c" but not "a,b" itself or a sibling "a,bx".
        String guidPath = dept != null ? dept.getGuidPath() : orgUnitID;
        return orgDepartmentRepository.findByGuidPathStartingWithOrderByTabIndex(guidPath + ",");
    }

    /** DN 为 dn 的组织下的委办局 */
    public List<ORGDepartment> listBureau(String dn) {
        // The leading comma makes dn match whole trailing DN parts. For dn "B", "A,B" matches but
        // "A,XB" does not.
        return orgDepartmentRepository.findByBureauTrueAndDnEndingWithOrderByTabIndex("," + dn);
    }

    /** 分管领导 */
    public List<ORGPerson> getLeaders(String deptID) {
        ORGDepartment dept = get(deptID);
        // The comma-separated ID string is split and loaded in one query. A missing department
        // passes null to the split.
        return orgPersonRepository.findByIdIn(Y9Util.StringToList(dept == null ? null : dept.getLeaderIDs(), ","));
    }

    /** 部门负责人 */
    public List<ORGPerson> getManagers(String deptID) {
        ORGDepartment dept = get(deptID);
        return orgPersonRepository.findByIdIn(Y9Util.StringToList(dept == null ? null : dept.getManagerIDs(), ","));
    }

    public ORGDepartment save(ORGDepartment dept) {
        return orgDepartmentRepository.save(dept);
    }

    public ORGDepartment saveOrUpdate(ORGDepartment dept, ORGBase parent) {
        // place sets the type, DN, parent ID and ID path from parent. parent must therefore be the
        // current parent node, or null for a top-level department.
        return save(ORGOrganizationService.place(dept, parent, OrgType.ORG_TYPE_Department));
    }

    public ORGDepartment createDepartment(ORGDepartment dept, ORGBase parent) {
        return saveOrUpdate(dept, parent);
    }

    /** 标记部门为已删除，部门不存在时返回 false */
    public boolean setDepartmentDeleted(String tenantID, String deptID) {
        // The tenant is set on the holder before loading, so an entity manager created after this
        // point gets the tenant filter. The value stays set until TenantScope clears it when the
        // request ends.
        Y9LoginPersonHolder.setTenantId(tenantID);
        ORGDepartment dept = get(deptID);
        if (dept == null) {
            return false;
        }
        // Soft delete: the row stays, with its deleted flag set.
        dept.setDeleted(true);
        save(dept);
        return true;
    }
}
