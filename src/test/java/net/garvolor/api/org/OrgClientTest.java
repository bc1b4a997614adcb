/*
 * Exercises the platform SDK managers from Y9PlatformApiUtil against the running application for
 * tenant tenant-sdk-org, through ClientTestBase. Before each test createTree() makes an
 * organization with a new uid(), a department in it and a person in that department, and the tests
 * read this tree back through the organization, org unit, person, authentication, group, position
 * and tenant person managers, comparing ids and distinguished names. Only the last test uses the
 * WireMock server, pointing the SDK's base URL at it to show that a blank id returns null without
 * a request.
 */
package net.garvolor.api.org;

import static com.github.tomakehurst.wiremock.client.WireMock.anyRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.anyUrl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.garvolor.api.ClientTestBase;
import net.garvolor.exception.AuthenticateFailException;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.util.GarvolorUtil;
import net.garvolor.util.Y9PlatformApiUtil;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.github.tomakehurst.wiremock.core.WireMockConfiguration;
import com.github.tomakehurst.wiremock.junit5.WireMockExtension;

/**
 * 组织、部门、组织节点、人员、认证、群组、岗位、租户人员：SDK 对本项目服务的调用
 */
class OrgClientTest extends ClientTestBase {

    /**
     * Used only by blankIdGivesNullWithoutACall, the one test that points the SDK base URL at this
     * server.
     */
    @RegisterExtension
    static WireMockExtension wm = WireMockExtension.newInstance()
        .options(WireMockConfiguration.wireMockConfig().port(8089).bindAddress("127.0.0.1")).build();

    static final String T = "tenant-sdk-org";

    OrgClientTest() {
        super(T);
    }

    /** 组织 org → 部门 dept → 人员 ann */
    String org, dept, ann;

    @BeforeEach
    void createTree() {
        org = uid();
        // The organization's name is "Org " plus its id, which every DN assertion below relies on.
        Y9PlatformApiUtil.getOrganizationManager().createOrganization(T, org, "Org " + org);
        dept = dept(org, "Dept", true);
        ann = person(dept, "Ann");
    }

    @Test
    void organizationAndItsDepartments() {
        OrganizationManager om = Y9PlatformApiUtil.getOrganizationManager();
        // Distinguished names follow the names up the tree: organization Org x gives o=Org x, its
        // department ou=Dept,o=Org x, and the person cn=Ann,ou=Dept,o=Org x.
        assertEquals("o=Org " + org, om.getOrganization(T, org).getDn());
        assertEquals("ou=Dept,o=Org " + org, om.getDepartments(T, org).get(0).getDn());
        // The department tree of the new organization must hold just the one department from
        // createTree().
        assertEquals(List.of(dept), ids(Y9PlatformApiUtil.getOrgUnitManager().getDeptTrees(T, org)));
        assertTrue(om.deleteOrganization(T, org));
        // After deletion the lookup returns null instead of throwing.
        assertNull(om.getOrganization(T, org));
    }

    /** 部门下新的群组或岗位，名为其类名 */
    <U extends OrgUnit> U inDept(U unit) {
        // Group and Position both extend OrgUnit, so one helper serves both, naming each after its
        // simple class name.
        unit.setName(unit.getClass().getSimpleName());
        unit.setParentID(dept);
        return unit;
    }

    @Test
    void orgUnitTree() {
        OrgUnitManager ou = Y9PlatformApiUtil.getOrgUnitManager();
        assertEquals(dept, ou.getParent(T, ann).getId());
        // The person tree type restricts both the subtree and the DN search to persons, so only
        // ann is found; the search is limited to the organization's DN.
        assertEquals(List.of(ann), ids(ou.getSubTree(T, dept, "tree_type_person")));
        assertEquals(List.of(ann), ids(ou.treeSearchByDn(T, "Ann", "tree_type_person", "o=Org " + org)));
    }

