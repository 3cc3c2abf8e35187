/*
 * Shows the locked channel categories as swipeable tabs, with one LockCatFragment per category.
 * onCreate forces an en-US locale and wires the navigation drawer. It then reads the category list
 * through LockedSqlData into GlobalData.arrayListlocked and builds the pager from it. Each tab
 * receives only the channels from GlobalData.channels whose category_id matches that category.
 * Every lifecycle callback below reapplies the locale, and most drawer items leave by starting
 * another activity and finishing this one.
 */
package com.galvavia.tv;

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
 * Registers itself as the click listener for the drawer button and the list button, and dispatches
 * both in onClick.
 */
public class LockedChannels extends AppCompatActivity implements View.OnClickListener
{
    ViewPager viewPager;
    TabLayout tabLayout;
    RelativeLayout mainLayout;
    ListView listViewLocked;
    /**
     * Set to an empty list in onCreate, while the tabs are built from GlobalData.arrayListlocked.
     */
    ArrayList<String> arrayListlocked;
    /**
     * Still null when onCreate builds the ActionBarDrawerToggle, so the toggle is created without
     * a toolbar.
     */
    Toolbar toolbar = null;
    NavigationView navigationView = null;
    private DrawerLayout drawerLayout;
    ImageButton drawerButton, listButton, iptvclick, searchButton;
    LockedSqlData lockedSqlData;
    ChannelList channel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features can't be requested once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets en-US as the JVM default and as the resource configuration before the layout is
        // inflated, so resources and formatting resolve for en-US whatever the device language.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.lock_listmain_drawer);

        listViewLocked = (ListView)findViewById(R.id.lockedchanneList);

        mainLayout = (RelativeLayout) findViewById(R.id.tipclickbar);

        listButton = (ImageButton)findViewById(R.id.listclickLock);
        listButton.setOnClickListener(this);

        iptvclick = (ImageButton)findViewById(R.id.ipClick);

