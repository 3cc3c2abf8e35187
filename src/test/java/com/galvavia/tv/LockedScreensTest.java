/*
 * Robolectric tests for the parental-locked live and film screens, LockedChannels and
 * LockedMoviesList and their grids LockChannelGrid and LockVodMovies. loadAndLock must run first:
 * it loads the server's lists through the home page, writes the locked category names to
 * LockedSqlData, and saves the password "1234". openLocked then goes through the drawer's password
 * dialog and the Live/VOD choice, and builds the screen from the intent it starts. Tests check tab
 * titles and rows, case-insensitive search, the player intent a tap starts, and switching between
 * list and grid.
 */
package com.galvavia.tv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockedScreensTest extends AppTest {

    /**
     * Logs in, lets Home's Live and VOD load the server's data, locks the given live and film
     * categories as LockList does, and sets the parental password as Settings does.
     */
    static void loadAndLock(String[] live, String film) throws Exception {
        // Live and VOD are opened in turn, as the favourites tests do, so both lists are loaded
        // before locking.
        HomePage home = home("demo", "demo123");
        home.findViewById(R.id.liveLayout).performClick();
        started(home);
        home.findViewById(R.id.Vodlayout).performClick();
        started(home);
        // Only category names are stored, e.g. "Sports"; they must match the server's category
        // names, hence "Documentry" as spelled in the tests.
        LockedSqlData db = new LockedSqlData(home.getApplication()).open();
        for (String name : live) db.insertData(name);
        db.insertVodData(film);
        db.close();
        // Saved under "My Password" in "MYprefs"; openLocked types the same "1234", so both must
        // change together.
        home.getSharedPreferences("MYprefs", 0).edit().putString("My Password", "1234").commit();
    }

    /** Opens locked Live or VOD through the 13-item drawer's password-gated item. */
    static <T extends Activity> T openLocked(Class<T> screen, int choice) throws Exception {
        // AboutUS is built fresh for its drawer, which has the password-gated LockListshow item.
        AboutUS about = Robolectric.buildActivity(AboutUS.class).setup().get();
        ((NavigationView) about.findViewById(R.id.aboutNavigation)).getMenu().performIdentifierAction(R.id.LockListshow, 0);
        AlertDialog pass = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ((ViewGroup) pass.findViewById(R.id.custom)).getChildAt(0)).getChildAt(0)).setText("1234");
        pass.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the right password a second dialog offers Live and VOD; choice is that button's
        // id.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // started returns the intent AboutUS fired; built checks it targets screen.
        return built(screen, started(about));
    }

    static <T extends Activity> T built(Class<T> screen, Intent intent) {
        // Checks the target class first, so landing on the wrong screen fails with a clear message
        // rather than a later cast or lookup error.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static AbsListView list(Activity screen, int id, int rows) throws Exception {
        final AbsListView list = (AbsListView) screen.findViewById(id);
        // Final copies so the anonymous Callable can read them.
        final int n = rows;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls the adapter until it holds exactly rows items, then returns the list for
                // the caller to read.
                return list.getAdapter().getCount() == n;
            }
        });
        return list;
    }

    static String name(AbsListView list, int row) {
        // Reads the adapter item rather than a row view, so it works for rows not laid out; the
        // items must be Channel objects.
        return ((Channel) list.getAdapter().getItem(row)).channelName;
    }

    static String tabs(Activity screen) {
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.Locktabbar);
        String titles = "";
        // Each title is followed by ";", e.g. tabs Sports and Kids give "Sports;Kids;".
        for (int i = 0; i < tabs.getTabCount(); i++) titles += tabs.getTabAt(i).getText() + ";";
        return titles;
    }

    /** Types into the shown tab's search box and waits for the list to show the matches. */
    static AbsListView search(Activity screen, int id, String query, int rows) throws Exception {
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery(query, false);
        return list(screen, id, rows);
    }

    /**
     * Taps the given child row; film intents carry the same HLS MIME type as live ones, as
     * tapPlaysTheLockedFilm… shows with an .avi URL.
     */
    static Intent tapPlays(Activity screen, AbsListView list, int row) {
        list.getChildAt(row).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("com.mxtech.videoplayer.ad", play.getPackage());
        assertEquals("application/x-mpegURL", play.getType());
        return play;
    }

    static String url(String path) {
        return "http://127.0.0.1:" + server.port() + path;
    }

    @Test
    public void lockedChannelsShowTheLockedLiveCategoryInItsTab() throws Exception {
        loadAndLock(new String[]{"Sports"}, "Documentry");
        LockedChannels screen = openLocked(LockedChannels.class, R.id.Live);
        // One locked live category gives one tab; "Documentry" is a film category and is absent
        // here.
        assertEquals("Sports;", tabs(screen));
        AbsListView list = list(screen, R.id.lockedchanneList, 2);
        assertEquals("Sport One", name(list, 0));
        assertEquals("Football Live", name(list, 1));
    }

    @Test
    public void searchNarrowsTheLockedChannels() throws Exception {
        loadAndLock(new String[]{"Sports"}, "Documentry");
        LockedChannels screen = openLocked(LockedChannels.class, R.id.Live);
        // "FOOT" in capitals still matches "Football Live", so filtering ignores case.
        AbsListView list = search(screen, R.id.lockedchanneList, "FOOT", 1);
        assertEquals("Football Live", name(list, 0));
        assertEquals(0, search(screen, R.id.lockedchanneList, "zzz", 0).getCount());
    }

    @Test
    public void tapPlaysTheLockedChannelInMxPlayerWithTheHlsSuffix() throws Exception {
        loadAndLock(new String[]{"Sports"}, "Documentry");
        LockedChannels screen = openLocked(LockedChannels.class, R.id.Live);
        Intent play = tapPlays(screen, list(screen, R.id.lockedchanneList, 2), 0);
        // Row 0 is "Sport One", played with the .m3u8 suffix by default.
        assertEquals(url("/live/demo/demo123/201.m3u8"), play.getDataString());
    }

    @Test
    public void gridButtonSwitchesToLockChannelGridAndBack() throws Exception {
        loadAndLock(new String[]{"Sports"}, "Documentry");
        LockedChannels screen = openLocked(LockedChannels.class, R.id.Live);
        // The same listclickLock button switches list to grid and grid back to list; each press
        // finishes the current screen.
        screen.findViewById(R.id.listclickLock).performClick();
        assertTrue(screen.isFinishing());
        LockChannelGrid grid = built(LockChannelGrid.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("Sports;", tabs(grid));
        // The channel grid reuses the vod_grid id, with the same order as the list.
        assertEquals("Football Live", name(list(grid, R.id.vod_grid, 2), 1));
        grid.findViewById(R.id.listclickLock).performClick();
        assertTrue(grid.isFinishing());
        built(LockedChannels.class, shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void lockedMoviesListShowsTheLockedFilmCategoryInItsTab() throws Exception {
        loadAndLock(new String[]{"Sports"}, "Documentry");
        LockedMoviesList screen = openLocked(LockedMoviesList.class, R.id.VOD);
        assertEquals("Documentry;", tabs(screen));
        AbsListView list = list(screen, R.id.movies_list, 2);
        assertEquals("Deep Oceans", name(list, 0));
        assertEquals("Mountain Life", name(list, 1));
    }

    @Test
    public void searchNarrowsTheLockedFilms() throws Exception {
        loadAndLock(new String[]{"Sports"}, "Documentry");
        LockedMoviesList screen = openLocked(LockedMoviesList.class, R.id.VOD);
        assertEquals("Mountain Life", name(search(screen, R.id.movies_list, "mount", 1), 0));
        assertEquals(0, search(screen, R.id.movies_list, "zzz", 0).getCount());
    }

    @Test
    public void tapPlaysTheLockedFilmInMxPlayerWithItsExtension() throws Exception {
        loadAndLock(new String[]{"Sports"}, "Documentry");
        LockedMoviesList screen = openLocked(LockedMoviesList.class, R.id.VOD);
        Intent play = tapPlays(screen, list(screen, R.id.movies_list, 2), 1);
        // Row 1 is "Mountain Life": the film URL keeps its own extension, .avi here, while the
        // MIME type stays HLS.
        assertEquals(url("/movie/demo/demo123/1102.avi"), play.getDataString());
    }

    @Test
    public void gridButtonSwitchesToLockVodMoviesAndBack() throws Exception {
        loadAndLock(new String[]{"Sports"}, "Documentry");
        LockedMoviesList screen = openLocked(LockedMoviesList.class, R.id.VOD);
        screen.findViewById(R.id.listclickLock).performClick();
        assertTrue(screen.isFinishing());
        LockVodMovies grid = built(LockVodMovies.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("Documentry;", tabs(grid));
        assertEquals("Mountain Life", name(list(grid, R.id.vod_grid, 2), 1));
        assertEquals(0, search(grid, R.id.vod_grid, "zzz", 0).getCount());
        grid.findViewById(R.id.listclickLock).performClick();
        assertTrue(grid.isFinishing());
        built(LockedMoviesList.class, shadowOf(grid).getNextStartedActivity());
    }

    // Rules the jobs rest on

    @Test
    public void eachLockedCategoryHasItsOwnTabAndStreams() throws Exception {
        // Two live categories are locked, so the grid needs two tabs, in the order checked below.
        loadAndLock(new String[]{"Sports", "Kids"}, "Movies");
        LockedChannels screen = openLocked(LockedChannels.class, R.id.Live);
        screen.findViewById(R.id.listclickLock).performClick();
        LockChannelGrid grid = built(LockChannelGrid.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("Sports;Kids;", tabs(grid));
        ViewPager pager = (ViewPager) grid.findViewById(R.id.LockPager);
        // Moves to the second page and lets it create its fragment view before its grid is read.
        pager.setCurrentItem(1);
        idle();
        AbsListView kids = (AbsListView) ((LockChannelsGridFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1)).getView().findViewById(R.id.vod_grid);
        assertEquals("Cartoon Fun", name(kids, 0));
        // The Kids page holds its own two streams, separate from Sports.
        assertEquals(2, kids.getAdapter().getCount());
    }

    @Test
    public void afterASearchATapPlaysTheRowShownWithTheTsSuffixWhenChosen() throws Exception {
        loadAndLock(new String[]{"Sports"}, "Movies");
        // Storing false for "hls" in "Urlappender" selects the .ts suffix for live streams.
        RuntimeEnvironment.getApplication().getSharedPreferences("Urlappender", 0).edit().putBoolean("hls", false).commit();
        LockedChannels screen = openLocked(LockedChannels.class, R.id.Live);
        screen.findViewById(R.id.listclickLock).performClick();
        LockChannelGrid grid = built(LockChannelGrid.class, shadowOf(screen).getNextStartedActivity());
        // In the unfiltered list "Football Live" is row 1, but after the "foot" search it is row
        // 0; playing 202.ts shows the tap follows the filtered row.
        Intent play = tapPlays(grid, search(grid, R.id.vod_grid, "foot", 1), 0);
        assertEquals(url("/live/demo/demo123/202.ts"), play.getDataString());
        assertEquals(0, search(grid, R.id.vod_grid, "zzz", 0).getCount());
    }

    @Test
    public void withNoMxPlayerTheInstallDialogShowsAndOnlyProInstalledPlaysInPro() throws Exception {
        loadAndLock(new String[]{"Sports"}, "Movies");
        LockedMoviesList screen = openLocked(LockedMoviesList.class, R.id.VOD);
        screen.findViewById(R.id.listclickLock).performClick();
        LockVodMovies grid = built(LockVodMovies.class, shadowOf(screen).getNextStartedActivity());
        // Turned on only now, so a tap aimed at a player no activity resolves fails to start; this
        // class registers no player before this point.
        shadowOf(grid.getApplication()).checkActivities(true);
        AbsListView films = list(grid, R.id.vod_grid, 2);
        films.getChildAt(0).performClick();
        // With no player resolvable the install dialog shows and nothing is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(grid).getNextStartedActivity());

        // Resolve info is added for this exact intent: VIEW, the first film's 1001.mp4 URL, HLS
        // type and the pro package, so only a tap building that same intent resolves.
        Intent pro = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url("/movie/demo/demo123/1001.mp4")), "application/x-mpegURL").setPackage("com.mxtech.videoplayer.pro");
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "com.mxtech.videoplayer.pro";
        player.activityInfo.name = "Player";
        shadowOf(grid.getPackageManager()).addResolveInfoForIntent(pro, player);
        films.getChildAt(0).performClick();
        // The same tap now starts the pro player.
        assertEquals("com.mxtech.videoplayer.pro", shadowOf(grid).getNextStartedActivity().getPackage());
    }
}
