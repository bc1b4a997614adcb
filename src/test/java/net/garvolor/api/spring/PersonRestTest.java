/*
 * Drives the person, sign-in and tenant-manager REST endpoints of a running server through helpers
 * inherited from RestTestBase, working in the tenant named by T. Each test builds its own
 * department and persons through dept() and person(), then checks lookups, updates, sign-in
 * outcomes and manager flags against the ids those calls returned. The tests rely on uid() giving
 * login names, mobiles and ids that no other person already holds. Sign-in outcomes are read from
 * the status and msg fields of the returned Message, not from HTTP codes.
 */
package net.garvolor.api.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.garvolor.api.ClientTestBase;
import net.garvolor.model.Group;
import net.garvolor.model.Message;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.PersonExt;
import net.garvolor.y9public.repository.PersonNodeMappingRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;

/**
 * 人员、登录认证、租户管理员（018 的 Person/Authenticate/TenantPerson 控制器）
 */
class PersonRestTest extends RestTestBase {

    /**
     * Tenant the base class is set up with, and the tenant that the requests here name, apart from
     * the second tenant made in one test.
     */
    static final String T = "tenant-person";

    PersonRestTest() {
        super(T);
    }

    /**
     * Returns the id of a new department, used as the parentID of persons and as the expected
     * parent, bureau and managed department.
     */
    String dept() {
        return dept(null, "Dept", true);
    }

    /**
     * Sends the person as a JSON string in the pjson form field with the password fixed at old,
     * which the sign-in checks later depend on.
     */
    Person person(String parentID, String loginName, String mobile) {
        return post("/person/createPerson?tenantId=" + T, Person.class, "pjson", "{\"name\":\"P " + loginName
            + "\",\"loginName\":\"" + loginName + "\",\"password\":\"old\",\"mobile\":\"" + mobile
            + "\",\"parentID\":\"" + parentID + "\"}");
    }

    /**
     * Posts form pairs to an /auth endpoint; the outcome comes back in the Message body, with
     * status success or fail and msg holding the person id or a reason, as the tests check.
     */
    Message auth(String path, String... kv) {
        return post("/auth/" + path, Message.class, kv);
    }

    @Test
    void personsAreCreatedReadSavedAndDeleted() {
        String dept = dept();
        String login = uid();
        Person a = person(dept, login, uid());
        // A second person in the same department is what makes the getPersons count below equal 2.
        person(dept, uid(), uid());
        String q = "tenantId=" + T + "&personUID=" + a.getId();
        assertEquals(T, get("/person/get", Person.class, q).getTenantID());
        // This lookup takes no tenant, so the login name alone must find the person.
        assertEquals(a.getId(), get("/person/getByLoginName", Person.class, "loginName=" + login).getId());
        assertEquals(a.getId(), get("/person/getByLoginNameAndParentId", Person.class,
            "tenantId=" + T + "&loginName=" + login + "&parentID=" + dept).getId());
        assertEquals(2, get("/organization/getPersons", Person[].class, "tenantId=" + T + "&organizationUID=" + dept).length);
        // With a single department above the person, the parent, the bureau and the parent chain
        // all resolve to that same department.
        assertEquals(dept, get("/person/getParent", OrgUnit.class, q).getId());
        assertEquals(dept, get("/person/getBureau", OrgUnit.class, q).getId());
        assertEquals(List.of(dept), List.of(get("/person/getParents", OrgUnit[].class, q)).stream().map(OrgUnit::getId).toList());
        assertEquals(0, get("/person/getGroups", Group[].class, q).length);

        // Only id, name and the ID fields are sent; idNum reuses the login string just as a value
        // no one else has.
        Person saved = post("/person/savePerson?tenantId=" + T, Person.class, "pjson",
            "{\"id\":\"" + a.getId() + "\",\"name\":\"Renamed\",\"idType\":\"card\",\"idNum\":\"" + login + "\"}");
        assertEquals("Renamed", saved.getName());
        assertEquals(login, saved.getLoginName(), "what the JSON leaves out is kept");
        // The ID fields are stored in the person's extension record, which is read back
        // separately.
        assertEquals(login, get("/person/getPersonExtByPersonId", PersonExt.class, q).getIdNum());
        assertEquals(a.getId(), get("/person/findByIDTypeAndIDNum", Person[].class,
            "tenantID=" + T + "&idType=card&idNum=" + login)[0].getId());
        // The photo is passed as a base64 string and must come back unchanged from getPersonPhoto,
        // which is called by POST with query parameters.
        assertTrue(post("/person/savePersonPhoto", Boolean.class, "tenantId", T, "personUID", a.getId(), "photo", "aGVsbG8="));
        assertEquals("aGVsbG8=", post("/person/getPersonPhoto?" + q, String.class));
        // Setting the weixin id is a GET that returns the updated person.
        assertEquals("w1", get("/person/saveWeixinId", Person.class, q + "&weixinId=w1").getWeixinId());

        assertTrue(post("/person/deleteById", Boolean.class, "tenantID", T, "personID", a.getId()));
        // After deletion both the id lookup and the login-name lookup give an empty body, read as
        // null.
        assertNull(get("/person/get", Person.class, q));
        assertNull(get("/person/getByLoginName", Person.class, "loginName=" + login));
    }

