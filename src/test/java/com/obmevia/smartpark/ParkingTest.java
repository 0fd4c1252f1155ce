/*
 * Drives the parking screens under Robolectric as a signed-in user would. Each test signs in with
 * a mobile number that no other test here uses, so cars, stays and orders on the shared test back
 * end (`server`) stay apart. A test moves between screens by tapping views and taking the activity
 * each screen started next. The test sets back-end events a phone cannot trigger: a car entering
 * or leaving, a charge starting or stopping, a payment notice. The private helpers at the end find
 * views by their exact shown text, climb from a text to its list row, and search showing dialogs
 * newest first, so pickers, confirm dialogs and the pay-password keypad all use the same helpers.
 */
package com.obmevia.smartpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obmevia.smartpark.activity.AddCarActivity;
import com.obmevia.smartpark.activity.AppointmentActivity;
import com.obmevia.smartpark.activity.CarInformationActivity;
import com.obmevia.smartpark.activity.ChargeActivity;
import com.obmevia.smartpark.activity.ChargeCountActivity;
import com.obmevia.smartpark.activity.CountDetailActivity;
import com.obmevia.smartpark.activity.MainActivity;
import com.obmevia.smartpark.activity.MyAppointmentActivity;
import com.obmevia.smartpark.activity.MyCarActivity;
import com.obmevia.smartpark.activity.ParkingDetailActivity;
import com.obmevia.smartpark.activity.ParkCountActivity;
import com.obmevia.smartpark.activity.PayActivity;
import com.obmevia.smartpark.activity.ScanActivity;
import com.obmevia.smartpark.fragment.ParkEnterFragment;
import com.obmevia.smartpark.fragment.ParkFinishFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Cars, appointments, a stay from the gate to the exit, paying its bill, the charge entry and charging statistics. */
public class ParkingTest extends AppTestBase {
    /**
     * Login password for every account these tests sign in with, passed to signIn by signedIn and
     * by the location test.
     */
    private static final String PWD = "park1313";

    /**
     * Adds two cars, edits the first one's brand and deletes both. Each check uses a freshly
     * opened car list. At the end, an older list instance must show the empty text after a pause
     * and resume.
     */
    @Test
    public void myCarsAddTwoEditOneDeleteOne() {
        MainActivity main = signedIn("13130000001");
        addCar(main, "B13101");
        addCar(main, "B13102");
        MyCarActivity cars = myCars(main);
        // The list fills from the back end after setup, so rows are looked up only once the
        // later-added car shows.
        await(() -> find(cars, "粤B13102") != null);
        // row climbs from the plate text to its RecyclerView item, so iv_modify is the edit icon
        // of that car's row and not of the first row.
        tap(row(cars, "粤B13101"), R.id.iv_modify);
        CarInformationActivity edit = next(cars, CarInformationActivity.class);
        type(edit, R.id.edt_car_brand, "比亚迪");
        click(edit, R.id.tv_confirm);
        await(edit::isFinishing);
        // The toast is read only after the edit screen finishes, so it is the edit's own message.
        assertEquals("修改成功", toast());

        // A new list instance is opened rather than reusing cars, so the new brand has to come
        // from a fresh load.
        MyCarActivity again = myCars(main);
        await(() -> find(again, "比亚迪") != null);
        tap(row(again, "粤B13102"), R.id.iv_delete);
        tapDialog(R.id.tv_ok);
        // Deleting removes the row from the list on screen without reopening it.
        await(() -> find(again, "粤B13102") == null);
        MyCarActivity last = myCars(main);
        await(() -> find(last, "粤B13101") != null);
        assertNull(find(last, "粤B13102"));
        tap(row(last, "粤B13101"), R.id.iv_delete);
        tapDialog(R.id.tv_ok);
        await(() -> find(last, "尚未添加车辆") != null);
        getInstrumentation().callActivityOnPause(again); // back to the first list: no car left
        // `again` last showed the edited car, so ending on the empty text proves the pause/resume
        // reloaded it.
        getInstrumentation().callActivityOnResume(again);
        await(() -> find(again, "尚未添加车辆") != null);
    }

