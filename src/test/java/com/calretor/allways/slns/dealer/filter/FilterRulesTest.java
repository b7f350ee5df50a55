/*
 * Exercises MyTrunkFilterActivity_ in both its transport-order and stock modes. Helpers tap grid
 * cells by their label, walk the calendar dialog to a date, tick choices in multi-pick dialog
 * fragments and read a brand list's rows. open logs in and waits until the warehouse grid has an
 * adapter, because the screen fills its grids from the server asynchronously. confirm taps the
 * confirm button, builds FilterResultActivity_ from the intent that was started and returns its
 * first fragment. The shared settle, shows and expect helpers from TransportOrderJobsTest then
 * check the vehicle count and the order numbers that fragment lists.
 */
package com.calretor.allways.slns.dealer.filter;

import static com.calretor.allways.slns.dealer.yunshu_order.TransportOrderJobsTest.expect;
import static com.calretor.allways.slns.dealer.yunshu_order.TransportOrderJobsTest.settle;
import static com.calretor.allways.slns.dealer.yunshu_order.TransportOrderJobsTest.shows;
import static com.calretor.allways.slns.dealer.yunshu_order.TransportOrderJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.AppTest;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.filter.calendar.CalendarDialog;
import com.calretor.allways.slns.dealer.search.FilterResultActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Job 29: the advanced filter for transport orders and stock, its date ranges and choices. */
public class FilterRulesTest extends AppTest {

    private static MyTrunkFilterActivity_ open(boolean transport) throws Exception {
        login("dealer01", "123456");
        // isTransport true opens the transport-order filter; false opens the stock filter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTrunkFilterActivity_.class);
        final MyTrunkFilterActivity_ screen = Robolectric.buildActivity(MyTrunkFilterActivity_.class,
                intent.putExtra("isTransport", transport)).setup().get();
        // Polls until the warehouse grid is bound; tapping cells before that would find no
        // adapter.
        settle(() -> ((GridView) screen.findViewById(R.id.trunk_list)).getAdapter() != null);
        return screen;
    }

    private static String text(MyTrunkFilterActivity_ screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the grid cell that shows the label. */
    private static void choose(MyTrunkFilterActivity_ screen, int gridId, String label) {
        GridView grid = (GridView) screen.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Builds a new cell for the position, not the one on screen; the tap goes to whatever
            // listener the adapter sets on a cell it builds.
            android.view.View cell = grid.getAdapter().getView(i, null, grid);
            // A cell may be a bare TextView, which must match the label exactly, or a layout,
            // which matches when any descendant's text contains the label (findViewsWithText
            // ignores case).
            TextView text = cell instanceof TextView ? (TextView) cell : null;
            if (text == null) {
                java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
                cell.findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
                if (found.isEmpty()) {
                    continue;
                }
            } else if (!text.getText().toString().equals(label)) {
                continue;
            }
            // Only the first matching cell is tapped.
            cell.performClick();
            return;
        }
        // No cell carries the label, so the grid's contents differ from what the test expects.
        throw new AssertionError("no " + label);
    }

