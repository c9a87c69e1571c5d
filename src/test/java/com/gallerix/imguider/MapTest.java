/*
 * Tests of the Baidu map of a city's spots, of a city tour that follows positions delivered to the
 * location clients, of the Google map used when Play services report success, of handing
 * navigation to installed map apps and of the map engine setting. DeviceMediaPlayer lets the
 * tour's WAV stops be read and played. The helpers convert expected places into the map's own
 * coordinates by the same routines the markers go through, so positions can be compared exactly.
 * After each test Play services are set back to missing, so a test that turns them on does not
 * affect the next.
 */
package com.gallerix.imguider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.gallerix.imguider.audio.AudioPlayerHelper;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.map.funcation.citytourfuncation.IMGLatLng;
import com.gallerix.imguider.map.geotransformer.TransformUtil;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.map.MapActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.ui.playaudio.citytour.CityTourAPFragment;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.ui.setup.SetupActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.main.home_destination.HomeDestinationDetailActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A city's map, a city tour on the map, outside map apps and the choice of map engine. */
@Config(shadows = DeviceMediaPlayer.class)
public class MapTest extends AppTest {
    static final String HALL = "Hall of Prayer for Good Harvests";
    static final String ECHO = "Echo Wall";

    @After
    public void playServicesAbsentAgain() {
        // Tests that need Google maps set SUCCESS themselves. This reset keeps the other tests on
        // the Baidu map.
        GoogleApiAvailability.setPlayServicesStatus(ConnectionResult.SERVICE_MISSING);
    }

    /** Home, the hot destination Beijing, its page. */
    private HomeDestinationDetailActivity beijing() {
        MainActivity main = launchToMain();
        waitFor(() -> texts(root(main)).contains("北京"));
        tapItem(root(main), "北京");
        HomeDestinationDetailActivity page = next(HomeDestinationDetailActivity.class);
        waitFor(() -> texts(root(page)).contains("Map"));
        return page;
    }

    /** The city page's "Map" button, and the map once its spots are on it. */
    private MapActivity openMap(HomeDestinationDetailActivity page) {
        tapItem(root(page), "Map");
        MapActivity map = next(MapActivity.class);
        // The store holds two Beijing spots, so two markers mean the spots have loaded.
        waitFor(() -> baidu(map).getMarkers().size() == 2);
        return map;
    }

    private static BaiduMap baidu(Activity activity) {
        return find(root(activity), com.baidu.mapapi.map.MapView.class).getMap();
    }

    private GoogleMap google(Activity activity) {
        GoogleMap[] map = new GoogleMap[1];
        // The map is handed over through a callback, so an array holds it. idle lets the callback
        // run. If it has not run, null is returned.
        find(root(activity), MapView.class).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked first, then its children depth-first. The first match is
        // returned, or null if there is none.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static Marker marker(BaiduMap map, LatLng at) {
        for (Marker marker : map.getMarkers()) {
            if (same(at, marker.getPosition())) return marker;
        }
        // The test fails here with the wanted position when no marker matches.
        throw new AssertionError("no marker at " + at);
    }

    private static boolean same(LatLng a, LatLng b) {
        // Exact equality holds because expected positions are computed with the same conversions
        // as the markers.
        return a.latitude == b.latitude && a.longitude == b.longitude;
    }

    /** The Baidu map's coordinates (BD-09) of a place given in GPS (WGS-84) coordinates, as stops are. */
    private static LatLng bd(double lat, double lng) {
        // Stops are given in WGS-84. They go to GCJ-02 first and then through spot to BD-09.
        IMGLatLng gcj = TransformUtil.convertWGSToGCJ(new IMGLatLng(lat, lng));
        return spot(gcj.getLat(), gcj.getLng());
    }

    /** The Baidu map's coordinates of a place given in China's grid (GCJ-02), as spots are. */
    private static LatLng spot(double lat, double lng) {
        return new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(new LatLng(lat, lng)).convert();
    }

    /** The Baidu location device reports the user at this place (it reports in BD-09). */
    private static void standAt(double lat, double lng) {
        // The Baidu client reports BD-09, so the place is converted before it is delivered.
        BDLocation fix = new BDLocation();
        fix.setLatitude(bd(lat, lng).latitude);
        fix.setLongitude(bd(lat, lng).longitude);
        LocationClient.deliver(fix);
    }

