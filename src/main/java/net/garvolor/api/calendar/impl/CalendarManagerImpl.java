/*
 * Fetches a person's calendar entries by building a GET query on the calendar service address and
 * handing the call and list mapping to RemoteCallUtil, with one shared instance reachable through
 * getInstance.
 */
package net.garvolor.api.calendar.impl;

import java.util.List;

import net.garvolor.api.calendar.CalendarManager;
import net.garvolor.model.PersonCalendar;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

public class CalendarManagerImpl implements CalendarManager {

    public static CalendarManager calendarManager = new CalendarManagerImpl();

    private CalendarManagerImpl() {}

    public static CalendarManager getInstance() {
        return calendarManager;
    }

    @Override
    public List<PersonCalendar> getCalendarByPersonId(final String tenantId, final String personId, String page,
        String rows) {
        // A missing person or tenant id returns null before any remote call, so callers must
        // handle null as well as a list.
        if (personId == null || personId.isEmpty()) {
            return null;
        }
        if (tenantId == null || tenantId.isEmpty()) {
            return null;
        }
        try {
            // page and rows go in unchecked, so a null becomes the text null in the query, e.g.
            // page=null.
            final String url =
                Y9CommonApiUtil.calendarURL + "/calendar/getCalendarByPersonId?tenantId=" + tenantId + "&personId="
                    + personId + "&page=" + page + "&rows=" + rows;
            List<PersonCalendar> calendarList = RemoteCallUtil.getCallRemoteServiceByList(url, null, PersonCalendar.class);
            return calendarList;
        } catch (Exception e) {
            // Any failure is printed and then falls through to the final null.
            e.printStackTrace();
        }
        return null;
    }

}
