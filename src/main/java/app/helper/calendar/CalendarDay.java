/*
 * A plain date holder: of fills the three public fields, and toLunar passes them unchanged to
 * Solar.fromYmd, so month must already be 1-based.
 */
package app.helper.calendar;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * 一个公历日期（月份 1-12），toLunar 交给 lunar 库换算成农历。
 */
public class CalendarDay {

    public int year;
    public int month;
    public int day;

    public static CalendarDay of(int year, int month, int day) {
        CalendarDay d = new CalendarDay();
        d.year = year;
        d.month = month;
        d.day = day;
        return d;
    }

    public Lunar toLunar() {
        return Solar.fromYmd(year, month, day).getLunar();
    }
}