    @Test
    void anotherTenantNeitherReadsNorSignsInAsTheFirstTenantsPerson() {
        String login = uid();
        String id = person(dept(), login, uid()).getId();
        // The returned value serves below both as tenantId and as tenantName for a tenant that
        // holds no persons.
        String other = addTenant(uid());
        addTenant(T);
        assertEquals(id, get("/person/get", Person.class, "tenantId=" + T + "&personUID=" + id).getId());
        // Reading the first tenant's person id through the other tenant gives nothing, so the
        // lookup is scoped by tenant and not by id alone.
        assertNull(get("/person/get", Person.class, "tenantId=" + other + "&personUID=" + id));
        assertTrue(ids(List.of(get("/person/getAllPersons", Person[].class, "tenantID=" + T))).contains(id));
        assertEquals(0, get("/person/getAllPersons", Person[].class, "tenantID=" + other).length);
        String byLogin = "/person/getByLoginNameAndTenantId";
        assertEquals(id, get(byLogin, Person.class, "loginName=" + login + "&tenantId=" + T).getId());
        assertNull(get(byLogin, Person.class, "loginName=" + login + "&tenantId=" + other));
        // On success authenticate3 puts the person's id in msg; the same login and password fail
        // under the other tenant.
        assertEquals(id, auth("authenticate3", "tenantName", T, "loginName", login, "password", "old").getMsg());
        assertEquals("fail", auth("authenticate3", "tenantName", other, "loginName", login, "password", "old").getStatus());
    }

    @Test
    void signInNeedsAnEnabledPersonAndItsCurrentPassword() {
        String dept = dept();
        String login = uid();
        String mobile = uid();
        Person p = person(dept, login, mobile);
        // authenticate matches on login name and password with no tenant given.
        assertEquals(p.getId(), auth("authenticate", "loginName", login, "password", "old").getMsg());
        assertEquals("fail", auth("authenticate", "loginName", login, "password", "bad").getStatus());
        // An empty login name fails even with the correct password.
        assertEquals("fail", auth("authenticate", "loginName", "", "password", "old").getStatus());

        String change = "/services/rest/person/modifyPassword.json?tenantId=" + T + "&personUID=" + p.getId();
        // A GET to the change path is refused with 405; the POST on the next line is what changes
        // the password.
        assertEquals(HttpStatus.METHOD_NOT_ALLOWED, rest.getForEntity(change + "&newPassword=new", String.class).getStatusCode());
        post("/person/modifyPassword", Person.class, "tenantId", T, "personUID", p.getId(), "newPassword", "new");
        assertEquals("fail", auth("authenticate", "loginName", login, "password", "old").getStatus());
        assertEquals("success", auth("authenticate", "loginName", login, "password", "new").getStatus());

        // The value addTenant returns is the tenant login name that authenticate5, authenticate6
        // and the lookup below take.
        String tenantLogin = addTenant(T);
        // authenticate5 finds the person by mobile instead of login name.
        assertEquals("success", auth("authenticate5", "tenantLoginName", tenantLogin, "mobile", mobile, "password", "new").getStatus());
        assertEquals("success", auth("authenticate6", "tenantLoginName", tenantLogin, "loginName", login, "password", "new",
            "parentID", dept).getStatus());
        // With a parentID other than the person's department, authenticate6 fails despite correct
        // credentials.
        assertEquals("fail", auth("authenticate6", "tenantLoginName", tenantLogin, "loginName", login, "password", "new",
            "parentID", uid()).getStatus());
        assertEquals(T, get("/person/getByLoginNameAndTenantLoginName", Person.class,
            "loginName=" + login + "&tenantLoginName=" + tenantLogin).getTenantID());

        // After disabling, authenticate reports the disabled state in msg even with the current
        // password, and authenticate4, given no password, fails too.
        assertTrue(get("/person/disablePerson", Boolean.class, "tenantID=" + T + "&personID=" + p.getId()));
        assertEquals("person is disabled", auth("authenticate", "loginName", login, "password", "new").getMsg());
        assertEquals("fail", auth("authenticate4", "tenantName", tenantLogin, "loginName", login).getStatus());
    }