    @Test
    void personIsReadAndChanged() {
        PersonManager pm = Y9PlatformApiUtil.getPersonManager();
        Person p = pm.getPerson(T, ann);
        assertEquals("cn=Ann,ou=Dept,o=Org " + org, p.getDn());
        assertEquals(dept, p.getParentID());
        assertEquals(ann, pm.modifyPassword(T, ann, "new").getId());
        assertTrue(pm.savePersonPhoto(T, ann, "aGVsbG8="));
        // The photo string must come back exactly as it was saved.
        assertEquals("aGVsbG8=", pm.getPersonPhoto(T, ann));
        String tenantLogin = addTenant(T);
        // The login name returned by addTenant, together with ann as the person's login name, must
        // find a person whose tenant is T.
        assertEquals(T, pm.getByLoginNameAndTenantLoginName(ann, tenantLogin).getTenantID());
    }

    @Test
    void signIn() throws Exception {
        AuthenticateManager am = Y9PlatformApiUtil.getAuthenticateManager();
        assertEquals(ann, am.authenticate(ann, "pw"));
        // A bad password must throw AuthenticateFailException with exactly the message wrong
        // password, not return null.
        assertEquals("wrong password", assertThrows(AuthenticateFailException.class,
            () -> am.authenticate(ann, "bad")).getMessage());
        // authenticate5 takes an extra first argument, here any, and reports the outcome through a
        // status instead of returning an id.
        assertEquals("success", am.authenticate5("any", ann, "pw").getStatus());
        // The authenticate service from GarvolorUtil must give the same id as the SDK manager.
        assertEquals(ann, GarvolorUtil.getAuthenticateService().authenticate(ann, "pw"));
    }

    @Test
    void groupMembers() {
        GroupManager gm = Y9PlatformApiUtil.getGroupManager();
        String g = gm.createGroup(T, inDept(new Group())).getId();
        assertTrue(gm.addPerson2Group(T, g, ann));
        // Membership is checked from both sides: the group lists ann and ann's groups list the
        // group.
        assertEquals(List.of(ann), ids(gm.getPersons(T, g)));
        assertEquals(List.of(g), ids(Y9PlatformApiUtil.getPersonManager().getGroups(T, ann)));
        assertTrue(gm.deleteGroup(T, g));
    }

    @Test
    void positionMembers() {
        PositionManager pm = Y9PlatformApiUtil.getPositionManager();
        String p = pm.createPosition(T, inDept(new Position())).getId();
        assertTrue(pm.addPerson2Position(T, p, ann));
        assertEquals(List.of(p), ids(Y9PlatformApiUtil.getPersonManager().getPositions(T, ann)));
        assertTrue(pm.deletePosition(T, p));
        // After deletion the position lookup returns null.
        assertNull(pm.getPosition(T, p));
    }

    @Test
    void tenantPersons() {
        TenantPersonManager tp = Y9PlatformApiUtil.getTenantPersonManager();
        assertTrue(tp.setTenantPerson(T, ann));
        assertTrue(tp.isTenantPerson(T, ann));
        assertEquals(ann, tp.findByPersonIDAndTenantID(T, ann).getId());
        // This mapping, saved through the base class's repository, is what getDeptIDListByPersonID
        // must report back as dept.
        personNodeMappingRepository.save(manages(T, ann, dept));
        assertEquals(List.of(dept), tp.getDeptIDListByPersonID(T, ann));
        assertTrue(tp.deleteTenantPerson(T, ann));
        assertFalse(tp.isTenantPerson(T, ann));
    }

    /** the client checks the id itself: pointed at the stand-in, it makes no call */
    @Test
    void blankIdGivesNullWithoutACall() {
        // baseURL is a static field used by every later SDK call, so the original value is saved
        // here and restored in finally even if the assertion fails.
        String orgBaseURL = Y9PlatformApiUtil.baseURL;
        Y9PlatformApiUtil.baseURL = wm.baseUrl() + "/services/rest";
        try {
            // The id is a single space; had the client sent it, the server, which has no stubs,
            // would still have recorded the request and failed the verify below.
            assertNull(Y9PlatformApiUtil.getPersonManager().getPerson(T, " "));
        } finally {
            Y9PlatformApiUtil.baseURL = orgBaseURL;
        }
        wm.verify(0, anyRequestedFor(anyUrl()));
    }
}
