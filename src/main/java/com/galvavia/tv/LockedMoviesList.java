/*
 * Shows the user's locked video-on-demand categories as swipeable tabs, one page per locked
 * category, next to a navigation drawer that leads to the app's other screens. onCreate opens
 * LockedSqlData, stores the locked category list in GlobalData.arrayListVodlocked and closes the
 * helper. setUpViewPager then filters GlobalData.movies with getCategoryData for each category and
 * passes each filtered list to a LockedMoviesListFragment through its arguments. ViewPagerAdapter
 * keeps the page fragments and tab titles in two parallel lists. The locale is forced to en-US at
 * creation and again in onResume, onPause, onStop and onRestart.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galvavia.tv.Model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener so that the drawer button and the list button share the single
 * onClick below, which dispatches on the view id.
 */
public class LockedMoviesList extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar = null;
    ListView listViewLocked;
    NavigationView navigationView = null;
    private DrawerLayout drawerLayout;

    ImageButton searchButton,iptvclick,listButton,drawerButton;
    TabLayout tabLayout;
    ViewPager viewPager;
    RelativeLayout mainLayout;

    ChannelList channel;
    ArrayList<String> arrayListVodlocked;


    /**
     * Database helper for locked items; it is opened only briefly in onCreate to read the locked
     * category list and is closed right after.
     */
    LockedSqlData lockedSqlData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws; here it
        // removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Sets en-US as both the JVM default locale and the base context's resource configuration
        // before the layout is inflated, so resources resolve in English whatever the device
        // setting.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.locked_movies_list);
        mainLayout=(RelativeLayout)findViewById(R.id.tipclickbar);
        listButton = (ImageButton) findViewById(R.id.listclickLock);
        iptvclick=(ImageButton)findViewById(R.id.ipClick);
        listButton.setOnClickListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.myLockDrawer);
        // The toggle ties the drawer's open and close state to a navigation indicator, using the
        // two string resources as accessibility descriptions.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Registers the toggle so its indicator follows drawer slides; syncState then matches the
        // indicator to the drawer's current open or closed state.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.mainLockNav);
        navigationView.setItemIconTintList(null);
        // Each drawer item flips its checked mark, closes the drawer and then routes by id;
        // returning true tells the view to show the item as selected.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        if (menuItem.isChecked())
                            menuItem.setChecked(false);
                        else
                            menuItem.setChecked(true);
                        drawerLayout.closeDrawers();

                        switch (menuItem.getItemId()) {

                            // This item opens HomePage without calling finish, so this activity
                            // stays on the back stack, unlike livetv and the other screen items
                            // that follow.
                            case R.id.rate_this_app:

                                Intent homeIntent = new Intent(LockedMoviesList.this, HomePage.class);
                                startActivity(homeIntent);
                                break;

                            case R.id.livetv:
                                Intent LiveChannelIntent = new Intent(LockedMoviesList.this, LiveChannels.class);
                                startActivity(LiveChannelIntent);
                                finish();
                                break;
                            case R.id.vedioonDemand:
                                Intent vodIntent = new Intent(LockedMoviesList.this, VodClass.class);
                                startActivity(vodIntent);
                                finish();
                                break;


                            // Favourites first asks, in a dialog with a custom layout, whether the
                            // live list or the VOD list is wanted; each button starts its activity
                            // and cancels the dialog, and this activity stays open underneath.
                            case R.id.favourites:
                                //call favourite activity

                                AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(LockedMoviesList.this);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                                choiceBuilder.setView(dialogViewChoice);
                                Button Vod= (Button) dialogViewChoice.findViewById(R.id.VOD);
                                Button live= (Button) dialogViewChoice.findViewById(R.id.Live);

                                // The dialog is created before the listeners are attached so that
                                // both click handlers can capture it as a final reference and
                                // cancel it.
                                final AlertDialog dialogchoice=choiceBuilder.create();

                                live.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent favouriteIntent = new Intent(LockedMoviesList.this, Favourite.class);
                                        startActivity(favouriteIntent);


                                        dialogchoice.cancel();

                                    }
                                });
                                Vod.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent favouriteVodIntent = new Intent(LockedMoviesList.this, FavouriteVod.class);
                                        startActivity(favouriteVodIntent);
                                        dialogchoice.cancel();

                                    }
                                });

                                dialogchoice.show();
                                break;

                            case R.id.subscribtion:
                                Intent subsIntent = new Intent(LockedMoviesList.this, Subscribe.class);
                                startActivity(subsIntent);
                                finish();
                                break;
                            case R.id.LockList:
                                Intent LockIntent = new Intent(LockedMoviesList.this, LockList.class);
                                startActivity(LockIntent);
                                finish();
                                break;
                            case R.id.LockListshow:
                                Intent LockshowIntent = new Intent(LockedMoviesList.this, LockedChannels.class);
                                startActivity(LockshowIntent);
                                finish();
                                break;
                            case R.id.User_Info:
                                Intent userInfoIntent = new Intent(LockedMoviesList.this, UserInfo.class);
                                startActivity(userInfoIntent);
                                finish();
                                break;
                            case R.id.contact:
                                Intent contactIntent = new Intent(LockedMoviesList.this, ContactUs.class);
                                startActivity(contactIntent);
                                finish();
                                break;
                            case R.id.about:
                                Intent aboutIntent = new Intent(LockedMoviesList.this, AboutUS.class);
                                startActivity(aboutIntent);
                                finish();
                                break;

                            // Builds a send intent with one recipient and an empty subject and
                            // body; the message/rfc822 type narrows the chooser to mail apps, and
                            // an ActivityNotFoundException from the launch becomes a toast instead
                            // of a crash.
                            case R.id.vedioReq:
                                String email = "info@mail.example";
                                Intent emailsent = new Intent(Intent.ACTION_SEND);
                                emailsent.putExtra(
                                        android.content.Intent.EXTRA_EMAIL,
                                        new String[] { email });
                                emailsent.putExtra(
                                        android.content.Intent.EXTRA_SUBJECT, "");
                                emailsent.putExtra(
                                        android.content.Intent.EXTRA_TEXT, "");

                                emailsent.setType("message/rfc822");

                                try {
                                    startActivity(Intent.createChooser(emailsent,
                                            "Choose an email client from..."));
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(LockedMoviesList.this,
                                            "No email client installed.",
                                            Toast.LENGTH_LONG).show();
                                }

                                break;
                            // Sign-out removes every entry from the Remember preferences file
                            // before going back to the login screen; commit writes synchronously,
                            // so the cleared state is stored before LogInActivity starts.
                            case R.id.Signout:
                                Intent logiIntent = new Intent(LockedMoviesList.this, LogInActivity.class);
                                SharedPreferences settings = getSharedPreferences("Remember", MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.clear();
                                editor.commit();
                                startActivity(logiIntent);
                                finish();
                                break;

                            // finishAffinity closes this activity and every activity below it in
                            // the current task that has the same affinity, which leaves the app's
                            // visible stack.
                            case R.id.exit:
                                ActivityCompat.finishAffinity(LockedMoviesList.this);
                                break;
                            // Any id not listed above only closes the start-edge drawer, which
                            // closeDrawers has already begun to close.
                            default:
                                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.myLockDrawer);
                                drawer.closeDrawer(GravityCompat.START);
                                break;
                        }
                        return true;
                    }
                });


        drawerButton=(ImageButton) findViewById(R.id.lockclickDrawer);
        drawerButton.setOnClickListener(this);
        arrayListVodlocked = new ArrayList<>();
        channel = GlobalData.channels;
        // The helper is opened, read once and closed at once; nothing else in this activity
        // touches the database.
        lockedSqlData = new LockedSqlData(this);
        try {
            lockedSqlData.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the shared GlobalData.arrayListVodlocked with the locked categories just read;
        // setUpViewPager iterates this list, so it has to be loaded before the pager is set up.
        GlobalData.arrayListVodlocked = lockedSqlData.getVodAllData();
        lockedSqlData.close();
        viewPager = (ViewPager) findViewById(R.id.LockPager);
        setUpViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.Locktabbar);
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle, so the
        // tabs follow the order of the locked categories.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps the selected tab indicator in step while the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Builds one LockedMoviesListFragment per locked category, in the order of
     * GlobalData.arrayListVodlocked. Each fragment gets, under the "movies" key, a ChannelList
     * holding only the GlobalData.movies entries whose category_id matches, and the tab title
     * comes from the category's toString. For example, locked categories with ids 3 and 7 give two
     * pages, and the first lists only movies with category_id 3. An empty locked list leaves the
     * adapter with zero pages.
     */
    private void setUpViewPager(ViewPager viewPager) {

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (Category cat : GlobalData.arrayListVodlocked) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("movies", getCategoryData(GlobalData.movies, cat.id));

            LockedMoviesListFragment obj  =   new LockedMoviesListFragment();
            obj.setArguments(bundle);
            viewPagerAdapter.addFrag(obj, cat.toString());
        }
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the en-US configuration each time the activity returns to the foreground, so a
        // locale change made elsewhere while it was paused is overridden.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onPause() {
        // This is the same en-US reset as in onCreate, and the identical block repeats in onStop
        // and onRestart, so a change to the forced locale has to be made in all five places.
        super.onPause();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    @Override
    public void onStop() {
        super.onStop();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    @Override
    public void onRestart()
    {
        super.onRestart();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }


    /**
     * Shared handler for the two image buttons registered in onCreate; any other id falls through
     * and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.lockclickDrawer:
                DrawerLayout drawerLayout=(DrawerLayout)findViewById(R.id.myLockDrawer);
                // bringToFront raises the drawer layout above its sibling views in the parent
                // before the drawer opens from the left edge.
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);

                break;

            case R.id.listclickLock:
                // The list button switches to LockVodMovies and finishes this activity, so Back
                // does not return here.
                Intent lockListview = new Intent(this, LockVodMovies.class);
                startActivity(lockListview);
                finish();
                break;
        }
    }

    /**
     * Returns a new ChannelList of copies of the entries in data whose category_id equals
     * category_id, with the icon URL, category, name and stream URL trimmed; the source list is
     * not modified. For example, entries with category ids 2, 5 and 2 and a category_id of 2 give
     * two copies. No match gives an empty list, and a null string field in a matching entry makes
     * trim throw NullPointerException.
     */
    public ChannelList getCategoryData(ChannelList data, int category_id) {
        ChannelList channels = new ChannelList();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).category_id == category_id) {
                Channel channel = new Channel();
                channel.icon_url = data.get(i).icon_url.trim();
                channel.category = data.get(i).category.trim();
                channel.channelName = data.get(i).channelName.trim();
                channel.channelStramUrl = data.get(i).channelStramUrl.trim();
                channel.category_id = data.get(i).category_id;
                channels.add(channel);
            }
        }
        return channels;
    }

    /**
     * Stores pages in fragmentList and titles in stringList at the same indexes; addFrag is the
     * only method that adds to them, so both lists keep equal length and getCount, getItem and
     * getPageTitle stay consistent. FragmentPagerAdapter keeps each fragment returned by getItem
     * in memory.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> stringList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return fragmentList.get(pos);
        }

        public void addFrag(Fragment fragment, String s) {
            fragmentList.add(fragment);
            stringList.add(s);
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return stringList.get(pos);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
    /**
     * Back first closes an open drawer and makes mainLayout visible again; only when the drawer is
     * already closed does it do the normal back action and leave the activity.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer=(DrawerLayout)findViewById(R.id.myLockDrawer);
        if(drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
            mainLayout.setVisibility(View.VISIBLE);
        }
        else {
            super.onBackPressed();
        }
    }

}
