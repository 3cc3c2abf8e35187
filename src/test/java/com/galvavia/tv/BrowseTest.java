package com.galvavia.tv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends AppTest {

    static final String VLC = "org.videolan.vlc";
    static final String MX = "com.mxtech.videoplayer.ad";

    /** Taps the grid's category at this position and opens the list it starts. */
    static ListForMX list(CategoriesGrid grid, int position) throws Exception {
        AdapterView<?> view = (AdapterView<?>) grid.findViewById(R.id.gride);
        view.performItemClick(view.getChildAt(position), position, position);
        return Robolectric.buildActivity(ListForMX.class, started(grid)).setup().get();
    }

    static List<String> texts(Activity screen, int list, int text) {
        ViewGroup view = (ViewGroup) screen.findViewById(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(text)).getText().toString());
        }
        return names;
    }

    static View row(Activity screen, int position) {
        return ((ViewGroup) screen.findViewById(R.id.list)).getChildAt(position);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Starting an app that is not installed fails as on a device; the given players are there. */
    static void players(String... packages) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String p : packages) {
            ComponentName c = new ComponentName(p, p.equals(VLC) ? "org.videolan.vlc.gui.video.VideoPlayerActivity" : p + ".Player");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("http");
            filter.addDataType("*/*");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
        }
    }

    /** Home's drawer Favourites, then its Live (R.id.Live) or VOD (R.id.VOD) button. */
    static void favourites(HomePage home, int button) {
        ((NavigationView) home.findViewById(R.id.aboutNavigation)).getMenu().performIdentifierAction(R.id.favourites, 0);
        dialog().findViewById(button).performClick();
        idle();
    }

    /** Taps a row of the favourites list. */
    static void tap(MaxMovieFav favs, int position) {
        AdapterView<?> view = (AdapterView<?>) favs.findViewById(R.id.list);
        view.performItemClick(view.getChildAt(position), position, position);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.port() + path;
    }

    @Test
    public void liveShowsTheServerCategoriesWithTheirIcons() throws Exception {
        CategoriesGrid grid = grid(home("demo", "demo123"), R.id.liveLayout);
        assertEquals(Arrays.asList("News", "Sports", "Kids"), texts(grid, R.id.gride, R.id.catname));
        ViewGroup view = (ViewGroup) grid.findViewById(R.id.gride);
        int[] icons = {R.mipmap.news, R.mipmap.sports, R.mipmap.kids};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) view.getChildAt(i).findViewById(R.id.image);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aCategoryListsItsChannelsAndATapPlaysInVlc() throws Exception {
        players(VLC);
        ListForMX list = list(grid(home("demo", "demo123"), R.id.liveLayout), 1);
        assertEquals(Arrays.asList("Sport One", "Football Live"), texts(list, R.id.list, R.id.channelname));
        row(list, 1).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(VLC, play.getPackage());
        assertEquals(url("/live/demo/demo123/202.m3u8"), play.getDataString());
    }

    @Test
    public void withoutVlcTheInstallDialogShows() throws Exception {
        players();
        ListForMX list = list(grid(home("demo", "demo123"), R.id.liveLayout), 0);
        row(list, 0).performClick();
        assertTrue(dialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void vodPlaysAFilmWithItsOwnExtension() throws Exception {
        players(VLC);
        CategoriesGrid grid = grid(home("demo", "demo123"), R.id.Vodlayout);
        assertEquals(Arrays.asList("Movies", "Documentry"), texts(grid, R.id.gride, R.id.catname));
        assertEquals("", GlobalData.movies.get(0).category); // trimmed by the film screens
        ListForMX list = list(grid, 1);
        assertEquals(Arrays.asList("Deep Oceans", "Mountain Life"), texts(list, R.id.list, R.id.channelname));
        row(list, 1).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VLC, play.getPackage());
        assertEquals(url("/movie/demo/demo123/1102.avi"), play.getDataString());
    }

    @Test
    public void aChannelAndAFilmAddedByLongPressPlayFromHomesFavourites() throws Exception {
        players(VLC, MX);
        HomePage home = home("demo", "demo123");
        ListForMX channels = list(grid(home, R.id.liveLayout), 0);
        assertTrue(row(channels, 0).performLongClick()); // consumed: the tap does not also play
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ListForMX films = list(grid(home, R.id.Vodlayout), 0);
        row(films, 1).performLongClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        favourites(home, R.id.Live);
        MaxMovieFav favs = Robolectric.buildActivity(MaxMovieFav.class, started(home)).setup().get();
        assertEquals(Arrays.asList("World News 24"), texts(favs, R.id.list, android.R.id.text1));
        tap(favs, 0);
        Intent play = shadowOf(favs).getNextStartedActivity();
        assertEquals(MX, play.getPackage());
        assertEquals(url("/live/demo/demo123/101.m3u8"), play.getDataString());

        favourites(home, R.id.VOD);
        favs = Robolectric.buildActivity(MaxMovieFav.class, started(home)).setup().get();
        assertEquals(Arrays.asList("Night Harbour"), texts(favs, R.id.list, android.R.id.text1));
        tap(favs, 0);
        assertEquals(url("/movie/demo/demo123/1002.mkv"), shadowOf(favs).getNextStartedActivity().getDataString());
    }

    @Test
    public void emptyFavouritesAreReportedAndOpenNothing() throws Exception {
        HomePage home = home("second", "pass2");
        favourites(home, R.id.Live);
        assertEquals("no channel is favourite yet", ShadowToast.getTextOfLatestToast());
        favourites(home, R.id.VOD);
        assertEquals("no movie is favourite yet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void reportOpensTheEmailChooserWithNameAndUrl() throws Exception {
        ListForMX list = list(grid(home("demo", "demo123"), R.id.liveLayout), 2);
        row(list, 1).performLongClick();
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Junior TV") && text.contains(url("/live/demo/demo123/302")));
    }

    @Test
    public void lockedCategoriesAreLeftOutAndTsIsUsedWhenHlsIsOff() throws Exception {
        players(VLC);
        HomePage home = home("demo", "demo123");
        LockedSqlData locks = new LockedSqlData(home).open();
        locks.insertData("sports ");
        locks.close();
        home.getSharedPreferences("Urlappender", Activity.MODE_PRIVATE).edit().putBoolean("hls", false).commit();
        CategoriesGrid grid = grid(home, R.id.liveLayout);
        assertEquals(Arrays.asList("News", "Kids"), texts(grid, R.id.gride, R.id.catname));
        ListForMX list = list(grid, 1);
        assertEquals(Arrays.asList("Cartoon Fun", "Junior TV"), texts(list, R.id.list, R.id.channelname));
        row(list, 0).performClick();
        assertEquals(url("/live/demo/demo123/301.ts"), shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void categoriesWithoutStreamsAreDroppedByTheirWholeId() throws Exception {
        HomePage home = home("demo", "demo123");
        home.ParseLiveChannelsCategories("[{\"category_id\":\"1\",\"category_name\":\"News\"},"
                + "{\"category_id\":\"12\",\"category_name\":\"Music\"},{\"category_id\":\"2\",\"category_name\":\"Sports\"}]");
        home.ParseLiveStreams("[{\"name\":\"Hits\",\"stream_id\":1201,\"stream_icon\":\"\",\"category_id\":\"12\",\"num\":1}]");
        assertEquals(1, GlobalData.channelsCategory.size());
        assertEquals("Music", GlobalData.channelsCategory.get(0).name);
    }

    @Test
    public void favouritesTryMxPlayerProThenOfferTheInstall() throws Exception {
        players();
        HomePage home = home("demo", "demo123");
        MySqlData favourites = new MySqlData(home).open();
        favourites.insertVodData("Deep Oceans", "", url("/movie/demo/demo123/1101.mp4"));
        favourites.close();
        favourites(home, R.id.VOD);
        MaxMovieFav favs = Robolectric.buildActivity(MaxMovieFav.class, started(home)).setup().get();
        tap(favs, 0);
        assertTrue(dialog().isShowing());
        assertNull(shadowOf(favs).getNextStartedActivity());

        players("com.mxtech.videoplayer.pro");
        tap(favs, 0);
        Intent play = shadowOf(favs).getNextStartedActivity();
        assertEquals("com.mxtech.videoplayer.pro", play.getPackage());
        assertEquals(url("/movie/demo/demo123/1101.mp4"), play.getDataString());
    }
}
