/*
 * Exercises the organization, org-unit tree, group, position and option-value REST endpoints of a
 * running server over HTTP, all inside tenant T. Most tests first call createTree, which fills the
 * shared fields org, bureau and office with a three-level chain. They then hang persons, groups or
 * positions under office and compare what the endpoints return by id set, DN or count. Every new
 * unit gets a fresh uid, so names such as "Org " + uid stay unique and a search by name or DN
 * finds this test's unit alone.
 */
package net.garvolor.api.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import net.garvolor.api.ClientTestBase;
import net.garvolor.entity.ORGOptionValue;
import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OptionValue;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.repository.ORGOptionValueRepository;
import net.garvolor.y9public.repository.PersonNodeMappingRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 组织、部门树、群组、岗位、数据字典（018 的 Organization/OrgUnit/Group/Position/OptionValue 控制器）
 */
class OrgTreeRestTest extends RestTestBase {

    /**
     * Tenant id given to the base constructor and written into every request of this class.
     */
    static final String T = "tenant-org";

    OrgTreeRestTest() {
        super(T);
    }

    /** 组织 → 委办局部门 → 处室 */
    String org, bureau, office;

    /**
     * Each call overwrites org, bureau and office, so a test must call it once before reading
     * them. The organization's name "Org " + org is what its DN o=Org <org> is built from, as the
     * assertions below show. Returns the same value it stores in org.
     */
    String createTree() {
        org = uid();
        post("/organization/createOrganization", Organization.class, "tenantId", T, "organizationUID", org,
            "organizationName", "Org " + org);
        bureau = dept(org, "Bureau", true);
        office = dept(bureau, "Office", false);
        return org;
    }

    /**
     * Ids as a set, so assertions ignore order and the concrete unit type. Duplicate ids collapse
     * and an empty array gives an empty set.
     */
    static Set<String> ids(OrgUnit[] units) {
        return Arrays.stream(units).map(OrgUnit::getId).collect(Collectors.toSet());
    }

    @Test
    void organizationIsCreatedReadSearchedRenamedAndDeleted() {
        createTree();
        Organization o = get("/organization/get", Organization.class, "tenantId=" + T + "&organizationUID=" + org);
        // An organization's DN is "o=" plus its name, e.g. uid abc gives "o=Org abc".
        assertEquals("o=Org " + org, o.getDn());
        // whereClause carries a raw condition on name. The uid inside the name makes exactly one
        // match possible.
        assertEquals(1, get("/organization/search", Organization[].class,
            "tenantId=" + T + "&whereClause=name='Org " + org + "'").length);
        assertEquals(org, get("/organization/getByDN", Organization[].class, "tenantId=" + T + "&DN=o=Org " + org)[0].getId());
        // Only direct children are listed: office sits under bureau and is absent here.
        assertEquals(Set.of(bureau), ids(get("/organization/getDepartments", Department[].class,
            "tenantId=" + T + "&organizationUID=" + org)));
        assertEquals(Set.of(bureau), ids(get("/organization/getAllBureaus", Department[].class,
            "tenantId=" + T + "&organizationUID=" + org)));
        assertEquals("New", post("/organization/updateOrganization", Organization.class, "tenantId", T,
            "organizationUID", org, "organizationName", "New").getName());
        // An empty UID yields an empty body, read as null, not an error.
        assertNull(get("/organization/get", Organization.class, "tenantId=" + T + "&organizationUID="));

        assertTrue(post("/organization/deleteOrganization", Boolean.class, "tenantId", T, "organizationUID", org));
        assertNull(get("/organization/get", Organization.class, "tenantId=" + T + "&organizationUID=" + org));
        // Deleting the organization also removed the department two levels down.
        assertNull(orgDepartmentService.get(office), "the organization's subtree goes with it");
        // A second delete of the same UID reports false because nothing is left to delete.
        assertFalse(post("/organization/deleteOrganization", Boolean.class, "tenantId", T, "organizationUID", org));
    }

