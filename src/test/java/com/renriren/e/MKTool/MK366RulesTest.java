/*
 * Robolectric tests that pin the results of the MK366Date, MK366Tool and MK366Constant helpers on
 * fixed inputs, so any change to their range, rounding or parsing rules fails here.
 */
package com.renriren.e.MKTool;

import static org.junit.Assert.assertEquals;

import com.renriren.e.MKTool.MKCommon.MK366Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** The date arithmetic that the filters use, and the conversions of MK366Tool and MK366Constant. */
@RunWith(RobolectricTestRunner.class)
public class MK366RulesTest {

    @Test
    public void dayAndMonthRangesIncludeBothEnds() {
        // GregorianCalendar months start at zero, so (2024, 1, 29) is the leap day February 29.
        assertEquals("2024-02-29", MK366Date.getTimeByDate(new GregorianCalendar(2024, 1, 29).getTime(), MK366Date.YMD1));
        // The range from 23:00 on Feb 28 to 01:00 on Mar 1 gives three days, because the hours are
        // ignored and both ends are included.
        assertEquals(Arrays.asList("02/28", "02/29", "03/01"),
                MK366Date.getTimeArr(new GregorianCalendar(2024, 1, 28, 23, 0).getTime(), new GregorianCalendar(2024, 2, 1, 1, 0).getTime(), MK366Date.MD1));
        // Nov 30 to Jan 2 spans three calendar months across the year change; the day within each
        // month does not matter.
        assertEquals(Arrays.asList("2024.11", "2024.12", "2025.01"),
                MK366Date.getMonthTimeArr(new GregorianCalendar(2024, 10, 30).getTime(), new GregorianCalendar(2025, 0, 2).getTime(), MK366Date.Y_point_M));
        // A start after the end still yields the single start day rather than an empty list.
        assertEquals(Arrays.asList("2024-05-05"),
                MK366Date.getTimeArr(new GregorianCalendar(2024, 4, 5).getTime(), new GregorianCalendar(2024, 4, 1).getTime(), MK366Date.YMD1));
    }

    @Test
    public void endTimeAddsPeriodTimesDaysInMinutes() {
        // 1.5 times 3 is 4.5 minutes, but only 4 whole minutes are added, giving 10:04:00.
        assertEquals("2024-01-01 10:04:00", MK366Tool.currentDate_yyyy_MM_dd_hms_add("2024-01-01 10:00:00", "1.5", "3"));
        // Start text that cannot be parsed gives an empty string, not an exception.
        assertEquals("", MK366Tool.currentDate_yyyy_MM_dd_hms_add("bad", "1", "1"));
        Calendar parsed = MK366Tool.transformDate("2024-03-04 05:06:07");
        assertEquals(2024, parsed.get(Calendar.YEAR));
        // Reading hour 5 through HOUR_OF_DAY confirms a 24-hour parse.
        assertEquals(5, parsed.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void numbersAndListsConvert() {
        assertEquals(7.5, MK366Tool.multiply("2.5", "3"), 0.0001);
        // Non-numeric input multiplies as 0.
        assertEquals(0, MK366Tool.multiply("x", "3"), 0.0001);
        assertEquals("3.14", MK366Tool.numberVal2("3.14159"));
        // null gives an empty string.
        assertEquals("", MK366Tool.numberVal2(null));
        // The bad "x" is skipped, and 1.6 + 1.6 = 3.2 comes back as 3.
        assertEquals(3, MK366Tool.adds(Arrays.asList("1.6", "x", "1.6")));
        assertEquals("a;b", MK366Tool.appendWithSP(Arrays.asList("a", "b")));
        // Empty pieces between separators are dropped, and each remaining piece ends with a
        // newline.
        assertEquals("a\nb\n", MK366Tool.splitWithSP(";a;;b"));
        // 1505 minutes = 1440 + 60 + 5, which is one day, one hour and five minutes.
        assertEquals("1天1小时5分钟", MK366Tool.TransformTime("1505"));
        assertEquals("女", MK366Constant.sex_change("1"));
        // The code "2" maps to an empty string.
        assertEquals("", MK366Constant.sex_change("2"));
    }
}