    /**
     * The signed-in user on wifi opens the city tour of line 1002 (free): an introduction, then
     * two stops 411 m apart that play by themselves within 100 m.
     */
    private AudioPlayActivity openTour() {
        signIn("13800000001");
        network(ConnectivityManager.TYPE_WIFI);
        JSONArray stops = backend.store.get("lines", "lineid", "1002").getJSONArray("records");
        stops.clear();
        stops.add(stop("5100", "Welcome to the Temple of Heaven", 39.8822));
        stops.add(stop("5101", HALL, 39.8826));
        stops.add(stop("5102", ECHO, 39.8789));
        MainActivity main = launchToMain();
        // The tour starts only after the app knows whether Google can be reached, since that can
        // decide which map it shows.
        waitFor(() -> BaseApplication.isGoogleReachable);
        AudioPlayActivity.startAudioPlayActivity(main, "1002", "original_source_start", 0);
        AudioPlayActivity player = next(AudioPlayActivity.class);
        // The tour has started once the first stop after the introduction, 5101, is playing.
        waitFor(() -> playing("5101"));
        return player;
    }

    private JSONObject stop(String id, String name, double lat) {
        JSONObject stop = new JSONObject();
        stop.put("id", id);
        stop.put("name", name);
        // Each stop's audio is a WAV served by the backend, which the media player shadow reads to
        // get its length.
        stop.put("audio", backend.url() + "/files/audio/" + id + ".wav");
        stop.put("pictures", backend.url() + "/files/pic/record-" + id + ".png");
        stop.put("lat", lat);
        stop.put("lng", 116.4066);
        stop.put("autoplay", "1");
        // With autoplay on, a stop plays once the user is within 100 m of it.
        stop.put("autoplayrange", "100");
        return stop;
    }

    private boolean playing(String record) {
        AudioPlayerHelper helper = AudioPlayerHelper.getInstance(null);
        // True only when the helper's current link is this record's WAV and it is playing or has
        // finished.
        return helper.getmAudioInfo() != null
                && (backend.url() + "/files/audio/" + record + ".wav").equals(helper.getmAudioInfo().getmLink())
                && Arrays.asList(AudioPlayerHelper.MediaPlayerStatusEnum.STARTED,
                AudioPlayerHelper.MediaPlayerStatusEnum.PLAYBACKCOMPLETED).contains(helper.getAudioPlayStatus());
    }

    private static LatLng last(List<LatLng> points) {
        return points.get(points.size() - 1);
    }