    @Test
    void orgUnitTreeShowsTheKindsTheTreeTypeNamesAndFindsParentsAndOrganization() {
        createTree();
        String ann = person(office, "Ann");
        String q = "tenantId=" + T + "&orgUnitUID=";
        // treeType chooses the kind of child returned: departments under bureau give office,
        // persons under office give Ann.
        assertEquals(Set.of(office), ids(get("/orgUnit/getSubTree", OrgUnit[].class, q + bureau + "&treeType=tree_type_dept")));
        assertEquals(Set.of(ann), ids(get("/orgUnit/getSubTree", OrgUnit[].class, q + office + "&treeType=tree_type_person")));
        // Unlike getSubTree, getDeptTrees reaches every depth: both bureau and the office below it
        // come back.
        assertEquals(Set.of(bureau, office), ids(get("/orgUnit/getDeptTrees", Department[].class, q + org)));
        assertEquals(office, get("/orgUnit/getParent", OrgUnit.class, q + ann).getId());
        // DNs are built leaf first: cn for the person, one ou per department, o for the
        // organization.
        assertEquals("cn=Ann,ou=Office,ou=Bureau,o=Org " + org, get("/orgUnit/get", OrgUnit.class, q + ann).getDn());
        assertEquals(org, get("/orgUnit/getOrganization", Organization.class, q + ann).getId());
        // Searches by name inside the subtree named by dnName, filtered by treeType. The same
        // search with tree_type_dept below finds nothing because Ann is a person.
        assertEquals(Set.of(ann), ids(get("/orgUnit/treeSearchByDn", OrgUnit[].class,
            "tenantId=" + T + "&name=Ann&treeType=tree_type_person&dnName=o=Org " + org)));
        assertEquals(0, get("/orgUnit/treeSearchByDn", OrgUnit[].class,
            "tenantId=" + T + "&name=Ann&treeType=tree_type_dept&dnName=o=Org " + org).length);
    }

    /**
     * Used to write a manager-to-department mapping straight into the store, since no endpoint in
     * these tests creates one.
     */
    @Autowired
    PersonNodeMappingRepository personNodeMappingRepository;

    @Test
    void deptManagerSeesOnlyTheDepartmentsHeManages() {
        createTree();
        // The manager sits in a sibling department, so the only link to office is the mapping
        // saved below.
        String other = dept(org, "Other", false);
        String manager = person(other, "Manager");
        personNodeMappingRepository.save(ClientTestBase.manages(T, manager, office));
        String q = "tenantId=" + T + "&treeType=tree_type_person&personUID=" + manager;
        // Starting from org, the result holds office alone: bureau, Other and org itself are not
        // mapped to the manager.
        assertEquals(Set.of(office), ids(get("/orgUnit/getManagerSubTree", OrgUnit[].class, q + "&orgUnitUID=" + org)));
        String ann = person(office, "Ann");
        // A second Ann in the unmanaged department Other must not appear in the manager's search.
        person(other, "Ann");
        assertEquals(Set.of(ann), ids(get("/orgUnit/getManagerTreeSearch", OrgUnit[].class, q + "&name=Ann")));
    }

