/*
 * Serializable personal calendar model holding only a serialVersionUID.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 个人日程
 */
public class PersonCalendar implements Serializable {
    private static final long serialVersionUID = 1L;
}