    /**
     * Books at the home screen's nearest park. The first try has no plate and must be refused. The
     * second uses the car, and the booking is then cancelled from my appointments.
     */
    @Test
    public void appointFromHomeSeeItAndCancel() {
        MainActivity main = signedIn("13130000002");
        addCar(main, "B13201");
        tab(main, "首页");
        // The park name appears only after the nearby parks load, so the appointment button is
        // tapped only after that.
        await(() -> "福田中心区智能车库".equals(text(main, R.id.tv_park_name)));
        click(main, R.id.tv_appointment);
        AppointmentActivity appoint = next(main, AppointmentActivity.class);
        click(appoint, R.id.rly_choose_arrival_time);
        laterTime();
        click(appoint, R.id.rly_choose_car_number);
        // Picking the add-plate option opens the add-car screen instead of choosing a plate. The
        // test takes that screen off the stack and confirms with no plate, which is refused.
        pick("添加车牌");
        next(appoint, AddCarActivity.class);
        click(appoint, R.id.tv_confirm);
        assertEquals("请选择车牌号", toast());

        click(appoint, R.id.rly_choose_car_number);
        pick("粤B13201");
        click(appoint, R.id.tv_confirm);
        await(appoint::isFinishing);
        // A confirmed booking finishes this screen and starts my appointments, where it shows as
        // in progress.
        MyAppointmentActivity mine = next(appoint, MyAppointmentActivity.class);
        await(() -> find(mine, "预约中") != null);
        // The car has only this one appointment, so its row is found by the park name.
        tap(row(mine, "福田中心区智能车库"), R.id.tv_cancel);
        await(() -> find(mine, "已取消") != null);
        assertEquals("取消预约成功", toast());
    }

    /**
     * Makes eleven appointments and cancels the first ten. My appointments then holds eleven, with
     * one still active, and the first load stops at ten rows.
     */
    @Test
    public void elevenAppointmentsPageThroughAFailedLoadMoreAndACancelReloadsTheFirstPage() {
        MainActivity main = signedIn("13130000009");
        addCar(main, "B13901");
        MyAppointmentActivity mine = null;
        for (int i = 0; i < 11; i++) { // ten booked and cancelled, the last one kept
            // Opened directly with the same park id each round rather than from the home card, so
            // every round starts a fresh booking screen.
            AppointmentActivity appoint = Robolectric.buildActivity(AppointmentActivity.class,
                    new Intent().putExtra("id", "102")).setup().get();
            click(appoint, R.id.rly_choose_arrival_time);
            laterTime();
            click(appoint, R.id.rly_choose_car_number);
            pick("粤B13901");
            click(appoint, R.id.tv_confirm);
            await(appoint::isFinishing);
            // mine keeps the last list for the paging checks after the loop. shown is a final copy
            // that the lambdas can capture.
            MyAppointmentActivity shown = mine = next(appoint, MyAppointmentActivity.class);
            await(() -> find(shown, "预约中") != null);
            // Only rounds 0 to 9 cancel, leaving the eleventh booking active for the last cancel.
            if (i < 10) {
                tap(row(shown, "预约中"), R.id.tv_cancel);
                await(() -> find(shown, "预约中") == null);
            }
        }
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        await(() -> size(list) == 10);
        // Ten rows plus the one left on the second page make the eleven asserted next.
        loadMoreAfterAFailure(mine.findViewById(R.id.smartRefreshLayout));
        assertEquals(11, size(list));
        // Cancelling reloads the list from its first page, so the count drops from eleven to ten.
        tap(row(mine, "预约中"), R.id.tv_cancel);
        // Waits for any change rather than exactly ten, so a wrong reload size fails on the assert
        // below with its numbers instead of timing out.
        await(() -> size(list) != 11);
        assertEquals(10, size(list));
    }

