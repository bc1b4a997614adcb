/*
 * Parses by trying the full pattern, then a date-only pattern, then Jackson's StdDateFormat, and
 * reports through the ParsePosition where the successful attempt stopped.
 */
package net.garvolor.y9.json;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.fasterxml.jackson.databind.util.StdDateFormat;

/**
 * Jackson的日期格式：写出 yyyy-MM-dd HH:mm:ss，读入时还接受 yyyy-MM-dd、ISO-8601 和毫秒数
 */
public class Y9DateFormat extends SimpleDateFormat {
    private static final long serialVersionUID = 1L;

    public Y9DateFormat() {
        super("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        Date date = super.parse(source, pos);
        // The fallbacks run only when the full pattern fails. Each one starts from a fresh
        // ParsePosition at the caller's start index, so a failed attempt leaves the caller's
        // position alone.
        if (date == null) {
            ParsePosition p = new ParsePosition(pos.getIndex());
            date = new SimpleDateFormat("yyyy-MM-dd").parse(source, p);
            // A date-only match that stops before the end of the text, such as one followed by an
            // ISO-style time, is discarded in favour of StdDateFormat.
            if (date == null || p.getIndex() != source.length()) {
                p = new ParsePosition(pos.getIndex());
                date = new StdDateFormat().parse(source, p);
            }
            if (date != null) {
                // On success the caller's position moves to where the fallback stopped and the
                // error index is cleared; on failure it stays as the full pattern left it.
                pos.setIndex(p.getIndex());
                pos.setErrorIndex(-1);
            }
        }
        return date;
    }
}
