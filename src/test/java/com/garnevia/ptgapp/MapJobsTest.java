/*
 * Robolectric tests of DiDiMapActivity, the map screen: category and keyword searches, the filter
 * panel, markers and the card, spot commentary audio, recommended routes, the tile layer, the
 * heading sensor, the my-location button and both backs. start() starts the server and a
 * LocationServer before each test, so the location is FIX before any map opens. open() and click()
 * both end in answered(), which waits for the progress dialog to close and then advances 500 ms of
 * looper time, so every step leaves the screen settled before the assertions. markers() rebuilds
 * the list of place markers from the map's overlays, and rows() and row() read the results list,
 * so tests compare list, map and map centre against each other and against FIX.
 */
package com.garnevia.ptgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.garnevia.ptgapp.Bean.MapRoute;
import com.garnevia.ptgapp.Didi.DiDiMapActivity;
import com.garnevia.ptgapp.Push.LocationServer;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /**
     * The location LocationServer reports at start; distances, card URLs and route starts are
     * compared to it.
     */
    private static final LatLng FIX = new LatLng(43.007625, 89.24415511);

    @Before
    public void start() throws Exception {
        Jobs.server();
        // The service is created before every map, so each map sees FIX as the current location.
        Robolectric.buildService(LocationServer.class).create();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the map with the "Model" extra as the web page's NativeMapModel does, and waits for the first answer. */
    private static DiDiMapActivity open(int model) {
        // The int "Model" extra picks the category to search; -1 is what the home DiDi button
        // sends.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DiDiMapActivity.class).putExtra("Model", model);
        DiDiMapActivity a = Robolectric.buildActivity(DiDiMapActivity.class, i).setup().get();
        answered();
        return a;
    }

    /** Waits until the progress dialog is gone, then lets the panel animations end. */
    private static void answered() {
        // The condition also holds when no dialog has shown at all; the extra 500 ms of looper
        // time lets the panel animations end.
        Jobs.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing();
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void click(DiDiMapActivity a, int id) {
        a.findViewById(id).performClick();
        answered();
    }

    private static BaiduMap map(DiDiMapActivity a) {
        return ((MapView) a.findViewById(R.id.mMap)).getMap();
    }

    /** The place markers, in list order (their "index" extra). */
    private static List<Marker> markers(DiDiMapActivity a) {
        List<Marker> out = new ArrayList<>();
        for (Overlay o : map(a).getOverlays()) {
            // Route end markers have no extras or a negative index and are left out; the rest are
            // sorted by their index, which matches list order.
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null && ((Marker) o).getExtraInfo().getInt("index") >= 0) {
                out.add((Marker) o);
            }
        }
        out.sort((x, y) -> x.getExtraInfo().getInt("index") - y.getExtraInfo().getInt("index"));
        return out;
    }

    private static int rows(DiDiMapActivity a) {
        return ((RecyclerView) a.findViewById(R.id.rv_search_result)).getAdapter().getItemCount();
    }

    private static View row(DiDiMapActivity a, int id, int position) {
        // Only rows that are laid out have a view holder; for any other position this throws a
        // NullPointerException.
        return ((RecyclerView) a.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The laid-out row of the list that shows the name. */
    private static View row(DiDiMapActivity a, String name) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_search_result);
        // Only attached children are searched, so a name on a row that isn't laid out ends in the
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_item_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(DiDiMapActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static boolean checked(DiDiMapActivity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private static void assertAt(LatLng expected, MapStatus status) {
        // Both coordinates of the map centre must match to within 1e-9 degrees.
        assertEquals(expected.latitude, status.target.latitude, 1e-9);
        assertEquals(expected.longitude, status.target.longitude, 1e-9);
    }

    /** The home tab's DiDi button starts the map (the default set: spots) over the main screen, which stops. */
    private static ActivityController<DiDiMapActivity> openFrom(ActivityController<MainActivity> main) {
        // The home DiDi button sends Model -1; the main screen is paused and stopped before the
        // map is built from that same intent, as when the map covers it.
        main.get().findViewById(R.id.DiDi).performClick();
        Intent go = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(-1, go.getIntExtra("Model", 0));
        main.pause().stop();
        ActivityController<DiDiMapActivity> c = Robolectric.buildActivity(DiDiMapActivity.class, go).setup();
        answered();
        return c;
    }

    /** Each "Model" searches its category: a marker and a row per place, nearest first, the map centred on one. */
    @Test
    public void openByModelShowsItsCategorySortedAndCentred() {
        // Both arrays are indexed by Model: for example Model 4 searches "停车场" with 2 places, and
        // Models 1, 6 and 7 all search "景点" with 6.
        String[] categories = {"美食", "景点", "公厕", "车站", "停车场", "民宿", "景点", "景点"};
        int[] counts = {5, 6, 2, 2, 2, 3, 6, 6};
        for (int m = 0; m <= 7; m++) {
            DiDiMapActivity a = open(m);
            assertEquals("共有" + categories[m] + "相关结果", text(a, R.id.tv_search_title));
            assertEquals(counts[m] + "个", text(a, R.id.tv_count));
            assertEquals(counts[m], rows(a));
            List<Marker> markers = markers(a);
            assertEquals(counts[m], markers.size());
            boolean centred = false;
            for (int i = 0; i < markers.size(); i++) {
                LatLng p = markers.get(i).getPosition();
                if (i > 0) {
                    // Each marker is at least as far from FIX as the one before it, so the list
                    // runs nearest first.
                    assertTrue(DistanceUtil.getDistance(FIX, markers.get(i - 1).getPosition()) <= DistanceUtil.getDistance(FIX, p));
                }
                // The centre is compared exactly, so it must be the very coordinates of one of the
                // markers.
                centred |= p.latitude == map(a).getMapStatus().target.latitude && p.longitude == map(a).getMapStatus().target.longitude;
            }
            assertTrue(centred);
        }
    }

    /** An error or an empty answer clears list and map; offline: NetFail, the map stays, and record works before any search. */
    @Test
    public void failedSearchesClearOrKeepTheMap() {
        DiDiMapActivity a = open(7);
        click(a, R.id.rb_yan02); // 烙糕子宴: "success" with empty lists
        assertEquals(0, rows(a));
        assertEquals(0, markers(a).size());
        click(a, R.id.rb_classify03);
        assertEquals(6, rows(a));
        click(a, R.id.rb_yan01); // 特色宴 alone is never sent: the server refuses the empty category
        assertEquals("0个", text(a, R.id.tv_count));
        assertEquals(0, rows(a));
        // An error answer empties all overlays, not only the place markers.
        assertTrue(map(a).getOverlays().isEmpty());
        click(a, R.id.rb_classify03);

        // Offline, the toilet search fails with NetFail and the previous 6 rows and markers stay.
        Jobs.offline();
        click(a, R.id.GiveMeWC);
        assertEquals(a.getString(R.string.NetFail), ShadowToast.getTextOfLatestToast());
        assertEquals(6, rows(a));
        assertEquals(6, markers(a).size());
        // A map opened while offline still shows the talk button, and pressing and releasing it
        // must complete without an exception before any search has run.
        DiDiMapActivity off = open(0);
        View say = off.findViewById(R.id.didi_say);
        assertEquals(View.VISIBLE, say.getVisibility());
        Jobs.touch(say, MotionEvent.ACTION_DOWN);
        Jobs.touch(say, MotionEvent.ACTION_UP);
    }

    /** A category button searches at once; the panel's choices wait for the commit; closing the panel restores the saved choice. */
    @Test
    public void categoryFilterSearchesTheChosenCategory() {
        DiDiMapActivity a = open(7);
        // A category button searches at once and keeps didi_say showing.
        click(a, R.id.rb_classify01);
        assertEquals("共有美食相关结果", text(a, R.id.tv_search_title));
        assertEquals(5, markers(a).size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.didi_say).getVisibility());

        click(a, R.id.iv_map_select);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_all).getVisibility());
        // Choosing in the panel only moves the checked button: the list still holds the 5 earlier
        // rows until the commit.
        click(a, R.id.rb_all_near05); // 公厕: only chosen
        assertTrue(checked(a, R.id.rb_all_near05));
        assertFalse(checked(a, R.id.rb_classify01));
        assertEquals(5, rows(a));
        // The commit hides the panel, searches the chosen category and hides didi_say.
        click(a, R.id.btn_all_commit);
        assertEquals(View.GONE, a.findViewById(R.id.ll_all).getVisibility());
        assertEquals("共有公厕相关结果", text(a, R.id.tv_search_title));
        assertEquals(2, rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.didi_say).getVisibility());

        click(a, R.id.iv_map_select);
        click(a, R.id.rb_all_near07);
        assertTrue(checked(a, R.id.rb_all_near07));
        // Closing without a commit puts back the last committed choice and leaves the rows as they
        // were.
        click(a, R.id.iv_map_select_close);
        assertEquals(View.GONE, a.findViewById(R.id.ll_all).getVisibility());
        assertTrue(checked(a, R.id.rb_all_near05));
        assertFalse(checked(a, R.id.rb_all_near07));
        assertEquals(2, rows(a));
    }

    /** The title bar's search: the matches become markers and rows, or "搜索结果为空" on an empty map. */
    @Test
    public void keywordSearchShowsMatchesOrNothing() {
        DiDiMapActivity a = open(7);
        TextView keyword = (TextView) a.findViewById(R.id.tv_search_keyword);
        keyword.setText("公厕");
        // IME_ACTION_SEARCH is the keyboard's search key, which starts the keyword search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        answered();
        assertEquals(2, rows(a));
        assertEquals("北门公厕", markers(a).get(0).getExtraInfo().getString("name"));
        assertEquals(2, markers(a).size());
        // Tapping the first row selects it and shows its card before the empty search runs.
        row(a, R.id.rv_search_result, 0).findViewById(R.id.ll_item_text).performClick();
        answered();
        keyword.setText("没有这个地方");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        answered();
        assertEquals("搜索结果为空", ShadowToast.getTextOfLatestToast());
        assertTrue(map(a).getOverlays().isEmpty());
        // nothing of the old results stays: a tap on the map hides the card, which doesn't come back
        Jobs.touch(a.findViewById(R.id.mMap), MotionEvent.ACTION_DOWN);
        Jobs.touch(a.findViewById(R.id.mMap), MotionEvent.ACTION_UP);
        answered();
        assertEquals(View.GONE, a.findViewById(R.id.itemClick).getVisibility());
        assertTrue(map(a).getOverlays().isEmpty());
    }

    /** A marker tap selects it and slides up its card; the card opens the place's page and plans a route there. */
    @Test
    public void markerTapShowsCardThatOpensPageAndRoute() {
        // Location permission is granted up front so the card's route planning is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DiDiMapActivity a = openFrom(Robolectric.buildActivity(MainActivity.class).setup()).get();
        click(a, R.id.rb_classify01); // 美食
        Marker m = markers(a).get(1);
        BitmapDescriptor icon = m.getIcon();
        // tapMarker returns true when the map's marker listener handled the tap.
        assertTrue(BaiduMap.tapMarker(m));
        answered();
        // The tapped marker gets a different icon and the map centres on it.
        assertNotSame(icon, m.getIcon());
        assertAt(m.getPosition(), map(a).getMapStatus());
        // The list adapter selects the same position as the marker's index.
        assertEquals(1, ((MapBottomSearchAdapter) ((RecyclerView) a.findViewById(R.id.rv_search_result)).getAdapter()).getItemSelect());
        View card = a.findViewById(R.id.itemClick);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The card replaces the results list on screen.
        assertEquals(View.GONE, a.findViewById(R.id.rv_search_result).getVisibility());
        assertEquals(m.getExtraInfo().getString("name"), text(card, R.id.tv_item_name));

        card.findViewById(R.id.ll_item_text).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(Constans.TheUrl);
        // The page URL ends with FIX's longitude and latitude, in that order and as written in
        // FIX.
        assertTrue(url, url.matches("http://.*/app/seller/view\\.jhtml\\?id=\\d+&longitude=89\\.24415511&latitude=43\\.007625"));

        // The go button plans a route whose first node is FIX and whose second is the marker.
        card.findViewById(R.id.ll_item_go).performClick();
        List<BNRoutePlanNode> route = BaiduNaviManager.lastPlannedRoute();
        assertEquals(FIX.latitude, route.get(0).getLatitude(), 1e-9);
        assertEquals(m.getPosition().latitude, route.get(1).getLatitude(), 1e-9);
    }

    /** A row tap selects its marker and shows the card; a spot's commentary button plays and pauses its audio. */
    @Test
    public void rowTapShowsCardAndCommentaryPlays() {
        List<DataSource> streamed = new ArrayList<>();
        // Each data source the player opens is recorded, and every medium reports 60 s so
        // preparing succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            streamed.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        DiDiMapActivity a = open(1);
        List<Marker> before = markers(a);
        row(a, R.id.rv_search_result, 0).findViewById(R.id.ll_item_text).performClick();
        answered();
        Marker selected = markers(a).get(0);
        // A row tap puts a new marker object with a different icon in place of the old one,
        // centres on it and shows the card.
        assertNotSame(before.get(0), selected);
        assertNotSame(before.get(0).getIcon(), selected.getIcon());
        assertAt(selected.getPosition(), map(a).getMapStatus());
        View card = a.findViewById(R.id.itemClick);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("葡萄沟景区", text(card, R.id.tv_item_name));

        ImageView play = (ImageView) card.findViewById(R.id.iv_audio_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        // The first click streams media/spot-1.wav and shows the stop icon; the second pauses and
        // shows play again.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(DataSource.toDataSource(Constans.BaseUrl + "media/spot-1.wav"), streamed.get(0));
        assertEquals(R.mipmap.stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.mipmap.play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // with a site (no seller) on the card, a spot row's commentary switches the card to that spot and plays it
        click(a, R.id.lin_all);
        row(a, "最佳拍照点").findViewById(R.id.ll_item_text).performClick();
        answered();
        assertEquals("最佳拍照点", text(card, R.id.tv_item_name));
        click(a, R.id.lin_all);
        // The commentary button of a spot row switches the card to that spot and streams the same
        // source a second time.
        row(a, "葡萄沟景区").findViewById(R.id.iv_audio_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("葡萄沟景区", text(card, R.id.tv_item_name));
        assertEquals(2, streamed.size());
        assertEquals(streamed.get(0), streamed.get(1));
    }

    /** The route button lists the server's routes; a picked one is drawn as a red line with start and end markers. */
    @Test
    public void recommendedRouteIsDrawn() throws Exception {
        DiDiMapActivity a = open(7);
        a.findViewById(R.id.MapRoute).performClick();
        // The route list is built after its answer arrives, so the wait is for its RouteNum view
        // to exist.
        Jobs.until(() -> a.findViewById(R.id.RouteNum) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("（3条推荐线路）", text(a, R.id.RouteNum));
        assertEquals("葡萄沟一日游", text(row(a, R.id.recycler, 0), R.id.content));
        row(a, R.id.recycler, 0).performClick();
        Polyline line = null;
        List<Marker> ends = new ArrayList<>();
        // Every overlay that isn't a Polyline is cast to Marker; markers without extras or with a
        // negative index are the route ends.
        for (Overlay o : map(a).getOverlays()) {
            if (o instanceof Polyline) {
                line = (Polyline) o;
            } else if (((Marker) o).getExtraInfo() == null || ((Marker) o).getExtraInfo().getInt("index") < 0) {
                ends.add((Marker) o);
            }
        }
        // The line is ARGB 0xAAFF0000 (partly transparent red), 10 wide, with 5 points.
        assertEquals(0xAAFF0000, line.getColor());
        assertEquals(10, line.getWidth());
        assertEquals(5, line.getPoints().size());
        // The last two end markers are the start and then the end of the drawn route.
        Marker start = ends.get(ends.size() - 2);
        assertEquals(43.0025, start.getPosition().latitude, 1e-9);
        assertEquals(43.01045, ends.get(ends.size() - 1).getPosition().latitude, 1e-9);
        assertTrue(BaiduMap.tapMarker(start));

        // a route string that starts with a separator: its points are still drawn
        RecyclerView.Adapter<?> routes = ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter();
        // The adapter's private "data" list is reached by reflection so that the second route's
        // point string can be changed.
        Field data = routes.getClass().getDeclaredField("data");
        data.setAccessible(true);
        MapRoute.RouteResult second = ((List<MapRoute.RouteResult>) data.get(routes)).get(1);
        // The added leading ";" makes an empty first segment; the route is still drawn with 4
        // points.
        second.setLonlats(";" + second.getLonlats());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        row(a, R.id.recycler, 1).performClick();
        List<Polyline> lines = new ArrayList<>();
        for (Overlay o : map(a).getOverlays()) {
            if (o instanceof Polyline) {
                lines.add((Polyline) o);
            }
        }
        // Drawing a route replaces the earlier line, so only one polyline remains.
        assertEquals(1, lines.size());
        assertEquals(4, lines.get(0).getPoints().size());
    }

    /** My location centres on the fix; the tile layer lives from resume to pause; both backs return to the main screen's home page. */
    @Test
    public void locationTilesAndBack() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityModel home = main.get().getMainModel();
        // The main screen goes to page 2 before the map opens, which makes a return to page 0
        // visible later.
        main.get().findViewById(R.id.Center).performClick(); // 我的
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A rotation-vector sensor is added before the map opens, so the map registers exactly one
        // listener for it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        ActivityController<DiDiMapActivity> c = openFrom(main);
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // While the map is open the main screen stays on page 2.
        assertEquals(2, home.getSelectPosition());
        DiDiMapActivity a = c.get();
        assertEquals(1, map(a).getTileOverlays().size());
        assertEquals("http://tiles.example/tiles/{z}/tile{x}_{y}.png",
                ((UrlTileProvider) map(a).getTileOverlays().get(0).getTileProvider()).getTileUrl());
        // Pausing removes the tile overlay and resuming adds it back.
        c.pause();
        assertTrue(map(a).getTileOverlays().isEmpty());
        c.resume();
        assertEquals(1, map(a).getTileOverlays().size());

        // The device location is moved so the my-location button has something new to centre on;
        // finally puts FIX back for the later steps.
        LocationClient.setDeviceLocation(43.02, 89.26);
        try {
            ShadowLooper.idleMainLooper();
            click(a, R.id.MapLocation);
            assertAt(new LatLng(43.02, 89.26), map(a).getMapStatus());
            // My location centres on the new location at zoom 14.5.
            assertEquals(14.5f, map(a).getMapStatus().zoom, 0);
        } finally {
            LocationClient.setDeviceLocation(FIX.latitude, FIX.longitude);
        }

        // Back finishes the map and switches the main screen to page 0 with BaseUrl as its last
        // URL.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(0, home.getSelectPosition());
        assertEquals(Constans.BaseUrl, home.getLastUrl());
        c.pause().stop().destroy(); // the heading is no longer followed
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        // The same path is run with the title bar's Map_Back button, which gives the same page
        // switch.
        main.restart().resume();
        main.get().findViewById(R.id.Center).performClick();
        DiDiMapActivity b = openFrom(main).get();
        assertEquals(2, home.getSelectPosition());
        click(b, R.id.Map_Back);
        assertTrue(b.isFinishing());
        assertEquals(0, home.getSelectPosition());
    }
}
