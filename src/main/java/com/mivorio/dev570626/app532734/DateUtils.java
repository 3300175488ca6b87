package com.mivorio.dev570626.app532734;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates are stored as "yyyy-MM-dd HH:mm:ss" in UTC, a form that sorts as text.
 */
public final class DateUtils {
    private static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // RFC 822 (RSS) and ISO 8601 (Atom, Dublin Core) dates, the latter with their zone written as +hhmm
    private static final String[] FEED_FORMATS = {
            "EEE, dd MMM yyyy HH:mm:ss Z",
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "dd MMM yyyy HH:mm:ss Z",
            "EEE, dd MMM yyyy HH:mm Z",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mmZ",
            "yyyy-MM-dd"
    };

    /**
     * A new format on every call, as SimpleDateFormat is not thread-safe; Locale.US keeps day and
     * month names in English.
     */
    private static SimpleDateFormat createFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String getCurrentDateString() {
        return createFormat(STORED_FORMAT).format(new Date());
    }

    public static Date parseDate(String date) {
        // Null for null input or text not in the stored form; this parse returns null instead of
        // throwing.
        return date == null ? null : createFormat(STORED_FORMAT).parse(date, new ParsePosition(0));
    }

    public static String formatRelativeDate(Date date, Date now) {
        // Resolution is one minute, e.g. 90 seconds before now reads as 1 minute ago.
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Turn a date as a feed writes it into the stored form.
     * @return the stored form, or null when the date has none of the known forms
     */
    public static String toStoredDate(String feedDate) {
        // feedDate must not be null. A trailing Z becomes +0000 and +02:00 becomes +0200, the
        // forms the Z pattern letter parses.
        String date = feedDate.trim().replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        // The first pattern that reads the whole string wins, so the longer forms come before
        // their shorter prefixes.
        for (String pattern : FEED_FORMATS) {
            ParsePosition position = new ParsePosition(0);
            Date parsed = createFormat(pattern).parse(date, position);
            // A parse that stops short is refused, e.g. yyyy-MM-dd on a full timestamp.
            if (parsed != null && position.getIndex() == date.length()) {
                return createFormat(STORED_FORMAT).format(parsed);
            }
        }
        return null;
    }
}