    /** Opens the calendar from a date row, walks to the month with its arrows and taps the day. */
    private static void pickDate(MyTrunkFilterActivity_ screen, int rowId, int year, int month, int day) {
        // Tapping the date row opens the CalendarDialog, which is then the latest dialog.
        screen.findViewById(rowId).performClick();
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getLatestDialog();
        TextView label = (TextView) dialog.findViewById(R.id.the_time);
        // The label reads year-month with no zero padding, such as "2019-3"; after 300 taps the
        // loop stops and the assertion below reports the mismatch.
        for (int i = 0; i < 300 && !label.getText().toString().equals(year + "-" + month); i++) {
            String[] shown = label.getText().toString().split("-");
            int y = Integer.parseInt(shown[0]);
            int m = Integer.parseInt(shown[1]);
            // The year arrows are used until the year matches, then the month arrows. For example,
            // from 2020-1 toward 2019-3: one pre_year gives 2019-1, then two next_month taps give
            // 2019-3.
            dialog.findViewById(y > year ? R.id.pre_year : y < year ? R.id.next_year
                    : m > month ? R.id.pre_month : R.id.next_month).performClick();
        }
        assertEquals(year + "-" + month, label.getText().toString());
        GridView days = (GridView) dialog.findViewById(R.id.grid);
        // Taps the first cell whose label equals the day; blank cells never match.
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            TextView cell = (TextView) days.getAdapter().getView(i, null, days).findViewById(R.id.text);
            if (cell.getText().toString().equals(String.valueOf(day))) {
                cell.performClick();
                break;
            }
        }
        // Idling lets the pick close the dialog and write the date into its row.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** The view of the screen's dialog fragment under the tag. */
    private static View dialogView(MyTrunkFilterActivity_ screen, String tag) {
        // show() commits its fragment transaction on a later loop, so without idling
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps, in turn, the cells of a dialog's grid whose "text" label reads each label. */
    private static void tap(View dialog, int gridId, String... labels) {
        GridView grid = (GridView) dialog.findViewById(gridId);
        // Every label is tapped on every cell that reads it, in order; with a one-choice picker
        // the last label wins.
        for (String label : labels) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                if (label.equals(((TextView) cell.findViewById(R.id.text)).getText().toString())) {
                    cell.performClick();
                }
            }
        }
        // Confirming writes the ticked choices back to the screen and closes the dialog.
        dialog.findViewById(R.id.img_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The brand_name labels of a brand list's rows, group by group. */
    private static java.util.List<String> rows(ExpandableListView list) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Only child rows are collected; group headers are skipped.
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                names.add(((TextView) a.getChildView(g, c, false, null, list).findViewById(R.id.brand_name)).getText().toString());
            }
        }
        return names;
    }

    private static Fragment[] confirm(MyTrunkFilterActivity_ screen) throws Exception {
        screen.findViewById(R.id.filter_confirm).performClick();
        // Wait for the result screen's intent; the button may start it after an asynchronous step.
        settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        FilterResultActivity_ result = Robolectric.buildActivity(FilterResultActivity_.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Wrapped in an array because shows takes an array of fragments.
        return new Fragment[] {result.getSupportFragmentManager().getFragments().get(0)};
    }

    @Test
    public void transportFilterNarrowsOrdersByTypeAndOrderDates() throws Exception {
        MyTrunkFilterActivity_ screen = open(true);
        choose(screen, R.id.order_type_list, "自提");
        pickDate(screen, R.id.order_start_time, 2019, 3, 28);
        pickDate(screen, R.id.order_end_time, 2019, 4, 5);
        // Rows show dates zero-padded as yyyy-MM-dd, unlike the calendar's "2019-3" label.
        assertEquals("2019-03-28", text(screen, R.id.tv_order_start_time));
        assertEquals("2019-04-05", text(screen, R.id.tv_order_end_time));
        // Self-pickup orders placed from 28 March to 5 April, both days included.
        settle(shows(confirm(screen), expect("2辆车", "000016", "000011")));
    }

    @Test
    public void stockFilterNarrowsByWarehouseAndStorageDates() throws Exception {
        MyTrunkFilterActivity_ screen = open(false);
        // The colour is read before the date picks so it can be compared afterwards.
        String colour = text(screen, R.id.filter_color);
        choose(screen, R.id.trunk_list, "苏州工业园区仓");
        pickDate(screen, R.id.enter_start_time, 2019, 3, 8);
        pickDate(screen, R.id.enter_end_time, 2019, 3, 11);
        assertEquals("2019-03-08", text(screen, R.id.tv_enter_start_time));
        assertEquals("2019-03-11", text(screen, R.id.tv_enter_end_time));
        // The calendar answers under the colour dialog's tag; the colour stays as it was.
        assertEquals(colour, text(screen, R.id.filter_color));
        settle(shows(confirm(screen), expect("3辆车", "000004", "000005", "000006")));
        // A brand and a status in the filter's extras narrow the stock the same way.
        FilterResultActivity_ byBrand = Robolectric.buildActivity(FilterResultActivity_.class,
                new Intent().putExtra("brand", "丰田").putExtra("vehicleVtatus", "0")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settle(shows(new Fragment[] {byBrand.getSupportFragmentManager().getFragments().get(0)}, expect("1辆车", "000008")));
    }

    @Test
    public void noConditionIsRefusedStatusGoesByLabelAndResetClears() throws Exception {
        MyTrunkFilterActivity_ screen = open(true);
        // With nothing chosen, confirm shows a toast and starts nothing.
        screen.findViewById(R.id.filter_confirm).performClick();
        settle(() -> "筛选条件为空，请输入筛选条件".equals(toast()));
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // 待收货 is sent as 4, whatever its place in the grid; the server lists 4, 7 and 9 under it.
        choose(screen, R.id.car_list, "待收货");
        Fragment[] result = confirm(screen);
        settle(shows(result, expect("3辆车", "000016", "000015", "000014")));

        pickDate(screen, R.id.ziti_start_time, 2019, 4, 2);
        assertEquals("2019-04-02", text(screen, R.id.tv_ziti_start_time));
        // Reset clears every choice, the picked date included, and shows a toast; after it,
        // confirm is refused again.
        screen.findViewById(R.id.filter_reset).performClick();
        settle(() -> "重置成功".equals(toast()));
        assertEquals("", text(screen, R.id.tv_ziti_start_time));
        screen.findViewById(R.id.filter_confirm).performClick();
        settle(() -> "筛选条件为空，请输入筛选条件".equals(toast()));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void pickersTakeOneOrManyColoursAndListAnyModelOnce() throws Exception {
        MyTrunkFilterActivity_ screen = open(false);
        // The filter's pickers take any of several colours and years.
        screen.findViewById(R.id.filter_color_select).performClick();
        tap(dialogView(screen, "colorSelect"), R.id.color_list, "白色", "红色");
        // Each chosen colour is shown with a leading space, in the order tapped.
        assertEquals(" 白色 红色", text(screen, R.id.filter_color));
        screen.findViewById(R.id.filter_year_select).performClick();
        tap(dialogView(screen, "yearSelect"), R.id.year_list, "2018年", "2019年");
        assertEquals(" 2018年 2019年", text(screen, R.id.filter_year));
        // A one-choice picker, as the vehicle edit opens it, keeps the last colour tapped.
        ColorFilterDialog one = new ColorFilterDialog();
        // Shares the screen's filterData, so this picker writes into the same screen's colour
        // field.
        one.filterDto = screen.filterData;
        one.singleSelect = true;
        one.show(screen.getFragmentManager(), "oneColour");
        // Two colours tapped; the one-choice picker keeps only the second.
        tap(dialogView(screen, "oneColour"), R.id.color_list, "白色", "黑色");
        assertEquals(" 黑色", text(screen, R.id.filter_color));

        // Opening a brand's series sheet again lists its "any model" row once.
        screen.findViewById(R.id.filter_brand_select).performClick();
        ExpandableListView brands = (ExpandableListView) dialogView(screen, "brandSelect").findViewById(R.id.expand_list);
        java.util.List<String> first = null;
        // The brand's series sheet is opened twice to show that reopening adds no second "any
        // model" row.
        for (int round = 0; round < 2; round++) {
            ExpandableListAdapter a = brands.getExpandableListAdapter();
            for (int g = 0; g < a.getGroupCount(); g++) {
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    View row = a.getChildView(g, c, false, null, brands);
                    if ("大众".equals(((TextView) row.findViewById(R.id.brand_name)).getText().toString())) {
                        // The tap goes to the row's container, not to the brand_name text.
                        row.findViewById(R.id.container).performClick();
                    }
                }
            }
            Dialog sheet = ShadowDialog.getLatestDialog();
            java.util.List<String> models = rows((ExpandableListView) sheet.findViewById(R.id.expand_list));
            assertEquals("不限车型", models.get(0));
            // The second row differs from the first, so the "any model" row appears only once.
            assertNotEquals("不限车型", models.get(1));
            if (first != null) {
                assertEquals(first, models);
            }
            first = models;
            // Dismissed so the next round's getLatestDialog finds the newly opened sheet.
            sheet.dismiss();
        }
    }

    @Test
    public void calendarCellsRedrawAndAYearPickerOutlivesRecreation() throws Exception {
        login("dealer01", "123456");
        ActivityController<MyTrunkFilterActivity_> controller = Robolectric.buildActivity(MyTrunkFilterActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTrunkFilterActivity_.class)).setup();
        final MyTrunkFilterActivity_ screen = controller.get();
        settle(() -> ((GridView) screen.findViewById(R.id.trunk_list)).getAdapter() != null);

        // The calendar marks today; a cell that showed today, drawn again for another day, is plain.
        screen.findViewById(R.id.enter_start_time).performClick();
        CalendarDialog calendar = (CalendarDialog) ShadowDialog.getLatestDialog();
        GridView days = (GridView) calendar.findViewById(R.id.grid);
        // Today's day of the month from the device clock, used to find the marked cell.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        View cell = null;
        int other = -1;
        // Keeps the last cell labelled today and the index of the last other cell that has a
        // label.
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            View drawn = days.getAdapter().getView(i, null, days);
            String label = ((TextView) drawn.findViewById(R.id.text)).getText().toString();
            if (label.equals(today)) {
                cell = drawn;
            } else if (label.length() > 0) {
                other = i;
            }
        }
        assertNotNull(((TextView) cell.findViewById(R.id.text)).getBackground());
        // Reuses today's cell to draw another day; the adapter must clear the today background and
        // the white text.
        TextView redrawn = (TextView) days.getAdapter().getView(other, cell, days).findViewById(R.id.text);
        assertNull(redrawn.getBackground());
        assertNotEquals(Color.WHITE, redrawn.getCurrentTextColor());
        calendar.dismiss();

        // The year picker the system makes again after a rotation opens, though its options are gone.
        screen.findViewById(R.id.filter_year_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, and the framework restores the year dialog
        // fragment under its tag.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored picker still builds a view even though the options it was given before
        // recreation are gone.
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("yearSelect").getView());
    }
}
