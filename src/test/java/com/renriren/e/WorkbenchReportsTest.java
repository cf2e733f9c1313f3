/*
 * Opens the four performance reports of the home menu after a staff sign-in. Each test waits for
 * the server's answer and picks dates or months through the screens' own dialogs. It then reads
 * the cells and rows the adapters build and checks the request parameters the server recorded. The
 * helpers at the bottom find the dialog that is showing, wait out the MKLoading mask, force a list
 * to lay out its rows, and read text or background resources from them. pickMonth and pickDate
 * call waitForAnswer first, so a dialog is only driven once the previous request has been
 * answered.
 */
package com.renriren.e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renriren.e.MKTool.dialog.MKYMDialog;
import com.renriren.e.MKTool.ui.MKLoading;
import com.renriren.e.page.staff.sub_home.marketachievement.MK366_market_achievement;
import com.renriren.e.page.staff.sub_home.mkachieveconsulat.MK366_achievement_consultant;
import com.renriren.e.page.staff.sub_home.mkachievedynamic.MK366_achievement_dynamic;
import com.renriren.e.page.staff.sub_home.tcperform.MK366_teacher_performance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The performance reports of the home menu, opened as the home page opens them. */
public class WorkbenchReportsTest extends OATestBase {

    @Test
    public void performanceOverviewShowsRankingAndTotals() throws Exception {
        // The sign-in fills MKSession, which the screens read when they build their requests.
        signInStaff("zhangsan", "123456");
        MK366_achievement_dynamic screen = open(MK366_achievement_dynamic.class);
        ListView list = screen.findViewById(R.id.infos);
        // Four campus rows in the ranking answer.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // With no sort chosen, the first request sorts by classcountTotal.
        assertEquals("classcountTotal", server.lastParams("AppAchievementReport/GetAppAchievementDynamicList").get("sortName"));
        GridView totals = screen.findViewById(R.id.grid2);
        // Cell 4 of the totals grid holds the start and end dates on two lines.
        assertEquals("400.5", info(totals, 0));
        assertEquals("2020-09-01\n2020-09-30", info(totals, 4));
        assertEquals("90000", info(totals, 6));
        assertEquals("总校区", text(row(list, 0), R.id.tv1));
        assertEquals("150.5", text(row(list, 0), R.id.tv2));

        // more than three campuses: medals for the first three, the plain mark for the rest
        assertEquals("1", text(row(list, 0), R.id.rank));
        // drawableOf compares the resource each rank background was created from, not a drawable
        // instance.
        assertEquals(R.drawable.mk366_dynamic_rank1, drawableOf(row(list, 0).findViewById(R.id.rank)));
        assertEquals(R.drawable.mk366_dynamic_rank3, drawableOf(row(list, 2).findViewById(R.id.rank)));
        // The medal rows get a bottom padding of 25 and the plain mark gets 0.
        assertEquals(25, row(list, 2).findViewById(R.id.rank).getPaddingBottom());
        assertEquals(R.drawable.mk366_dynamic_pic, drawableOf(row(list, 3).findViewById(R.id.rank)));
        assertEquals(0, row(list, 3).findViewById(R.id.rank).getPaddingBottom());

        // a tap on a campus opens its figures
        row(list, 1).findViewById(R.id.mkAchContainer).performClick();
        // row lays the list out again, so the expanded row is read with its inner figures list now
        // visible.
        ListView figures = row(list, 1).findViewById(R.id.infos);
        assertEquals(View.VISIBLE, figures.getVisibility());
        assertEquals("26000", info(figures, 6));
    }

    @Test
    public void performanceOverviewFiltersByTheChosenDates() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366_achievement_dynamic screen = open(MK366_achievement_dynamic.class);
        ListView list = screen.findViewById(R.id.infos);
        waitFor(() -> list.getAdapter().getCount() == 4);

        // an end before the start is refused and asks nothing
        screen.findViewById(R.id.endTimeBtn).performClick();
        // DatePickerDialog months are zero-based, so 7 is August; this end date falls before the
        // current start and is refused with a toast.
        pickDate(2020, 7, 31);
        assertEquals("结束时间小于开始时间", ShadowToast.getTextOfLatestToast());
        // The last request still carries an empty enddate, so the refused date was never sent.
        assertEquals("", server.lastParams("AppAchievementReport/GetAppAchievementDynamicList").get("enddate"));