    /**
     * Runs eleven full stays of one car and then pages both lists. Each stay goes: the back end
     * reports entry, the user confirms, ends the stay and pays by Alipay, the payment notice is
     * sent and the car leaves.
     */
    @Test
    public void aStayFromTheGateToTheExit() {
        MainActivity main = signedIn("13130000003");
        addCar(main, "B13301");
        for (int i = 0; i < 11; i++) { // eleven paid stays: two pages of finished orders and of records
            // Only the back end learns of the entry here. The app sees the stay after the Park tab
            // refresh below.
            server.carEnters("103", "粤B13301");
            parkTab(main);
            await(() -> find(main, "确认停车") != null);
            // The same finish button serves both steps. First it confirms parking. Once the row
            // shows end parking, it ends the stay and leads to payment.
            tap(row(main, "粤B13301"), R.id.tv_finish);
            tapDialog(R.id.tv_ok);
            await(() -> find(main, "结束停车") != null);
            if (i == 0) { // later, the Alipay answer to the stay before may toast last
                assertEquals("确认停车成功", toast());
            }

            tap(row(main, "粤B13301"), R.id.tv_finish);
            tapDialog(R.id.tv_ok);
            PayActivity pay = next(main, PayActivity.class);
            // The last pay order is read before paying, so the wait below detects the order this
            // stay created rather than the previous stay's.
            String before = server.lastPayOrder("13130000003");
            click(pay, R.id.rly_ali);
            click(pay, R.id.tv_confirm);
            await(() -> !Objects.equals(before, server.lastPayOrder("13130000003")));
            // The test itself sends the notice for the new order, settling it before the car
            // leaves.
            server.payNotice(server.lastPayOrder("13130000003"));
            server.carLeaves("粤B13301");
        }

        tab(main, "停车");
        tap(find(main, "已完成"));
        View finished = fragmentView(main, ParkFinishFragment.class);
        RecyclerView orders = finished.findViewById(R.id.recyclerView);
        // Eleven finished stays: ten on the first page, the eleventh after load-more.
        await(() -> size(orders) == 10);
        loadMoreAfterAFailure(finished.findViewById(R.id.smartRefreshLayout));
        assertEquals(11, size(orders));
        tap(find(main, "已进场")); // and back: the list is loaded again from its first page
        tap(find(main, "已完成"));
        // Waits for any change, as in the appointment test, so the exact count is asserted
        // separately.
        await(() -> size(orders) != 11);
        assertEquals(10, size(orders));
        // All eleven stays were at the same park, so whichever row the name finds first will do.
        tap(row(finished, "东门老街停车场"));
        ParkingDetailActivity detail = next(main, ParkingDetailActivity.class);
        assertEquals("已结算", text(detail, R.id.tv_ok));
        assertEquals("车辆已出场", text(detail, R.id.tv_stop_status));
        assertEquals("5.00", text(detail, R.id.tv_park_money));

        tab(main, "我的");
        // Parking records under the Mine tab page the same eleven stays, ten at first.
        click(main, R.id.fly_park_count);
        ParkCountActivity count = next(main, ParkCountActivity.class);
        RecyclerView records = count.findViewById(R.id.recyclerView);
        await(() -> size(records) == 10);
        loadMoreAfterAFailure(count.findViewById(R.id.smartRefreshLayout));
        assertEquals(11, size(records));
    }

    /**
     * Pays a bill from a wallet holding 100: first with a wrong pay password, then with the one
     * set at the start.
     */
    @Test
    public void billPaidFromTheWalletWithThePayPassword() {
        MainActivity main = signedIn("13130000004");
        setPayPassword("13130000004", "131313");
        recharge100("13130000004");
        addCar(main, "B13401");
        server.carEnters("104", "粤B13401");
        parkTab(main);
        await(() -> find(main, "粤B13401") != null);
        // Here the stay is confirmed from its detail screen instead of the list button, and
        // success finishes the detail.
        tap(row(main, "粤B13401"));
        ParkingDetailActivity detail = next(main, ParkingDetailActivity.class);
        click(detail, R.id.tv_ok);
        tapDialog(R.id.tv_ok);
        await(detail::isFinishing);
        assertEquals("确认停车成功", toast());

        // Refreshed again so the row shows the confirmed state with its end-parking button.
        parkTab(main);
        await(() -> find(main, "结束停车") != null);
        tap(row(main, "粤B13401"), R.id.tv_finish);
        tapDialog(R.id.tv_ok);
        PayActivity pay = next(main, PayActivity.class);
        // Waits until the balance from the recharge shows before paying from the wallet.
        await(() -> text(pay, R.id.tv_wallet).contains("100"));
        click(pay, R.id.tv_confirm);
        // The password keypad is a dialog. Setting six digits on its view submits it, and no
        // confirm tap follows. A wrong code leaves the dialog up with an error toast. The right
        // one finishes the pay screen.
        await(() -> dialogView(R.id.keyWordView) != null);
        ((TextView) dialogView(R.id.keyWordView)).setText("000000");
        await(() -> "支付密码错误".equals(toast()));
        ((TextView) dialogView(R.id.keyWordView)).setText("131313");
        await(pay::isFinishing);
        assertEquals("支付成功", toast());
        server.carLeaves("粤B13401");
    }