    @Test
    void groupIsCreatedUpdatedAndGainsAndLosesMembers() {
        createTree();
        String ann = person(office, "Ann");
        // groupJson is a JSON string. Its parentID places the group under office, which yields the
        // DN checked below.
        Group g = post("/group/createGroup", Group.class, "tenantId", T, "groupJson",
            "{\"name\":\"Team\",\"parentID\":\"" + office + "\"}");
        String q = "tenantId=" + T + "&groupId=" + g.getId() + "&personId=" + ann;
        assertEquals("cn=Team,ou=Office,ou=Bureau,o=Org " + org, g.getDn());
        // The update JSON carries only id and name.
        assertEquals("Team 2", post("/group/updateGroup", Group.class, "tenantId", T, "groupJson",
            "{\"id\":\"" + g.getId() + "\",\"name\":\"Team 2\"}").getName());
        assertEquals(office, get("/group/getParent", OrgUnit.class, "tenantId=" + T + "&groupUID=" + g.getId()).getId());

        assertTrue(get("/group/addPerson2Group", Boolean.class, q));
        // Adding the same person twice still returns true, and the count of 1 below shows no
        // duplicate membership is stored.
        assertTrue(get("/group/addPerson2Group", Boolean.class, q));
        assertEquals(1, get("/group/getPersons", Person[].class, "tenantId=" + T + "&groupUID=" + g.getId()).length);
        assertTrue(get("/group/removePersonFromGroup", Boolean.class, q));
        assertEquals(0, get("/group/getPersons", Person[].class, "tenantId=" + T + "&groupUID=" + g.getId()).length);
        // Swapping Ann's id for a fresh uid names a person who does not exist, so the add fails.
        assertFalse(get("/group/addPerson2Group", Boolean.class, q.replace(ann, uid())), "unknown person");

        // An empty group id is refused with false.
        assertFalse(get("/group/deleteGroup", Boolean.class, "tenantId=" + T + "&groupId="));
        assertTrue(get("/group/deleteGroup", Boolean.class, "tenantId=" + T + "&groupId=" + g.getId()));
        assertNull(get("/group/get", Group.class, "tenantId=" + T + "&groupUID=" + g.getId()));
    }

    @Test
    void positionHoldersAreFoundByPositionAndByPerson() {
        createTree();
        String ann = person(office, "Ann");
        String name = "Clerk " + uid();
        // tenantId rides in the query string while positionJson goes in the form. post rewrites
        // the "?" into ".json?".
        Position p = post("/position/createPosition?tenantId=" + T, Position.class, "positionJson",
            "{\"name\":\"" + name + "\",\"parentID\":\"" + office + "\",\"dutyLevel\":3}");
        String q = "tenantId=" + T + "&positionId=" + p.getId() + "&personId=" + ann;
        assertEquals(3, p.getDutyLevel());
        assertTrue(get("/position/addPerson2Position", Boolean.class, q));
        // hasPosition matches by position name; the uid in the name keeps it unique across tests.
        assertTrue(get("/position/hasPosition", Boolean.class, "tenantId=" + T + "&positionName=" + name + "&personId=" + ann));
        assertEquals(ann, get("/position/getPersons", Person[].class, "tenantId=" + T + "&positionUID=" + p.getId())[0].getId());
        assertEquals(p.getId(), get("/position/findByPersonID", Position[].class, "tenantId=" + T + "&personId=" + ann)[0].getId());
        assertEquals(p.getId(), get("/position/findByNameLike", Position[].class, "tenantId=" + T + "&name=" + name)[0].getId());
        // An empty type still matches the one position in office.
        assertEquals(1, get("/position/findByDepartmentIdAndType", Position[].class,
            "tenantId=" + T + "&departmentId=" + office + "&type=").length);
        assertTrue(get("/position/remorePersonFromPosition", Boolean.class, q));
        // After removal Ann no longer holds the position by name.
        assertFalse(get("/position/hasPosition", Boolean.class, "tenantId=" + T + "&positionName=" + name + "&personId=" + ann));
        assertTrue(get("/position/deletePosition", Boolean.class, "tenantId=" + T + "&positionId=" + p.getId()));
        // Deleting an already deleted position returns false.
        assertFalse(get("/position/deletePosition", Boolean.class, "tenantId=" + T + "&positionId=" + p.getId()));
    }

    @Autowired
    ORGOptionValueRepository orgOptionValueRepository;

    @Test
    void optionValuesOfATypeComeInTabIndexOrder() {
        // A fresh type keeps option values saved by other runs out of the result.
        String type = uid();
        // Saved in order 2, then 1, so insertion order differs from tabIndex order and only
        // sorting by tabIndex puts v1 first.
        for (int i : new int[] {2, 1}) {
            ORGOptionValue v = new ORGOptionValue();
            v.setId(uid());
            v.setType(type);
            v.setName("v" + i);
            v.setTabIndex(i);
            orgOptionValueRepository.save(v);
        }
        OptionValue[] values = get("/optionValueManager/findByType", OptionValue[].class, "tenantId=" + T + "&type=" + type);
        assertEquals("v1", values[0].getName());
        assertEquals(2, values.length);
    }
}
