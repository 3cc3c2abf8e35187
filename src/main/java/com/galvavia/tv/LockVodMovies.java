/*
 * Shows locked video-on-demand movies as swipeable tabs, one tab per locked category, on a screen
 * with a navigation drawer. onCreate forces an en_US configuration and wires the drawer and its
 * menu. It then reads the locked categories from LockedSqlData into the shared
 * GlobalData.arrayListVodlocked, and only after that builds the pager, because setUpViewPager
 * iterates that list. Each tab is a LockVodMoviesFragment whose arguments hold the entries of
 * GlobalData.movies filtered to that category by getCategoryData. Drawer entries and the list
 * button open other screens, and most of them finish this one.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

public class LockVodMovies extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar = null;
    NavigationView navigationView = null;
    ImageButton iptvclick;
    TabLayout tabLayout;
    ViewPager viewPager;
    RelativeLayout mainLayout;
    ListView listViewLocked;
    LockedSqlData lockedSqlData;
    ArrayList<String> arrayListVodlocked;
    private DrawerLayout drawerLayout;
    ImageButton drawerButton;
    ImageButton searchButton;
    ImageButton listButton;
    ChannelList channel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // en_US is set both as the JVM default and on the base resources before inflation, so the
        // layout and strings resolve for en_US whatever the device language is.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.lock_vod_movies);


        mainLayout = (RelativeLayout) findViewById(R.id.tipclickbar);
        listButton = (ImageButton) findViewById(R.id.listclickLock);
        iptvclick = (ImageButton) findViewById(R.id.ipClick);

        // The list button and, further down, the drawer button share this activity's onClick,
        // which tells them apart by view id.
        listButton.setOnClickListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.myLockDrawer);
        android.support.v7.app.ActionBarDrawerToggle actionBarDrawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);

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

        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // syncState runs after the toggle is registered, so its indicator matches the drawer's
        // current open or closed state.
        actionBarDrawerToggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.mainLockNav);

        // A null tint list keeps the menu icons in their own colours instead of the navigation
        // view's default tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // The checked state flips on every tap, so tapping the same item twice leaves it
                // unchecked.
                if (item.isChecked()) item.setChecked(false);
                else item.setChecked(true);

                // The drawer closes before the switch runs, whichever item was chosen.
                drawerLayout.closeDrawers();

                switch (item.getItemId()) {

                    case R.id.rate_this_app:
                        // HomePage is started without finishing this activity, so Back from it
                        // returns here.
                        Intent homeIntent = new Intent(LockVodMovies.this, HomePage.class);
                        startActivity(homeIntent);
                        break;

                    case R.id.livetv:
                        Intent LiveChannelIntent = new Intent(LockVodMovies.this, LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        LockVodMovies.this.finish();
                        break;

                    case R.id.vedioonDemand:
                        Intent vodIntent = new Intent(LockVodMovies.this, VodClass.class);
                        startActivity(vodIntent);
                        LockVodMovies.this.finish();
                        break;


                    case R.id.favourites:

                        // This asks whether to open live or VOD favourites. Each button starts its
                        // screen and then cancels the dialog, and neither finishes this activity.
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(LockVodMovies.this);
                        LayoutInflater inflater = getLayoutInflater();
                        // The view is inflated with a null parent because the dialog supplies its
                        // own container through setView.
                        final View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice = choiceBuilder.create();

                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent favouriteIntent = new Intent(LockVodMovies.this, Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();
                            }
                        });

                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent favouriteVodIntent = new Intent(LockVodMovies.this, FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                dialogchoice.cancel();
                            }

                        });
                        dialogchoice.show();
                        break;


                    case  R.id.subscribtion:
                        Intent subsIntent = new Intent(LockVodMovies.this, Subscribe.class);
                        startActivity(subsIntent);
                        LockVodMovies.this.finish();

                        break;

                    case  R.id.LockList:
                        Intent LockIntent = new Intent(LockVodMovies.this, LockList.class);
                        startActivity(LockIntent);
                        LockVodMovies.this.finish();

                        break;

                    case R.id.LockListshow:
                        Intent LockshowIntent = new Intent(LockVodMovies.this, LockedChannels.class);
                        startActivity(LockshowIntent);
                        LockVodMovies.this.finish();
                        break;


                    case R.id.User_Info:
                        Intent userInfoIntent = new Intent(LockVodMovies.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        LockVodMovies.this.finish();
                        break;

                    case R.id.contact:
                        Intent contactIntent = new Intent(LockVodMovies.this, ContactUs.class);
                        startActivity(contactIntent);
                        LockVodMovies.this.finish();
                        break;

                    case R.id.about:
                        Intent aboutIntent = new Intent(LockVodMovies.this, AboutUS.class);
                        startActivity(aboutIntent);
                        LockVodMovies.this.finish();
                        break;
                    case R.id.vedioReq:

                        String email = "support@mail.example";
                        // The send intent has type message/rfc822 so the chooser offers mail apps.
                        // The recipient is the fixed support address, and the subject and body are
                        // empty.
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");

                        emailsent.setType("message/rfc822");

                        // If no app can take the chooser intent, the ActivityNotFoundException is
                        // caught and a toast is shown instead.
                        try {

                            startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));

                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(LockVodMovies.this, "No email client installed.", Toast.LENGTH_LONG).show();
                        }

                        break;

                    case R.id.Signout:

                        Intent logiIntent = new Intent(LockVodMovies.this, LogInActivity.class);
                        // Every key in the Remember preferences is cleared. commit writes
                        // synchronously, so the login screen opened next already sees the empty
                        // store.
                        SharedPreferences.Editor editor = getSharedPreferences("Remember", MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        LockVodMovies.this.finish();
                        break;


                    case R.id.exit:

                        // This finishes this activity and every activity below it in the task that
                        // shares its affinity.
                        ActivityCompat.finishAffinity(LockVodMovies.this);
                        break;

                    default:
                        // Unlisted ids only close the start drawer, which closeDrawers above has
                        // already done.
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.myLockDrawer);
                        drawer.closeDrawer(Gravity.START);

                }
                // Returning true tells the navigation view the item was handled and should show as
                // selected.
                return true;
            }
        });

        drawerButton = (ImageButton) findViewById(R.id.lockclickDrawer);
        drawerButton.setOnClickListener(this);

        arrayListVodlocked = new ArrayList<String>();

        channel = GlobalData.channels;
        // The database is opened, read and closed within onCreate. Only the category list
        // survives, held in GlobalData.arrayListVodlocked.
        lockedSqlData = new LockedSqlData(this);
        try {
            lockedSqlData.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This must come before setUpViewPager, which builds one tab per entry of this list. An
        // empty list gives a pager with no tabs.
        GlobalData.arrayListVodlocked = lockedSqlData.getVodAllData();
        lockedSqlData.close();

        viewPager = (ViewPager) findViewById(R.id.LockPager);
        setUpViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.Locktabbar);
        // Tab titles come from ViewPagerAdapter.getPageTitle, so their order matches the
        // fragments' order.
        tabLayout.setupWithViewPager(viewPager);
        // This keeps the tab indicator in step with pages changed by swiping.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // All three callbacks are empty, so this listener adds no behaviour on tab changes.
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
     * One LockVodMoviesFragment is built per locked category, in list order, and the adapter is
     * installed only after all are added. For categories A (id 3) and B (id 7), tab 0 is titled
     * A.toString() and gets the movies with category_id 3, and tab 1 gets those with category_id
     * 7. A category with no movies still gets a tab, with an empty list.
     */
    private void setUpViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (Category cat : GlobalData.arrayListVodlocked) {
            String title = cat.toString();

            Bundle movieData = new Bundle();
            // LockVodMoviesFragment reads this "movies" key back in onCreateView.
            movieData.putParcelable("movies", getCategoryData(GlobalData.movies, cat.id));
            LockVodMoviesFragment obj = new LockVodMoviesFragment();
            obj.setArguments(movieData);
            adapter.addFrag(obj, title);

        }

        viewPager.setAdapter(adapter);
    }

    /**
     * Fragments and titles live in two parallel lists, and addFrag keeps them index-aligned. The
     * adapter never calls notifyDataSetChanged, so setUpViewPager adds every page before
     * setAdapter.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> stringList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        public void addFrag(Fragment fragment, String title) {
            fragmentList.add(fragment);
            stringList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from fragmentList, which always has the same size as stringList
            // because addFrag appends to both.
            return fragmentList.size();
        }
    }


    /**
     * The same en_US configuration as in onCreate is re-applied here and in onPause, onStop and
     * onRestart, so resources keep resolving for en_US across lifecycle changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onPause() {
        super.onPause();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onStop() {
        super.onStop();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lockclickDrawer:
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.myLockDrawer);
                // bringToFront raises the drawer above its sibling views in the parent before it
                // is opened.
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);
                break;

            case R.id.listclickLock:
                // Opens LockedMoviesList and finishes this activity, so Back does not return here.
                Intent lockListview = new Intent(LockVodMovies.this, LockedMoviesList.class);
                startActivity(lockListview);
                LockVodMovies.this.finish();
                break;

            default:
                break;

        }
    }


    /**
     * Returns a new list holding copies of the entries in movies whose category_id equals cat_id, in
     * input order, with the four string fields trimmed. For example, items with ids 2, 5, 5 and
     * cat_id 5 give the last two. Empty input or no match gives an empty list. The four string
     * fields of a matching entry must be non-null.
     */
    public ChannelList getCategoryData(ChannelList movies, int cat_id) {
        ChannelList filterList = new ChannelList();
        Channel obj;
        for (int j = 0; j < movies.size(); j++) {

            if (movies.get(j).category_id == cat_id) {
                // Because the copy is a new Channel, trimming its strings leaves the entries in
                // the shared movie list unchanged.
                obj = new Channel();
                obj.icon_url = movies.get(j).icon_url.trim();
                obj.category = movies.get(j).category.trim();
                obj.channelName = movies.get(j).channelName.trim();
                obj.channelStramUrl = movies.get(j).channelStramUrl.trim();
                obj.category_id = movies.get(j).category_id;
                filterList.add(obj);

            }
        }
        return filterList;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.myLockDrawer);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

}