    /**
     * A car charging at its park enables the go-to-charge button on its detail. From the charge
     * screen the scanner opens, and the scanned text comes back as a toast.
     */
    @Test
    public void aChargingCarOpensTheChargeScreenAndItsScan() {
        MainActivity main = signedIn("13130000005");
        addCar(main, "B13501");
        server.carEnters("102", "粤B13501");
        server.chargeStarts("粤B13501");
        parkTab(main);
        await(() -> find(main, "粤B13501") != null);
        tap(row(main, "粤B13501"));
        ParkingDetailActivity detail = next(main, ParkingDetailActivity.class);
        assertTrue(detail.findViewById(R.id.tv_to_charge).isEnabled());
        click(detail, R.id.tv_to_charge);
        ChargeActivity charge = next(detail, ChargeActivity.class);
        // The property is set only around the scan and cleared in finally, so later tests start
        // without it. The toast asserted below carries exactly this value.
        System.setProperty("smartpark.scan", "PILE-1313");
        try {
            click(charge, R.id.fly_scan);
            ScanActivity scan = next(charge, ScanActivity.class);
            // back returns from the scanner to the charge screen, which answers with the
            // parse-result toast.
            back(charge, scan);
        } finally {
            System.clearProperty("smartpark.scan");
        }
        assertEquals("解析结果:PILE-1313", toast());
    }

    /**
     * The pile reports 12.5 for a charge that starts and stops at once. Statistics show 3.00
     * against a price of 3 per hour over 0 minutes, and the detail shows the 12.5 unchanged.
     */
    @Test
    public void aChargeThePileReportsShowsInChargingStatisticsAndItsDetail() {
        MainActivity main = signedIn("13130000006");
        addCar(main, "B13601");
        server.carEnters("101", "粤B13601");
        server.chargeStarts("粤B13601");
        server.chargeStops("粤B13601", 12.5);
        tab(main, "我的");
        click(main, R.id.fly_charge_count);
        ChargeCountActivity count = next(main, ChargeCountActivity.class);
        await(() -> find(count, "科技园南区停车场") != null);
        assertEquals("3.00", text(count, R.id.tv_charge_money));
        assertEquals("3.00元/0分钟", text(row(count, "科技园南区停车场"), R.id.tv_money_time));
        tap(row(count, "科技园南区停车场"));
        CountDetailActivity detail = next(count, CountDetailActivity.class);
        assertEquals("12.5度", text(detail, R.id.tv_charge_degree));
        assertEquals("3元/小时", text(detail, R.id.tv_price));
        assertEquals("车牌号：粤B13601", text(detail, R.id.tv_car_number));
        assertEquals("充电费用", text(detail, R.id.tv_money_text));
    }

    /**
     * Pulling the Park tab while no location is known must end the refresh with the
     * location-failure toast.
     */
    @Test
    public void theParkTabPulledBeforeALocationFixStopsRefreshing() {
        signIn("13130000007", PWD);
        // Cleared before the main screen is built. The finally puts HERE back so other tests keep
        // a location.
        System.clearProperty("smartpark.location");
        try {
            // parkTab returns only once refreshing has stopped, so reaching the assert shows the
            // pull did not hang.
            parkTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        } finally {
            System.setProperty("smartpark.location", HERE);
        }
        assertEquals("获取定位信息失败", toast());
    }

