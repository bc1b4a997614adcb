/*
 * Drives the role, resource, access control, person role mapping and person node mapping REST
 * endpoints of the running application over HTTP for tenant tenant-ac, using get() and post() from
 * RestTestBase. Before each test grantRoleToDepartment() builds two departments with persons, a
 * fresh system id, an Editor role under it, a root resource with a menu below it, a browse
 * permission of the role on the menu, and then grants the role to ann's whole department. Tests
 * ask the permission endpoints through status() and related lookups, and check that removing the
 * grant, a deny, deleting the role or deleting the resource each takes ann's access away.
 */
package net.garvolor.api.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.garvolor.entity.ACRoleNodeMapping;
import net.garvolor.entity.ACRolePermission;
import net.garvolor.model.Message;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Resource;
import net.garvolor.model.Role;
import net.garvolor.repository.ACRoleNodeMappingRepository;
import net.garvolor.repository.ACRolePermissionRepository;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 角色、资源、权限判断（018 的 Role/Resource/AccessControl/PersonRoleMapping/PersonNodeMapp 控制器）
 */
class AccessControlRestTest extends RestTestBase {

    static final String T = "tenant-ac";

    AccessControlRestTest() {
        super(T);
    }

    /**
     * The two repositories let negativeGrantsTakeAPermissionAway save deny rows directly, without
     * the REST endpoints.
     */
    @Autowired
    ACRoleNodeMappingRepository acRoleNodeMappingRepository;

    @Autowired
    ACRolePermissionRepository acRolePermissionRepository;

    /** 部门 dept 下有 ann、cat，另一部门下有 bob；角色 role 对菜单 menu 有 browse 权限，授予 dept */
    String dept, ann, cat, bob, role, sys, root, menu;

    @BeforeEach
    void grantRoleToDepartment() {
        dept = dept();
        ann = person(dept);
        cat = person(dept);
        // bob sits in a second department that is never granted the role, which makes him the
        // negative case.
        bob = person(dept());
        // sys serves both as the role's parent and as its system name, and as the system of every
        // resource, so role and platCode lookups only see this test's data.
        sys = uid();
        role = post("/role/createRoleNode", Role.class, "acRoleNodeUID", uid(), "acRoleNodeName", "Editor",
            "parentId", sys, "type", "role", "systemName", sys, "systemCNName", "System").getId();
        // root is a non-menu resource with no parent and menu is a menu under it; later lookups by
        // URL /id and by custom id work only because the returned id is the uid passed in.
        root = resource(uid(), null, "0");
        menu = resource(uid(), root, "1");
        // The permission names ann as personId, yet ann's access is shown to depend on the
        // department grant, since removing that grant makes her check fail.
        post("/accessControl/save", String.class, "tenantId", T, "personId", ann, "resourceUID", menu, "roleId", role,
            "code", "browse");
        // The department's id is passed as personID, so the grant covers everyone under dept,
        // which is how ann and cat both get browse.
        assertTrue(get("/role/addPerson", Boolean.class, "personID=" + dept + "&roleID=" + role + "&tenantID=" + T));
    }

    String dept() {
        return dept(null, "Dept", false);
    }

    String person(String parentID) {
        // Each person gets a fresh login name from uid(), so repeated calls do not reuse one.
        return post("/person/createPerson?tenantId=" + T, Person.class, "pjson",
            "{\"name\":\"P\",\"loginName\":\"" + uid() + "\",\"parentID\":\"" + parentID + "\"}").getId();
    }

    String resource(String id, String parentID, String isMenu) {
        // A null parent is sent as the empty string; the id is reused as the URL /id and as the
        // custom id.
        return post("/resource/createResourceDetail", Resource.class, "resourceUID", id, "resourceName", "R",
            "parentResourceUID", parentID == null ? "" : parentID, "isMenu", isMenu, "systemName", sys, "url", "/" + id,
            "customID", id).getId();
    }

    String status(String actor, String resource, String code) {
        // Returns only the status of the Message, which the tests compare with success or fail.
        return get("/accessControl/hasPermission", Message.class,
            "tenantId=" + T + "&actorUID=" + actor + "&resourceUID=" + resource + "&code=" + code).getStatus();
    }

    static Set<String> ids(Resource[] resources) {
        // Collecting into a set makes the comparisons ignore order and duplicates.
        return Arrays.stream(resources).map(Resource::getId).collect(Collectors.toSet());
    }

