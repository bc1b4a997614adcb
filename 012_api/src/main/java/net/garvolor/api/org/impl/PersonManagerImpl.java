/*
 * Person management client that runs each operation on a remote HTTP service rooted at
 * Y9PlatformApiUtil.baseURL. Each method builds a URL from URL-encoded query parameters, or a list
 * of form fields for POST calls. RemoteCallUtil then makes the call and maps the JSON reply into
 * Person, OrgUnit, Position, Group, Role, Boolean or String. One instance is created when the
 * class loads and getInstance hands it out; it holds no other state, so calls are independent and
 * need no order. Most methods return null or false early on blank input and also on any exception,
 * which they print instead of throwing.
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
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

/**
 * <p>Title: PersonManager</p>
 * <p>Description: 用户管理接口 </p>
 */
public class PersonManagerImpl implements PersonManager {
	/**
	 * Being private, the constructor leaves personManager and getInstance as the only ways for
	 * outside code to get an instance.
	 */
	private PersonManagerImpl() {

	}

	/**
	 * Created once at class load; getInstance returns this same reference, so every caller shares
	 * one instance.
	 */
	public static PersonManager personManager = new PersonManagerImpl();

	public static PersonManager getInstance() {
		return personManager;
	}

	// 根据用户Id得到用户
	@Override
	public Person getPerson(String tenantId, final String personUID) {
		// A blank or whitespace-only ID returns null without any network call, so a null result
		// may mean bad input as well as a failed or empty lookup.
		if (personUID == null || personUID.trim().equals("")) {
			return null;
		}
		try {
			// The parameter is overwritten with its encoded form. Encoding keeps a value inside
			// its own parameter: "a&b c" becomes "a%26b+c", so the & cannot start a new query
			// parameter. A null tenantId makes URLEncoder.encode throw NullPointerException, which
			// the catch below turns into a null return.
			tenantId = URLEncoder.encode(tenantId, "UTF-8");// 租户Id
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			String url = Y9PlatformApiUtil.baseURL + "/person/get." + "json?tenantId=" + tenantId + "&personUID="
					+ personUIDR;
			// GET call with no extra parameters; the reply is mapped to Person and cast back from
			// the utility's general return type.
			Person person = (Person) RemoteCallUtil.getCallRemoteService(url, null, Person.class);
			return person;
		} catch (Exception ex) {
			// Every failure ends here (encoding, transport or JSON mapping), is printed and
			// becomes null; nothing is thrown to the caller.
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public Person getPersonByLoginName(final String loginName) {
		if (loginName == null || loginName.trim().equals("")) {
			return null;
		}
		try {
			String loginNameR = URLEncoder.encode(loginName, "UTF-8");// 用户登录名
			// Only the login name is sent; unlike the tenant-qualified lookups further down, no
			// tenant parameter is added.
			String url = Y9PlatformApiUtil.baseURL + "/person/getByLoginName" + ".json?loginName=" + loginNameR;
			Person person = (Person) RemoteCallUtil.getCallRemoteService(url, null, Person.class);
			return person;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public List<Person> search(String tenantId, String whereClause) {
		if (whereClause == null) {
			// Replacing null with an empty string keeps URLEncoder.encode from throwing, so a null
			// clause is sent as "whereClause=" with an empty value.
			whereClause = "";
		}
		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");// 租户Id
			// The whole clause is encoded as one value, so quotes, spaces and equals signs reach
			// the server intact; for example name='a b' is sent as name%3D%27a+b%27.
			String whereClauseR = URLEncoder.encode(whereClause, "UTF-8");// where条件语句(类似SQL语法)
			String url = Y9PlatformApiUtil.baseURL + "/person/search" + ".json?tenantId=" + tenantIdR + "&whereClause="
					+ whereClauseR;
			// The list variant of the remote call maps a JSON array into Person elements.
			List<Person> personList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Person.class);
			return personList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public OrgUnit getParent(String tenantId, final String personUID) {
		if (personUID == null || personUID.trim().equals("")) {
			return null;
		}
		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");// 租户Id
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			String url = Y9PlatformApiUtil.baseURL + "/person/getParent" + ".json?tenantId=" + tenantIdR
					+ "&personUID=" + personUIDR;
			// The parent is typed as the general OrgUnit, not a more specific unit type.
			OrgUnit parent = (OrgUnit) RemoteCallUtil.getCallRemoteService(url, null, OrgUnit.class);
			return parent;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public List<Position> getPositions(String tenantId, final String personUID) {
		if (personUID == null || personUID.trim().equals("")) {
			return null;
		}
		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");// 租户Id
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			String url = Y9PlatformApiUtil.baseURL + "/person/getPositions" + ".json?tenantId=" + tenantIdR
					+ "&personUID=" + personUIDR;
			// Same request pattern as getPerson, but the JSON array is mapped into Position
			// elements.
			List<Position> positionList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Position.class);
			return positionList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public List<Group> getGroups(String tenantId, final String personUID) {
		if (personUID == null || personUID.trim().equals("")) {
			return null;
		}
		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");// 租户Id
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			String url = Y9PlatformApiUtil.baseURL + "/person/getGroups" + ".json?tenantId=" + tenantIdR
					+ "&personUID=" + personUIDR;
			List<Group> groupList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Group.class);
			return groupList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * 根据用户的Id,设置用户新密码
	 * 
	 * @param tenantId
	 *            租户Id
	 * @param personUID
	 *            用户Id
	 * @param newPassword
	 *            新密码
	 * @return 保存后的用户
	 */
	@Override
	public Person modifyPassword(String tenantId, final String personUID, final String newPassword) {
		if (personUID == null || personUID.trim().equals("")) {
			return null;
		}
		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");// 租户Id
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			String url = Y9PlatformApiUtil.baseURL + "/person/modifyPassword" + ".json?tenantId=" + tenantIdR
					+ "&personUID=" + personUIDR;
			// The identifiers go in the query string while the new password travels as a POST form
			// field, so it is not part of the URL.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("newPassword", newPassword));// 新密码
			Person person = (Person) RemoteCallUtil.postCallRemoteService(url, params, Person.class);
			return person;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public Person modifyLoginNameOrPassword(String tenantId, final String personUID, final String newLoginName,
			final String newPassword) {
		if (personUID == null || personUID.trim().equals("")) {
			return null;
		}
		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");// 租户Id
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			// A null newLoginName makes the encoder throw and the method return null, so callers
			// must pass a login name even when only the password is meant to change.
			String newLoginNameR = URLEncoder.encode(newLoginName, "UTF-8");// 新登录名
			String url = Y9PlatformApiUtil.baseURL + "/person/modifyLoginNameOrPassword" + ".json?tenantId=" + tenantIdR
					+ "&personUID=" + personUIDR + "&newLoginName=" + newLoginNameR;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The password is again sent as a form field rather than in the URL.
			params.add(new NameValuePair("newPassword", newPassword));// 新密码
			Person person = (Person) RemoteCallUtil.postCallRemoteService(url, params, Person.class);
			return person;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public Person savePerson(String tenantId, Person person) {
		if (person == null) {
			return null;
		}
		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/person/savePerson.json?tenantId=" + tenantIdR;
			// The whole Person is serialized with the shared objectMapper and sent as the single
			// form field "pjson"; serialization errors fall into the catch and yield null.
			String pjson = Y9PlatformApiUtil.objectMapper.writeValueAsString(person);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("pjson", pjson));
			// Reassigning the parameter only swaps the local reference to the server's reply; the
			// caller's own object is not touched by this line.
			person = (Person) RemoteCallUtil.postCallRemoteService(url, params, Person.class);
			return person;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public List<Role> getRoles(String tenantId, final String personUID) {
		if (personUID == null || personUID.trim().equals("")) {
			return null;
		}
		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");// 租户Id
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			// GET call whose JSON array reply is mapped into Role elements.
			String url = Y9PlatformApiUtil.baseURL + "/person/getRoles" + ".json?tenantId=" + tenantIdR + "&personUID="
					+ personUIDR;
			List<Role> roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
			return roleList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public OrgUnit getBureau(String tenantId, final String personUID) {
		if (personUID == null || personUID.trim().equals("")) {
			return null;
		}
		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");// 租户Id
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			String url = Y9PlatformApiUtil.baseURL + "/person/getBureau" + ".json?tenantId=" + tenantIdR
					+ "&personUID=" + personUIDR;
			// The bureau is returned as a general OrgUnit, found from the person's ID within the
			// tenant.
			OrgUnit bureau = (OrgUnit) RemoteCallUtil.getCallRemoteService(url, null, OrgUnit.class);
			return bureau;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public Person getPersonByLoginNameAndTenantId(String loginName, String tenantId) {
		if (loginName == null || loginName.trim().equals("")) {
			return null;
		}
		// Both values must be non-blank; either one blank returns null before any request.
		if (tenantId == null || tenantId.trim().equals("")) {
			return null;
		}
		try {
			String loginNameR = URLEncoder.encode(loginName, "UTF-8");// 用户登录名
			// Only loginName is encoded here; tenantId is appended exactly as given, so it must
			// contain no characters such as &, = or spaces.
			String url = Y9PlatformApiUtil.baseURL + "/person/getByLoginNameAndTenantId" + ".json?loginName="
					+ loginNameR + "&tenantId=" + tenantId;
			Person person = (Person) RemoteCallUtil.getCallRemoteService(url, null, Person.class);
			return person;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Person getPersonByLoginNameAndTenantName(String loginName, String tenantName) {
		// Tenant name is checked before login name; either one blank gives null.
		if (tenantName == null || tenantName.trim().equals("")) {
			return null;
		}
		if (loginName == null || loginName.trim().equals("")) {
			return null;
		}
		try {
			String loginNameR = URLEncoder.encode(loginName, "UTF-8");// 用户登录名
			String tenantNameR = URLEncoder.encode(tenantName, "UTF-8");// 租户名称
			String url = Y9PlatformApiUtil.baseURL + "/person/getByLoginNameAndTenantName" + ".json?loginName="
					+ loginNameR + "&tenantName=" + tenantNameR;
			Person person = (Person) RemoteCallUtil.getCallRemoteService(url, null, Person.class);
			return person;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Person getByLoginNameAndTenantLoginName(String loginName, String tenantLoginName) {
		if (tenantLoginName == null || tenantLoginName.trim().equals("")) {
			return null;
		}
		if (loginName == null || loginName.trim().equals("")) {
			return null;
		}
		try {
			String loginNameR = URLEncoder.encode(loginName, "UTF-8");// 用户登录名
			String tenantLoginNameR = URLEncoder.encode(tenantLoginName, "UTF-8");// 租户登录名
			// The tenant is identified by its login name here rather than by ID or name.
			String url = Y9PlatformApiUtil.baseURL + "/person/getByLoginNameAndTenantLoginName" + ".json?loginName="
					+ loginNameR + "&tenantLoginName=" + tenantLoginNameR;
			Person person = (Person) RemoteCallUtil.getCallRemoteService(url, null, Person.class);
			return person;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Person getPersonByMobileAndTenantName(String mobile, String tenantName) {
		if (tenantName == null || tenantName.trim().equals("")) {
			return null;
		}
		if (mobile == null || mobile.trim().equals("")) {
			return null;
		}
		try {
			String mobileR = URLEncoder.encode(mobile, "UTF-8");// 用户手机号
			String tenantNameR = URLEncoder.encode(tenantName, "UTF-8");// 租户名称
			String url = Y9PlatformApiUtil.baseURL + "/person/getByMobileAndTenantName" + ".json?mobile=" + mobileR
					+ "&tenantName=" + tenantNameR;

			// Each call prints the encoded mobile number, tenant name and full URL to standard
			// output before the request.
			System.out.println("手机登录：");
			System.out.println("mobile==" + mobileR);
			System.out.println("tenantName==" + tenantNameR);

			System.out.println("url==" + url);
			Person person = (Person) RemoteCallUtil.getCallRemoteService(url, null, Person.class);
			return person;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean checkLoginName(String personUID, String loginName) {
		if (personUID == null || personUID.trim().equals("")) {
			return false;
		}
		if (loginName == null || loginName.trim().equals("")) {
			return false;
		}
		try {
			String loginNameR = URLEncoder.encode(loginName, "UTF-8");// 用户登录名
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			String url = Y9PlatformApiUtil.baseURL + "/person/checkLoginName.json?personUID=" + personUIDR + "&loginName="
					+ loginNameR;
			// The reply is unboxed from Boolean. A null reply throws NullPointerException, which
			// the catch turns into false, so false also covers blank input, errors and missing
			// replies.
			boolean isRepeat = (Boolean) RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
			return isRepeat;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public Person getPersonById(String tenantId, final String personUID) {
		if (personUID == null || personUID.trim().equals("")) {
			return null;
		}
		// Declared outside the try, but both paths return directly, so the variable never carries
		// a value past the block.
		Person person = null;
		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");// 租户Id
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			String url = Y9PlatformApiUtil.baseURL + "/person/getPersonById" + ".json?tenantId=" + tenantIdR
					+ "&personUID=" + personUIDR;
			person = (Person) RemoteCallUtil.getCallRemoteService(url, null, Person.class);
			return person;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean checkMobile(String personUID, String mobile) {
		if (personUID == null || personUID.trim().equals("")) {
			return false;
		}
		if (mobile == null || mobile.trim().equals("")) {
			return false;
		}
		try {
			String mobileR = URLEncoder.encode(mobile, "UTF-8");// 用户手机号
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			String url = Y9PlatformApiUtil.baseURL + "/person/checkMobile.json?personUID=" + personUIDR + "&mobile="
					+ mobileR;
			boolean isRepeat = (Boolean) RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
			return isRepeat;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public Person savePersonAvator(String tenantId, String personUID, String avator) {
		if (personUID == null || personUID.trim().equals("")) {
			return null;
		}

		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");// 租户Id
			// The avatar value goes in the query string of a GET request. A null avator makes
			// encoding throw, so the method returns null.
			String avatorR = URLEncoder.encode(avator, "UTF-8");
			String personUIDR = URLEncoder.encode(personUID, "UTF-8");// 用户Id
			String url = Y9PlatformApiUtil.baseURL + "/person/savePersonAvator.json?tenantId=" + tenantIdR
					+ "&personUID=" + personUIDR + "&avator=" + avatorR;
			Person person = (Person) RemoteCallUtil.getCallRemoteService(url, null, Person.class);
			return person;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}

	@Override
	public Person createPerson(String tenantId, Person person) {
		if (person == null) {
			return null;
		}
		try {
			String tenantIdR = URLEncoder.encode(tenantId, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/person/createPerson.json?tenantId=" + tenantIdR;
			// Same pjson form-field body as savePerson, but posted to the createPerson endpoint.
			String pjson = Y9PlatformApiUtil.objectMapper.writeValueAsString(person);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("pjson", pjson));
			person = (Person) RemoteCallUtil.postCallRemoteService(url, params, Person.class);
			return person;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean disablePerson(String tenantID, String personID) {
		// StringUtils.isBlank treats null, empty and whitespace-only alike; both IDs must pass.
		// The URL below uses the parameter names tenantID and personID.
		if (StringUtils.isBlank(personID) || StringUtils.isBlank(tenantID)) {
			return false;
		}
		try {
			String personIDR = URLEncoder.encode(personID, "UTF-8");// 用户Id
			String tenantIDR = URLEncoder.encode(tenantID, "UTF-8");// 租户Id
			String url = Y9PlatformApiUtil.baseURL + "/person/disablePerson.json?tenantID=" + tenantIDR + "&personID="
					+ personIDR;
			// Unboxing the reply means a null response throws and is reported as false.
			boolean flag = (Boolean) RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public List<Person> getAllPersons(String tenantID) {
		// There is no blank check here: a null tenantID throws inside encode and comes back as
		// null, while an empty one is sent as an empty parameter.
		try {
			String tenantIDR = URLEncoder.encode(tenantID, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/person/getAllPersons.json?tenantID=" + tenantIDR;
			List<Person> personList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Person.class);
			return personList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean removeToAllUsers(String tenantID) {
		if (tenantID == null || tenantID.trim().equals("")) {
			return false;
		}
		try {
			// The tenant ID is sent as a POST form field rather than in the URL, so it is not
			// URL-encoded by hand here.
			String url = Y9PlatformApiUtil.baseURL + "/person/removeToAllUsers.json";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("tenantID", tenantID));
			// The primitive boolean.class is passed as the target type, and the result is cast to
			// Boolean before unboxing; a null reply fails in the unboxing and returns false
			// through the catch.
			boolean remove = (Boolean) RemoteCallUtil.postCallRemoteService(url, params, boolean.class);
			return remove;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	@Override
	public Boolean savePersonPhoto(String tenantId, String personUID, String photo) {
		if (personUID == null || personUID.trim().equals("")) {
			// The return type is the Boolean wrapper, so there are three outcomes: false for a
			// blank ID, null after an exception, or the server's value.
			return false;
		}
		try {

			// All three values, including a null photo or tenantId, go as form fields in the POST
			// body without any encoding by hand.
			String url = Y9PlatformApiUtil.baseURL + "/person/savePersonPhoto.json";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("tenantId", tenantId));
			params.add(new NameValuePair("personUID", personUID));
			params.add(new NameValuePair("photo", photo));
			Boolean flag = (Boolean) RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the blank-ID branch, a failure returns null rather than false, so callers
			// must handle a null result.
			return null;
		}
	}

	@Override
	public String getPersonPhoto(String tenantId, String personUID) {
		// No input check and no try block: blank IDs are sent as given, and any unchecked
		// exception from the remote call reaches the caller instead of being printed.
		String url = Y9PlatformApiUtil.baseURL + "/person/getPersonPhoto.json";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("tenantId", tenantId));// 租户Id
		params.add(new NameValuePair("personUID", personUID));// 用户Id
		// The reply is cast straight to String, in whatever form the service returns the photo.
		String photo = (String) RemoteCallUtil.postCallRemoteService(url, params, String.class);
		return photo;
	}

}
