/*
 * Tests that drive the app's home page, Destinations tab, city pages, search, web pages and update
 * check against a local backend, then check what the screens show, which screens they start and
 * with what extras, and what preferences they save. Each test edits the backend store or the
 * preferences before it launches the app, because the screens read their data while they load. The
 * private helpers search only visible views and gather the texts the rows show. cityPage waits for
 * a city's page and taps away its guide, so callers can use the toolbar at once. Tests that reach
 * a city page from the Destinations tab dismiss that guide themselves.
 */
package com.gallerix.imguider;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.detail_scenic_web.DetailScenicWebActivity;
import com.gallerix.imguider.ui.detail_scenic_web.JavaScriptHelper;
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.ui.recommend.RecommendActivity;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.ui.setup.SetupActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.main.destination.destination_detail.DestinationGuiderActivity;
import com.gallerix.imguider.uiv2.main.destination.destination_detail.DestinationRecordActivity;
import com.gallerix.imguider.uiv2.main.destination.destination_detail.DestinationViewActivity;
import com.gallerix.imguider.uiv2.main.home_destination.HomeDestinationDetailActivity;
import com.gallerix.imguider.uiv2.main.home_destination.HomeHotGuiderActivity;
import com.gallerix.imguider.uiv2.main.home_destination.HomeRecordActivity;
import com.gallerix.imguider.uiv2.main.home_destination.HomeSpecialActivity;
import com.gallerix.imguider.uiv2.searchv2.HomeSearchBean;
import com.gallerix.imguider.uiv2.searchv2.SearchV2Activity;
import com.gallerix.imguider.uiv2.special.SpecialActivity;
import com.gallerix.imguider.uiv2.web_page.WebPageActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page, destinations, a city's pages, search, web pages and the update check. */
public class HomeTest extends AppTest {

    /**
     * containsAll makes this true only when every given text appears somewhere under the root. It
     * is also true when no texts are given.
     */
    private boolean shows(Activity activity, String... texts) {
        return texts(root(activity)).containsAll(Arrays.asList(texts));
    }

    /** The shown view with this id (hidden tabs and pages are skipped), or null. */
    private static View shown(View root, int id) {
        // A view that is not VISIBLE stops the search for its whole subtree, so a match inside a
        // hidden page or tab is never returned, even when its own visibility is VISIBLE.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, so the first shown match wins when several
            // views share the id.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The one-time guide over a city's toolbar: the user taps it away. */
    private static void dismissGuide(Activity activity) {
        View mask = shown(root(activity), R.id.ll_home_mask);
        // With no guide on screen the mask is null and nothing is clicked, so the helper can be
        // called whether or not the guide appeared.
        if (mask != null) mask.performClick();
    }

    /** How many spots (or guide lines, albums left out) the store holds for the city. */
    private int inCity(String collection, int city) {
        int n = 0;
        for (Object o : backend.store.where(collection, "cityid", city)) {
            // The type is compared as a string. A record with no type gives null, which does not
            // equal "4", so it is counted.
            if (!"4".equals(((JSONObject) o).getString("type"))) n++;
        }
        return n;
    }

    /** Scrolls through the list as the user does and collects what its rows show. */
    private List<String> allRows(RecyclerView list) {
        List<String> seen = new ArrayList<>();
        // getItemCount is read again on each pass, so rows that a paging list adds while it is
        // scrolled are also visited.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only bound rows have views. Scrolling to each position in turn is what lets rows off
            // screen show their texts.
            list.scrollToPosition(i);
            pass(50);
            for (String text : texts(list)) {
                // seen keeps the order in which texts first appear and drops repeats. A row still
                // on screen after the next scroll is listed once, and indexOf on the result gives
                // list order.
                if (!seen.contains(text)) seen.add(text);
            }
        }
        return seen;
    }

