package com.galvavia.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountScreensTest extends AppTest {

    /** Selects a drawer item and returns the intent it started, or null. */
    static Intent pick(Activity screen, int drawer, int item) {
        ((NavigationView) screen.findViewById(drawer)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Clicks a button of the latest dialog, e.g. Live or VOD of the chooser, and returns what it started. */
    static Intent press(Activity screen, int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void accountScreenShowsEachAccountsOwnValues() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // the stub's dates are UTC days
        HomePage home = home("demo", "demo123");
        UserInfo info = Robolectric.buildActivity(UserInfo.class, pick(home, R.id.aboutNavigation, R.id.User_Info)).setup().get();
        assertEquals("demo 2 Active 01/01/2031 Subscribed 15/01/2024", text(info, R.id.userinfo1) + " " + text(info, R.id.connection1)
                + " " + text(info, R.id.status1) + " " + text(info, R.id.expiry) + " " + text(info, R.id.subs) + " " + text(info, R.id.start));

        home = home("second", "pass2");
        info = Robolectric.buildActivity(UserInfo.class, pick(home, R.id.aboutNavigation, R.id.User_Info)).setup().get();
        assertEquals("second 1 Active Unlimited Trial 01/06/2024", text(info, R.id.userinfo1) + " " + text(info, R.id.connection1)
                + " " + text(info, R.id.status1) + " " + text(info, R.id.expiry) + " " + text(info, R.id.subs) + " " + text(info, R.id.start));
    }

    @Test
    public void contactFormRefusesAnEmptyMessageAndSendsAFilledOne() throws Exception {
        HomePage home = home("demo", "demo123");
        ContactUs contact = Robolectric.buildActivity(ContactUs.class, pick(home, R.id.aboutNavigation, R.id.contact)).setup().get();
        EditText name = (EditText) contact.findViewById(R.id.nameEdit);
        EditText message = (EditText) contact.findViewById(R.id.mesageEdit);
        name.setText("Ann");
        contact.findViewById(R.id.send).performClick();
        assertNotNull(name.getError());
        assertNotNull(message.getError());
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertEquals("Ann", name.getText().toString());

        name.setText("Ann");
        message.setText("Please add more films");
        contact.findViewById(R.id.send).performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ann", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Please add more films", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("", name.getText().toString() + message.getText());
    }

    @Test
    public void favouritesOfAccountAndContactDrawersOpenTheList() throws Exception {
        HomePage home = home("demo", "demo123");
        UserInfo info = Robolectric.buildActivity(UserInfo.class, pick(home, R.id.aboutNavigation, R.id.User_Info)).setup().get();
        pick(info, R.id.infoNavigation, R.id.favourites);
        assertNull(press(info, R.id.Live));
        assertEquals("no channel is favourite yet", ShadowToast.getTextOfLatestToast());

        MySqlData favourites = new MySqlData(home).open();
        favourites.insertData("News One", "icon", "stream");
        favourites.insertVodData("Film One", "icon", "stream");
        pick(info, R.id.infoNavigation, R.id.favourites);
        assertEquals("1", press(info, R.id.Live).getStringExtra("number"));

        ContactUs contact = Robolectric.buildActivity(ContactUs.class, pick(home, R.id.aboutNavigation, R.id.contact)).setup().get();
        pick(contact, R.id.contactnavigation, R.id.favourites);
        Intent list = press(contact, R.id.VOD);
        assertEquals(MaxMovieFav.class.getName(), name(list));
        assertEquals("2", list.getStringExtra("number"));
    }

    /** Walks the shared 13-item drawer of AboutUS or Subscribe, all but Locked Content and Exit. */
    static void walkDrawer(Activity screen, int drawer) {
        int[] items = {R.id.rate_this_app, R.id.livetv, R.id.vedioonDemand, R.id.subscribtion, R.id.LockList,
                R.id.User_Info, R.id.contact, R.id.about, R.id.Signout};
        Class<?>[] screens = {HomePage.class, LiveChannels.class, VodClass.class, Subscribe.class, LockList.class,
                UserInfo.class, ContactUs.class, AboutUS.class, LogInActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), name(pick(screen, drawer, items[i])));
        }
        pick(screen, drawer, R.id.favourites);
        assertEquals(Favourite.class.getName(), name(press(screen, R.id.Live)));
        pick(screen, drawer, R.id.favourites);
        assertEquals(FavouriteVod.class.getName(), name(press(screen, R.id.VOD)));
        assertEquals(Intent.ACTION_CHOOSER, pick(screen, drawer, R.id.vedioReq).getAction());
    }

    /** Locked Content: types the password into its dialog and presses Ok; returns what started. */
    static Intent unlock(Activity screen, int drawer, String typed) {
        pick(screen, drawer, R.id.LockListshow);
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = (ViewGroup) ((ViewGroup) gate.findViewById(R.id.custom)).getChildAt(0);
        ((EditText) custom.getChildAt(0)).setText(typed);
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aboutUsDrawerStartsWhatItNamesAndLockedContentWantsAPassword() throws Exception {
        home("demo", "demo123");
        AboutUS about = Robolectric.buildActivity(AboutUS.class).setup().get();
        assertEquals("Home", ((NavigationView) about.findViewById(R.id.aboutNavigation)).getMenu().findItem(R.id.rate_this_app).getTitle().toString());
        walkDrawer(about, R.id.aboutNavigation);

        assertNull(unlock(about, R.id.aboutNavigation, "1234"));
        assertEquals("Please set password first", ShadowToast.getTextOfLatestToast());
        about.getSharedPreferences("MYprefs", Context.MODE_PRIVATE).edit().putString("My Password", "1234").commit();
        assertNull(unlock(about, R.id.aboutNavigation, "1234"));
        assertEquals(LockedChannels.class.getName(), name(press(about, R.id.Live)));
    }

    @Test
    public void subscribeDrawerStartsWhatItNamesAndRefusesAWrongPassword() throws Exception {
        home("demo", "demo123");
        AboutUS about = Robolectric.buildActivity(AboutUS.class).setup().get();
        Subscribe subscribe = Robolectric.buildActivity(Subscribe.class, pick(about, R.id.aboutNavigation, R.id.subscribtion)).setup().get();
        walkDrawer(subscribe, R.id.navigationBarSubscribe);

        subscribe.getSharedPreferences("MYprefs", Context.MODE_PRIVATE).edit().putString("My Password", "1234").commit();
        assertNull(unlock(subscribe, R.id.navigationBarSubscribe, "12345"));
        assertEquals("wrong Password", ShadowToast.getTextOfLatestToast());
        assertNull(unlock(subscribe, R.id.navigationBarSubscribe, "1234"));
        assertEquals(LockedMoviesList.class.getName(), name(press(subscribe, R.id.VOD)));
    }
}
