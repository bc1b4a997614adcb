/*
 * Converts persistence entities of the organization and access-control models into the matching
 * API model objects. Each public method creates an empty model and hands it, with the entity, to
 * convert, which does the copying; the public methods differ only in their types.
 * orgDepartmentToDepartment is an alias of orgDeptToDept.
 */
package net.garvolor.util;

import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGDepartment;
import net.garvolor.entity.ORGGroup;
import net.garvolor.entity.ORGOptionValue;
import net.garvolor.entity.ORGOrganization;
import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPersonExt;
import net.garvolor.entity.ORGPersonLink;
import net.garvolor.entity.ORGPosition;
import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OptionValue;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.PersonExt;
import net.garvolor.model.PersonLink;
import net.garvolor.model.Position;
import net.garvolor.model.Resource;
import net.garvolor.model.Role;
import net.garvolor.y9public.entity.ACResource;
import net.garvolor.y9public.entity.ACRoleNode;

import org.springframework.beans.BeanUtils;

/**
 * 实体转为接口模型：复制同名属性，实体为 null 时得到 null
 */
public class ModelConvertUtil {

    private static <T> T convert(Object entity, T model) {
        // The null check comes first because Spring's BeanUtils.copyProperties rejects a null
        // source; the empty model created by the caller is then discarded.
        if (entity == null) {
            return null;
        }
        // Only properties found on both sides, with a readable getter, a writable setter and
        // assignable types, are copied; anything else on the model keeps its default value. The
        // copy is shallow, so nested objects and collections are shared with the entity.
        BeanUtils.copyProperties(entity, model);
        return model;
    }

    public static OrgUnit orgBaseToOrgUnit(ORGBase orgBase) {
        return convert(orgBase, new OrgUnit());
    }

    public static Organization orgOrganizationToOrganization(ORGOrganization orgOrganization) {
        return convert(orgOrganization, new Organization());
    }

    public static Department orgDeptToDept(ORGDepartment orgDepartment) {
        return convert(orgDepartment, new Department());
    }

    public static Department orgDepartmentToDepartment(ORGDepartment orgDepartment) {
        return orgDeptToDept(orgDepartment);
    }

    public static Group orgGroupToGroup(ORGGroup orgGroup) {
        return convert(orgGroup, new Group());
    }

    public static Position orgPositionToPosition(ORGPosition orgPosition) {
        return convert(orgPosition, new Position());
    }

    public static Person orgPersonToPerson(ORGPerson orgPerson) {
        return convert(orgPerson, new Person());
    }

    public static PersonExt personExtToModel(ORGPersonExt orgPersonExt) {
        return convert(orgPersonExt, new PersonExt());
    }

    public static PersonLink orgPersonLinkToPersonLink(ORGPersonLink orgPersonLink) {
        return convert(orgPersonLink, new PersonLink());
    }

    public static OptionValue ORGOptionValueToOptionValue(ORGOptionValue orgOptionValue) {
        return convert(orgOptionValue, new OptionValue());
    }

    public static Role acRoleNodeRoleToRole(ACRoleNode acRoleNode) {
        return convert(acRoleNode, new Role());
    }

    public static Resource acResourceToResource(ACResource acResource) {
        return convert(acResource, new Resource());
    }
}