    // ---- the user's taps ----

    private static MainActivity signedIn(String mobile) {
        // Signs in before the main screen is built, so it starts as a signed-in user.
        signIn(mobile, PWD);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** 我的 → 我的车辆. */
    private static MyCarActivity myCars(MainActivity main) {
        tab(main, "我的");
        click(main, R.id.fly_my_car);
        return next(main, MyCarActivity.class);
    }

    /** Adds a car from 我的车辆: province 粤 picked, the rest typed, fuel. */
    private static void addCar(MainActivity main, String rest) {
        // Each call opens a new car list. The add screen finishing is taken as the car being
        // saved.
        MyCarActivity cars = myCars(main);
        click(cars, R.id.tv_add_car);
        AddCarActivity add = next(cars, AddCarActivity.class);
        click(add, R.id.tv_province);
        pick("粤");
        type(add, R.id.edt_car_no, rest);
        click(add, R.id.rb_fuel_oil);
        click(add, R.id.tv_confirm);
        await(add::isFinishing);
    }

    /** The Park tab, its list pulled to refresh and the refresh done (its toast comes last). */
    private static void parkTab(MainActivity main) {
        tab(main, "停车");
        // Looked up after the tab switch, so the layout found is the Park tab's entry list.
        SmartRefreshLayout refresh = fragmentView(main, ParkEnterFragment.class).findViewById(R.id.smartRefreshLayout);
        // autoRefresh starts the pull as a user would. isRefreshing turns false on success or
        // failure alike, so the location test can still read its toast.
        refresh.autoRefresh();
        await(() -> !refresh.isRefreshing());
    }

    /** Turns the option picker shown last to the option and confirms. */
    private static void pick(String option) {
        // Waits for the picker's first wheel, which carries the options1 tag, because it can open
        // after a load.
        await(() -> dialogView("options1") != null);
        NumberPicker wheel = (NumberPicker) dialogView("options1");
        // The wheel's value is the option's index among its displayed values. An absent option
        // gives index -1.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        // The confirm button is searched in the wheel's own window, so it is the picker's and not
        // another dialog's.
        tap(withText(wheel.getRootView(), "确定"));
    }

    /** Moves the time picker shown last a minute (or an hour, a day) on and confirms. */
    private static void laterTime() {
        // Unlike pick, nothing waits here, so the time picker must already be up. The minute wheel
        // only leads to the picker's window.
        View picker = dialogView("minute").getRootView();
        // Bumps the first of minute, hour, day, month that is below its maximum. A minute already
        // at its top moves the hour instead. If all four are at their top, nothing changes.
        for (String tag : new String[]{"minute", "hour", "day", "month"}) {
            NumberPicker wheel = picker.findViewWithTag(tag);
            if (wheel.getValue() < wheel.getMaxValue()) {
                wheel.setValue(wheel.getValue() + 1);
                break;
            }
        }
        tap(withText(picker, "确定"));
    }

    /** Taps a view of the dialog showing it, once it shows. */
    private static void tapDialog(int id) {
        await(() -> dialogView(id) != null);
        tap(dialogView(id));
    }

    /** The view with this id or tag in a showing dialog, the latest first (loading dialogs come and go). */
    private static View dialogView(Object idOrTag) {
        // Scans from the last shown dialog back to the first. A dialog counts only while it is
        // still showing, so a closed loading dialog shown later cannot hide the real one.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            // An Integer is looked up as a view id and anything else as a tag, so picker wheels
            // (tags) and dialog buttons (ids) share this helper.
            View view = idOrTag instanceof Integer ? root.findViewById((Integer) idOrTag) : root.findViewWithTag(idOrTag);
            if (shown.get(i).isShowing() && view != null) {
                return view;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so the id must name a text view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view under the screen with exactly this text, or null. */
    private static View find(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The list row showing this text. */
    private static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    private static View row(View root, String text) {
        View view = withText(root, text);
        // A missing text fails here, with the text as the message.
        assertNotNull(text, view);
        // Stops at the direct child of a RecyclerView, so taps by child id land inside that item.
        // Only text inside a list item is meant here.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