        drawerLayout = (DrawerLayout) findViewById(R.id.myLockDrawer);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar, R.string.openDrawer, R.string.closeDrawer);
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
        // syncState makes the toggle's indicator match whether the drawer is currently open or
        // closed.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView = (NavigationView)findViewById(R.id.mainLockNav);
        // A null tint list draws the menu icons in their own colours rather than a single tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new  NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Flips the item's checked state on every selection, so selecting the same item
                // again unchecks it.
                if ( item.isChecked() )
                    item.setChecked(false);
                else
                    item.setChecked(true);
                // The drawer is closed before any branch runs, so it is already shut when the next
                // screen or dialog appears.
                drawerLayout.closeDrawers();
                switch (item.getItemId()) {
                    // Starts HomePage without finishing, so pressing back returns to this screen.
                    case R.id.rate_this_app:
                        Intent homeIntent = new Intent(LockedChannels.this,HomePage.class);
                        startActivity(homeIntent);
                        break;

                    case R.id.livetv:
                        Intent LiveChannelIntent = new Intent(LockedChannels.this, LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        finish();
                        break;

                    case R.id.vedioonDemand:
                        Intent vodIntent = new Intent(LockedChannels.this, VodClass.class);
                        startActivity(vodIntent);
                        finish();
                        break;

                    // Offers a choice between live and VOD favourites in a dialog; this activity
                    // keeps running under it.
                    case R.id.favourites:

                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(LockedChannels.this);
                        LayoutInflater inflater = getLayoutInflater();

                        // Inflated with a null parent because the dialog supplies the container
                        // once setView attaches it.
                        final View dialogViewChoice = inflater.inflate(R.layout.lock_selection,null);


                        choiceBuilder.setView(dialogViewChoice);



                        final Button Vod = (Button)dialogViewChoice.findViewById(R.id.VOD);
                        final Button live = (Button)dialogViewChoice.findViewById(R.id.Live);

                        // Created before the listeners are set so both button handlers can cancel
                        // this same dialog instance.
                        final AlertDialog dialogchoice = choiceBuilder.create();

                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                Intent favouriteIntent = new Intent(LockedChannels.this, Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();
                            }
                        });

                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                Intent favouriteVodIntent = new Intent(LockedChannels.this, FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                dialogchoice.cancel();
                            }
                        });

                        dialogchoice.show();
                        break;

                    case R.id.subscribtion:
                        Intent subsIntent = new Intent(LockedChannels.this, Subscribe.class);
                        startActivity(subsIntent);
                        finish();
                        break;

                    case R.id.LockList:
                        Intent LockIntent = new Intent(LockedChannels.this, LockList.class);
                        startActivity(LockIntent);
                        finish();
                        break;

                    // Restarting this activity and finishing the current one rebuilds the tabs
                    // from a fresh database read.
                    case R.id.LockListshow:
                        Intent LockshowIntent = new Intent(LockedChannels.this, LockedChannels.class);
                        startActivity(LockshowIntent);
                        finish();
                        break;

                    case R.id.User_Info:
                        Intent userInfoIntent = new Intent(LockedChannels.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        finish();
                        break;

                    case R.id.contact:
                        Intent contactIntent = new Intent(LockedChannels.this, ContactUs.class);
                        startActivity(contactIntent);
                        finish();
                        break;

                    case R.id.about:
                        Intent aboutIntent = new Intent(LockedChannels.this, AboutUS.class);
                        startActivity(aboutIntent);
                        finish();
                        break;

                    // Builds an ACTION_SEND mail with the support address as recipient and an
                    // empty subject and body, then lets the user pick an app through a chooser.
                    case R.id.vedioReq:

                        String email ="support@mail.example";

                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        // need this to prompts email client only
                        emailsent.setType("message/rfc822");
                        try
                        {
                            startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));
                        }
                        catch (android.content.ActivityNotFoundException ex)
                        {
                            // Shown when no activity can handle the chooser, instead of letting
                            // ActivityNotFoundException crash the screen.
                            Toast.makeText(LockedChannels.this, "No email client installed.", Toast.LENGTH_LONG).show();
                        }
                        break;

                    // Empties the whole "Remember" preference file before returning to the login
                    // screen.
                    case R.id.Signout:
                        Intent logiIntent = new Intent(LockedChannels.this, LogInActivity.class);

                        SharedPreferences pref = getSharedPreferences("Remember", MODE_PRIVATE);
                        SharedPreferences.Editor stateEdit = pref.edit();

                        stateEdit.clear();
                        // commit writes synchronously, so the preferences are already cleared when
                        // LogInActivity starts.
                        stateEdit.commit();

                        startActivity(logiIntent);
                        finish();
                        break;

                    case R.id.exit:
                        // Finishes this activity and every activity below it in the task that
                        // shares its affinity.
                        ActivityCompat.finishAffinity(LockedChannels.this);
                        break;

                    default:
                        // Looks the drawer up by id again and closes its start side for ids not
                        // matched above.
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.myLockDrawer);
                        drawer.closeDrawer(GravityCompat.START);
                }


                // Returning true tells NavigationView the selection was handled, so the item is
                // shown as selected.
                return  true;
            }
        });


        drawerButton = (ImageButton)findViewById(R.id.lockclickDrawer);
        drawerButton.setOnClickListener(this);

        arrayListlocked = new ArrayList<>();
        // Only keeps a reference to the shared list; setUpViewPager reads GlobalData.channels
        // directly.
        channel = GlobalData.channels;

        lockedSqlData = new LockedSqlData(this);
        // If open throws, the stack trace is printed and getAllData still runs on the helper.
        try {
            lockedSqlData.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Has to come before setUpViewPager, which builds one tab for each entry of this shared
        // list.
        GlobalData.arrayListlocked = lockedSqlData.getAllData();
        lockedSqlData.close();

        viewPager = (ViewPager) findViewById(R.id.LockPager);
        // The adapter is set first so setupWithViewPager can create one tab per page from
        // getPageTitle.
        setUpViewPager(viewPager);

        tabLayout = (TabLayout)findViewById(R.id.Locktabbar);
        tabLayout.setupWithViewPager(viewPager);

        // Keeps the selected tab indicator in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });

    }
    /**
     * Adds one page per category in GlobalData.arrayListlocked, in list order, titled with the
     * category's toString. For example, categories with ids 1, 4 and 7 give three
     * LockCatFragments, each holding only the channels of its id. An empty list leaves the pager
     * with zero pages.
     */
    private void setUpViewPager(ViewPager viewPager)
    {
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (Category cat : GlobalData.arrayListlocked)
        {
            Bundle bundle = new Bundle();

            // The filtered ChannelList goes into the fragment's arguments under the key
            // "channels", so LockCatFragment must read that same key.
            bundle.putParcelable("channels", getCategoryData(GlobalData.channels, cat.id));
            LockCatFragment obj = new LockCatFragment();
            obj.setArguments(bundle);
            mAdapter.addFrag(obj, cat.toString() );
        }


        viewPager.setAdapter(mAdapter);


    }
    @Override
    public void onPause()
    {
        super.onPause();  // Always call the superclass method first
        // The same en-US configuration is reapplied in onPause, onStop, onRestart and onResume, so
        // it is set again whenever the activity moves through these states.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onStop()
    {
        super.onStop();  // Always call the superclass method first
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onRestart() {
        //call when come from other activity

        super.onRestart();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onResume()
    {
        super.onResume();  // Always call the superclass method first
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }


    @Override
    public void onClick(View v) {
        // Handles only the drawer button and the list button; any other view id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.lockclickDrawer:
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.myLockDrawer);
                // bringToFront raises the drawer above its sibling views before it slides open.
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);
                break;


            case R.id.listclickLock:
                // Switches to the grid view of locked channels and finishes this list view.
                Intent lockGridview = new Intent(LockedChannels.this, LockChannelGrid.class);
                startActivity(lockGridview);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Holds the pages and their titles in two parallel lists that share indexes. addFrag appends
     * to both together, so getItem(i) and getPageTitle(i) always refer to the same page.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter
    {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> stringList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // position runs from 0 to getCount() - 1; ViewPager asks for each page only when it
            // first creates it.
            return fragmentList.get(position);
        }

        public void addFrag(Fragment fragment, String title)
        {
            fragmentList.add(fragment);
            stringList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return stringList.get(position);
        }

        @Override
        public int getCount()
        {
            return fragmentList.size();
        }
    }
    /**
     * Scans every channel and returns new Channel copies of those whose category_id equals
     * category, with their text fields trimmed. For example, channels with ids 2, 5 and 2 and
     * category 2 give a two-element list, and no match gives an empty list. A null string field in
     * a matching channel makes trim throw NullPointerException.
     */
    public ChannelList getCategoryData(ChannelList channels, int category) {
        ChannelList filterList = new ChannelList();

        for (int i =0; i< channels.size(); i++){
            if (channels.get(i).category_id == category) {
                // A new object is filled instead of trimming in place, so the channels in the
                // shared list are left unchanged.
                Channel obj = new Channel();
                obj.icon_url = channels.get(i).icon_url.trim();
                obj.category = channels.get(i).category.trim();
                obj.channelName = channels.get(i).channelName.trim();
                obj.channelStramUrl = channels.get(i).channelStramUrl.trim();
                obj.category_id = channels.get(i).category_id;
                filterList.add(obj);
            }
        }
        return  filterList;
    }
    @Override
    public void onBackPressed()

    {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.myLockDrawer);
        // When the start drawer is open, back only closes it and makes mainLayout visible again;
        // otherwise the default back behaviour finishes the activity.
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
            mainLayout.setVisibility(View.VISIBLE);
        }else

        {super.onBackPressed();
        }
    }
}