    /** Taps "See all" of the home section with this title. */
    private void seeAll(View root, String title) {
        ((View) withText(root, title).getParent()).findViewById(R.id.item_main_check).performClick();
    }

    /** Turns the banner to the page and taps it. */
    private void tapBanner(Activity activity, int page) {
        // The banner's pager is the first child of the top_banner container.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.top_banner)).getChildAt(0);
        // smoothScroll is false, so the page changes at once, with no animation to wait out.
        pager.setCurrentItem(page, false);
        pass(100);
        // The page on screen is the child whose left edge equals the pager's scroll offset. For
        // example, with page width W, page 2 sits at left 2W and the pager scrolls to 2W. The
        // other pages that stay attached are not clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
    }

    /** The app opened as a returning user standing in Beijing. */
    private MainActivity launchInBeijing() {
        // The flag is saved before launch, so the app reads it on start.
        PreferenceUtils.INSTANCE.saveFirstOpen(true);
        launch(null);
        // The position is delivered after launch, once the app can be listening for it.
        BDLocation here = new BDLocation();
        here.setLatitude(39.91);
        here.setLongitude(116.40);
        LocationClient.deliver(here);
        // The app has taken the position once it has saved the user's location. The 5000 ms that
        // follow let the start screen hand over to MainActivity.
        waitFor(() -> PreferenceUtils.INSTANCE.getUserLocationInfo() != null);
        pass(5000);
        return next(MainActivity.class);
    }

    private String tabTitle(MainActivity main, int tab) {
        // The title is the first text under the tab's view in the main_common bar. Tab 1 is the
        // one a chosen city relabels.
        return texts(((ViewGroup) main.findViewById(R.id.main_common)).getChildAt(tab)).get(0);
    }

    /** The search screen, from the home page's search icon. */
    private SearchV2Activity openSearch(MainActivity main) {
        main.findViewById(R.id.rl_top_search).performClick();
        return next(SearchV2Activity.class);
    }

    /** From the home page's hot destinations, the page of the city with this name. */
    private HomeDestinationDetailActivity cityPage(MainActivity main, String city) {
        // The city's name must be shown before it can be tapped. "Sights" marks the city page as
        // loaded.
        waitFor(() -> shows(main, city));
        tapItem(root(main), city);
        HomeDestinationDetailActivity page = next(HomeDestinationDetailActivity.class);
        waitFor(() -> shows(page, "Sights"));
        // Without this the mask stays over the page's toolbar.
        dismissGuide(page);
        return page;
    }

    /**
     * Checks the banner, lines, albums and guides sections. "Chen Jing" is a guide who stays off
     * the home page. The hot destinations are saved in order, with 上海 second. Each kind of item
     * opens its own screen with its id.
     */
    @Test
    public void homeShowsItsSectionsAndOpensWhatIsTapped() {
        MainActivity main = launchToMain();
        waitFor(() -> shows(main, "Stories of Old Peking"));
        assertTrue(shows(main, "Secrets of the Forbidden City", "上海", "Li Wei", "Tanaka Yui"));
        assertFalse(shows(main, "Chen Jing"));
        assertEquals("上海", PreferenceUtils.INSTANCE.getHotDestination().get(1).getCity());

        tapBanner(main, 0);
        assertEquals(1, started(HomeDestinationDetailActivity.class).getIntExtra("id", 0));
        tapBanner(main, 1);
        assertEquals("1001", started(DetailScenicActivity.class).getStringExtra("lineId"));
        tapItem(root(main), "Secrets of the Forbidden City");
        assertEquals("1001", started(DetailScenicActivity.class).getStringExtra("lineId"));
        tapItem(root(main), "Stories of Old Peking");
        assertEquals("2001", started(SpecialActivity.class).getStringExtra("lineid"));
        tapItem(root(main), "Tanaka Yui");
        assertEquals("103", started(GuiderDetailActivity.class).getStringExtra("guiderid"));
    }