    private static Polyline route(BaiduMap map) {
        // Returns the first polyline among the overlays, or null while no route is drawn.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) return (Polyline) overlay;
        }
        return null;
    }

    /**
     * The map asks for 100 spots in one page. Its two-step guide is clicked away and saved as
     * seen. The marker at the Forbidden City's GCJ-02 position opens its panel, and the panel
     * opens spot 11.
     */
    @Test
    public void aCitysMapShowsItsSpotsAndASpotsMarkerOpensTheSpot() {
        MapActivity map = openMap(beijing());
        assertEquals("100", backend.lastCall("city/1/views/v13").json().getString("pagesize"));
        map.findViewById(R.id.map_first).performClick();
        map.findViewById(R.id.map_second).performClick();
        assertEquals(View.GONE, map.findViewById(R.id.map_mask).getVisibility());
        assertTrue(PreferenceUtils.INSTANCE.getBoolean("map_guider", false));

        BaiduMap baidu = baidu(map);
        baidu.performMarkerClick(marker(baidu, spot(39.9163, 116.3972)));
        View panel = map.findViewById(R.id.ll_content);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("The Forbidden City", ((TextView) panel.findViewById(R.id.tv_title)).getText().toString());
        panel.findViewById(R.id.ll_scenic).performClick();
        Intent spot = shadowOf(app).getNextStartedActivity();
        assertEquals(ScenicDetailActivity.class.getName(), spot.getComponent().getClassName());
        assertEquals("11", ((BDLocationInfo) spot.getSerializableExtra("location")).getViewID());
    }

    @Test
    public void aCitysMapListsItsLinesAndALineOpensItsDetail() {
        // The city tour button shows Beijing's lines. A line opens its detail screen.
        MapActivity map = openMap(beijing());
        View tour = map.findViewById(R.id.rl_city_tour);
        assertEquals(View.VISIBLE, tour.getVisibility());
        tour.performClick();
        ListView lines = map.findViewById(R.id.ls_city_guider);
        waitFor(() -> lines.getVisibility() == View.VISIBLE);
        assertNotNull(backend.lastCall("city/1/lines"));
        tapItem(lines, "Secrets of the Forbidden City");
        assertEquals("1001", started(DetailScenicActivity.class).getStringExtra("lineId"));
    }

    @Test
    public void theMapShowsTheSpotsItKeptWhenTheBackendCannotBeReached() {
        HomeDestinationDetailActivity page = beijing();
        // The first map loads and keeps the spots. It is closed before the backend points at an
        // address where nothing answers, and the reopened map must still place both markers.
        openMap(page).finish();
        UrlUtil.URL_BASE = "http://127.0.0.1:1";
        assertEquals(2, baidu(openMap(page)).getMarkers().size());
    }

    @Test
    public void aCityTourFollowsTheUserAndOffersTheStopTheyReach() {
        AudioPlayActivity player = openTour();
        assertTrue(player.getSupportFragmentManager().getFragments().get(0) instanceof CityTourAPFragment);
        BaiduMap map = baidu(player);
        LatLng hall = bd(39.8826, 116.4066);
        LatLng echo = bd(39.8789, 116.4066);
        // The markers are titled by order: "0" for the first stop and "1" for the second. The
        // introduction has no marker, and the map is centred on the first stop.
        assertEquals("0", marker(map, hall).getTitle());
        assertEquals("1", marker(map, echo).getTitle());
        assertTrue(same(hall, map.getMapStatus().target));
        assertEquals(HALL, text(player, R.id.tv_record_name_city_tour));

        // Still listening to the first stop, the user walks up to the second: the app asks first.
        standAt(39.8791, 116.4066);
        // At 39.8791 the user is 0.0002° (about 22 m) from Echo Wall, inside its 100 m range,
        // while the first stop is still playing. The app draws a route and asks before it
        // switches.
        waitFor(() -> route(map) != null);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("You are near Echo Wall. Switch to the guide for Echo Wall?", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting centres the map on Echo Wall. The next position then starts stop 5102 and
        // draws the route from the user's position to it.
        assertTrue(same(echo, map.getMapStatus().target));
        standAt(39.8791, 116.4066);
        waitFor(() -> playing("5102") && same(echo, last(route(map).getPoints())));
        assertEquals(ECHO, text(player, R.id.tv_record_name_city_tour));
        assertTrue(same(bd(39.8791, 116.4066), route(map).getPoints().get(0)));
    }

    @Test
    public void autoGuideWaitsForAStopsRangeAndCanBeSwitchedOff() {
        AudioPlayActivity player = openTour();
        BaiduMap map = baidu(player);
        // At 39.8808 the user is about 200 m from the hall and 211 m from Echo Wall, outside both
        // 100 m ranges. Nothing switches, and the route leads to the playing stop.
        standAt(39.8808, 116.4066);
        waitFor(() -> route(map) != null);
        assertEquals(HALL, text(player, R.id.tv_record_name_city_tour));
        assertTrue(same(bd(39.8826, 116.4066), route(map).getPoints().get(1)));

        // With auto guide off, standing 11 m from Echo Wall leaves the first stop playing after a
        // full second.
        PreferenceUtils.INSTANCE.saveBoolean("auto_guide_key", false);
        standAt(39.8790, 116.4066);
        pass(1000);
        assertEquals(HALL, text(player, R.id.tv_record_name_city_tour));
        assertTrue(playing("5101"));
    }

    @Test
    public void onGoogleMapsTheLocationIsShiftedToChinasGridAndTheRouteComesFromDirections() {
        // Play services must report success before the app starts, or the tour uses the Baidu map.
        GoogleApiAvailability.setPlayServicesStatus(ConnectionResult.SUCCESS);
        AudioPlayActivity player = openTour();
        pass(2000);
        GoogleMap map = google(player);
        assertNull(find(root(player), com.baidu.mapapi.map.MapView.class));
        assertEquals(2, map.getMarkers().size());

        // Outside China the fix is shown as the device gives it; inside, on China's grid (GCJ-02).
        FusedLocationProviderClient.deliver(gps(48.8566, 2.3522));
        // A Paris position is outside China and is shown as delivered. The Beijing position is
        // shifted to about 39.88050, 116.41284.
        waitFor(() -> map.getMyLocation() != null);
        assertEquals(48.8566, map.getMyLocation().getLatitude(), 0);
        assertEquals(2.3522, map.getMyLocation().getLongitude(), 0);
        FusedLocationProviderClient.deliver(gps(39.8791, 116.4066));
        waitFor(() -> playing("5102") && !map.getPolylines().isEmpty());
        Location shown = map.getMyLocation();
        assertEquals(39.88050, shown.getLatitude(), 1e-4);
        assertEquals(116.41284, shown.getLongitude(), 1e-4);
        // The directions request starts from the shifted position and asks for walking. The drawn
        // way runs from that position to the second marker, over five points.
        java.util.Map<String, String> asked = backend.lastCall("/maps/api/directions/json").query;
        assertEquals(shown.getLatitude() + "," + shown.getLongitude(), asked.get("origin"));
        assertEquals("walking", asked.get("mode"));
        List<com.google.android.gms.maps.model.LatLng> way = map.getPolylines().get(0).getPoints();
        assertEquals(5, way.size());
        assertEquals(shown.getLatitude(), way.get(0).latitude, 1e-5);
        assertEquals(map.getMarkers().get(1).getPosition().latitude, way.get(4).latitude, 1e-5);
    }

    private static Location gps(double lat, double lng) {
        Location fix = new Location("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        return fix;
    }

    @Test
    public void aSpotsNavigationOpensAnInstalledMapApp() {
        MapActivity map = openMap(beijing());
        BaiduMap baidu = baidu(map);
        LatLng temple = spot(39.8822, 116.4066);
        baidu.performMarkerClick(marker(baidu, temple));
        map.findViewById(R.id.ll_guider).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        PackageInfo baiduMaps = new PackageInfo();
        baiduMaps.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduMaps);

        sheet.findViewById(R.id.tv_baidu).performClick();
        // The Baidu intent carries the spot's BD-09 coordinates. For Amap, which is not installed,
        // only a toast appears and no activity starts.
        assertEquals("baidumap://map/navi?location=" + temple.latitude + "," + temple.longitude,
                shadowOf(app).getNextStartedActivity().getDataString());
        sheet.findViewById(R.id.tv_gaode).performClick();
        assertEquals("Amap is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theMapEngineIsChosenInSettingsOnlyWhenGoogleCanBeUsed() {
        // With Play services missing the engine row is hidden. Once they report success, a fresh
        // Settings screen shows Google Maps as the current engine.
        MainActivity main = launchToMain();
        waitFor(() -> BaseApplication.isGoogleReachable);
        openTab(main, 3);
        main.findViewById(R.id.ll_setup).performClick();
        assertEquals(View.GONE, next(SetupActivity.class).findViewById(R.id.ll_map_engine).getVisibility());

        GoogleApiAvailability.setPlayServicesStatus(ConnectionResult.SUCCESS);
        main.findViewById(R.id.ll_setup).performClick();
        SetupActivity setup = next(SetupActivity.class);
        View row = setup.findViewById(R.id.ll_map_engine);
        assertEquals("Google Maps", ((TextView) row.findViewById(R.id.tv_map_engine)).getText().toString());
        row.performClick();
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        idle();
        // Choosing Baidu Maps updates the row and saves the engine under map_engine_key. A tour
        // opened afterwards uses the Baidu map view and no Google view.
        tapItem(choice.getRecyclerView(), "Baidu Maps");
        choice.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(choice.isShowing());
        assertEquals("Baidu Maps", ((TextView) row.findViewById(R.id.tv_map_engine)).getText().toString());
        assertEquals("百度地图引擎", PreferenceUtils.INSTANCE.getString("map_engine_key", ""));

        AudioPlayActivity.startAudioPlayActivity(setup, "1002", "original_source_start", 0);
        AudioPlayActivity player = next(AudioPlayActivity.class);
        assertNotNull(find(root(player), com.baidu.mapapi.map.MapView.class));
        assertNull(find(root(player), MapView.class));
    }
}
