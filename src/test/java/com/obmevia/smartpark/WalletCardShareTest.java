/*
 * Exercises the wallet, park cards and shared spaces from the Mine and Share tabs. The test back
 * end (server) is stepped from the side for payment notices and share approvals. A screen that
 * must be resumed after a later one returns is opened with open, which keeps its Robolectric
 * controller, instead of next. Views are found by exact text in an activity's or dialog's window
 * and tapped through their nearest clickable ancestor. applyShare and publish take a shared space
 * through its life: apply with area and photo, advance four times on the server, then publish for
 * a date range.
 */
package com.obmevia.smartpark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmevia.smartpark.activity.AddCarActivity;
import com.obmevia.smartpark.activity.AreaActivity;
import com.obmevia.smartpark.activity.AuditDetailActivity;
import com.obmevia.smartpark.activity.BalanceDetailActivity;
import com.obmevia.smartpark.activity.BuyParkCardActivity;
import com.obmevia.smartpark.activity.MainActivity;
import com.obmevia.smartpark.activity.MyCarActivity;
import com.obmevia.smartpark.activity.MyParkCardActivity;
import com.obmevia.smartpark.activity.MyShareActivity;
import com.obmevia.smartpark.activity.MyWalletActivity;
import com.obmevia.smartpark.activity.PayParkCardActivity;
import com.obmevia.smartpark.activity.PublishParkActivity;
import com.obmevia.smartpark.activity.PublishShareActivity;
import com.obmevia.smartpark.activity.RechargeActivity;
import com.obmevia.smartpark.activity.ShareParkDetailActivity;
import com.obmevia.smartpark.bean.MyShareBean;
import com.obmevia.smartpark.bean.ShareParkBean;
import com.obmevia.smartpark.fragment.MineFragment;
import com.obmevia.smartpark.fragment.RechargeDetailFragment;
import com.obmevia.smartpark.fragment.ShareFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** Issue 14: the wallet, park cards and shared spaces, driven from the Mine tab and the Share tab. */
public class WalletCardShareTest extends AppTestBase {