    @Test
    void permissionComesThroughTheOrgUnitsAboveAPersonAndForItsOperationCodeOnly() {
        // ann gets browse through dept, bob lies outside it, delete was never granted and an empty
        // resource id finds nothing.
        assertEquals("success", status(ann, menu, "browse"));
        assertEquals("fail", status(bob, menu, "browse"));
        assertEquals("fail", status(ann, menu, "delete"));
        assertEquals("fail", status(ann, "", "browse"));
        // checkPermission locates the resource by system and URL instead of by id, so /menu under
        // sys resolves to menu.
        assertEquals("success", get("/accessControl/checkPermission", Message.class, "tenantId=" + T + "&actorUID=" + ann
            + "&platCode=" + sys + "&resourceUrl=/" + menu + "&code=browse").getStatus());

        String q = "tenantId=" + T + "&actorUID=" + ann;
        assertEquals(Set.of(menu), ids(get("/accessControl/getResources", Resource[].class, q + "&code=browse&resourceUID=" + root)));
        // An unknown parent resource gives null, not an empty array.
        assertNull(get("/accessControl/getResources", Resource[].class, q + "&code=browse&resourceUID=" + uid()));
        assertEquals(Set.of(menu), ids(get("/accessControl/findMenus", Resource[].class, q + "&platCode=" + sys + "&code=browse")));
        // With code delete findMenus gives an empty array rather than null, unlike getResources
        // above.
        assertEquals(Set.of(), ids(get("/accessControl/findMenus", Resource[].class, q + "&platCode=" + sys + "&code=delete")));
        assertEquals(Set.of(menu), ids(get("/accessControl/getSubMenus", Resource[].class, q + "&code=browse&resourceUID=" + root)));
        // Of root and menu only menu is granted, so the comma list is filtered down to menu.
        assertEquals(List.of(menu), List.of(post("/accessControl/hasPermissions?" + q
            + "&code=browse&resourceUIDs=" + root + "," + menu, String[].class)));
        assertEquals(List.of("browse"), List.of(get("/accessControl/getOperations", String[].class, q + "&resourceUID=" + menu)));
        // getActors expands the department grant into its persons, giving ann and cat.
        assertEquals(Set.of(ann, cat), Arrays.stream(get("/accessControl/getActors", Person[].class,
            "tenantId=" + T + "&parentActorUID=" + dept + "&resourceUID=" + menu + "&code=browse")).map(Person::getId)
            .collect(Collectors.toSet()));

        // Removing the department grant takes away ann's only route to the permission.
        assertTrue(get("/role/removePerson", Boolean.class, "personID=" + dept + "&roleID=" + role + "&tenantID=" + T));
        assertEquals("fail", status(ann, menu, "browse"));
    }

    @Test
    void negativeGrantsTakeAPermissionAway() {
        ACRoleNodeMapping notAnn = new ACRoleNodeMapping();
        notAnn.setId(uid());
        notAnn.setRoleNodeID(role);
        notAnn.setOrgUnitID(ann);
        // A negative mapping of the role to ann alone must override the positive grant she
        // inherits from dept.
        notAnn.setNegative(1);
        acRoleNodeMappingRepository.save(notAnn);
        // One positive and one negative mapping to org unit ids that exist nowhere must change
        // neither the checks nor the person list below.
        for (int negative : new int[] {0, 1}) {
            ACRoleNodeMapping deletedUnit = new ACRoleNodeMapping();
            deletedUnit.setId(uid());
            deletedUnit.setRoleNodeID(role);
            deletedUnit.setOrgUnitID(uid());
            deletedUnit.setNegative(negative);
            acRoleNodeMappingRepository.save(deletedUnit);
        }
        assertEquals("fail", status(ann, menu, "browse"));
        // cat keeps browse, since the negative mapping names ann only.
        assertEquals("success", status(cat, menu, "browse"));
        // getAllPersonsByID expands dept and leaves out the denied ann, giving exactly cat.
        assertEquals(List.of(cat), Arrays.stream(get("/role/getAllPersonsByID", Person[].class,
            "tenantId=" + T + "&roleID=" + role)).map(Person::getId).collect(Collectors.toList()));

        // A second role, created without a system, is granted to cat directly.
        String denying = post("/role/createRole", Role.class, "acRoleNodeUID", uid(), "acRoleNodeName", "No", "type", "role").getId();
        get("/role/addPerson", Boolean.class, "personID=" + cat + "&roleID=" + denying + "&tenantID=" + T);
        ACRolePermission deny = new ACRolePermission();
        deny.setId(uid());
        deny.setRoleNodeID(denying);
        deny.setResourceID(menu);
        deny.setCode("browse");
        // This negative permission on browse of menu must outweigh the browse cat still gets from
        // Editor through dept.
        deny.setNegative(1);
        acRolePermissionRepository.save(deny);
        assertEquals("fail", status(cat, menu, "browse"));
        // With the deny in place cat must be left with no resources at all and no browsable
        // sub-resources of root.
        assertEquals(0, get("/resource/getResourcesByPersonID", Resource[].class, "tenantID=" + T + "&personID=" + cat).length);
        assertEquals(0, get("/resource/getSubResources3", Resource[].class,
            "tenantID=" + T + "&actorUID=" + cat + "&opretionKey=browse&resourceUID=" + root).length);
    }

