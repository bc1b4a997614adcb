/*
 * Exercises the SDK's role, resource, permission and mapping managers against the running service
 * in tenant tenant-sdk-ac. Before each test it creates a fresh department with person Ann, a new
 * role in a random system granted to the department, a root resource and a child menu. It then
 * calls the REST save endpoint to grant the role browse on the menu for Ann. The tests read these
 * grants back through the managers, and the last one checks the 404 answers and the client's null.
 */
package net.garvolor.api.ac;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.garvolor.api.ClientTestBase;
import net.garvolor.api.ac.impl.PersonRoleMappingManagerImpl;
import net.garvolor.api.org.RoleManager;
import net.garvolor.exception.AccessManagerException;
import net.garvolor.model.Resource;
import net.garvolor.util.GarvolorUtil;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9public.entity.ACResource;
import net.garvolor.y9public.service.ACResourceService;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;

/**
 * 角色、资源、权限判断、人员角色与人员节点映射：SDK 对本项目服务的调用
 */
class AccessControlClientTest extends ClientTestBase {

    static final String T = "tenant-sdk-ac";

    AccessControlClientTest() {
        super(T);
    }

    @Autowired
    TestRestTemplate rest;

    @Autowired
    ACResourceService acResourceService;

    RoleManager rm = Y9PlatformApiUtil.getRoleManager();

    ResourceManager res = Y9PlatformApiUtil.getResourceManager();

    /** 部门 dept 下的 ann；角色 role 授予 dept，对菜单 menu 有 browse 权限 */
    String dept, ann, sys, role, root, menu;

    @BeforeEach
    void grantRoleToDepartment() {
        dept = dept(null, "Dept", true);
        ann = person(dept, "Ann");
        // A random system name keeps roles and resources from other runs out of lookups by system.
        sys = uid();
        role = rm.createRoleNode(uid(), "Editor", sys, "role", sys, "System").getId();
        // The role is granted to the department, not to Ann, so later checks show that permission
        // reaches her through her department.
        assertTrue(rm.addPerson(dept, role, T));
        root = res.createResourceDetail(uid(), "Root", "", 0, sys, "/root", uid()).getId();
        // The menu's URL is "/" + sys so that findResource and checkPermission can find it by
        // system and URL.
        menu = res.createResourceDetail(uid(), "Menu", root, 1, sys, "/" + sys, uid()).getId();
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.setAll(Map.of("tenantId", T, "personId", ann, "resourceUID", menu, "roleId", role, "code", "browse"));
        rest.postForObject("/services/rest/accessControl/save.json", form, String.class);
    }

    @Test
    void rolesOfAPerson() {
        assertEquals(sys, rm.getRole(role).getSystemName());
        assertEquals(role, rm.getRelateRoleByPersonID(ann).get(0).getId());
        assertTrue(rm.hasRole(T, sys, "", "Editor", ann));
        String child = rm.createRoleNodeAddCustomID(uid(), "Child", role, "c" + role, sys, "System").getId();
        assertEquals(child, rm.findByCustomIDAndParentID("c" + role, role).getId());
        // Deleting the role removes Ann's only role, and the client then returns null rather than
        // an empty list.
        assertTrue(rm.deleteRole(role));
        assertNull(rm.getRelateRoleByPersonID(ann));
    }

    @Test
    void resourceTree() {
        assertEquals("Menu", res.getResource(menu).getName());
        assertEquals(menu, res.getSubMenus(root).get(0).getId());
        assertEquals(root, res.getParentResource(menu).getId());
        assertEquals(menu, res.findResource(sys, "/" + sys).getId());

        // The menu's properties are set through the service layer. getSubResources filters
        // children by property key and value, so red matches the menu and blue yields an empty
        // list.
        ACResource m = acResourceService.get(menu);
        m.setProperties("color=red");
        acResourceService.saveOrUpdate(m);
        assertEquals(menu, res.getSubResources(T, ann, "browse", root, "color", "red").get(0).getId());
        assertEquals(List.of(), res.getSubResources(T, ann, "browse", root, "color", "blue"));
        // This raw REST query sends only propertiesKey and still returns the menu, decoded as a
        // JSON array.
        assertEquals(menu, rest.getForObject("/services/rest/resource/getSubResources3.json?tenantID=" + T + "&actorUID="
            + ann + "&opretionKey=browse&resourceUID=" + root + "&propertiesKey=color", Resource[].class)[0].getId());
    }

    @Test
    void permissions() {
        AccessControlManager ac = Y9PlatformApiUtil.getAccessControlManager();
        assertTrue(ac.hasPermission(T, ann, menu, "browse"));
        // Asking for an operation that was never granted throws AccessManagerException instead of
        // returning false.
        assertThrows(AccessManagerException.class, () -> ac.hasPermission(T, ann, menu, "delete"));
        // Only the menu comes back from root and menu, since browse was granted on the menu alone.
        assertArrayEquals(new String[] {menu}, ac.hasPermissions(T, ann, new String[] {root, menu}, "browse"));
        assertEquals(Set.of("browse"), ac.getOperations(T, ann, menu));
        // Under dept, Ann is the only actor with browse on the menu.
        assertEquals(List.of(ann), ids(ac.getActors(T, dept, menu, "browse")));
        // The older-named service checks by system and URL instead of by resource id.
        assertTrue(GarvolorUtil.getAccessControlService().checkPermission(T, ann, sys, "/" + sys, "browse"));
    }

    @Test
    void personRoleAndNodeMappings() {
        PersonRoleMappingManager prm = PersonRoleMappingManagerImpl.getInstance();
        // Empty filters with page 1 of 10 count Ann's single role mapping.
        assertEquals(1, prm.getPersonPermission(T, ann, "", "", "", "", 1, 10, "").get("total"));
        assertEquals(1, prm.getCountByPersonID(T, ann));
        // Once the mapping is saved straight to the repository, asking for type "1" returns dept.
        personNodeMappingRepository.save(manages(T, ann, dept));
        assertEquals(List.of(dept),
            Y9PlatformApiUtil.getpersonNodeMappManager().getNodeIdListByPersonIdAndTenantIDAndType(T, ann, "1"));
    }

    /** the server answers 404 with the controllers' error body for an unknown role or resource: the client returns null */
    @Test
    void unknownRoleOrResourceIsNotFound() {
        // Unknown ids get 404 with an XML error body, the client turns that into null, and
        // updating an unknown role also answers 404.
        ResponseEntity<String> role = rest.getForEntity("/services/rest/role/get.json?roleUID=" + uid(), String.class);
        ResponseEntity<String> resource = rest.getForEntity("/services/rest/resource/get/" + uid() + ".json", String.class);
        assertEquals(404, role.getStatusCodeValue());
        assertEquals("<error>Role Not Found</error>", role.getBody());
        assertEquals(404, resource.getStatusCodeValue());
        assertEquals("<error>Resource Not Found</error>", resource.getBody());
        assertNull(rm.getRole(uid()));
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.setAll(Map.of("acRoleNodeUID", uid(), "acRoleNodeName", "New"));
        assertEquals(404, rest.postForEntity("/services/rest/role/updateRole.json", form, String.class).getStatusCodeValue());
    }
}
