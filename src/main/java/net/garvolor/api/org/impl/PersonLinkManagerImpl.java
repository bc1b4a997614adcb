/*
 * Fetches person links, and the person behind a link, from a remote platform service. Each method
 * checks that its key argument is not blank, URL-encodes the inputs into a query under
 * /personLink/, and converts the RemoteCallUtil response into PersonLink or Person objects. Blank
 * keys and any thrown exception both return null. One shared instance is reached through
 * getInstance.
 */
package net.garvolor.api.org.impl;

import java.net.URLEncoder;
import java.util.List;

import net.garvolor.api.org.PersonLinkManager;
import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;
import net.garvolor.y9.util.RemoteCallUtil;

public class PersonLinkManagerImpl implements PersonLinkManager {

    /**
     * The private constructor limits instances to the one held in the static field below.
     */
    private PersonLinkManagerImpl() {}

    /**
     * Created when the class is loaded and handed out by getInstance.
     */
    public static PersonLinkManager personLinkManager = new PersonLinkManagerImpl();

    public static PersonLinkManager getInstance() {
        return personLinkManager;
    }

    @Override
    public List<PersonLink> getPersonLinks(String tenantId, String personUID) {
        List<PersonLink> personLinks;
        // A null or whitespace-only personUID returns null without a remote call. A null tenantId
        // makes encode throw, which the catch also turns into null.
        if (personUID != null && !personUID.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                personUID = URLEncoder.encode(personUID, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/personLink/getPersonLinks.json"
                    + "?tenantId=" + tenantId + "&personUID=" + personUID;
                personLinks = RemoteCallUtil.getCallRemoteServiceByList(url, null, PersonLink.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return personLinks;
    }

    @Override
    public List<PersonLink> findByParentID(String tenantId, String parentID) {
        List<PersonLink> personLinks;
        if (parentID != null && !parentID.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                parentID = URLEncoder.encode(parentID, "UTF-8");
                // Calls the same getPersonLinks path as getPersonLinks, differing only in sending
                // a parentID parameter in place of personUID.
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/personLink/getPersonLinks.json"
                    + "?tenantId=" + tenantId + "&parentID=" + parentID;
                personLinks = RemoteCallUtil.getCallRemoteServiceByList(url, null, PersonLink.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return personLinks;
    }

    @Override
    public Person getPersonById(String tenantId, String personLinkId) {
        Person person;
        if (personLinkId != null && !personLinkId.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                personLinkId = URLEncoder.encode(personLinkId, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/personLink/getPersonById.json"
                    + "?tenantId=" + tenantId + "&personLinkId=" + personLinkId;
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

}
