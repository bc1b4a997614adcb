/*
 * Fetches and updates person records by calling the platform's REST service under
 * `Y9PlatformApiUtil.baseURL + "/person/..."`, and turns each JSON reply into a model object, a
 * list or a flag. Lookups and checks send a GET request. Their arguments are URL-encoded as UTF-8
 * into the query string. Password, save, create, photo and bulk-removal calls send a POST with
 * `NameValuePair` form fields. Each method first checks its key arguments for blank values. Most
 * methods catch any exception, print its stack trace and return `null` (or `false` for boolean
 * results), so callers cannot tell "not found" from "call failed". The class holds no state
 * besides the one shared instance.
 */
package net.garvolor.api.org.impl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.org.PersonManager;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.model.Role;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

public class PersonManagerImpl implements PersonManager {
    /**
     * The private constructor means callers use the shared instance rather than creating their
     * own.
     */
    private PersonManagerImpl() {}

    /**
     * This single instance is what `getInstance` returns; it is created when the class loads.
     */
    public static PersonManager personManager = new PersonManagerImpl();

    public static PersonManager getInstance() {
        return personManager;
    }

    @Override
    public Person getPerson(String tenantId, String personUID) {
        Person person = null;
        // Both ids must be non-blank; otherwise no request is sent and the preset `null` is
        // returned.
        if (StringUtils.isNotBlank(tenantId) && StringUtils.isNotBlank(personUID)) {
            try {
                // Encoding keeps reserved characters from breaking the query. For example, a
                // tenantId of `a&b` becomes `a%26b` instead of adding a stray parameter, and a
                // space becomes `+`. The checked `UnsupportedEncodingException` falls into the
                // catch below.
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                personUID = URLEncoder.encode(personUID, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/person/get.json?tenantId=" + tenantId + "&personUID="
                    + personUID;
                // The `null` second argument sends no extra parameters; the reply body is mapped
                // to a `Person`.
                person = (Person)RemoteCallUtil.getCallRemoteService(url, null, Person.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is `null` for blank input and for any failure, because the catch only prints the
        // stack trace.
        return person;
    }

    @Override
    public Person getPersonByLoginName(String loginName) {
        Person person = null;
        // Unlike the other lookups, this one needs no tenant; the login name alone selects the
        // person.
        if (StringUtils.isNotBlank(loginName)) {
            try {
                loginName = URLEncoder.encode(loginName, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/person/getByLoginName.json?loginName=" + loginName;
                person = (Person)RemoteCallUtil.getCallRemoteService(url, null, Person.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return person;
    }

    @Override
    public List<Person> search(String tenantId, String whereClause) {
        List<Person> personList;
        if (StringUtils.isNotBlank(tenantId) && StringUtils.isNotBlank(whereClause)) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                whereClause = URLEncoder.encode(whereClause, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/person/search.json?tenantId=" + tenantId + "&whereClause="
                    + whereClause;
                personList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Person.class);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the result is `null`, not an empty list, so callers must check for
                // `null` before iterating.
                return null;
            }
        } else {
            return null;
        }
        return personList;
    }

    @Override
    public OrgUnit getParent(String tenantId, String personUID) {
        OrgUnit parent;
        // Only `personUID` is checked here. A `null` tenantId makes `URLEncoder.encode` throw, and
        // the catch then returns `null`.
        if (personUID != null && !personUID.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                personUID = URLEncoder.encode(personUID, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/person/getParent.json?tenantId=" + tenantId + "&personUID="
                    + personUID;
                // The parent comes back as a general `OrgUnit`, because a person's parent may be
                // any kind of unit.
                parent = (OrgUnit)RemoteCallUtil.getCallRemoteService(url, null, OrgUnit.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return parent;
    }

    @Override
    public List<Position> getPositions(String tenantId, String personUID) {
        List<Position> positionList;
        // Same guard as `getParent`: only `personUID` is checked, and a `null` tenantId fails
        // inside the try, giving `null`.
        if (personUID != null && !personUID.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                personUID = URLEncoder.encode(personUID, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/person/getPositions.json?tenantId=" + tenantId
                    + "&personUID=" + personUID;
                // `getCallRemoteServiceByList` maps a JSON array into a list of `Position`.
                positionList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Position.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return positionList;
    }

    @Override
    public List<Group> getGroups(String tenantId, String personUID) {
        List<Group> groupList;
        if (personUID != null && !personUID.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                personUID = URLEncoder.encode(personUID, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/person/getGroups.json?tenantId=" + tenantId + "&personUID="
                    + personUID;
                // The request shape matches `getPositions`; only the path and the element type
                // `Group` differ.
                groupList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Group.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return groupList;
    }

    @Override
    public Person modifyPassword(String tenantId, String personUID, String newPassword) {
        Person person;
        // Only `personUID` is required. A blank `newPassword` or `tenantId` is still posted as
        // given.
        if (personUID != null && !personUID.trim().equals("")) {
            try {
                // The values go as form pairs in a POST rather than in the URL, so they are not
                // passed through `URLEncoder` here.
                String url = Y9PlatformApiUtil.baseURL + "/person/modifyPassword.json";
                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("tenantId", tenantId));
                params.add(new NameValuePair("personUID", personUID));
                params.add(new NameValuePair("newPassword", newPassword));
                // The reply is the updated `Person`; any exception gives `null`.
                person = (Person)RemoteCallUtil.postCallRemoteService(url, params, Person.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return person;
    }

    @Override
    public Person modifyLoginNameOrPassword(String tenantId, String personUID, String newLoginName, String newPassword) {
        Person person;
        // Either new value may be blank; the server receives all four fields as passed in.
        if (personUID != null && !personUID.trim().equals("")) {
            try {
                String url = Y9PlatformApiUtil.baseURL + "/person/modifyLoginNameOrPassword.json";
                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("tenantId", tenantId));
                params.add(new NameValuePair("personUID", personUID));
                params.add(new NameValuePair("newLoginName", newLoginName));
                params.add(new NameValuePair("newPassword", newPassword));
                person = (Person)RemoteCallUtil.postCallRemoteService(url, params, Person.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return person;
    }

    @Override
    public Person savePerson(String tenantId, Person person) {
        // Only a `null` person is rejected here; `tenantId` is posted unchecked.
        if (person == null) {
            return null;
        }
        try {
            String url = Y9PlatformApiUtil.baseURL + "/person/savePerson.json";
            // The whole person is serialized to JSON and sent as the single `pjson` field
            // alongside `tenantId`.
            String pjson = Y9JacksonUtil.writeValueAsString(person);
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("pjson", pjson));
            params.add(new NameValuePair("tenantId", tenantId));
            // The local variable is overwritten with the server's reply, so the caller gets the
            // saved copy, not the object it passed in.
            person = (Person)RemoteCallUtil.postCallRemoteService(url, params, Person.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return person;
    }

    @Override
    public List<Role> getRoles(String tenantId, String personUID) {
        List<Role> roleList;
        // Same guard and encoding as the other personUID lookups; the roles come back as a list,
        // or `null` on failure.
        if (personUID != null && !personUID.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                personUID = URLEncoder.encode(personUID, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/person/getRoles.json?tenantId=" + tenantId + "&personUID="
                    + personUID;
                roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return roleList;
    }

    @Override
    public OrgUnit getBureau(String tenantId, String personUID) {
        OrgUnit bureau;
        // The bureau is fetched as an `OrgUnit`. A blank `personUID` or any failure returns
        // `null`.
        if (personUID != null && !personUID.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                personUID = URLEncoder.encode(personUID, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/person/getBureau.json?tenantId=" + tenantId + "&personUID="
                    + personUID;
                bureau = (OrgUnit)RemoteCallUtil.getCallRemoteService(url, null, OrgUnit.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return bureau;
    }

    @Override
    public Person getPersonByLoginNameAndTenantId(String loginName, String tenantId) {
        Person person;
        // Both arguments are required. Login name is checked before tenant id, and either blank
        // value returns `null` without a request.
        if (loginName != null && !loginName.trim().equals("")) {
            if (tenantId != null && !tenantId.trim().equals("")) {
                try {
                    loginName = URLEncoder.encode(loginName, "UTF-8");
                    tenantId = URLEncoder.encode(tenantId, "UTF-8");
                    String url = Y9PlatformApiUtil.baseURL + "/person/getByLoginNameAndTenantId.json?loginName="
                        + loginName + "&tenantId=" + tenantId;
                    person = (Person)RemoteCallUtil.getCallRemoteService(url, null, Person.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return person;
    }

    @Override
    public Person getPersonByLoginNameAndTenantName(String loginName, String tenantName) {
        Person person;
        // Here the tenant is given by its name rather than its id. Both values are required and
        // encoded into the query.
        if (tenantName != null && !tenantName.trim().equals("")) {
            if (loginName != null && !loginName.trim().equals("")) {
                try {
                    loginName = URLEncoder.encode(loginName, "UTF-8");
                    tenantName = URLEncoder.encode(tenantName, "UTF-8");
                    String url = Y9PlatformApiUtil.baseURL + "/person/getByLoginNameAndTenantName.json?loginName="
                        + loginName + "&tenantName=" + tenantName;
                    person = (Person)RemoteCallUtil.getCallRemoteService(url, null, Person.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return person;
    }

    @Override
    public Person getByLoginNameAndTenantLoginName(String loginName, String tenantLoginName) {
        Person person;
        // The tenant is identified by its login name. Blank values on either side return `null`
        // without a request.
        if (tenantLoginName != null && !tenantLoginName.trim().equals("")) {
            if (loginName != null && !loginName.trim().equals("")) {
                try {
                    loginName = URLEncoder.encode(loginName, "UTF-8");
                    tenantLoginName = URLEncoder.encode(tenantLoginName, "UTF-8");
                    String url = Y9PlatformApiUtil.baseURL + "/person/getByLoginNameAndTenantLoginName.json?loginName="
                        + loginName + "&tenantLoginName=" + tenantLoginName;
                    person = (Person)RemoteCallUtil.getCallRemoteService(url, null, Person.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return person;
    }

    @Override
    public Person getPersonByMobileAndTenantName(String mobile, String tenantName) {
        Person person = null;
        // Tenant name and mobile number are both required before the mobile lookup is sent.
        if (tenantName != null && !tenantName.trim().equals("")) {
            if (mobile != null && !mobile.trim().equals("")) {
                try {
                    mobile = URLEncoder.encode(mobile, "UTF-8");
                    tenantName = URLEncoder.encode(tenantName, "UTF-8");
                    // The printed values and URL are the already-encoded forms.
                    String url = Y9PlatformApiUtil.baseURL + "/person/getByMobileAndTenantName.json?mobile=" + mobile
                        + "&tenantName=" + tenantName;
                    System.out.println("手机登录：");
                    System.out.println("mobile==" + mobile);
                    System.out.println("tenantName==" + tenantName);
                    System.out.println("url==" + url);
                    person = (Person)RemoteCallUtil.getCallRemoteService(url, null, Person.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return person;
    }

    @Override
    public boolean checkLoginName(String personUID, String loginName) {
        boolean isRepeat;
        if (personUID != null && !personUID.trim().equals("")) {
            if (loginName != null && !loginName.trim().equals("")) {
                try {
                    loginName = URLEncoder.encode(loginName, "UTF-8");
                    personUID = URLEncoder.encode(personUID, "UTF-8");
                    String url = Y9PlatformApiUtil.baseURL + "/person/checkLoginName.json?personUID=" + personUID
                        + "&loginName=" + loginName;
                    // The cast and unboxing run inside the try, so a `null` reply throws
                    // `NullPointerException`, which the catch turns into `false`.
                    isRepeat = (Boolean)RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return isRepeat;
    }

    @Override
    public Person getPersonById(String tenantId, String personUID) {
        // Only `personUID` is checked. This call uses its own `getPersonById` path, separate from
        // `getPerson`.
        if (personUID != null && !personUID.trim().equals("")) {
            Person person = null;
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                personUID = URLEncoder.encode(personUID, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/person/getPersonById.json?tenantId=" + tenantId
                    + "&personUID=" + personUID;
                person = (Person)RemoteCallUtil.getCallRemoteService(url, null, Person.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return person;
        }
        return null;
    }

    @Override
    public boolean checkMobile(String personUID, String mobile) {
        boolean isRepeat;
        // This has the same structure as `checkLoginName`, checked against the mobile number
        // instead. A blank argument or a failed call returns `false`.
        if (personUID != null && !personUID.trim().equals("")) {
            if (mobile != null && !mobile.trim().equals("")) {
                try {
                    mobile = URLEncoder.encode(mobile, "UTF-8");
                    personUID = URLEncoder.encode(personUID, "UTF-8");
                    String url = Y9PlatformApiUtil.baseURL + "/person/checkMobile.json?personUID=" + personUID
                        + "&mobile=" + mobile;
                    isRepeat = (Boolean)RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return isRepeat;
    }

    @Override
    public Person savePersonAvator(String tenantId, String personUID, String avator) {
        Person person;
        if (personUID != null && !personUID.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                // The avatar value is sent in the query string of a GET request, so it is encoded
                // like the ids. A `null` avatar throws here and returns `null`.
                avator = URLEncoder.encode(avator, "UTF-8");
                personUID = URLEncoder.encode(personUID, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/person/savePersonAvator.json?tenantId=" + tenantId
                    + "&personUID=" + personUID + "&avator=" + avator;
                person = (Person)RemoteCallUtil.getCallRemoteService(url, null, Person.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return person;
    }

    @Override
    public Person createPerson(String tenantId, Person person) {
        // The request matches `savePerson` but posts to `createPerson.json`; the returned `Person`
        // is the server's copy.
        if (person == null) {
            return null;
        }
        try {
            String url = Y9PlatformApiUtil.baseURL + "/person/createPerson.json";
            String pjson = Y9JacksonUtil.writeValueAsString(person);
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("pjson", pjson));
            params.add(new NameValuePair("tenantId", tenantId));
            person = (Person)RemoteCallUtil.postCallRemoteService(url, params, Person.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return person;
    }

    @Override
    public boolean disablePerson(String tenantID, String personID) {
        boolean flag;
        // Both arguments must be non-blank. The query uses the names `tenantID` and `personID`,
        // unlike the `tenantId` and `personUID` used elsewhere.
        if (StringUtils.isNotBlank(personID) && StringUtils.isNotBlank(tenantID)) {
            try {
                personID = URLEncoder.encode(personID, "UTF-8");
                tenantID = URLEncoder.encode(tenantID, "UTF-8");
                String url =
                    Y9PlatformApiUtil.baseURL + "/person/disablePerson.json?tenantID=" + tenantID + "&personID=" + personID;
                flag = (Boolean)RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
        return flag;
    }

    @Override
    public List<Person> getAllPersons(String tenantID) {
        List<Person> roleList;
        // There is no blank check. A `null` tenantID throws in `URLEncoder.encode`, which is
        // caught and returns `null`.
        try {
            tenantID = URLEncoder.encode(tenantID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/person/getAllPersons.json?tenantID=" + tenantID;
            roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Person.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return roleList;
    }

    @Override
    public boolean removeToAllUsers(String tenantID) {
        // Only a non-blank tenantID causes the POST; otherwise the method returns `false`.
        if (tenantID != null && !tenantID.trim().equals("")) {
            try {
                String url = Y9PlatformApiUtil.baseURL + "/person/removeToAllUsers.json";
                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("tenantID", tenantID));
                // The reply is requested as `boolean.class` and cast to `Boolean`. A `null` or
                // non-Boolean reply throws inside the try and returns `false`.
                boolean remove = (Boolean)RemoteCallUtil.postCallRemoteService(url, params, boolean.class);
                return remove;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public Boolean savePersonPhoto(String tenantId, String personUID, String photo) {
        // The result has three states. A blank `personUID` gives `false`, the server's reply is
        // passed through, and a failed call gives `null` from the final return.
        if (personUID != null && !personUID.trim().equals("")) {
            try {
                String url = Y9PlatformApiUtil.baseURL + "/person/savePersonPhoto.json";
                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("tenantId", tenantId));
                params.add(new NameValuePair("personUID", personUID));
                params.add(new NameValuePair("photo", photo));
                // The photo is posted as a form field, so its value is not URL-encoded here.
                Boolean flag = (Boolean)RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
                return flag;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }
        // This is reached only after the catch, because the catch block has no return of its own.
        return null;
    }

    @Override
    public String getPersonPhoto(String tenantId, String personUID) {
        // This method has no blank check and no catch. Any unchecked exception from
        // `postCallRemoteService` reaches the caller, and the arguments are posted as given.
        String url = Y9PlatformApiUtil.baseURL + "/person/getPersonPhoto.json";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("tenantId", tenantId));
        params.add(new NameValuePair("personUID", personUID));
        String photo = (String)RemoteCallUtil.postCallRemoteService(url, params, String.class);
        return photo;
    }

    @Override
    public Person getByLoginNameAndParentId(String tenantId, String loginName, String parentID) {
        Person person = null;
        // All three values must be non-blank. Otherwise the preset `null` is returned without a
        // request.
        if (StringUtils.isNotBlank(tenantId) && StringUtils.isNotBlank(loginName) && StringUtils.isNotBlank(parentID)) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                parentID = URLEncoder.encode(parentID, "UTF-8");
                loginName = URLEncoder.encode(loginName, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/person/getByLoginNameAndParentId.json?tenantId=" + tenantId
                    + "&loginName=" + loginName + "&parentID=" + parentID;
                person = (Person)RemoteCallUtil.getCallRemoteService(url, null, Person.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // The result is `null` both when a value is blank and when the catch runs.
        return person;
    }
}