        screen.findViewById(R.id.startTimeBtn).performClick();
        pickDate(2020, 7, 1);
        screen.findViewById(R.id.endTimeBtn).performClick();
        pickDate(2020, 7, 31);
        // Start 2020-08-01 and end 2020-08-31 are both accepted; the new request answers with two
        // rows.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("2020-08-01", text(screen.findViewById(R.id.starTimeTv)));
        // The zero-based month 7 is sent as "08".
        assertEquals("2020-08-31", server.lastParams("AppAchievementReport/GetAppAchievementDynamicList").get("enddate"));
        GridView totals = screen.findViewById(R.id.grid2);
        assertEquals("2500.5", info(totals, 5));
        assertEquals("42499.5", info(totals, 7));
    }

    @Test
    public void performanceOverviewWithAnotherCodeShowsNoData() throws Exception {
        signInStaff("zhangsan", "123456");
        // failNext is set before the screen opens, so the screen's first request gets the answer
        // with another code.
        server.failNext("AppAchievementReport/GetAppAchievementDynamicList", "查询失败");
        MK366_achievement_dynamic screen = open(MK366_achievement_dynamic.class);
        waitFor(() -> screen.findViewById(R.id.noDataTip).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) screen.findViewById(R.id.infos)).getAdapter().getCount());
        // Besides the empty list and the shown tip, the totals grid falls back to 0.
        assertEquals("0", info(screen.findViewById(R.id.grid2), 6));
    }

    @Test
    public void consultantPerformanceFiltersByTheChosenMonth() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366_achievement_consultant screen = open(MK366_achievement_consultant.class);
        ListView list = screen.findViewById(R.id.infos);
        // the current month has no figures in the store
        waitFor(() -> screen.findViewById(R.id.noDataTip).getVisibility() == View.VISIBLE);
        // The month the screen shows in timeTv is exactly the month it sent as
        // SelectPaymentTimeBegin.
        assertEquals(text(screen.findViewById(R.id.timeTv)),
                server.lastParams("AppAchievementReport/GetAppAchievementConsultantList").get("SelectPaymentTimeBegin"));

        // Unlike pickDate, pickMonth takes a one-based month: 9 shows as "2020-09".
        pickMonth(screen, 2020, 9);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("2020-09", text(screen.findViewById(R.id.timeTv)));
        assertEquals(View.GONE, screen.findViewById(R.id.noDataTip).getVisibility());
        assertEquals("张三", text(row(list, 0), R.id.tv1));
        assertEquals("15000.5", text(row(list, 0), R.id.tv3));
        assertEquals("8000", text(row(list, 1), R.id.tv3));
        // Tapping a row's icon expands that row's figures list.
        row(list, 0).findViewById(R.id.mk366MkAchievementIcon).performClick();
        ListView figures = row(list, 0).findViewById(R.id.infos);
        assertEquals(View.VISIBLE, figures.getVisibility());
        assertEquals("1500.5", info(figures, 6));
        assertEquals("15000.5", info(figures, 10));

        pickMonth(screen, 2020, 8);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // A second month pick sends a new request for that month and replaces the rows.
        assertEquals("2020-08", server.lastParams("AppAchievementReport/GetAppAchievementConsultantList").get("SelectPaymentTimeBegin"));
        assertEquals("9000", text(row(list, 0), R.id.tv3));
    }

    @Test
    public void theMonthDialogOpensOnTheMonthAskedForAndEndsThisYear() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366_achievement_consultant screen = open(MK366_achievement_consultant.class);
        // The loading mask from the first request must be gone before the month button is tapped.
        waitForAnswer();
        screen.findViewById(R.id.timeBtn).performClick();
        // The latest dialog is the month dialog that this tap just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker years = picker.findViewById(R.id.numberPickerYear);
        NumberPicker months = picker.findViewById(R.id.numberPickerMonth);
        // %02d pads the month, so year 2020 and month 9 give "2020-09", the format of the request
        // parameter.
        assertEquals(server.lastParams("AppAchievementReport/GetAppAchievementConsultantList").get("SelectPaymentTimeBegin"),
                String.format("%d-%02d", years.getValue(), months.getValue()));
        // The year the dialog opens on is also the highest year its wheel offers.
        assertEquals(years.getValue(), years.getMaxValue());
    }

    @Test
    public void marketPerformanceShowsTheMonthsFigures() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366_market_achievement screen = open(MK366_market_achievement.class);
        ListView list = screen.findViewById(R.id.infos);
        pickMonth(screen, 2020, 9);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("钱七", text(row(list, 0), R.id.tv1));
        // tv2 shows the month the row's figures belong to.
        assertEquals("2020-09", text(row(list, 0), R.id.tv2));
        assertEquals("6000.5", text(row(list, 0), R.id.tv3));
        row(list, 0).findViewById(R.id.mk366MkAchievementIcon).performClick();
        ListView figures = row(list, 0).findViewById(R.id.infos);
        assertEquals(View.VISIBLE, figures.getVisibility());
        assertEquals("东区校区", info(figures, 4));
        assertEquals("800.5", info(figures, 9));
    }

    @Test
    public void headTeacherPerformanceShowsTheMonthsFigures() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366_teacher_performance screen = open(MK366_teacher_performance.class);
        ListView list = screen.findViewById(R.id.infos);
        pickMonth(screen, 2020, 9);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("李四", text(row(list, 0), R.id.tv1));
        assertEquals("5500", text(row(list, 0), R.id.tv4));
        assertEquals("5200", text(row(list, 0), R.id.tv5));
        // a head teacher without renewals shows 0 for them
        row(list, 1).findViewById(R.id.mk366StudentIcon).performClick();
        ListView figures = row(list, 1).findViewById(R.id.infos);
        assertEquals(View.VISIBLE, figures.getVisibility());
        // The row without renewals shows 0 in cell 5 rather than an empty cell.
        assertEquals("0", info(figures, 5));
        assertEquals("1000", info(figures, 9));
    }

    @Test
    public void aReportAnswerWithAnotherCodeEmptiesTheList() throws Exception {
        signInStaff("zhangsan", "123456");
        MK366_market_achievement screen = open(MK366_market_achievement.class);
        ListView list = screen.findViewById(R.id.infos);
        pickMonth(screen, 2020, 9);
        // A first successful month fills the list, so the later empty state cannot come from a
        // list that was never filled.
        waitFor(() -> list.getAdapter().getCount() == 1);

        server.failNext("AppAchievementReport/GetAppAchievementMarketList", "查询失败");
        pickMonth(screen, 2020, 8);
        // The failed answer clears the old row instead of leaving August's pick showing
        // September's data.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataTip).getVisibility());
    }

    /** Waits for the answer in flight, then picks the month in the screen's month dialog. */
    private void pickMonth(Activity screen, int year, int month) throws InterruptedException {
        // Tapping the button while the loading mask is up would race the answer that is still in
        // flight.
        waitForAnswer();
        screen.findViewById(R.id.timeBtn).performClick();
        Dialog picker = null;
        // The shown-dialog list keeps earlier dialogs as well, so the loop takes the last
        // MKYMDialog that is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MKYMDialog && dialog.isShowing()) {
                picker = dialog;
            }
        }
        NumberPicker years = picker.findViewById(R.id.numberPickerYear);
        NumberPicker months = picker.findViewById(R.id.numberPickerMonth);
        // setValue fires no listener, so the listener stored on each wheel is called by hand; the
        // year goes first, then the month.
        years.setValue(year);
        shadowOf(years).getOnValueChangeListener().onValueChange(years, 0, year);
        months.setValue(month);
        shadowOf(months).getOnValueChangeListener().onValueChange(months, 0, month);
        picker.findViewById(R.id.confirm).performClick();
    }

    /** Waits for the answer in flight, then picks the date in the date dialog just opened. */
    private void pickDate(int year, int month, int day) throws InterruptedException {
        waitForAnswer();
        DatePickerDialog picker = null;
        // The last showing DatePickerDialog is the one the date button just opened.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DatePickerDialog && dialog.isShowing()) {
                picker = (DatePickerDialog) dialog;
            }
        }
        // updateDate takes a zero-based month.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive click posted, including any request the new date starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper until the screen's loading mask is gone. */
    private void waitForAnswer() throws InterruptedException {
        // The condition holds only while no MKLoading dialog is showing; waitFor idles the looper
        // between checks so the answer can be handled and close the mask.
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof MKLoading && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup runs create, start and resume, so the screen's first request is already sent when
        // this returns.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private int drawableOf(View view) {
        // getCreatedFromResId gives the drawable resource id the background was loaded from, so it
        // can be compared with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The value of a title/info cell of a grid or list. */
    private String info(android.widget.AbsListView cells, int position) {
        // Asks the adapter for a fresh view with no recycled one, so any position can be read even
        // if it is not laid out on screen.
        return text(cells.getAdapter().getView(position, null, cells).findViewById(R.id.info));
    }

    /** The row the list shows at this position. */
    private View row(ListView list, int position) {
        // An exact 720×4000 measure and layout makes the ListView create its child rows;
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // is at its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(position);
    }

    private String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private String text(View view) {
        // Works only for views that are TextViews; any other view fails the cast.
        return ((TextView) view).getText().toString();
    }
}
