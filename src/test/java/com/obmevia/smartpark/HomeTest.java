/*
 * Runs the home tab and the screens reached from it against the back end in this JVM, at the fix
 * given by the smartpark.location property. The parks a screen shows are read from its Baidu map:
 * each overlay carries its park bean in its extra info, and parks collects them in overlay order.
 * The checks cover distance order, the charger filter, navigation, the city and area pickers,
 * search suggestions and speech, map markers and favourites. loadedHome waits for a nonzero park
 * count as the sign that the home tab has loaded. row measures and lays out a RecyclerView so that
 * it has view holders to return. Tests that change a system property put it back in finally.
 */
package com.obmevia.smartpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmevia.smartpark.activity.AreaActivity;
import com.obmevia.smartpark.activity.MainActivity;
import com.obmevia.smartpark.activity.MapDetailActivity;
import com.obmevia.smartpark.activity.MeituanSelectCityActivity;
import com.obmevia.smartpark.activity.MoreParkActivity;
import com.obmevia.smartpark.activity.MyCollectActivity;
import com.obmevia.smartpark.activity.ParkDetailActivity;
import com.obmevia.smartpark.activity.PublishShareActivity;
import com.obmevia.smartpark.activity.SearchParkActivity;
import com.obmevia.smartpark.bean.ParkBean;
import com.obmevia.smartpark.fragment.HomePagerFragment;
import com.obmevia.smartpark.fragment.MineFragment;
import com.obmevia.smartpark.utils.MapChangeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home tab at the located address: nearby parks, the city picker, search, the map detail, favourites. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsLocatedAddressNearestParksChargerFilterAndNavigation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = loadedHome(main);
        assertEquals("深圳市", text(home, R.id.tv_site));
        assertEquals("广东省深圳市福田区福华三路", text(home, R.id.tv_address));
        List<ParkBean.CarParkListBean> parks = parks(map(home));
        // The count label must equal the number of park overlays on the map.
        assertEquals(text(home, R.id.tv_park_count), String.valueOf(parks.size()));
        assertNearestFirst(parks);
        assertEquals("福田中心区智能车库", text(home, R.id.tv_park_name));

        // The filter leaves fewer overlays, and every remaining park has a charger.
        tap(home.findViewById(R.id.tv_charge_park));
        await(() -> parks(map(home)).size() < parks.size());
        for (ParkBean.CarParkListBean park : parks(map(home))) {
            assertTrue(park.getName(), park.isChargerPile());
        }

        // Registers an installed package by that name, so navigation starts an intent aimed at it.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        tap(home.findViewById(R.id.tv_navigation));
        Intent go = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", go.getPackage());
        // The converter takes longitude first and returns [longitude, latitude]. That is why index
        // 1 is compared with dlat and index 0 with dlon.
        double[] gcj02 = MapChangeUtil.bd09_To_Gcj02(114.0603, 22.5431);
        assertEquals(gcj02[1], Double.parseDouble(go.getData().getQueryParameter("dlat")), 1e-9);
        assertEquals(gcj02[0], Double.parseDouble(go.getData().getQueryParameter("dlon")), 1e-9);
    }

    @Test
    public void chosenCityReloadsHomeAndMyLocationComesBackAfterRefresh() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = loadedHome(main);
        MeituanSelectCityActivity picker = pickCity(main, home);
        ListView cities = picker.findViewById(R.id.listview);
        await(() -> cities.getCount() > 0);
        // A linear scan for the city's position in the picker's list.
        int beijing = 0;
        while (!"北京市".equals(cities.getItemAtPosition(beijing))) {
            beijing++;
        }
        cities.performItemClick(null, beijing, beijing);
        await(picker::isFinishing);
        // The picker's result is handed back to the main screen as the system would. The home tab
        // then reloads for the chosen city, where the back end has no parks, so the count becomes
        // "0".
        back(main, picker);
        await(() -> "0".equals(text(home, R.id.tv_park_count)));
        assertEquals("北京市", text(home, R.id.tv_site));
        assertEquals("北京市北京市", text(home, R.id.tv_address));

        tap(home.findViewById(R.id.fly_reflesh));
        // After the refresh, the map's location data holds the latitude asserted here, not the one
        // from the property.
        assertEquals(39.911, map(home).getLocationData().latitude, 1e-9);
        picker = pickCity(main, home);
        // The picker's location row returns to the located city. The count leaving "0" signals the
        // reload, and the map's location is back at HERE's coordinates.
        click(picker, R.id.tv_location);
        back(main, picker);
        await(() -> !"0".equals(text(home, R.id.tv_park_count)));
        assertEquals("深圳市", text(home, R.id.tv_site));
        assertEquals("广东省深圳市福田区福华三路", text(home, R.id.tv_address));
        MyLocationData me = map(home).getLocationData();
        assertEquals(22.543099, me.latitude, 1e-9);
        assertEquals(114.057868, me.longitude, 1e-9);
    }

    @Test
    public void areaPickerFillsProvinceCityAndDistrict() {
        PublishShareActivity publish = Robolectric.buildActivity(PublishShareActivity.class).setup().get();
        click(publish, R.id.edt_address_choose);
        AreaActivity area = next(publish, AreaActivity.class);
        // The three levels are chosen one after another. The list is looked up afresh each time,
        // and the row is clicked through a view built by getView, since the row's own click does
        // the choosing.
        for (String name : new String[]{"广东省", "深圳市", "福田区"}) {
            ListView list = area.findViewById(R.id.listview);
            await(() -> indexOf(list, name) >= 0);
            list.getAdapter().getView(indexOf(list, name), null, list).performClick();
        }
        await(area::isFinishing);
        back(publish, area);
        // The chosen province, city and district are joined in the address field.
        assertEquals("广东省深圳市福田区", text(publish.getWindow().getDecorView(), R.id.edt_address_choose));
    }

    @Test
    public void searchFromMapDetailSuggestsInLocatedCityRemembersThePickAndHearsSpeech() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = loadedHome(main);
        MapDetailActivity detail = mapDetail(main, home);
        click(detail, R.id.edt_search);
        SearchParkActivity search = next(detail, SearchParkActivity.class);
        // The search screen is told the located city, and every suggestion must belong to it.
        assertEquals("深圳市", search.getIntent().getStringExtra("city"));
        type(search, R.id.edt_search, "步行街");
        RecyclerView found = search.findViewById(R.id.rv_search);
        await(() -> found.getAdapter().getItemCount() > 0);
        for (SuggestionResult.SuggestionInfo place : HomeTest.<SuggestionResult.SuggestionInfo>data(found)) {
            assertEquals("深圳市", place.city);
        }
        SuggestionResult.SuggestionInfo pick = HomeTest.<SuggestionResult.SuggestionInfo>data(found).get(0);
        // Picking the first suggestion fills the detail's search box with its key and moves the
        // map's location to its point.
        row(found, 0).performClick();
        back(detail, search);
        assertEquals(pick.key, text(detail.getWindow().getDecorView(), R.id.edt_search));
        assertEquals(pick.pt.latitude, map(detail.getWindow().getDecorView()).getLocationData().latitude, 1e-9);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The speech result comes from this property; RECORD_AUDIO is granted so the speak button
        // opens search without a permission request.
        System.setProperty("smartpark.speech", "世界之窗");
        try {
            click(detail, R.id.iv_speak);
            SearchParkActivity spoken = next(detail, SearchParkActivity.class);
            RecyclerView history = spoken.findViewById(R.id.rv_history);
            // The earlier pick is remembered and heads the history list.
            assertEquals(pick.key, text(row(history, 0), R.id.tv_name));
            // Runs tasks posted up to one second ahead, so the recognised text gets to the screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            RecyclerView heard = spoken.findViewById(R.id.rv_search);
            await(() -> heard.getAdapter().getItemCount() == 1);
            assertEquals("世界之窗", text(spoken.getWindow().getDecorView(), R.id.edt_search));
            assertEquals("世界之窗", text(row(heard, 0), R.id.tv_name));
        } finally {
            System.clearProperty("smartpark.speech");
        }
    }

    @Test
    public void moreParksListAndMapDetailMarkerAndChargerFilter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = loadedHome(main);
        tap(home.findViewById(R.id.tv_more_park));
        MoreParkActivity more = next(main, MoreParkActivity.class);
        RecyclerView list = more.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        List<ParkBean.CarParkListBean> all = data(list);
        assertEquals(parks(map(home)).size(), all.size());
        assertNearestFirst(all);
        assertEquals("福田中心区智能车库", text(row(list, 0), R.id.tv_latest_park));

        View detail = mapDetail(main, home).getWindow().getDecorView();
        BaiduMap map = map(detail);
        // Overlays are in park order, so the second marker's click must show the second park's
        // name.
        Marker second = (Marker) map.getOverlays().get(1);
        map.clickMarker(second);
        assertEquals(parks(map).get(1).getName(), text(detail, R.id.tv_park_name));
        tap(detail.findViewById(R.id.tv_charge_park));
        await(() -> parks(map).size() < all.size());
        for (ParkBean.CarParkListBean park : parks(map)) {
            assertTrue(park.getName(), park.isChargerPile());
        }
    }

    @Test
    public void favouriteAndCancelOnParkDetailThenMyFavouritesListsAndRemovesIt() {
        signIn("13120000001", "pw123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = loadedHome(main);
        tap(home.findViewById(R.id.rly_park_detail));
        ParkDetailActivity detail = next(main, ParkDetailActivity.class);
        await(() -> "福田中心区智能车库".equals(text(detail.getWindow().getDecorView(), R.id.tv_park_name)));
        // Three taps toggle favourite on, off and on, each confirmed by its toast, so the park
        // ends up as a favourite.
        click(detail, R.id.fly_collect);
        await(() -> "收藏成功".equals(toast()));
        click(detail, R.id.fly_collect);
        await(() -> "取消收藏成功".equals(toast()));
        click(detail, R.id.fly_collect);
        await(() -> "收藏成功".equals(toast()));

        // The Mine fragment's view is used without switching tabs; it exists once the main screen
        // is set up.
        tap(fragmentView(main, MineFragment.class).findViewById(R.id.fly_my_collect));
        MyCollectActivity mine = next(main, MyCollectActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        await(() -> data(list).size() > 0);
        assertEquals(1, data(list).size());
        assertEquals("福田中心区智能车库", text(row(list, 0), R.id.tv_name));
        // Cancelling from the favourites list empties it.
        row(list, 0).findViewById(R.id.iv_collect).performClick();
        await(() -> data(list).isEmpty());
        assertEquals("取消收藏成功", toast());

        // A new detail screen for the same park must be able to favourite it again.
        ParkDetailActivity again = Robolectric.buildActivity(ParkDetailActivity.class, detail.getIntent()).setup().get();
        await(() -> "福田中心区智能车库".equals(text(again.getWindow().getDecorView(), R.id.tv_park_name)));
        click(again, R.id.fly_collect);
        await(() -> "收藏成功".equals(toast()));
    }

    @Test
    public void launchWithoutFixShowsNoAddressAndDoesNotCrash() {
        // With no fix, the home tab keeps its placeholder site text.
        System.clearProperty("smartpark.location");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs tasks scheduled up to six seconds ahead, with no fix ever arriving.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            View home = fragmentView(main, HomePagerFragment.class);
            assertEquals("定位中", text(home, R.id.tv_site));
        } finally {
            System.setProperty("smartpark.location", HERE);
        }
    }

    /**
     * A nonzero park count marks the home tab as loaded. Tests that expect zero parks wait on
     * other conditions instead.
     */
    private static View loadedHome(MainActivity main) {
        View home = fragmentView(main, HomePagerFragment.class);
        await(() -> !"0".equals(text(home, R.id.tv_park_count)));
        return home;
    }

    private static MeituanSelectCityActivity pickCity(MainActivity main, View home) {
        tap(home.findViewById(R.id.tv_site));
        return next(main, MeituanSelectCityActivity.class);
    }

    private static MapDetailActivity mapDetail(MainActivity main, View home) {
        // A tap anywhere on the home map opens the map detail, which is ready once its own map has
        // park overlays.
        map(home).clickMap(new LatLng(22.54, 114.05));
        MapDetailActivity detail = next(main, MapDetailActivity.class);
        await(() -> !parks(map(detail.getWindow().getDecorView())).isEmpty());
        return detail;
    }

    private static BaiduMap map(View screen) {
        return ((MapView) screen.findViewById(R.id.mapView)).getMap();
    }

    private static List<ParkBean.CarParkListBean> parks(BaiduMap map) {
        List<ParkBean.CarParkListBean> parks = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            // Each overlay's extra bundle holds its park under "carParkListBean"; the list keeps
            // overlay order.
            parks.add((ParkBean.CarParkListBean) overlay.getExtraInfo().getSerializable("carParkListBean"));
        }
        return parks;
    }

    private static void assertNearestFirst(List<ParkBean.CarParkListBean> parks) {
        for (int i = 1; i < parks.size(); i++) {
            // Distances are strings parsed as doubles and must never decrease. An empty or
            // one-item list passes.
            assertTrue(Double.parseDouble(parks.get(i - 1).getDistance()) <= Double.parseDouble(parks.get(i).getDistance()));
        }
    }

    private static View row(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView has no view holders. At 1080×1920 the
        // first rows get one; a position that is not laid out gives null and a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        // Unchecked: the caller's element type must match what the adapter holds, or the failure
        // surfaces where an element is used.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is inflated through getView to read its name; -1 when no row matches.
            if (name.equals(text(list.getAdapter().getView(i, null, list), R.id.tv_name))) {
                return i;
            }
        }
        return -1;
    }
}
