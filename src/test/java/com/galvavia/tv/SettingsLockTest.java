/*
 * Robolectric tests drive the app's settings, lock list and home lock through real clicks, and
 * check the toasts, saved preferences, boot receiver state and started intents that follow. Each
 * test logs in with the base class's home helper and moves between screens with the static helpers
 * at the end of the class. Dialogs are reached through ShadowDialog.getLatestDialog and results
 * are read from ShadowToast. Lock state lives in GlobalData and LockedSqlData, so the order of
 * clicks matters: locking before a grid is reloaded decides what that grid lists.
 */
package com.galvavia.tv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galvavia.tv.Model.Category;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsLockTest extends AppTest {

    @Test
    public void passwordIsSetThenChangedAndBadInputRefused() throws Exception {
        Settings settings = settings(home("demo", "demo123"));
        // The set-password dialog has two fields, the new password and its confirmation, and fill
        // types into them in that order.
        settings.findViewById(R.id.set_password).performClick();
        // A confirmation that differs is refused with a toast before a matching pair is saved.
        assertEquals("Password not match", fill("1234", "4321"));
        assertEquals("Password Saved", fill("1234", "1234"));
        // Once a password exists, the set button is hidden and the change button takes its place.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.change_password).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.set_password).getVisibility());

        settings.findViewById(R.id.change_password).performClick();
        // The change dialog has three fields: current, new and confirm. A wrong current password
        // is refused even when the new pair matches.
        assertEquals("Your Current Password Not Matched", fill("9999", "5678", "5678"));
        // With the correct current password, an empty new password is still refused.
        assertEquals("Please enter password", fill("1234", "", ""));
        assertEquals("Password not match", fill("1234", "5678", "8765"));
        assertEquals("Password Changed Succesfuly", fill("1234", "5678", "5678"));
        // Reads the stored value straight from the "MYprefs" preferences under "My Password" to
        // prove the change was saved, not only toasted.
        assertEquals("5678", settings.getSharedPreferences("MYprefs", Context.MODE_PRIVATE).getString("My Password", null));
    }

    @Test
    public void tsFormatMakesTheNextLiveUrlEndInTs() throws Exception {
        Settings settings = settings(home("demo", "demo123"));
        // HLS is the selected format until the user picks another.
        assertTrue(((RadioButton) settings.findViewById(R.id.radiohls)).isChecked());
        settings.findViewById(R.id.radiots).performClick();
        // Going back yields a fresh HomePage, so the grid and the list opened from it pick up the
        // new format choice.
        HomePage home = back(settings);
        ListForMX list = open(grid(home, R.id.liveLayout), "News");
        ((ListView) list.findViewById(R.id.list)).getChildAt(0).performClick();
        // The first News row is stream 101; with TS chosen its URL ends in .ts instead of the
        // .m3u8 the other tests expect.
        assertTrue(shadowOf(list).getNextStartedActivity().getDataString().endsWith("/101.ts"));
    }

    @Test
    public void bootSwitchTurnsTheReceiverOnAndOffAndBootStartsTheLauncher() throws Exception {
        Settings settings = settings(home("demo", "demo123"));
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        PackageManager pm = settings.getPackageManager();
        // The boot receiver starts disabled: nothing resolves for BOOT_COMPLETED.
        assertTrue(pm.queryBroadcastReceivers(boot, 0).isEmpty());
        settings.findViewById(R.id.toggle).performClick();
        assertEquals("AutoStart Enable", ShadowToast.getTextOfLatestToast());
        assertEquals(RecieveBoot.class.getName(), pm.queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        // The broadcast is delivered on the main looper, so idle must run before the receiver's
        // effect can be seen.
        settings.sendBroadcast(boot);
        idle();
        // The receiver starts the activity from the application context, so the intent is read
        // from the application's shadow rather than the settings screen's.
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), launch.getComponent().getClassName());

        // A second click on the toggle disables the receiver component again.
        settings.findViewById(R.id.toggle).performClick();
        assertTrue(pm.queryBroadcastReceivers(boot, 0).isEmpty());
    }

    @Test
    public void unlockingBringsTheCategoriesBack() throws Exception {
        HomePage home = home("demo", "demo123");
        LockList lock = lockList(home);
        // Clicking a lock-list row toggles that category's lock; one Live and one VOD category are
        // locked here.
        row(lock, R.id.categoriesList, "News").performClick();
        row(lock, R.id.movieslist, "Movies").performClick();
        grid(home, R.id.Vodlayout); // leaves the VOD names in GlobalData.arrayListlocked
        lock = lockList(home);      // categories are loaded now
        // After the reopen, each row's icon reflects its lock state; Sports was never clicked and
        // stays unlocked.
        assertEquals(R.mipmap.locked_cat, icon(row(lock, R.id.categoriesList, "News")));
        assertEquals(R.mipmap.unlocked_cat, icon(row(lock, R.id.categoriesList, "Sports")));
        // Clicking a locked row again unlocks it.
        row(lock, R.id.categoriesList, "News").performClick();
        row(lock, R.id.movieslist, "Movies").performClick();
        assertEquals("Movies is unlocked Now", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.unlocked_cat, icon(row(lock, R.id.categoriesList, "News")));
        // Unlocked categories come back to the grids in their original order.
        assertEquals(Arrays.asList("News", "Sports", "Kids"), names(grid(home, R.id.liveLayout)));
        assertEquals(Arrays.asList("Movies", "Documentry"), names(grid(home, R.id.Vodlayout)));
    }

    @Test
    public void homeLockWantsTheSetPasswordAndSomethingLocked() throws Exception {
        HomePage home = home("demo", "demo123");
        // Before any password is saved, the lock icon refuses entry.
        assertEquals("Please set password first", enter(home, "1234"));
        // setPassword returns the HomePage reached by going back, so the old reference is
        // replaced.
        home = setPassword(home, "1234");
        assertEquals("wrong Password", enter(home, "4321"));
        // The right password raises no toast (null) and opens the Live/VOD choice dialog.
        assertEquals(null, enter(home, "1234"));
        // Choosing VOD with nothing locked only toasts; no screen is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.VOD).performClick();
        assertEquals("no movie is locked yet", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void lockListAndSettingsFavouritesOpenTheSavedFavourites() throws Exception {
        HomePage home = home("demo", "demo123");
        LockList lock = lockList(home);
        // With no favourite saved, the Live choice only toasts.
        assertEquals("no chanel is favourite yet", favourites(lock, R.id.navigationBarlock, R.id.Live));
        ListForMX list = open(grid(home, R.id.liveLayout), "News");
        ((ListView) list.findViewById(R.id.list)).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Lets the favourite insert posted by the dialog button finish before the drawer is used
        // again.
        idle();
        favourites(lock, R.id.navigationBarlock, R.id.Live);
        Intent favourites = shadowOf(lock).getNextStartedActivity();
        assertEquals(MaxMovieFav.class.getName(), favourites.getComponent().getClassName());
        // The Live favourites screen gets the "number" extra "1"; the locked Live grid below gets
        // "3".
        assertEquals("1", favourites.getStringExtra("number"));
        Settings settings = settings(home);
        // Settings has its own navigation view id but leads to the same favourites screen with the
        // same extra.
        favourites(settings, R.id.settingsnavigationBar, R.id.Live);
        assertEquals("1", shadowOf(settings).getNextStartedActivity().getStringExtra("number"));
    }

    @Test
    public void lockedCategoriesLeaveTheGridsAndShowBehindTheLockWithTheirStreams() throws Exception {
        HomePage home = home("demo", "demo123");
        LockList lock = lockList(home);
        assertEquals(R.mipmap.unlocked_cat, icon(row(lock, R.id.categoriesList, "News")));
        row(lock, R.id.categoriesList, "News").performClick();
        row(lock, R.id.movieslist, "Movies").performClick();
        assertEquals(R.mipmap.locked_cat, icon(row(lock, R.id.categoriesList, "News")));
        assertEquals(R.mipmap.locked_cat, icon(row(lock, R.id.movieslist, "Movies")));

        // Locked categories drop out of the Home grids; the remaining ones keep their order.
        assertEquals(Arrays.asList("Sports", "Kids"), names(grid(home, R.id.liveLayout)));
        assertEquals(Arrays.asList("Documentry"), names(grid(home, R.id.Vodlayout)));

        home = setPassword(home, "1234");
        // Behind the lock, the grid lists the locked category, and opening it shows that
        // category's streams.
        assertEquals(Arrays.asList("World News 24", "City News"), rows(open(locked(home, "1234", R.id.Live), "News")));
        assertEquals(Arrays.asList("The Long Road", "Night Harbour"), rows(open(locked(home, "1234", R.id.VOD), "Movies")));
    }

    @Test
    public void lockedLiveAfterANewStartLoadsTheServersStreamsFirst() throws Exception {
        HomePage home = setPassword(home("second", "pass2"), "1234");
        // Locks Kids straight in the store rather than through the lock list.
        LockedSqlData db = new LockedSqlData(home.getApplication()).open();
        db.insertData("Kids");
        db.close();
        GlobalData.channels.clear();         // as a newly started process has them
        GlobalData.channelsCategory.clear();
        CategoriesGrid grid = locked(home, "1234", R.id.Live);
        // The locked Live grid is started with "number" "3".
        assertEquals("3", grid.getIntent().getStringExtra("number"));
        ListForMX list = open(grid, "Kids");
        // Kids' streams are loaded for this account even though the in-memory channel lists were
        // just emptied.
        assertEquals(Arrays.asList("Cartoon Fun", "Junior TV"), rows(list));
        ((ListView) list.findViewById(R.id.list)).getChildAt(1).performClick();
        // The second Kids row is stream 302. Its URL is built from the stub server's port, the
        // account name and password, and the default .m3u8 ending.
        assertEquals("http://127.0.0.1:" + server.port() + "/live/second/pass2/302.m3u8", shadowOf(list).getNextStartedActivity().getDataString());
    }

    // ---- helpers: the app's own screens, joined as the app joins them ----

    static Settings settings(HomePage home) throws Exception {
        // Opens the app settings item from Home's navigation drawer.
        drawer(home, R.id.aboutNavigation, R.id.app_settings);
        return next(home, Settings.class);
    }

    static HomePage back(Settings settings) throws Exception {
        // Going back from Settings starts a new HomePage rather than resuming the old instance.
        settings.onBackPressed();
        return next(settings, HomePage.class);
    }

    static LockList lockList(HomePage home) throws Exception {
        drawer(home, R.id.aboutNavigation, R.id.LockList);
        return next(home, LockList.class);
    }

    static HomePage setPassword(HomePage home, String password) throws Exception {
        Settings settings = settings(home);
        settings.findViewById(R.id.set_password).performClick();
        // The same value twice, so the dialog saves it.
        fill(password, password);
        return back(settings);
    }

    /** Fills the latest dialog's fields in order, presses its OK button and returns the toast. */
    static String fill(String... values) {
        // Fields are found by walking the dialog window's view tree, so values go in layout order
        // without knowing field ids.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), EditText.class, fields);
        // More values than fields throws IndexOutOfBoundsException. With fewer values, the
        // remaining fields keep their text.
        for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
        // Clearing first makes the return value null when the click raises no toast, instead of an
        // older toast's text.
        ShadowToast.reset();
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Pre-order, depth-first walk; a ViewGroup that matches the type is added and its children
        // are still searched.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    /** Enters a password at Home's lock icon and returns the toast, if any. */
    static String enter(HomePage home, String password) {
        // The lock icon opens the password dialog, whose field and button are found by id.
        home.findViewById(R.id.lockActivity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.user_password)).setText(password);
        // Reset so that null means this entry raised no toast.
        ShadowToast.reset();
        dialog.findViewById(R.id.ok).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The drawer item Favourites, then Live or VOD; returns the toast, if any. */
    static String favourites(Activity screen, int navigation, int choice) {
        // Opens the Favourites item of the given navigation view, then clicks Live or VOD in the
        // dialog that follows.
        drawer(screen, navigation, R.id.favourites);
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Home's lock icon: the password, then Live or VOD of the choice dialog. */
    static CategoriesGrid locked(HomePage home, String password, int choice) throws Exception {
        enter(home, password);
        // After a correct password, the latest dialog is the Live/VOD choice.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return next(home, CategoriesGrid.class);
    }

    static List<String> names(CategoriesGrid grid) {
        // Reads adapter items, not child views, so off-screen categories count too; every item
        // must be a Category.
        AdapterView<?> view = (AdapterView<?>) grid.findViewById(R.id.gride);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) names.add(((Category) view.getItemAtPosition(i)).name);
        return names;
    }

    /** Taps the named category of the grid and returns the stream list it opens. */
    static ListForMX open(CategoriesGrid grid, String name) throws Exception {
        AdapterView<?> view = (AdapterView<?>) grid.findViewById(R.id.gride);
        // The adapter position also serves as the child index, so the named category must be among
        // the laid-out children.
        int position = names(grid).indexOf(name);
        view.performItemClick(view.getChildAt(position), position, position);
        return next(grid, ListForMX.class);
    }

    static List<String> rows(ListForMX list) {
        ListView view = (ListView) list.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // Only laid-out rows are read, so a long list may be cut short.
        for (int i = 0; i < view.getChildCount(); i++) names.add(((TextView) view.getChildAt(i).findViewById(R.id.channelname)).getText().toString());
        return names;
    }

    static View row(LockList lock, int list, String name) {
        ListView view = (ListView) lock.findViewById(list);
        for (int i = 0; i < view.getChildCount(); i++)
            if (((TextView) view.getChildAt(i).findViewById(R.id.lockCatText)).getText().toString().equals(name)) return view.getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    static int icon(View row) {
        // The resource id the icon's background was created from, compared with
        // R.mipmap.locked_cat or unlocked_cat.
        return shadowOf(((ImageView) row.findViewById(R.id.lockText)).getBackground()).getCreatedFromResId();
    }
}