    @Test
    void rolesFormATreeAndKnowTheirMembers() {
        String child = post("/role/createRoleNodeAddCustomID", Role.class, "acRoleNodeUID", uid(), "acRoleNodeName", "Child",
            "parentId", role, "customID", "c" + role, "type", "role", "systemName", sys, "systemCNName", "System").getId();
        // child is the only role under role, so it comes first.
        assertEquals(child, get("/role/getRoleByParent", Role[].class, "roleUID=" + role)[0].getId());
        // In the tree read from sys, child must come second.
        assertEquals(child, get("/role/getRoleTree", Role[].class, "roleUID=" + sys)[1].getId());
        // The path takes the custom id c plus the role id, then the parent role id.
        assertEquals(child, get("/role/get/c" + role + "/" + role, Role.class, "").getId());
        // searchRole takes its condition as text in whereClause; it must return the Editor role
        // directly under sys.
        assertEquals(role, get("/role/searchRole", Role[].class, "whereClause=systemName='" + sys + "' and parentID='" + sys + "'")[0].getId());
        assertEquals(1, get("/role/findByNameAndSystemNameAndType", Role[].class, "name=Editor&systemName=" + sys + "&type=role").length);

        // hasRole is asked by role name: ann has Editor through dept, bob does not.
        assertTrue(get("/role/hasRole", Boolean.class, "tenantId=" + T + "&systemName=" + sys + "&roleName=Editor&personUID=" + ann));
        assertFalse(get("/role/hasRole", Boolean.class, "tenantId=" + T + "&systemName=" + sys + "&roleName=Editor&personUID=" + bob));
        assertEquals(dept, get("/role/getOrgUnitsByID", OrgUnit[].class,
            "tenantId=" + T + "&roleUID=" + role + "&orgType=Department")[0].getId());
        // No person was granted directly, so this is empty, unlike getAllPersonsByID, which
        // expands departments.
        assertEquals(0, get("/role/getPersonsByID", Person[].class, "tenantId=" + T + "&roleUID=" + role).length);
        assertEquals(role, get("/role/getRoleByOrgUnitID", Role[].class, "tenantId=" + T + "&orgUnitID=" + dept)[0].getId());
        // The role must also be found for ann, who only reaches it through her department.
        assertEquals(role, get("/role/getRelateRoleByPersonID", Role[].class, "tenantId=" + T + "&personID=" + ann)[0].getId());
        // A department id passed as personUID still returns the role granted to it.
        assertEquals(role, get("/person/getRoles", Role[].class, "tenantId=" + T + "&personUID=" + dept)[0].getId());

        assertTrue(post("/role/deleteRole", Boolean.class, "acRoleNodeUID", role));
        // After deleting the role, asking for its children gives null, and ann loses browse.
        assertNull(get("/role/getRoleByParent", Role[].class, "roleUID=" + role));
        assertEquals("fail", status(ann, menu, "browse"));
    }

    @Test
    void resourcesFormATreeOfMenus() {
        // page is a non-menu child of root with a menu child of its own, which must not appear
        // among root's children.
        String page = resource(uid(), root, "0");
        resource(uid(), page, "1");
        // subResources lists both direct children of root, while subMenus keeps only the menu
        // among them.
        assertEquals(Set.of(menu, page), ids(get("/resource/subResources", Resource[].class, "resourceUID=" + root)));
        assertEquals(Set.of(menu), ids(get("/resource/subMenus", Resource[].class, "resourceUID=" + root)));
        assertEquals(root, get("/resource/parentResource", Resource.class, "resourceUID=" + page).getId());
        assertEquals(menu, get("/resource/findResource", Resource.class, "platCode=" + sys + "&resourceUrl=/" + menu).getId());
        // The custom id is the uid given to resource(), so exactly one resource carries it.
        assertEquals(1, get("/resource/getCountByCustomID", Integer.class, "customID=" + menu));
        assertEquals("New", post("/resource/updateResource", Resource.class, "resourceUID", menu, "resourceName", "New").getName());

        assertTrue(post("/resource/deleteResource", Boolean.class, "resourceUID", root));
        assertNull(get("/resource/findByCustomID", Resource.class, "customID=" + page), "children go with their parent");
        // Deleting root took menu with it, so ann's browse now fails.
        assertEquals("fail", status(ann, menu, "browse"));
    }

    @Test
    void aPersonsRolesAndPermissionsArePaged() {
        String q = "tenantId=" + T + "&personId=" + ann + "&page=1&rows=10";
        Map<?, ?> roles = get("/personRoleMapping/getPersonPermission", Map.class, q);
        // The one role ann reaches is Editor, so the total is 1.
        assertEquals(1, roles.get("total"));
        // The rows are checked as text, so the role name must appear in quotes as in JSON.
        assertTrue(roles.get("rows").toString().contains("\"Editor\""));
        // The same query with type=2 must find no role.
        assertEquals(0, get("/personRoleMapping/getPersonPermission", Map.class, q + "&type=2").get("total"));
        assertTrue(get("/personRoleMapping/getPersonPermissionWithSpecial", Map.class, q).get("rows").toString()
            .contains("\"browse\""));
        assertEquals(1L, get("/personRoleMapping/getCountByPersonID", Long.class, q));
        // No person node mapping of type 1 exists for ann, so the array is empty.
        assertEquals(0, get("/personNodeMapp/getNodeIdsByPersonIdAndTenantIDAndType", String[].class,
            "tenantId=" + T + "&personId=" + ann + "&type=1").length);
    }
}
