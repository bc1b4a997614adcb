/*
 * Fetches one person's calendar entries for a tenant from the calendar service with an HTTP GET
 * and uses Jackson to turn the response body into a list of PersonCalendar. Callers reach the
 * single instance through getInstance.
 */
package net.garvolor.api.calendar.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.calendar.CalendarManager;
import net.garvolor.model.PersonCalendar;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * 日历管理器接口实现类
 *
 */
public class CalendarManagerImpl implements CalendarManager {

    public static CalendarManager calendarManager = new CalendarManagerImpl();

    private CalendarManagerImpl() {

    }

    public static CalendarManager getInstance() {
        return calendarManager;
    }

    @Override
    public List<PersonCalendar> getCalendarByPersonId(String tenantId, String personId, String page, String rows) {
        // A missing personId or tenantId returns null before any client is built; page and rows
        // are not checked.
        if (personId == null || personId.isEmpty()) {
            return null;
        }
        if (tenantId == null || tenantId.isEmpty()) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            // Values are appended without URL encoding, so page "2" and rows "10" give
            // "&page=2&rows=10", and a null page appears as "page=null".
            String url = Y9CommonApiUtil.calendarURL + "/calendar/getCalendarByPersonId?tenantId=" + tenantId + "&personId=" + personId + "&page=" + page + "&rows=" + rows;
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Only status 200 is decoded; any other status, such as 404, falls through to the
            // final null.
            if (code == 200) {
                List<PersonCalendar> map = Y9CommonApiUtil.objectMapper.readValue(response,
                    Y9CommonApiUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, PersonCalendar.class));
                return map;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on a non-200 status or after a printed encoding or I/O exception.
        return null;
    }
}
