/*
 * Robolectric tests for the four favourites screens: live and film, each as a list and as a grid.
 * homeWithFavourites logs in, has the home page load the live and film lists into GlobalData, then
 * stores two of each as favourites, so it must run before any screen is opened. Each test walks
 * SCREENS and opens every screen from the home page. It then checks row names and icons against
 * ICON, search filtering, the player intent a tap starts against PLAYS, removal by long press, and
 * switching between list and grid. settings and install change what a tap does, so they run before
 * the screens are opened.
 */
package com.galvavia.tv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavouritesTest extends AppTest {

    /**
     * Package of the player chosen with the radiomax button; install registers it and
     * assertPlaysInMx expects it on every tap intent.
     */
    static final String MX = "com.mxtech.videoplayer.ad";

    /** Each favourites screen with the two favourites it shows, in the order they were stored. */
    static final Object[][] SCREENS = {
            {Favourite.class, "World News 24", "Sport One"},
            {FavouriteGrid.class, "World News 24", "Sport One"},
            {FavouriteVod.class, "The Long Road", "Deep Oceans"},
            {FavouriteVodGrid.class, "The Long Road", "Deep Oceans"}};

    /** The colour of each favourite's icon on the stub server, and the path of what it plays. */
    static final Map<String, Integer> ICON = new HashMap<>();
    static final Map<String, String> PLAYS = new HashMap<>();
    static {
        // Keys must match the row text exactly: assertShows looks each shown name up here, and a
        // missing key unboxes null and throws NullPointerException.
        ICON.put("World News 24", 0xffc81e1e);
        ICON.put("Sport One", 0xff1ea028);
        ICON.put("The Long Road", 0xff14bebe);
        ICON.put("Deep Oceans", 0xff5a5a5a);
        PLAYS.put("World News 24", "/live/demo/demo123/101.m3u8");
        PLAYS.put("Sport One", "/live/demo/demo123/201.m3u8");
        PLAYS.put("The Long Road", "/movie/demo/demo123/1001.mp4");
        PLAYS.put("Deep Oceans", "/movie/demo/demo123/1101.mp4");
    }

    /** Logs in, lets the home page load the live and film lists, and stores two of each. */
    static HomePage homeWithFavourites() throws Exception {
        // With activity checking on, Robolectric throws ActivityNotFoundException for any started
        // intent that no registered activity resolves, so player intents only succeed after
        // install.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HomePage home = home("demo", "demo123");
        // Live is opened and then films, so both GlobalData.channels and GlobalData.movies are
        // filled before store reads them.
        home.findViewById(R.id.liveLayout).performClick();
        started(home);
        home.findViewById(R.id.Vodlayout).performClick();
        started(home);
        // Stored only after both loads; run earlier, the loops below find no channels and every
        // screen stays empty.
        store(home);
        return home;
    }

    /** Stores the favourites with the calls ListForMX (live) and VodFragment (films) make. */
    static void store(Activity activity) {
        // insertData and insertVodData write separate live and film favourites; the connection is
        // closed once both loops finish.
        MySqlData db = new MySqlData(activity).open();
        // Rows are inserted in the order of GlobalData.channels, not the order in the condition,
        // so SCREENS' expected order holds only if the server lists "World News 24" before "Sport
        // One".
        for (Channel ch : GlobalData.channels) {
            if (ch.channelName.equals("World News 24") || ch.channelName.equals("Sport One")) {
                db.insertData(ch.channelName, ch.icon_url, ch.channelStramUrl);
            }
        }
        for (Channel ch : GlobalData.movies) {
            if (ch.channelName.equals("The Long Road") || ch.channelName.equals("Deep Oceans")) {
                db.insertVodData(ch.channelName, ch.icon_url, ch.channelStramUrl);
            }
        }
        db.close();
    }

    /** Makes the given choices (radio buttons) in Settings, opened from the home page's drawer. */
    static void settings(HomePage home, int... choices) {
        ((NavigationView) home.findViewById(R.id.aboutNavigation)).getMenu().performIdentifierAction(R.id.app_settings, 0);
        // The drawer item only records a start intent; Settings is built from it and set up so its
        // radio buttons exist.
        Settings settings = Robolectric.buildActivity(Settings.class, shadowOf(home).getNextStartedActivity()).setup().get();
        for (int id : choices) {
            // Each id is clicked in turn, so a later id in the same group can override an earlier
            // one.
            settings.findViewById(id).performClick();
        }
    }

    /** Installs a player app that takes HLS streams. */
    static void install(String pkg) throws Exception {
        // Registers "<pkg>.Player" with a VIEW filter on http URLs of the HLS MIME type, so a tap
        // intent aimed at pkg with that type resolves under activity checking.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName player = new ComponentName(pkg, pkg + ".Player");
        pm.addActivityIfNotPresent(player);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataType("application/x-mpegURL");
        pm.addIntentFilterForActivity(player, filter);
    }

    /** Opens a favourites screen the way the other screens' drawers do. */
    static Activity open(Activity from, Object screen) {
        // screen must be an Activity class from column 0 of SCREENS; the intent names the caller
        // as its context, as a drawer would.
        return Robolectric.buildActivity((Class<? extends Activity>) screen, new Intent(from, (Class<?>) screen)).setup().get();
    }

    /**
     * List screens use favouriteList and grid screens favoritegride; whichever this screen has is
     * returned, and null if it has neither.
     */
    static AbsListView list(Activity screen) {
        View list = screen.findViewById(R.id.favouriteList);
        return (AbsListView) (list != null ? list : screen.findViewById(R.id.favoritegride));
    }

    /** Types the query into the screen's search box and waits for the list to show that many rows. */
    static void search(Activity screen, String query, int rows) throws Exception {
        ((SearchView) screen.findViewById(R.id.searchitem)).setQuery(query, false);
        AbsListView list = list(screen);
        // The adapter count is polled until it equals rows, e.g. 1 after "SPORT"; idle() then runs
        // pending work before callers read child views.
        waitFor(() -> list.getAdapter().getCount() == rows);
        idle();
    }

    /** Checks the screen shows these favourites, in this order, each with its own icon. */
    static void assertShows(Activity screen, String... names) throws Exception {
        AbsListView list = list(screen);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Row and grid cell layouts use different ids; probing for textView picks the row
            // layout, otherwise the grid cell's ids are used.
            TextView name = (TextView) row.findViewById(row.findViewById(R.id.textView) != null ? R.id.textView : R.id.live_grid_text);
            ImageView icon = (ImageView) row.findViewById(row.findViewById(R.id.imageVew) != null ? R.id.imageVew : R.id.live_grid_iamge);
            // the placeholder shows until the icon has come from the server
            waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 32);
            shown.add(name.getText().toString());
            // The top-left pixel must equal the ICON colour for the row's own name, so an icon
            // shown on the wrong row fails here.
            assertEquals(name.getText() + "'s icon", ICON.get(name.getText().toString()).intValue(),
                    ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));
        }
        // Compares order as well as names; only laid-out child views are counted, and no names
        // passes only when the list has no children.
        assertEquals(Arrays.asList(names), shown);
    }

    /** Taps the first row shown and returns the player intent it started, if any. */
    static Intent tapFirst(Activity screen) {
        // Taps row 0 as shown; the returned intent is null when the tap started nothing.
        list(screen).getChildAt(0).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    static void assertPlaysInMx(Intent play, String name) {
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(MX, play.getPackage());
        // Full URL is the stub server's base plus the PLAYS path for name.
        assertEquals("http://127.0.0.1:" + server.port() + PLAYS.get(name), play.getDataString());
    }

    @Test
    public void eachScreenListsItsFavouritesWithTheirIcons() throws Exception {
        HomePage home = homeWithFavourites();
        for (Object[] s : SCREENS) {
            // Every screen must show its stored pair in stored order.
            assertShows(open(home, s[0]), (String) s[1], (String) s[2]);
        }
    }

    @Test
    public void searchNarrowsEachScreenAndEmptySearchShowsAllAgain() throws Exception {
        HomePage home = homeWithFavourites();
        for (Object[] s : SCREENS) {
            Activity screen = open(home, s[0]);
            // Query is the second favourite's first word upper-cased, e.g. "Deep Oceans" gives
            // "DEEP"; expecting one row shows matching ignores case and excludes the first
            // favourite.
            search(screen, ((String) s[2]).split(" ")[0].toUpperCase(), 1);
            assertShows(screen, (String) s[2]);
            search(screen, "zzz", 0);
            assertShows(screen);
            // An empty query must restore both rows in stored order after the "zzz" search emptied
            // the list.
            search(screen, "", 2);
            assertShows(screen, (String) s[1], (String) s[2]);
        }
    }

    @Test
    public void withMxPlayerChosenATapPlaysThatFavouriteAlsoAfterASearch() throws Exception {
        HomePage home = homeWithFavourites();
        // MX is chosen and installed first, so a tap can start its intent.
        settings(home, R.id.radiomax);
        install(MX);
        for (Object[] s : SCREENS) {
            Activity screen = open(home, s[0]);
            assertPlaysInMx(tapFirst(screen), (String) s[1]);
            // After filtering, row 0 is the second favourite, so the tap must play the item shown
            // rather than the unfiltered first one.
            search(screen, ((String) s[2]).split(" ")[0], 1);
            assertPlaysInMx(tapFirst(screen), (String) s[2]);
        }
    }

    @Test
    public void longPressRemovesThePressedFavourite() throws Exception {
        HomePage home = homeWithFavourites();
        for (Object[] s : SCREENS) {
            Activity screen = open(home, s[0]);
            search(screen, ((String) s[2]).split(" ")[0], 1);
            // Long press asks for confirmation; the positive button deletes the favourite.
            list(screen).getChildAt(0).performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // The only matching row was deleted, so the filtered list is empty and an empty search
            // leaves just the first favourite.
            assertShows(screen);
            search(screen, "", 1);
            assertShows(screen, (String) s[1]);
            // A newly opened screen also lacks it, so the removal reached the database.
            assertShows(open(home, s[0]), (String) s[1]);
            // Stores again so the removed favourite is back before the next screen, since list and
            // grid screens share the same favourites.
            store(home);
        }
    }

    @Test
    public void favouriteHelperSavesARowUnderItsName() {
        // Uses the helper class directly: insertData reports success and column 0 of the first row
        // holds the saved name.
        ExamleDBhelper helper = new ExamleDBhelper(RuntimeEnvironment.getApplication());
        assertTrue(helper.insertData("World News 24", "icon", "stream"));
        Cursor all = helper.getAllData();
        all.moveToFirst();
        assertEquals("World News 24", all.getString(0));
        all.close();
    }

    @Test
    public void listAndGridButtonsSwitch() throws Exception {
        HomePage home = homeWithFavourites();
        // Steps by two because SCREENS pairs each list screen with its grid: indices 0/1 are live,
        // 2/3 are films.
        for (int i = 0; i < SCREENS.length; i += 2) {
            Activity screen = open(home, SCREENS[i][0]);
            // Switches to the grid and back again; each click finishes the current screen and
            // starts the other.
            for (Object next : new Object[]{SCREENS[i + 1][0], SCREENS[i][0]}) {
                screen.findViewById(R.id.list).performClick();
                assertTrue(screen.isFinishing());
                Intent intent = shadowOf(screen).getNextStartedActivity();
                assertEquals(((Class<?>) next).getName(), intent.getComponent().getClassName());
                // Robolectric only records the start, so the next screen is built from the intent
                // and becomes the one clicked next.
                screen = Robolectric.buildActivity((Class<? extends Activity>) next, intent).setup().get();
                // Both screens of a pair must still show the same two favourites after each
                // switch.
                assertShows(screen, (String) SCREENS[i][1], (String) SCREENS[i][2]);
            }
        }
    }

    @Test
    public void playerSettingsDecideWhetherAndWhatATapPlays() throws Exception {
        HomePage home = homeWithFavourites();
        install(MX);
        // VLC, the default player, is not started from these screens
        assertNull(tapFirst(open(home, Favourite.class)));
        assertNull(tapFirst(open(home, FavouriteVod.class)));
        // MPEG-TS chosen: the live stream is played as .ts
        settings(home, R.id.radiomax, R.id.radiots);
        // The stored path ends in .m3u8, e.g. "101.m3u8"; with MPEG-TS chosen the grid screen's
        // tap asks for "101.ts".
        assertEquals("http://127.0.0.1:" + server.port() + "/live/demo/demo123/101.ts",
                tapFirst(open(home, FavouriteGrid.class)).getDataString());
    }

    @Test
    public void missingMxPlayerFallsBackToProThenOffersTheInstall() throws Exception {
        HomePage home = homeWithFavourites();
        // MX is chosen but no player is installed; under activity checking the tap starts nothing
        // and an install dialog is shown instead.
        settings(home, R.id.radiomax);
        assertNull(tapFirst(open(home, FavouriteVodGrid.class)));
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());

        // Once only the pro package is installed, a tap on another screen targets it.
        install("com.mxtech.videoplayer.pro");
        assertEquals("com.mxtech.videoplayer.pro", tapFirst(open(home, Favourite.class)).getPackage());
    }
}
