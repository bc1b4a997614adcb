/*
 * Declares a paged lookup of one person's calendar entries within a tenant.
 */
package net.garvolor.api.calendar;

import java.util.List;

import net.garvolor.model.PersonCalendar;

public interface CalendarManager {

    public List<PersonCalendar> getCalendarByPersonId(String tenantId, String personId, String page, String rows);
}