    /**
     * Recreating the activity brings back its saved tab fragments. The test checks that main_fl
     * still holds four tabs and that only the chosen tab shows, rather than a restored set sitting
     * under a new one.
     */
    @Test
    public void aRecreatedMainScreenKeepsOneSetOfTabs() {
        MainActivity main = launchToMain();
        waitFor(() -> shows(main, "Stories of Old Peking"));
        // The device turns: the system recreates the screen, its tabs restored from the saved state.
        main.recreate();
        idle();
        // The new activity is found through the window views: it is the one whose main_fl has a
        // context other than the old activity.
        MainActivity again = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View tabs = window.findViewById(R.id.main_fl);
            if (tabs != null && tabs.getContext() != main) again = (MainActivity) tabs.getContext();
        }
        // The result is copied to a final local so that the lambdas can use it.
        MainActivity turned = again;
        waitFor(() -> shows(turned, "Stories of Old Peking"));
        assertEquals(4, ((ViewGroup) turned.findViewById(R.id.main_fl)).getChildCount());
        openTab(turned, 3);
        // With tab 3 open, the home tab's content must be hidden, so the texts of a leftover home
        // page would fail the check below.
        assertTrue(shows(turned, "Log in / Sign up"));
        assertFalse(shows(turned, "Stories of Old Peking"));
    }

    /**
     * The first launch loads the home page while the backend answers and keeps a copy. The second
     * launch runs with the base URL pointing at port 1 on the loopback address, where nothing
     * answers, and must show that copy.
     */
    @Test
    public void homeShowsTheCopyItKeptWhenTheBackendCannotBeReached() {
        MainActivity online = launchToMain();
        waitFor(() -> shows(online, "Stories of Old Peking"));
        UrlUtil.URL_BASE = "http://127.0.0.1:1";
        MainActivity offline = launchToMain();
        waitFor(() -> shows(offline, "Stories of Old Peking", "Secrets of the Forbidden City", "Li Wei"));
    }

    /**
     * "Stories of Old Peking" is an album, so the all-lines list leaves it out. The lines must
     * come newest first: 1003, then the Temple of Heaven walk, then 1001.
     */
    @Test
    public void allRecentLinesNewestFirst() {
        MainActivity main = launchToMain();
        waitFor(() -> shows(main, "Popular audio guides"));
        seeAll(root(main), "Popular audio guides");
        HomeRecordActivity all = next(HomeRecordActivity.class);
        waitFor(() -> shows(all, "Secrets of the Forbidden City"));
        List<String> shown = texts(root(all));
        assertTrue(shown.indexOf("Golden Pavilion at Dawn") < shown.indexOf("A Walk around the Temple of Heaven"));
        assertTrue(shown.indexOf("A Walk around the Temple of Heaven") < shown.indexOf("Secrets of the Forbidden City"));
        assertFalse(shown.contains("Stories of Old Peking"));
        tapItem(root(all), "Golden Pavilion at Dawn");
        assertEquals("1003", started(DetailScenicActivity.class).getStringExtra("lineId"));
    }

    @Test
    public void allAlbumsIncludeThoseNotOnTheHomePage() {
        // The extra album is a clone of album 2001 with a new id, hot set to false and its own
        // ctime. It is added before launch, so only the all-albums screen lists it and the home
        // section does not.
        JSONObject album = backend.store.get("lines", "lineid", "2001").clone();
        album.put("lineid", "2002");
        album.put("linename", "Night Market Tales");
        album.put("hot", false);
        album.put("ctime", "2018-09-01");
        backend.store.list("lines").add(album);
        MainActivity main = launchToMain();
        waitFor(() -> shows(main, "Featured albums"));
        assertFalse(shows(main, "Night Market Tales"));
        seeAll(root(main), "Featured albums");
        HomeSpecialActivity all = next(HomeSpecialActivity.class);
        waitFor(() -> shows(all, "Night Market Tales", "Stories of Old Peking"));
        tapItem(root(all), "Night Market Tales");
        assertEquals("2002", started(SpecialActivity.class).getStringExtra("lineid"));
    }

    /**
     * The hot guides list leaves out Chen Jing. Beijing's guides list includes Chen Jing and
     * leaves out Tanaka Yui, so each list follows its own selection.
     */
    @Test
    public void hotGuidersAndACitysGuiders() {
        MainActivity main = launchToMain();
        waitFor(() -> shows(main, "Popular guides"));
        seeAll(root(main), "Popular guides");
        HomeHotGuiderActivity hot = next(HomeHotGuiderActivity.class);
        waitFor(() -> shows(hot, "Li Wei", "Tanaka Yui"));
        assertFalse(shows(hot, "Chen Jing"));
        tapItem(root(hot), "Tanaka Yui");
        assertEquals("103", started(GuiderDetailActivity.class).getStringExtra("guiderid"));

        tapItem(cityPage(main, "北京").findViewById(R.id.recy_top_btn), "Guides");
        DestinationGuiderActivity city = next(DestinationGuiderActivity.class);
        waitFor(() -> shows(city, "Li Wei", "Chen Jing"));
        assertFalse(shows(city, "Tanaka Yui"));
        tapItem(root(city), "Chen Jing");
        assertEquals("102", started(GuiderDetailActivity.class).getStringExtra("guiderid"));
    }

    /**
     * The near list needs the user's position, so the app is launched in Beijing. The three pages
     * of vp_destination are recommended, near and all cities.
     */
    @Test
    public void destinationsRecommendedNearAndAllWithIndexAndFilter() {
        MainActivity main = launchInBeijing();
        openTab(main, 1);
        RecyclerView recommended = main.findViewById(R.id.des_hot_recy);
        waitFor(() -> recommended.getAdapter().getItemCount() > 0);
        List<String> hot = allRows(recommended);
        assertTrue(hot.containsAll(Arrays.asList("北京", "上海", "京都")));
        assertFalse(hot.contains("巴黎"));

        ViewPager pager = main.findViewById(R.id.vp_destination);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        RecyclerView near = main.findViewById(R.id.des_near_recy);
        waitFor(() -> near.getAdapter().getItemCount() > 0);
        List<String> nearby = allRows(near);
        // The near list is ordered by distance from the user: Beijing, then Shanghai, then Kyoto.
        // Paris is left out.
        assertTrue(nearby.indexOf("Beijing") < nearby.indexOf("Shanghai"));
        assertTrue(nearby.indexOf("Shanghai") < nearby.indexOf("Kyoto"));
        assertFalse(nearby.contains("Paris"));

        pager.setCurrentItem(2, false);
        waitFor(() -> texts(main.findViewById(R.id.exls_near_city)).containsAll(Arrays.asList("France", "Paris")));
        View indexBar = main.findViewById(R.id.indexBar);
        // In obtain, the arguments after the action are x = 5 and y = 1. The touch lands at the
        // very top of the index bar, which picks its first letter, C for this city list.
        indexBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 1, 0));
        TextView hint = main.findViewById(R.id.tvSideBarHint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("C", hint.getText().toString());

        EditText filter = main.findViewById(R.id.search);
        // The filter "pa" leaves one match. Picking it relabels tab 1 and saves city 4 as the
        // user's choice.
        filter.setText("pa");
        ListView matches = main.findViewById(R.id.recy_city_list);
        waitFor(() -> matches.getAdapter().getCount() == 1);
        assertEquals("Paris", matches.getAdapter().getItem(0));
        matches.performItemClick(null, 0, 0);
        waitFor(() -> "Paris".equals(tabTitle(main, 1)));
        assertEquals(4, PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityID());
    }

    /**
     * The ticket, added before launch, must appear among Beijing's sections. Opening a city from
     * the Destinations tab shows its page inside MainActivity, relabels tab 1 and saves city 1.
     * The label stays on a fresh launch until the page's back button clears the choice.
     */
    @Test
    public void aCitysPageRelabelsTheDestinationTabUntilTheUserGoesBack() {
        JSONObject ticket = new JSONObject();
        ticket.put("id", "901");
        ticket.put("cityid", 1);
        ticket.put("title", "Forbidden City entry");
        ticket.put("pictures", backend.url() + "/files/pic/ticket-901.png");
        ticket.put("price", 6000);
        backend.store.list("tickets").add(ticket);
        MainActivity main = launchToMain();
        openTab(main, 1);
        waitFor(() -> texts(main.findViewById(R.id.vp_destination)).contains("北京"));
        tapItem(main.findViewById(R.id.vp_destination), "北京");
        waitFor(() -> shows(main, "Sights"));
        dismissGuide(main);
        assertTrue(shows(main, "北京", "-4 ℃~ 6℃", "Map", "Guides", "Attractions", "Themed routes", "Travel tips",
                "The Forbidden City", "Temple of Heaven", "Secrets of the Forbidden City", "Forbidden City entry"));
        // The Beijing page lists lines but leaves out the album.
        assertFalse(shows(main, "Stories of Old Peking"));
        assertEquals("Beijing", tabTitle(main, 1));
        assertEquals(1, PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityID());

        tapItem(root(main), "The Forbidden City");
        assertEquals("11", started(ScenicDetailActivity.class).getStringExtra("lineId"));

        // A fresh MainActivity still reads the saved choice, so its tab 1 also says Beijing.
        MainActivity again = launchToMain();
        assertEquals("Beijing", tabTitle(again, 1));
        // shown is used because hidden pages can hold a view with the same back-button id.
        shown(root(main), R.id.rl_top_back).performClick();
        idle();
        assertNull(PreferenceUtils.INSTANCE.getUserSelectedInfo());
        assertEquals("Destinations", tabTitle(main, 1));
    }

    /**
     * Eleven spots are cloned from spot 12. Their ids come from "1" + (100 + i): i = 1 gives
     * "1101" and i = 11 gives "1111". With the city's other spots this is more than ten, so a
     * second page is needed.
     */
    @Test
    public void aCitysSpotsComeTenAPage() {
        for (int i = 1; i <= 11; i++) {
            JSONObject view = backend.store.get("views", "id", "12").clone();
            view.put("id", "1" + (100 + i));
            view.put("viewname", "Hutong " + i);
            backend.store.list("views").add(view);
        }
        HomeDestinationDetailActivity page = cityPage(launchToMain(), "北京");
        tapItem(page.findViewById(R.id.recy_top_btn), "Attractions");
        DestinationViewActivity spots = next(DestinationViewActivity.class);
        RecyclerView list = spots.findViewById(R.id.item_recy_content);
        // The count is taken before the lambda uses it, and after the extra spots were added.
        int inCity = inCity("views", 1);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the tenth row makes the list ask for the next page. The list must then grow
        // to every non-album spot of city 1, and the last request must carry pageno 1.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == inCity);
        assertEquals(1, backend.lastCall("city/1/views/v13").json().getIntValue("pageno"));
        assertTrue(allRows(list).containsAll(Arrays.asList("The Forbidden City", "Temple of Heaven", "Hutong 11")));
        tapItem(root(spots), "Hutong 11");
        assertEquals("1111", started(ScenicDetailActivity.class).getStringExtra("lineId"));
    }

    /**
     * Only Beijing's lines are listed, without the album or Kyoto's line. Once the request with
     * pageno 1 has been answered, the row count must still equal the city's lines, with none
     * dropped or doubled.
     */
    @Test
    public void aCitysGuideLinesPageByPage() {
        HomeDestinationDetailActivity page = cityPage(launchToMain(), "北京");
        tapItem(page.findViewById(R.id.recy_top_btn), "Themed routes");
        DestinationRecordActivity lines = next(DestinationRecordActivity.class);
        waitFor(() -> shows(lines, "Secrets of the Forbidden City", "A Walk around the Temple of Heaven"));
        assertFalse(shows(lines, "Stories of Old Peking"));
        assertFalse(shows(lines, "Golden Pavilion at Dawn"));
        waitFor(() -> backend.lastCall("city/1/lines").json().getIntValue("pageno") == 1);
        idle();
        assertEquals(inCity("lines", 1), ((RecyclerView) lines.findViewById(R.id.item_recy_content)).getAdapter().getItemCount());
        tapItem(root(lines), "A Walk around the Temple of Heaven");
        assertEquals("1002", started(DetailScenicActivity.class).getStringExtra("lineId"));
    }

    @Test
    public void aCitysTravelArticlesOpenInAPageThatCanOpenTheAppsScreens() {
        HomeDestinationDetailActivity page = cityPage(launchToMain(), "北京");
        tapItem(page.findViewById(R.id.recy_top_btn), "Travel tips");
        RecommendActivity articles = next(RecommendActivity.class);
        waitFor(() -> shows(articles, "Three Days in Old Beijing", "A Morning at the Temple of Heaven"));
        // Each article shows its author, its length in days and a figure that reads 310. After the
        // tap it reads 311.
        assertTrue(shows(articles, "Li Wei", "3\nDAYS", "310"));
        tapItem(root(articles), "Three Days in Old Beijing");
        assertTrue(shows(articles, "311"));

        DetailScenicWebActivity article = next(DetailScenicWebActivity.class);
        WebView web = article.findViewById(R.id.detail_web);
        // The article loads from the backend's strategy page for id 1, with a query string after
        // it.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.url() + "/tourist/services/h5/strategy/1?"));
        // The page calls the app through the interface named "imguider". jump reads a JSON method
        // and its params and opens the matching screen.
        JavaScriptHelper bridge = (JavaScriptHelper) shadowOf(web).getJavascriptInterface("imguider");
        bridge.jump("{\"method\":\"jumpline\",\"params\":{\"lineid\":\"1001\"}}");
        assertEquals("1001", started(DetailScenicActivity.class).getStringExtra("lineId"));
        bridge.jump("{\"method\":\"jumpguider\",\"params\":{\"guiderid\":\"101\"}}");
        assertEquals("101", started(GuiderDetailActivity.class).getStringExtra("guiderid"));
    }

    /**
     * Search starts by showing the hot destinations. Typing sends the key to the backend as typed.
     * A city result opens its page with the city's id, and a spot result opens the spot. Both
     * picks are kept, so the search screen opened next lists them again.
     */
    @Test
    public void searchFindsCitiesAndSpotsAndRemembersWhatWasPicked() {
        MainActivity main = launchToMain();
        waitFor(() -> shows(main, "上海"));
        SearchV2Activity search = openSearch(main);
        assertTrue(shows(search, "北京", "上海", "京都"));
        EditText box = search.findViewById(R.id.search);

        box.setText("temple");
        waitFor(() -> shows(search, "Temple of Heaven"));
        assertEquals("temple", backend.lastCall("v2/homepage/search").json().getString("key"));
        tapItem(root(search), "Temple of Heaven");
        assertEquals("12", started(ScenicDetailActivity.class).getStringExtra("lineId"));

        box.setText("BEI");
        waitFor(() -> shows(search, "北京", "中国"));
        tapItem(root(search), "北京");
        assertEquals(1, started(HomeDestinationDetailActivity.class).getIntExtra("id", 0));

        SearchV2Activity later = openSearch(main);
        assertTrue(shows(later, "Temple of Heaven", "北京"));
        assertEquals(2, PreferenceUtils.INSTANCE.getSearchHistory().size());
    }

    @Test
    public void searchHistoryKeepsTheLastEightPicksOnceEach() {
        // The history is filled with 8 picks, ids 901 to 908 ("90" + i), before launch.
        List<HomeSearchBean> history = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            HomeSearchBean bean = new HomeSearchBean();
            bean.setId("90" + i);
            bean.setTitle("Old pick " + i);
            bean.setType("view");
            history.add(bean);
        }
        PreferenceUtils.INSTANCE.saveSearchHistory(history);
        MainActivity main = launchToMain();
        waitFor(() -> shows(main, "上海"));
        SearchV2Activity search = openSearch(main);
        assertTrue(allRows(search.findViewById(R.id.exp_search)).containsAll(Arrays.asList("Old pick 1", "Old pick 8")));
        EditText box = search.findViewById(R.id.search);
        box.setText("heaven");
        waitFor(() -> shows(search, "Temple of Heaven"));
        // The same pick is made twice. The list adds it once and is capped at 8: the 8 old picks
        // plus the new one make 9, so the oldest, 901, is dropped. That leaves 902 first and 12
        // last. The second tap adds nothing.
        tapItem(root(search), "Temple of Heaven");
        tapItem(root(search), "Temple of Heaven");
        List<HomeSearchBean> kept = PreferenceUtils.INSTANCE.getSearchHistory();
        assertEquals(8, kept.size());
        assertEquals("902", kept.get(0).getId());
        assertEquals("12", kept.get(7).getId());

        // A search with no results shows the kept picks again, and "Old pick 2" proves the trimmed
        // list is the one shown.
        box.setText("nowhere");
        // Nothing found: the history and the hot destinations come back.
        waitFor(() -> shows(search, "Old pick 2", "上海"));
    }

    @Test
    public void aBannerLinkOpensTheWebPage() {
        MainActivity main = launchToMain();
        waitFor(() -> shows(main, "Stories of Old Peking"));
        // Banner page 2 holds a link, so it opens WebPageActivity on the backend's welcome page.
        tapBanner(main, 2);
        WebPageActivity page = next(WebPageActivity.class);
        WebView web = page.findViewById(R.id.web_page);
        assertEquals(backend.url() + "/h5/welcome", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void updateOfferedOnStartWhenNewerAndFromSettings() {
        // With 32 in the store the start-up check offers an update, and the negative button closes
        // the offer. With 31 the check from Settings reports the latest version and saves the
        // version it got.
        backend.store.list("versions").getJSONObject(0).put("version", "32");
        MainActivity main = launchToMain();
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("A new version is available. Update now?", offer.getContentView().getText().toString());
        offer.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(offer.isShowing());

        backend.store.list("versions").getJSONObject(0).put("version", "31");
        openTab(main, 3);
        main.findViewById(R.id.ll_setup).performClick();
        SetupActivity setup = next(SetupActivity.class);
        setup.findViewById(R.id.ll_check_update).performClick();
        waitFor(() -> "Already the latest version".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("31", PreferenceUtils.INSTANCE.getAppVersion().getVersion());
    }

    /**
     * Version 33 with a minimum of 32 makes the offer compulsory: pressing back leaves the dialog
     * showing.
     */
    @Test
    public void aVersionBelowTheMinimumForcesTheUpdate() {
        backend.store.list("versions").getJSONObject(0).put("version", "33");
        backend.store.list("versions").getJSONObject(0).put("minver", "32");
        launchToMain();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCityThatIsGoneShowsTheBackendsRefusal() {
        MainActivity main = launchToMain();
        waitFor(() -> shows(main, "京都"));
        // City 3 is removed only after the home page has listed it, so the tap still opens its
        // page. The backend then refuses, and its message is shown as a toast.
        backend.store.list("cities").remove(backend.store.get("cities", "id", 3));
        tapItem(root(main), "京都");
        next(HomeDestinationDetailActivity.class);
        waitFor(() -> "No such cities: 3".equals(ShadowToast.getTextOfLatestToast()));
    }
}