    @Test
    void loginNameAndMobileCountAsTakenOnlyWhenAnotherPersonHasThem() {
        String login = uid();
        String mobile = uid();
        Person p = person(dept(), login, mobile);
        // The check answers true only when another person holds the value: false when personUID is
        // the owner, true for any other id.
        assertFalse(get("/person/checkLoginName", Boolean.class, "personUID=" + p.getId() + "&loginName=" + login));
        assertTrue(get("/person/checkLoginName", Boolean.class, "personUID=" + uid() + "&loginName=" + login));
        assertFalse(get("/person/checkMobile", Boolean.class, "personUID=" + p.getId() + "&mobile=" + mobile));
        assertTrue(get("/person/checkMobile", Boolean.class, "personUID=" + uid() + "&mobile=" + mobile));
        String newLogin = uid();
        // An empty newPassword leaves the password as it was, so old still signs in under the new
        // login name.
        post("/person/modifyLoginNameOrPassword", Person.class,
            "tenantId", T, "personUID", p.getId(), "newLoginName", newLogin, "newPassword", "");
        assertEquals("success", auth("authenticate", "loginName", newLogin, "password", "old").getStatus());
    }

    @Autowired
    PersonNodeMappingRepository personNodeMappingRepository;

    @Test
    void tenantManagersAndDeptManagers() {
        String dept = dept();
        Person p = person(dept, uid(), uid());
        // The same form pairs are sent to each tenantPerson call below.
        String[] form = {"tenantId", T, "personId", p.getId()};
        // Setting and then deleting the tenant-manager mark turns isTenantPerson from false to
        // true and back.
        assertFalse(post("/tenantPerson/isTenantPerson", Boolean.class, form));
        assertTrue(post("/tenantPerson/setTenantPerson", Boolean.class, form));
        assertTrue(post("/tenantPerson/isTenantPerson", Boolean.class, form));
        assertTrue(post("/tenantPerson/deleteTenantPerson", Boolean.class, form));
        assertFalse(post("/tenantPerson/isTenantPerson", Boolean.class, form));

        assertFalse(post("/tenantPerson/isDeptManager", Boolean.class, form));
        // The saved mapping ties the person to dept, which turns isDeptManager true and makes dept
        // the only managed department id returned.
        personNodeMappingRepository.save(ClientTestBase.manages(T, p.getId(), dept));
        assertTrue(post("/tenantPerson/isDeptManager", Boolean.class, form));
        String q = "tenantId=" + T + "&personId=" + p.getId();
        assertEquals(List.of(dept), List.of(get("/tenantPerson/getDeptIDListByPersonID", String[].class, q)));
        assertEquals(p.getId(), get("/tenantPerson/findByPersonIDAndTenantID", Person.class, q).getId());
    }
}
