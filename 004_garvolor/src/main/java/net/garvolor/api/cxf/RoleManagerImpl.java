/*
 * Exposes role lookups and role edits as a Spring service named roleManager, passing each call to
 * the role node, role mapping and organization services and turning the returned JPA entities into
 * model objects through ModelConvertUtil. Reads and updates of an unknown single role end in a 404
 * WebApplicationException, while most role list queries return null instead of an empty list when
 * nothing matches. Member queries walk the role's mappings and look up each mapped unit in the
 * organization service to filter it by type.
 */
package net.garvolor.api.cxf;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import net.garvolor.api.RoleManager;
import net.garvolor.entity.jpa.ACRoleNode;
import net.garvolor.entity.jpa.ACRoleNodeMapping;
import net.garvolor.entity.jpa.ORGBase;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Role;
import net.garvolor.service.ACRoleNodeMappingService;
import net.garvolor.service.ACRoleNodeService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.util.ModelConvertUtil;

import org.springframework.stereotype.Service;

/**
 * 角色管理接口实现类
 *
 */
@Service("roleManager")
public class RoleManagerImpl implements RoleManager {

    /**
     * The four collaborators are injected by bean name, so a bean with each of these names must
     * exist in the context.
     */
    @Resource(name = "acRoleNodeService")
    private ACRoleNodeService acRoleNodeService;
    @Resource(name = "acRoleNodeMappingService")
    private ACRoleNodeMappingService acRoleNodeMappingService;
    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;
    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;

    @Override
    public Role getRole(String roleUID) {
        ACRoleNode acRoleNode = acRoleNodeService.get(roleUID);
        // A missing role becomes a 404 response here, so a null entity never reaches the
        // converter.
        if (acRoleNode == null) {
            Response.ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
            builder.type("application/json");
            builder.entity("<error>Resource Not Found</error>");
            throw new WebApplicationException(builder.build());
        }
        return ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode);
    }

    @Override
    public List<Role> getRoleByParent(String roleUID) {
        List<ACRoleNode> roleNodeList = acRoleNodeService.findByParentID(roleUID);
        // A null or empty result from the service leaves roleList null, so callers get null rather
        // than an empty list; the role list queries below repeat this shape.
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }

    @Override
    public List<Person> getPersonsByID(String roleUID) {
        List<ACRoleNodeMapping> roleMappingList = acRoleNodeMappingService.listByRoleNodeID(roleUID);
        List<Person> persons = new ArrayList<>();
        // Each mapping links this role to one organization unit, which is looked up to learn its
        // type; only units typed Person are then loaded again as full persons, and a person
        // reached through two mappings is added twice.
        for (ACRoleNodeMapping roleMapping : roleMappingList) {
            ORGBase orgBase = orgOrganizationService.getORGBaseByID(roleMapping.getPkRolesOrgUnits().getOrgUnitID());
            if (orgBase != null && ("Person").equals(orgBase.getOrgType())) {
                persons.add(ModelConvertUtil.orgPersonToPerson(orgPersonService.get(orgBase.getID())));
            }
        }
        return persons;
    }

    @Override
    public List<OrgUnit> getOrgUnitsByID(String roleUID, String orgType) {
        List<ACRoleNodeMapping> roleMappingList = acRoleNodeMappingService.listByRoleNodeID(roleUID);
        List<OrgUnit> orgunits = new ArrayList<>();

        for (ACRoleNodeMapping roleMapping : roleMappingList) {
            ORGBase orgBase = orgOrganizationService.getORGBaseByID(roleMapping.getPkRolesOrgUnits().getOrgUnitID());
            // orgType is matched exactly, case included, against the stored type, so it must be
            // non-null; with "Person" this keeps the same units as getPersonsByID but returns only
            // ID, DN and name.
            if (orgBase != null && orgType.equals(orgBase.getOrgType())) {
                OrgUnit org = new OrgUnit();
                org.setID(roleMapping.getPkRolesOrgUnits().getOrgUnitID());
                org.setDN(orgBase.getDN());
                org.setName(orgBase.getName());
                orgunits.add(org);
            }
        }
        return orgunits;
    }

    @Override
    public Role createRole(String acRoleNodeUID, String acRoleNodeName, String type) {
        // Works as an upsert: an existing node keeps its ID and has its name and type overwritten,
        // and a missing one is created under the given ID.
        ACRoleNode roleNode = acRoleNodeService.get(acRoleNodeUID);
        if (roleNode == null) {
            roleNode = new ACRoleNode();
            roleNode.setID(acRoleNodeUID);
        }
        roleNode.setName(acRoleNodeName);
        roleNode.setType(type);
        // The entity returned by saveOrUpdate is the one converted, so the result reflects what
        // was saved rather than the local copy.
        roleNode = acRoleNodeService.saveOrUpdate(roleNode);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    @Override
    public Role updateRole(String acRoleNodeUID, String acRoleNodeName) {
        // Unlike createRole, an unknown ID is answered with 404 instead of being created, and only
        // the name changes while the stored type is kept.
        ACRoleNode roleNode = acRoleNodeService.get(acRoleNodeUID);
        if (roleNode == null) {
            Response.ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
            builder.type("application/json");
            builder.entity("<error>Resource Not Found</error>");
            throw new WebApplicationException(builder.build());
        }
        roleNode.setName(acRoleNodeName);
        roleNode = acRoleNodeService.saveOrUpdate(roleNode);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    @Override
    public Boolean deleteRole(String acRoleNodeUID) {
        boolean flag = false;
        // Any exception from remove is caught and reported as false, so the caller cannot tell why
        // a delete failed.
        try {
            acRoleNodeService.remove(acRoleNodeUID);
            flag = true;
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    @Override
    public List<Role> getRoleTree(String roleUID) {
        // The service builds the subtree for roleUID; this method only converts it in the
        // service's order and returns null when it is empty.
        List<ACRoleNode> roleNodeList = acRoleNodeService.getRoleTree(roleUID);
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }

    @Override
    public List<Role> getAllRole() {
        List<ACRoleNode> roleNodeList = acRoleNodeService.getAll();
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }

    @Override
    public List<Role> getRoleByOrgUnitID(String orgUnitID) {
        List<ACRoleNode> roleNodeList = acRoleNodeService.listByOrgUnitID(orgUnitID);
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }

    @Override
    public List<Role> getRoleByOrgUnitID2(String orgUnitID, String platCode) {
        // Same as getRoleByOrgUnitID, but also narrowed by platCode through a different service
        // method.
        List<ACRoleNode> roleNodeList = acRoleNodeService.getRoleByOrgUnitID(orgUnitID, platCode);
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }

    @Override
    public List<Role> getRoleByOrgUnitIDAndParentRoleId(String orgUnitID, String parentRoleId) {
        // Both filters are applied by the service; this method only converts the result.
        List<ACRoleNode> roleNodeList = acRoleNodeService.getRoleByOrgUnitIDAndParentRoleId(orgUnitID, parentRoleId);
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }

    @Override
    public List<Role> getRoleByProduct(String platCode) {
        // platCode is passed through unchanged, and an empty result again yields null.
        List<ACRoleNode> roleNodeList = acRoleNodeService.getRoleByProduct(platCode);
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }
}
