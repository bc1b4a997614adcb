/*
 * Fetches one page of a person's calendar entries from the remote calendar service through one
 * shared instance created when the class loads. getCalendarByPersonId builds a GET query string
 * from the tenant, person and paging values, and RemoteCallUtil maps the reply to a list of
 * PersonCalendar.
 */
package net.garvolor.api.calendar.impl;

import java.util.List;

import net.garvolor.api.calendar.CalendarManager;
import net.garvolor.model.PersonCalendar;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

public class CalendarManagerImpl implements CalendarManager {

    //单例
    public static CalendarManager calendarManager = new CalendarManagerImpl();

    /**
     * 私有化默认构造器
     */
    private CalendarManagerImpl() {
    }

    @SuppressWarnings({})
    public static CalendarManager getInstance() {
        return CalendarManagerImpl.calendarManager;
    }

    /**
     * 分页获得某人的日程
     **/
    @Override
    public List<PersonCalendar> getCalendarByPersonId(String tenantId, String personId, String page, String rows) {
        // A null or empty personId or tenantId returns null without any remote call. The page and
        // rows values are passed on unchecked.
        if (personId != null && !"".equals(personId)) {
            if (tenantId != null && !"".equals(tenantId)) {
                try {
                    String url = Y9CommonApiUtil.calendarURL + "/calendar/getCalendarByPersonId" + "?tenantId=" + tenantId
                            + "&personId=" + personId + "&page=" + page + "&rows=" + rows;
                    List<PersonCalendar> calendarList = RemoteCallUtil.getCallRemoteServiceByList(url, null, PersonCalendar.class);
                    return calendarList;
                } catch (Exception e) {
                    // Any failure in the call or the mapping is printed and returned as null, the
                    // same result a missing argument gives.
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }
        return null;
    }


}
