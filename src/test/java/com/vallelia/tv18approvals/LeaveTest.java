/*
 * Tests the leave and attendance screens against the server from ServerTest, signing in before
 * every test. Counts load when a pull-down swipe starts a refresh on the main leave screen. Its
 * tiles open the approval list, which filters by search text and can switch between leave and
 * attendance lists; a row opens its request. Approve and reject go through a confirmation dialog
 * and then a result dialog, and the tests check the result text and the last entity the server
 * received. The team calendar tests check week numbering, moving between weeks, and day columns
 * across a year end and a 25-hour day.
 */
package com.vallelia.tv18approvals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import unnamed.AppState;

/** Leave and attendance: counts, search, leave and attendance decisions, team calendar. */
public class LeaveTest extends ServerTest {

    /**
     * Each test needs a session, since the leave calls fail without a valid token.
     */
    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Confirms the open dialog and waits for the result dialog; returns its title. */
    private static String confirm() throws Exception {
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.confirm_ok).performClick();
        // The result dialog replaces the confirmation one; the wait needs a new dialog that has
        // the R.id.h title view.
        waitFor(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().findViewById(R.id.h) != null);
        return dialogText(R.id.h);
    }

    /**
     * The server appends posted entities, so the last one in the set is the one the test just
     * sent.
     */
    private JsonObject posted(String set) {
        List<JsonObject> all = server.entities(set);
        return all.get(all.size() - 1);
    }

    /**
     * A downward drag of 5000 pixels on the swipe container is what starts the count load in these
     * tests.
     */
    private Leave_main swipe() throws Exception {
        Leave_main main = Robolectric.buildActivity(Leave_main.class).setup().get();
        ViewGroup swipe = main.findViewById(R.id.swipeContainer);
        swipe.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        swipe.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 5000, 0));
        return main;
    }

    private Leave leave(String requestId) {
        // GregorianCalendar months are zero-based, so month 5 is June: the leave runs from 13 to
        // 14 June 2024.
        Intent in = new Intent().putExtra("EmpCode", "00012345").putExtra("RequestID", requestId).putExtra("Name", "Asha Verma")
                .putExtra("SubtypeDescription", "CL/Casual Leave").putExtra("Kaltg", "2.00").putExtra("CurrNotice", "Family function")
                .putExtra("Begda", new GregorianCalendar(2024, 5, 13).getTime()).putExtra("Endda", new GregorianCalendar(2024, 5, 14).getTime());
        return Robolectric.buildActivity(Leave.class, in).setup().get();
    }

    @Test
    public void swipeShowsTheCountsAndATileOpensTheList() throws Exception {
        Leave_main main = swipe();
        // Two leave requests and one regularisation are pending in the server's data.
        waitFor(() -> text(main, R.id.tv_leave).equals("2"));
        assertEquals("1", text(main, R.id.tv_regularize));
        main.regularizeLayout.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LeaveApproval.class.getName(), next.getComponent().getClassName());
        assertEquals("Attendance", next.getStringExtra("Status"));
    }

    @Test
    public void listShowsTheKeptRequestsSearchesAndARowOpensItsRequest() throws Exception {
        Leave_main main = swipe();
        waitFor(() -> text(main, R.id.tv_leave).equals("2"));
        main.leaveLayout.performClick();
        LeaveApproval list = Robolectric.buildActivity(LeaveApproval.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView lv = list.findViewById(android.R.id.list);
        assertEquals(2, lv.getAdapter().getCount());
        ((EditText) list.findViewById(R.id.l_searchbox)).setText("sick");
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Ravi Nair (00012346)\nSL/Sick Leave", lv.getAdapter().getItem(0));
        assertTrue(lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0));
        Intent leave = shadowOf(list).getNextStartedActivity();
        assertEquals(Leave.class.getName(), leave.getComponent().getClassName());
        assertEquals("0000000102", leave.getStringExtra("RequestID"));
        assertEquals("1", text(Robolectric.buildActivity(Leave.class, leave).setup().get(), R.id.tv_caldays));
        list.findViewById(R.id.attendance).performClick();
        assertEquals("Attendance Regularization", text(list, R.id.tv_header));
        // The attendance switch reloads the list and header with the regularisation rows.
        assertEquals("Asha Verma (00012345)\nBadge not read", lv.getAdapter().getItem(0));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent attendance = shadowOf(list).getNextStartedActivity();
        assertEquals(Attendance.class.getName(), attendance.getComponent().getClassName());
        assertEquals("000000000001", attendance.getStringExtra("Counter"));
        Attendance a = Robolectric.buildActivity(Attendance.class, attendance).setup().get();
        assertEquals("12 Jun' 24", text(a, R.id.tv_eDate));
        ((EditText) list.findViewById(R.id.l_searchbox)).setText("12346");
        // The search applies to the list now shown, and no attendance row matches code 12346.
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void leaveShowsTheRequestAndApproves() throws Exception {
        Leave l = leave("0000000101");
        assertEquals("Asha Verma", text(l, R.id.tv_l_name));
        // The two dates are shown as "dd MMM'yy" joined by " - ".
        assertEquals("13 Jun'24 - 14 Jun'24", text(l, R.id.tv_leaveperiod));
        // Only the part after the slash of "CL/Casual Leave" is shown, and "2.00" days is shown as
        // "2".
        assertEquals("Casual Leave", text(l, R.id.tv_leavetype));
        assertEquals("2", text(l, R.id.tv_caldays));
        assertEquals("Family function", text(l, R.id.tv_l_reason));
        waitFor(() -> ((ImageView) l.findViewById(R.id.emp_img_l)).getDrawable() != null);
        l.approveLayout.performClick();
        assertEquals("You are going to approve the request. Are you sure ?", dialogText(R.id.confirmDes));
        assertEquals("Success", confirm());
        // The message shows the request id without leading zeros: "0000000101" becomes 101.
        assertEquals("Leave request 101 approved", dialogText(R.id.confirmDes));
        assertEquals("0000000101", posted("LeaveApprovalsList").get("RequestID").getAsString());
        assertEquals("A", posted("LeaveApprovalsList").get("AppRej").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertTrue(l.isFinishing());
        // Pressing OK on the result dialog closes the screen with result code 1.
        assertEquals(1, shadowOf(l).getResultCode());
    }

    @Test
    public void leaveReportsAReturnedErrorStatus() throws Exception {
        Leave l = leave("0000000102");
        l.approveLayout.performClick();
        // The server returns an error status for request 102, so the result dialog reports
        // failure.
        assertEquals("Error", confirm());
        assertEquals("Some error occurred. Please try later.", dialogText(R.id.confirmDes));
    }

    @Test
    public void attendanceShowsTheRegularisationAndRejects() throws Exception {
        Intent in = new Intent().putExtra("EmpCode", "00012345").putExtra("Pernr", "00012345").putExtra("Pname", "Asha Verma")
                .putExtra("Actin", "10:15").putExtra("Actout", "18:30").putExtra("Regin", "PT09H30M00S").putExtra("Regout", "PT18H30M00S")
                .putExtra("Reason", "Badge <not> read").putExtra("Remarks", "Card reader down").putExtra("Counter", "000000000001")
                .putExtra("Datum", new GregorianCalendar(2024, 5, 12).getTime());
        Attendance a = Robolectric.buildActivity(Attendance.class, in).setup().get();
        assertEquals("10:15 - 18:30", text(a, R.id.tv_actual));
        // Durations such as "PT09H30M00S" are shown as "09:30".
        assertEquals("09:30 - 18:30", text(a, R.id.tv_regin_regout));
        assertEquals("12 Jun' 24", text(a, R.id.tv_eDate));
        a.rejectLayout.performClick();
        assertEquals("Success", confirm());
        assertEquals("Attendance regularization request rejected.", dialogText(R.id.confirmDes));
        JsonObject sent = posted("AttendenceRegList3");
        // A rejection is sent as status "40", the personnel number loses its leading zeros
        // ("00012345" becomes "12345"), and the date is sent as a local timestamp.
        assertEquals("40", sent.get("Status").getAsString());
        assertEquals("12345", sent.get("Pernr").getAsString());
        assertEquals("2024-06-12T00:00:00", sent.get("Datum").getAsString());
        // The reason is sent exactly as given, with its angle brackets kept.
        assertEquals("Badge <not> read", sent.get("Reason").getAsString());
    }

    @Test
    public void teamCalendarShowsTheLeaveWeekAndMoves() throws Exception {
        Leave l = leave("0000000101");
        l.teamCalendarLayout.performClick();
        TeamCalendar c = Robolectric.buildActivity(TeamCalendar.class, shadowOf(l).getNextStartedActivity()).setup().get();
        // 13 June 2024 falls in week 24, and next moves to week 25.
        assertEquals("Week 24, June 2024", text(c, R.id.weekdtl));
        c.nextButton.performClick();
        assertEquals("Week 25, June 2024", text(c, R.id.weekdtl));
        // A 300-pixel drag to the right moves back one week, so week 25 goes to 24 and previous
        // then shows 23.
        c.rootLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 5000, 0));
        c.rootLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 5000, 0));
        c.previousButton.performClick();
        assertEquals("Week 23, June 2024", text(c, R.id.weekdtl));
    }

    @Test
    public void teamCalendarOpensLateDecemberAsWeekOneOfTheNewYear() {
        TeamCalendar c = Robolectric.buildActivity(TeamCalendar.class, new Intent().putExtra("date", "2024-12-30")).setup().get();
        // Weeks start on Sunday, so 30 December 2024 is in the week beginning 29 December, shown
        // as week 1 of January 2025; one step back gives week 52 of December 2024.
        assertEquals("Week 1, January 2025", text(c, R.id.weekdtl));
        assertEquals("2024-12-29", c.sundayText.getTag());
        c.previousButton.performClick();
        assertEquals("Week 52, December 2024", text(c, R.id.weekdtl));
    }

    @Test
    public void teamCalendarKeepsOneDayPerColumnInAWeekWithA25HourDay() {
        TimeZone zone = TimeZone.getDefault();
        // In this zone a day of that week lasts 25 hours, so each column's tag must still be the
        // next calendar date.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        try {
            TeamCalendar c = Robolectric.buildActivity(TeamCalendar.class, new Intent().putExtra("date", "2021-09-21")).setup().get();
            assertEquals("2021-09-21", c.tuesdayText.getTag());
            assertEquals("2021-09-22", c.wednesdayText.getTag());
        } finally {
            // The default zone is restored even if an assertion fails, so later tests keep their
            // zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void failedCallIsReported() throws Exception {
        // An invalid token makes the count calls fail; the user sees a toast and the leave count
        // stays "0".
        AppState.token = "expired";
        Leave_main main = swipe();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Request was not successful. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(main, R.id.tv_leave));
    }
}
