/*
 * Robolectric tests for the tabbed Live and film screens in list and grid form: tab names, rows,
 * search, server icons, playback and the long-press favourite and report dialogs. Each test logs
 * in and presses Home's Live and/or VOD button through loaded, then builds a screen directly with
 * open. Rows are reached through the ViewPager's fragment for a tab. Search results and icons
 * arrive after the action that triggers them, so search and iconsLoaded poll with the base class's
 * waitFor. Icon checks rest on the stub server's icons being 32 pixels wide and the placeholder
 * 48.
 */
package com.galvavia.tv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabScreensTest extends AppTest {

    @Test
    public void liveTabsAreTheCategoriesListingTheirChannelsWithServerIcons() throws Exception {
        loaded(R.id.liveLayout);
        LiveChannels live = open(LiveChannels.class);
        // Tabs follow the loaded categories in order.
        assertEquals("News,Sports,Kids", tabs(live, R.id.Tabbar));
        // Page 0 is News.
        AdapterView<?> list = rows(live, R.id.pager1, 0, R.id.categoriesList);
        assertEquals("World News 24,City News", names(list, R.id.textView));
        iconsLoaded(list, R.id.imageVew);
        // kept: a new row shows the icon at once
        assertEquals(32, width(list.getAdapter().getView(1, null, list), R.id.imageVew));
    }

    @Test
    public void searchNarrowsTheList() throws Exception {
        loaded(R.id.liveLayout);
        LiveChannels live = open(LiveChannels.class);
        // Page 1 is Sports. The upper-case "FOOT" still matches "Football Live", so matching
        // ignores case.
        AdapterView<?> list = search(live, R.id.pager1, 1, R.id.categoriesList, R.id.searchview, "FOOT", 1);
        assertEquals("Football Live", names(list, R.id.textView));
        // A query with no match leaves an empty list, and names returns "".
        assertEquals("", names(search(live, R.id.pager1, 1, R.id.categoriesList, R.id.searchview, "zzz", 0), R.id.textView));
    }

    @Test
    public void tapPlaysInMxPlayerOrOffersToInstallIt() throws Exception {
        loaded(R.id.liveLayout);
        LiveChannels live = open(LiveChannels.class);
        View row = rows(live, R.id.pager1, 0, R.id.categoriesList).getChildAt(0);
        // With this on, starting an activity nothing resolves to fails, so the app falls back to
        // its install dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.performClick();
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());
        assertNull(shadowOf(live).getNextStartedActivity());

        String url = "http://127.0.0.1:" + server.port() + "/live/demo/demo123/101.m3u8";
        // Registers a player for exactly this URL; the same click now starts playback.
        player(url);
        row.performClick();
        Intent play = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(url, play.getDataString());
        assertEquals("com.mxtech.videoplayer.ad", play.getPackage());
    }

    @Test
    public void longPressAddsAFavouriteOrReports() throws Exception {
        loaded(R.id.liveLayout);
        LiveChannels live = open(LiveChannels.class);
        // Page 2 is Kids; its second row is Junior TV.
        View row = rows(live, R.id.pager1, 2, R.id.categoriesList).getChildAt(1);
        press(row, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Junior TV Added Successfuly", ShadowToast.getTextOfLatestToast());
        MySqlData favourites = new MySqlData(live).open();
        // The favourite is written to MySqlData, not just toasted.
        assertTrue(favourites.getAllData().contains("Junior TV"));

        // The neutral button starts a chooser; the mail intent it wraps sits in EXTRA_INTENT.
        press(row, AlertDialog.BUTTON_NEUTRAL);
        Intent mail = shadowOf(live).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Junior TV"));
    }

    @Test
    public void listButtonSwitchesToTheGridAndBack() throws Exception {
        loaded(R.id.liveLayout);
        LiveChannels live = open(LiveChannels.class);
        // The list button finishes this screen and starts the grid form.
        live.findViewById(R.id.list).performClick();
        assertTrue(live.isFinishing());
        LiveChannelsGrid grid = next(live, LiveChannelsGrid.class);
        assertEquals("News,Sports,Kids", tabs(grid, R.id.TabbarGrid));
        AdapterView<?> tiles = rows(grid, R.id.pager1, 0, R.id.live_grid);
        assertEquals("World News 24,City News", names(tiles, R.id.live_grid_text));
        iconsLoaded(tiles, R.id.live_grid_iamge);
        tiles.getChildAt(1).performClick();
        // The second tile is stream 102.
        assertTrue(shadowOf(grid).getNextStartedActivity().getDataString().endsWith("/live/demo/demo123/102.m3u8"));
        assertEquals("", names(search(grid, R.id.pager1, 0, R.id.live_grid, R.id.search_view, "zzz", 0), R.id.live_grid_text));
        grid.findViewById(R.id.list).performClick();
        assertEquals(LiveChannels.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filmScreensInGridAndListDoTheSame() throws Exception {
        loaded(R.id.Vodlayout);
        VodClass films = open(VodClass.class);
        assertEquals("Movies,Documentry", tabs(films, R.id.vodTabbar));
        // Page 1 is Documentry, and "ocean" matches "Deep Oceans".
        AdapterView<?> tiles = search(films, R.id.vodpager1, 1, R.id.categoriesList1, R.id.search_view, "ocean", 1);
        assertEquals("Deep Oceans", names(tiles, R.id.live_grid_text));
        iconsLoaded(tiles, R.id.live_grid_iamge);
        tiles.getChildAt(0).performClick();
        // Film URLs use the /movie/ path and end in the film's own file extension.
        assertEquals("http://127.0.0.1:" + server.port() + "/movie/demo/demo123/1101.mp4",
                shadowOf(films).getNextStartedActivity().getDataString());
        press(tiles.getChildAt(0), AlertDialog.BUTTON_NEUTRAL);
        Intent mail = shadowOf(films).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The report mail's text carries the film's stream URL.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("/1101.mp4"));
        assertEquals("", names(search(films, R.id.vodpager1, 1, R.id.categoriesList1, R.id.search_view, "zzz", 0), R.id.live_grid_text));

        films.findViewById(R.id.vodlist).performClick();
        VodInList list = next(films, VodInList.class);
        assertEquals("Movies,Documentry", tabs(list, R.id.vodTabbar));
        // Page 0 is Movies, and "night" matches "Night Harbour".
        AdapterView<?> rows = search(list, R.id.vodpager1, 0, R.id.vod_list_show, R.id.search_view, "night", 1);
        assertEquals("Night Harbour", names(rows, R.id.textView));
        iconsLoaded(rows, R.id.imageVew);
        press(rows.getChildAt(0), AlertDialog.BUTTON_POSITIVE);
        assertTrue(new MySqlData(list).open().getVodAllData().contains("Night Harbour"));
        rows.getChildAt(0).performClick();
        // This film ends in .mkv, so the extension comes from each film, not the screen.
        assertTrue(shadowOf(list).getNextStartedActivity().getDataString().endsWith("/1002.mkv"));
        assertEquals("", names(search(list, R.id.vodpager1, 0, R.id.vod_list_show, R.id.search_view, "zzz", 0), R.id.textView));
        list.findViewById(R.id.vodlist).performClick();
        assertEquals(VodClass.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedCategoriesHaveNoTab() throws Exception {
        HomePage home = loaded(R.id.liveLayout, R.id.Vodlayout);
        // Locks are written to the store after loading, and each screen built by open afterwards
        // leaves those categories out of its tabs.
        LockedSqlData locked = new LockedSqlData(home).open();
        locked.insertData("Sports");
        locked.insertVodData("Documentry");
        locked.close();
        assertEquals("News,Kids", tabs(open(LiveChannels.class), R.id.Tabbar));
        assertEquals("News,Kids", tabs(open(LiveChannelsGrid.class), R.id.TabbarGrid));
        assertEquals("Movies", tabs(open(VodClass.class), R.id.vodTabbar));
        assertEquals("Movies", tabs(open(VodInList.class), R.id.vodTabbar));
        // GlobalData's lock lists are static, so they are emptied to keep these locks out of later
        // tests.
        GlobalData.arrayListlocked.clear();
        GlobalData.arrayListVodlocked.clear();
    }

    @Test
    public void iconThatCannotBeLoadedKeepsThePlaceholder() throws Exception {
        loaded(R.id.liveLayout);
        // Points the first News channel's icon at a path the stub server doesn't serve.
        GlobalData.channels.get(0).icon_url = "http://127.0.0.1:" + server.port() + "/icons/gone.png";
        AdapterView<?> list = rows(open(LiveChannels.class), R.id.pager1, 0, R.id.categoriesList);
        final View loaded = list.getChildAt(1);
        // Waiting for row 1's server icon gives the icon loads time to run before row 0 is
        // checked.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return width(loaded, R.id.imageVew) == 32;
            }
        });
        // The icon that failed to load still shows the 48-pixel placeholder.
        assertEquals(48, width(list.getChildAt(0), R.id.imageVew));
    }

    @Test
    public void mainDrawerClassOpensWithItsToolbarAndDrawer() throws Exception {
        MainDrawerClass screen = open(MainDrawerClass.class);
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbardrawer);
        assertEquals(screen.getTitle(), toolbar.getTitle());
        DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawermain);
        // Clicks every ImageButton in the toolbar, which includes the drawer toggle.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ((NavigationView) screen.findViewById(R.id.navigationBar)).getMenu().performIdentifierAction(R.id.livetv, 0);
        assertEquals("Live Tv", ShadowToast.getTextOfLatestToast());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    /** Lets the drawer's slide run to its end (nothing draws it under Robolectric). */
    static void settle(DrawerLayout drawer) {
        // Advances the main looper's clock by one second, then makes the drawer's scroller apply
        // its final position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
    }

    /** Logs in and presses Home's Live and/or VOD button; waits until the data is loaded. */
    static HomePage loaded(int... buttons) throws Exception {
        HomePage home = home("demo", "demo123");
        for (int button : buttons) {
            home.findViewById(button).performClick();
            // Each button's click goes through the base class's started helper before the next
            // button is pressed.
            started(home);
        }
        return home;
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup takes the activity through create, start and resume, so its views and tabs exist
        // on return.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static String tabs(Activity screen, int id) {
        TabLayout tabs = (TabLayout) screen.findViewById(id);
        String names = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Joins the tab texts with commas; no tabs gives "".
            names += (i > 0 ? "," : "") + tabs.getTabAt(i).getText();
        }
        return names;
    }

    /** The list or grid of the given tab. */
    static AdapterView<?> rows(Activity screen, int pager, int page, int id) {
        ViewPager viewPager = (ViewPager) screen.findViewById(pager);
        // Idle after switching pages so the page's fragment and its view exist.
        viewPager.setCurrentItem(page);
        idle();
        // Uses the fragment the adapter's getItem returns for the page, so that must be the
        // fragment on screen.
        return (AdapterView<?>) ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(page).getView().findViewById(id);
    }

    static String names(AdapterView<?> list, int text) {
        String names = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read, not every adapter item.
            names += (i > 0 ? "," : "") + ((TextView) list.getChildAt(i).findViewById(text)).getText();
        }
        return names;
    }

    /** Types the query into the tab's search box and waits for that many filtered rows. */
    static AdapterView<?> search(Activity screen, int pager, int page, int id, int box, String query, final int count) throws Exception {
        final AdapterView<?> list = rows(screen, pager, page, id);
        ((SearchView) ((View) list.getParent()).findViewById(box)).setQuery(query, false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Nothing draws under Robolectric, so measuring and laying out by hand makes the
                // list rebuild its children from the filtered adapter.
                list.measure(0, 0);
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                return list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    /** Waits until every row shows its 32-pixel icon from the stub server, not the placeholder. */
    static void iconsLoaded(final AdapterView<?> list, final int icon) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends only when every laid-out row shows its 32-pixel server icon.
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (width(list.getChildAt(i), icon) != 32) {
                        return false;
                    }
                }
                return true;
            }
        });
        // Asserted again so that a mismatch fails with the icon width in its message.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(32, width(list.getChildAt(i), icon));
        }
    }

    /** Width of the row's icon: 32 for the stub server's icons, 48 for the placeholder. */
    static int width(View row, int icon) {
        // The icon must be a BitmapDrawable, or the cast throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) row.findViewById(icon)).getDrawable()).getBitmap().getWidth();
    }

    /** Long-presses the row and presses the dialog's button. */
    static void press(View row, int button) {
        // The long press opens the dialog that the following line finds as the latest one.
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Lets work posted by the button, such as the favourite insert or the report mail, run
        // before the caller checks.
        idle();
    }

    /** Makes MX Player present for this stream. */
    static void player(String url) {
        // The resolve info is registered for this intent's action, URL, HLS type and package.
        Intent play = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/x-mpegURL")
                .setPackage("com.mxtech.videoplayer.ad");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.mxtech.videoplayer.ad";
        info.activityInfo.name = "Player";
        // The package manager's shadow now resolves the play intent to this activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(play, info);
    }
}