    /**
     * One top-up by Alipay and ten more of 100 give eleven records, paged ten then one.
     */
    @Test
    public void walletRechargeByAlipayShowsInBalanceAndRecords() {
        String mobile = "13140000001";
        signIn(mobile, "wallet14");
        setPayPassword(mobile, "140001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(tab(main, "我的", MineFragment.class), R.id.fly_my_wallet);
        ActivityController<MyWalletActivity> wallet = open(main, MyWalletActivity.class);
        click(wallet.get(), R.id.rly_card2);
        RechargeActivity recharge = next(wallet.get(), RechargeActivity.class);
        click(recharge, R.id.tv_recharge); // 100 by Alipay, as the screen starts
        // Waits until the order exists before sending its notice, which completes the first 100.
        await(() -> server.lastPayOrder(mobile) != null);
        server.payNotice(server.lastPayOrder(mobile));
        for (int i = 0; i < 10; i++) { // eleven records: two pages
            recharge100(mobile);
        }

        // Pausing and resuming reloads the wallet. One Alipay top-up plus ten of 100 gives
        // 1100.00.
        wallet.pause().resume();
        TextView balance = wallet.get().findViewById(R.id.tv_balance);
        await(() -> "￥ 1100.00元".equals(balance.getText().toString()));
        click(wallet.get(), R.id.tv_right);
        BalanceDetailActivity detail = next(wallet.get(), BalanceDetailActivity.class);
        // The records tab is reached by its title on the sliding tab strip.
        tapText(detail.findViewById(R.id.sliding_tab), "充值明细");
        View records = fragmentView(detail, RechargeDetailFragment.class);
        // Waits on an amount first, then checks that the record type text shows as well.
        await(() -> withText(records, "100.00") != null);
        assertNotNull(withText(records, "充值消费"));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = records.findViewById(R.id.smartRefreshLayout);
        await(() -> size(list) == 10);
        loadMoreAfterAFailure(refresh);
        assertEquals(11, size(list));
        refresh.autoLoadMore(); // the last page is in: nothing more is asked for
        // Read straight after the call: with no pages left, the layout does not enter loading.
        assertFalse(refresh.isLoading());
    }

    @Test
    public void parkCardPaidFromWalletIsListedWithItsDates() {
        String mobile = "13140000002";
        signIn(mobile, "cards014");
        setPayPassword(mobile, "140002");
        // Two top-ups give the 200.00 that the card payment screen is later awaited on.
        recharge100(mobile);
        recharge100(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(tab(main, "我的", MineFragment.class), R.id.fly_my_wallet);
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        click(wallet, R.id.rly_card1);
        MyParkCardActivity cards = next(wallet, MyParkCardActivity.class);
        click(cards, R.id.tv_right);
        BuyParkCardActivity buy = next(cards, BuyParkCardActivity.class);
        TextView month = buy.findViewById(R.id.tv_month_money);
        await(() -> month.getText().length() > 0); // the month card is chosen when the types arrive
        click(buy, R.id.tv_confirm);

        // Buying needs a car. Confirm opens the car list through its controller, so it can be
        // resumed after a car is added.
        ActivityController<MyCarActivity> cars = open(buy, MyCarActivity.class);
        click(cars.get(), R.id.tv_add_car);
        AddCarActivity add = next(cars.get(), AddCarActivity.class);
        click(add, R.id.tv_province);
        // The same province pick as the parking tests, inline because this class has no pick
        // helper. The wheel comes from the latest dialog.
        NumberPicker province = dialog().findViewWithTag("options1");
        province.setValue(Arrays.asList(province.getDisplayedValues()).indexOf("粤"));
        tapText(dialog(), "确定");
        type(add, R.id.edt_car_no, "B14002");
        ((RadioButton) add.findViewById(R.id.rb_fuel_oil)).setChecked(true);
        click(add, R.id.tv_confirm);
        await(add::isFinishing);
        // Resuming reloads the list with the new car. Tapping that car chooses it for the card and
        // opens the payment.
        cars.pause().resume();
        View carList = root(cars.get());
        await(() -> withText(carList, "粤B14002") != null);
        tapText(carList, "粤B14002");

        PayParkCardActivity pay = next(cars.get(), PayParkCardActivity.class);
        TextView walletLabel = pay.findViewById(R.id.tv_wallet);
        await(() -> walletLabel.getText().toString().contains("200.00"));
        click(pay, R.id.tv_confirm);
        // Waits for both a dialog and its keypad, since the latest dialog may still be a loading
        // one.
        await(() -> dialog() != null && dialog().findViewById(R.id.keyWordView) != null);
        ((TextView) dialog().findViewById(R.id.keyWordView)).setText("140002");
        await(pay::isFinishing);
        assertEquals("支付成功", toast());

        // After payment the card list opens again, expected to show a month card running from
        // today to 30 days on.
        View myCards = root(next(pay, MyParkCardActivity.class));
        await(() -> withText(myCards, "粤B14002") != null);
        Calendar day = Calendar.getInstance();
        String start = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 30);
        String end = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        for (String shown : new String[]{"月卡", "月卡剩余30天", start, end}) {
            assertNotNull(shown, withText(myCards, shown));
        }
    }

    @Test
    public void anotherUsersPublishedSpaceShowsNearbyWithDetailAndFavourite() throws IOException {
        signIn("13140000003", "owner014");
        // The owner applies, the server advances the share four times, and the owner publishes it.
        // The picked dates are kept to compare on the guest's detail.
        ActivityController<MyShareActivity> owned = applyShare("南山区", "科苑14号车位");
        String id = shareId(owned);
        for (int i = 0; i < 4; i++) {
            server.advanceShare(id);
        }
        String[] dates = publish(owned, "科苑14号车位");

        // A second account signs in, so the space is seen as another user's.
        signIn("13140000013", "guest014");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View share = tab(main, "共享", ShareFragment.class);
        // The map is read through its BaiduMap. marker matches the name stored in each overlay's
        // extra info, and clicking it fills the Share tab's park card.
        BaiduMap map = ((TextureMapView) share.findViewById(R.id.mapView)).getMap();
        await(() -> marker(map, "科苑14号车位") != null);
        map.clickMarker(marker(map, "科苑14号车位"));
        assertEquals("科苑14号车位", ((TextView) share.findViewById(R.id.tv_park_name)).getText().toString());
        tap(share, R.id.rly_park_detail);
        ShareParkDetailActivity detail = next(main, ShareParkDetailActivity.class);
        for (String shown : new String[]{"科苑14号车位", "广东省深圳市南山区科苑路14号", "5元/小时", dates[0], dates[1]}) {
            assertNotNull(shown, withText(root(detail), shown));
        }
        // The favourite is set on the first detail screen and then checked on a second one.
        click(detail, R.id.iv_collect);
        await(() -> "收藏成功".equals(toast()));

        tap(share, R.id.rly_park_detail);
        ImageView again = next(main, ShareParkDetailActivity.class).findViewById(R.id.iv_collect);
        // The collected drawable on a freshly opened detail shows the favourite was loaded back
        // from the back end.
        await(() -> again.getDrawable() != null
                && shadowOf(again.getDrawable()).getCreatedFromResId() == R.drawable.icon_home_already_collect);
    }

    @Test
    public void shareMySpaceAppliedAdvancedPublishedAndCancelled() throws IOException {
        signIn("13140000004", "share014");
        ActivityController<MyShareActivity> mine = applyShare("福田区", "华富14号车位");
        // The activity's decor view stays the same across the pause and resume below, so list
        // stays usable.
        View list = root(mine.get());
        await(() -> withText(list, "审核中") != null);
        tapText(list, "华富14号车位");
        AuditDetailActivity audit = next(mine.get(), AuditDetailActivity.class);
        TextView name = audit.findViewById(R.id.tv_name);
        assertEquals("华富14号车位", name.getText().toString());
        // The label is the first child of the name's parent, which checks that the name sits on
        // the park-name row.
        TextView label = (TextView) ((ViewGroup) name.getParent()).getChildAt(0);
        assertEquals("车场名称", label.getText().toString());

        String id = shareId(mine);
        assertArrayEquals(CROPPED, server.sharePhoto(id)); // what the picker cropped and compressed
        // publish expects the share's publish action after these four advances.
        for (int i = 0; i < 4; i++) {
            server.advanceShare(id);
        }
        String[] dates = publish(mine, "华富14号车位");
        // After publishing, the row's action turns into cancel publishing.
        mine.pause().resume();
        await(() -> withText(list, "取消发布") != null);
        tapText(list, "华富14号车位");
        PublishParkActivity published = next(mine.get(), PublishParkActivity.class);
        assertEquals(dates[0], ((TextView) published.findViewById(R.id.tv_time1)).getText().toString());
        assertEquals(dates[1], ((TextView) published.findViewById(R.id.tv_time2)).getText().toString());
        click(published, R.id.tv_confirm);
        // Cancelling asks for confirmation in a dialog.
        tapText(dialog(), "确定");
        await(published::isFinishing);
        assertEquals("取消发布成功", toast());
        mine.pause().resume();
        // Back in the list, the row offers publishing again.
        await(() -> withText(list, "发布") != null);
    }

    /**
     * Contents of the cropped file the picker result points to. The server has to receive exactly
     * these bytes rather than the picked photo's.
     */
    private static final byte[] CROPPED = {(byte) 0xFF, (byte) 0xD8, 14, (byte) 0xFF, (byte) 0xD9};

    /** From the Share tab: applies to share a space in Shenzhen's district with one photo, cropped and compressed as asked; ends on my shares. */
    private static ActivityController<MyShareActivity> applyShare(String district, String name) throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(tab(main, "共享", ShareFragment.class), R.id.fly_issue_share);
        PublishShareActivity apply = next(main, PublishShareActivity.class);
        type(apply, R.id.edt_name, name);
        click(apply, R.id.rly_choose);
        // Peeked, not taken, so next can still consume the intent to build AreaActivity. The
        // area's result is later delivered with this same intent.
        Intent areaRequest = shadowOf(apply).peekNextStartedActivityForResult().intent;
        AreaActivity area = next(apply, AreaActivity.class);
        // Province, city and district are tapped in turn, each after its level has loaded.
        for (String place : new String[]{"广东省", "深圳市", district}) {
            await(() -> withText(root(area), place) != null);
            tapText(root(area), place);
        }
        shadowOf(apply).receiveResult(areaRequest, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        type(apply, R.id.edt_address, "科苑路14号");
        type(apply, R.id.edt_phone, "13140000000");
        type(apply, R.id.edt_contacts, "李十四");

        tapText(root(apply), "＋ 添加照片");
        // Taken this time, since the picker never runs and its result is delivered by hand below.
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("space14", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The cropped file's path is set as both cut path and compress path of the picked media.
        File cropped = File.createTempFile("space14-cropped", ".jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(CROPPED);
        }
        LocalMedia media = new LocalMedia(photo.getPath(), "image/jpeg");
        media.setCut(true);
        media.setCutPath(cropped.getPath());
        media.setCompressed(true);
        media.setCompressPath(cropped.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        click(apply, R.id.tv_confirm);
        await(apply::isFinishing);
        assertEquals("申请成功", toast());
        // A successful application finishes the screen and starts my shares, kept as a controller
        // for later resumes.
        return open(apply, MyShareActivity.class);
    }

    /** The id of my newest share, as my shares list holds it (the operator knows it). */
    private static String shareId(ActivityController<MyShareActivity> mine) {
        // Index 0 of the adapter's data is taken as the newest. The wait makes sure the list is
        // not empty.
        RecyclerView list = mine.get().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> shares = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> !shares.getData().isEmpty());
        return ((MyShareBean) shares.getData().get(0)).getId();
    }

    /** Publishes my share (ready to publish) from today to a year on; answers the two dates. */
    private static String[] publish(ActivityController<MyShareActivity> mine, String name) {
        // Resumed first, so the list shows the share in its state after the server advances.
        mine.pause().resume();
        View list = root(mine.get());
        await(() -> withText(list, "发布") != null);
        tapText(list, name);
        PublishParkActivity publish = next(mine.get(), PublishParkActivity.class);
        String[] dates = new String[2];
        for (int i = 0; i < 2; i++) {
            // Each date picker opens at its current year. For the end date (i is 1) the year goes
            // up one, giving a year's range.
            click(publish, i == 0 ? R.id.tv_time1 : R.id.tv_time2);
            NumberPicker year = dialog().findViewWithTag("year");
            year.setValue(year.getValue() + i);
            tapText(dialog(), "确定");
            // Dates are read back from the screen, so callers compare against exactly what was
            // shown.
            dates[i] = ((TextView) publish.findViewById(i == 0 ? R.id.tv_time1 : R.id.tv_time2)).getText().toString();
        }
        click(publish, R.id.tv_confirm);
        await(publish::isFinishing);
        assertEquals("发布成功", toast());
        return dates;
    }

    /** Taps a tab of the main screen; answers the view of that tab's fragment. */
    private static View tab(MainActivity main, String title, Class<? extends Fragment> type) {
        tab(main, title);
        return fragmentView(main, type);
    }

    /** Opens the screen that the given activity started last, keeping its controller to resume it later. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Takes the started intent, so its class must match before setup runs the screen to
        // resumed.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The window of the dialog shown last, or null. */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown yet.
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    /** Taps the shown text (or what holds it and takes taps), then idles. */
    private static void tapText(View root, String text) {
        View view = withText(root, text);
        // Climbs to the first ancestor with a click listener, since the text view itself may not
        // take taps.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static Marker marker(BaiduMap map, String name) {
        for (Overlay overlay : map.getOverlays()) {
            // Each overlay's extra info is cast to ShareParkBean under the shareParkBean key.
            ShareParkBean park = (ShareParkBean) overlay.getExtraInfo().getSerializable("shareParkBean");
            if (name.equals(park.getName())) {
                return (Marker) overlay;
            }
        }
        return null;
    }
}
