/*
 * Shows the channels of every locked category as a tabbed grid, one tab per category, and hosts a
 * navigation drawer whose items open the app's other screens. onCreate forces the en-US locale,
 * inflates the layout and wires the drawer. It then loads the locked categories from LockedSqlData
 * into GlobalData.arrayListlocked. setUpViewPager turns each category into a
 * LockChannelsGridFragment holding that category's channels, which getCategoryData filters out of
 * GlobalData.channels. The categories must be loaded before setUpViewPager runs, and the pager
 * must have its adapter before the TabLayout is attached. Each later lifecycle callback applies
 * the same locale again.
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

public class LockChannelGrid extends AppCompatActivity implements View.OnClickListener {
    ImageButton listButton;
    ImageButton searchButton;
    RelativeLayout mainLayout;
    ImageButton drawerButton;
    ImageButton iptvclick;
    Toolbar toolbar = null;
    NavigationView navigationView = null;
    private DrawerLayout drawerLayout;
    ListView listViewLocked;
    ArrayList<String> arrayListlocked;
    LockedSqlData lockedSqlData;
    ChannelList channel;
    ViewPager viewPager;

    TabLayout tabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android only accepts window features requested before content is added, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The locale is set as the JVM default and pushed into the base context's resources before
        // the layout is inflated, so the layout's strings and any default-locale formatting
        // resolve as en-US whatever the device language.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.lock_channels_grid);


        // mainLayout is only touched again in onBackPressed, which makes it visible when the
        // drawer is closed.
        mainLayout = (RelativeLayout) findViewById(R.id.tipclickbar);

        listButton = (ImageButton) findViewById(R.id.listclickLock);
        iptvclick = (ImageButton) findViewById(R.id.ipClick);

        listButton.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.myLockDrawer);


        // The toggle carries the open and close description strings for the drawer; it is
        // registered as the drawer listener below, and syncState makes its indicator match the
        // drawer's current open or closed state.
        final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(LockChannelGrid.this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);

        // Every callback in this listener is empty, so the drawer's visible reactions come from
        // the toggle registered next.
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
        actionBarDrawerToggle.syncState();



        navigationView = (NavigationView) findViewById(R.id.mainLockNav);
        // Passing null removes the default tint, so menu icons show in their own drawable colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem item) {


                // The tapped item's checked state flips on every selection: a checked item becomes
                // unchecked and the reverse.
                if (item.isChecked()) item.setChecked(false);
                else item.setChecked(true);

                // The drawer is closed before the switch runs, so it is not left open in the
                // branches that keep this activity on screen, such as the favourites dialog or the
                // email chooser.
                drawerLayout.closeDrawers();

                // Most branches start their screen and call finish(), which removes this activity
                // from the back stack; rate_this_app, favourites and vedioReq do not finish, so
                // back returns here.
                switch (item.getItemId()) {
                    // Despite its id, this item starts HomePage and leaves this activity alive
                    // underneath it.
                    case R.id.rate_this_app:

                        Intent homeIntent = new Intent(LockChannelGrid.this, HomePage.class);
                        startActivity(homeIntent);

                        break;


                    case R.id.livetv:

                        Intent LiveChannelIntent = new Intent(LockChannelGrid.this, LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        finish();

                        break;
                    case R.id.vedioonDemand:

                        Intent vodIntent = new Intent(LockChannelGrid.this, VodClass.class);
                        startActivity(vodIntent);
                        finish();

                        break;

                    case R.id.favourites:

                        // A custom dialog asks which favourites list to open; dialogchoice is
                        // final so both button listeners can cancel it after starting their
                        // screen.
                        final AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(LockChannelGrid.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);

                        Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice = choiceBuilder.create();

                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent favouriteIntent = new Intent(LockChannelGrid.this, Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();
                            }
                        });

                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent favouriteVodIntent = new Intent(LockChannelGrid.this, FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                dialogchoice.cancel();
                            }
                        });

                        dialogchoice.show();

                        break;

                    case R.id.subscribtion:
                        Intent subsIntent = new Intent(LockChannelGrid.this, Subscribe.class);
                        startActivity(subsIntent);
                        finish();
                        break;


                    case R.id.LockList:
                        Intent LockIntent = new Intent(LockChannelGrid.this, LockList.class);
                        startActivity(LockIntent);
                        finish();
                        break;

                    case R.id.LockListshow:
                        Intent LockshowIntent = new Intent(LockChannelGrid.this, LockedChannels.class);
                        startActivity(LockshowIntent);
                        finish();
                        break;

                    case R.id.User_Info:


                        Intent userInfoIntent = new Intent(LockChannelGrid.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        finish();
                        break;
                    case R.id.contact:


                        Intent contactIntent = new Intent(LockChannelGrid.this, ContactUs.class);
                        startActivity(contactIntent);
                        finish();
                        break;
                    case R.id.about:


                        Intent aboutIntent = new Intent(LockChannelGrid.this, AboutUS.class);
                        startActivity(aboutIntent);
                        finish();
                        break;
                    case R.id.vedioReq:

                        // The send intent carries one recipient and an empty subject and body; the
                        // message/rfc822 type limits the chooser to apps that accept mail, and a
                        // failed start falls back to a toast.
                        String email = "support@mail.example";

                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");

                        emailsent.setType("message/rfc822");

                        try {
                            startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));

                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(LockChannelGrid.this, "No email client installed.", Toast.LENGTH_LONG).show();
                        }

                        break;

                    case R.id.Signout:


                        Intent logiIntent = new Intent(LockChannelGrid.this, LogInActivity.class);
                        // commit() writes synchronously, so every key in the "Remember"
                        // preferences is already removed when LogInActivity starts and reads that
                        // file.
                        SharedPreferences preferences = getSharedPreferences("Remember", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        break;

                    case R.id.exit:

                        // finishAffinity closes this activity and the activities below it in the
                        // task with the same affinity, leaving no app screen behind.
                        ActivityCompat.finishAffinity(LockChannelGrid.this);


                        break;
                    // Items without a case only close the left drawer, which the earlier
                    // closeDrawers call has already requested.
                    default:
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.myLockDrawer);
                        drawer.closeDrawer(GravityCompat.START);
                }
                return true;
            }
        });



        drawerButton = (ImageButton) findViewById(R.id.lockclickDrawer);
        drawerButton.setOnClickListener(this);


        // The database is opened, all locked categories are copied into
        // GlobalData.arrayListlocked, and it is closed again; setUpViewPager iterates that global
        // list, so this block must run before it.
        arrayListlocked = new ArrayList<>();
        channel = GlobalData.channels;
        lockedSqlData = new LockedSqlData(this);
        try {
            lockedSqlData.open();
        }catch (Exception e){
            e.printStackTrace();
        }

        GlobalData.arrayListlocked = lockedSqlData.getAllData();



        lockedSqlData.close();


        viewPager = (ViewPager) findViewById(R.id.LockPager);
        // The adapter has to be set before setupWithViewPager, which builds one tab per page and
        // labels it from getPageTitle.
        setUpViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.Locktabbar);
        tabLayout.setupWithViewPager(viewPager);

        // The page change listener moves the tab indicator as the user swipes; the tab selection
        // callbacks below do nothing.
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
     * Each entry in GlobalData.arrayListlocked yields one page, in list order, with a "channels"
     * argument holding that category's channels and cat.toString() as its title. For locked
     * category ids 3 and 7, there are two tabs, and the first holds only channels whose
     * category_id is 3. An empty list gives zero pages. The adapter is set on the viewPager field,
     * which is the same object passed in from onCreate.
     */
    private void setUpViewPager(ViewPager pager) {

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        for (Category cat: GlobalData.arrayListlocked) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("channels", getCategoryData(GlobalData.channels, cat.id));
            LockChannelsGridFragment obj = new LockChannelsGridFragment();
            obj.setArguments(bundle);
            viewPagerAdapter.addFrag(obj, cat.toString());
        }
        viewPager.setAdapter(viewPagerAdapter);

    }

    /**
     * fragmentList and stringList are parallel: addFrag appends to both, so index i gives the
     * fragment and the title of page i. All pages are added before setAdapter and the adapter is
     * never notified afterwards, so addFrag is only used during setup.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> stringList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {

            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter asks for an item only when no fragment for that position is
            // already held by the FragmentManager; the prebuilt instance with its arguments is
            // returned.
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

            return fragmentList.size();
        }

    }

    @Override
    public void onResume() {
        // onResume, onPause, onStop and onRestart each apply the same en-US configuration as
        // onCreate, so the locale is set again whenever this activity changes lifecycle state.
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

        // Only the drawer button and the list button register this activity as their click
        // listener; any other id falls through to default.
        switch (v.getId()) {
            case R.id.lockclickDrawer:
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.myLockDrawer);
                // bringToFront raises the drawer above its siblings in the parent layout before it
                // slides in from the left.
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.listclickLock:

                // The list button swaps this grid for the LockedChannels screen and finishes this
                // activity, so back does not return to the grid.
                Intent lockListview = new Intent(LockChannelGrid.this, LockedChannels.class);
                startActivity(lockListview);
                finish();

                break;
            default:
                break;
        }
    }


    /**
     * Scans the whole list once and copies each channel whose category_id equals category into a
     * new Channel with trimmed strings, so the result shares no Channel objects with the input. A
     * channel in category 5 named " News " yields a copy named "News". icon_url, category,
     * channelName and channelStramUrl must be non-null on every matching channel, since trim is
     * called on each. No match gives an empty list.
     */
    public ChannelList getCategoryData(ChannelList channel, int category) {

        ChannelList filterList = new ChannelList();

        for (int i = 0; i < channel.size(); i++) {

            if (channel.get(i).category_id == category) {
                Channel obj = new Channel();
                obj.icon_url = channel.get(i).icon_url.trim();
                obj.category = channel.get(i).category.trim();
                obj.channelName = channel.get(i).channelName.trim();
                obj.channelStramUrl = channel.get(i).channelStramUrl.trim();
                obj.category_id = channel.get(i).category_id;


                filterList.add(obj);

            }
        }


        return filterList;
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.myLockDrawer);
        // Back closes an open left drawer and shows mainLayout again instead of leaving the
        // screen; with the drawer closed the default back handling runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }

    }


}
