/*
 * Shows live TV channels as swipeable tabs, one tab per channel category that is not in the locked
 * list, each tab a MyFirstFragment carrying only that category's channels. onCreate pins the
 * locale to en-US, loads locked categories from LockedSqlData into GlobalData.arrayListlocked, and
 * only then builds the pager, because isExist reads that global list to skip locked categories. A
 * navigation drawer routes to other screens and opens two dialogs: a live/VOD favourites choice
 * and a password-gated choice of locked lists. Each later lifecycle callback re-applies the en-US
 * locale.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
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
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galvavia.tv.Model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity itself is the click listener only for the list button; every other view gets its
 * own anonymous listener.
 */
public class LiveChannels extends AppCompatActivity implements View.OnClickListener {
    private DrawerLayout drawerLayout;
    Toolbar toolbar = null;
    NavigationView navigationView = null;
    ImageButton listButton, drawerButton,iptvclick;
    TabLayout tabLayout;
    ViewPager viewPager;
    MyFirstFragment.CustomListView customListView;
    Bundle fragbundle;
    /**
     * Assigned the same list object as GlobalData.channelsCategory, so changes made through either
     * reference show in both.
     */
    ArrayList<Category> arrayList;
    String p;
    ImageButton searchButton;
    Configuration config;
    LockedSqlData lockedSqlData;
    /**
     * The top bar, looked up in onCreate and made visible again when Back closes the drawer.
     */
    RelativeLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.drawer_main);
        // Forces en-US both as the JVM default and on this context's resources, so text and number
        // formats ignore the device locale; the same five steps are repeated in onResume,
        // onRestart, onPause and onStop.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // db class for locked categories
        lockedSqlData = new LockedSqlData(LiveChannels.this);
        arrayList = GlobalData.channelsCategory;


        // If open throws, the exception is only printed and execution still continues to
        // getAllData on the next statement.
        try{
            lockedSqlData.open();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Published globally before setUpViewPager runs, because isExist checks each category name
        // against this list to decide whether it gets a tab.
        GlobalData.arrayListlocked = lockedSqlData.getAllData();
        lockedSqlData.close();

        mainLayout = (RelativeLayout)findViewById(R.id.topBar);

        listButton = (ImageButton) findViewById(R.id.list);
        iptvclick=(ImageButton)findViewById(R.id.ipClick);
        listButton.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawermain);
        // Binds the drawer to a hamburger toggle using the toolbar field, which is still null at
        // this point.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);

        // create listener for open and close drawer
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
        // Aligns the toggle's indicator with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        //NAVIGATION DRAWER
        navigationView = (NavigationView) findViewById(R.id.navigationBar);
        // A null tint list leaves each menu icon in its own colours instead of a single tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Flips the item's checked state and closes the drawer before acting, so the
                // drawer is already shut when a new screen or dialog appears.
                if (item.isChecked()) item.setChecked(false);
                else item.setChecked(true);
                drawerLayout.closeDrawers();

                // Most entries start a screen and call finish(), so Back from there does not
                // return here; the home and favourites entries keep this activity on the back
                // stack.
                switch (item.getItemId()) {

                    case R.id.rate_this_app://homePage
                        Intent homeIntent = new Intent(LiveChannels.this, HomePage.class);
                        startActivity(homeIntent);
                        break;
                    // Starts a fresh copy of this activity and finishes the current one, which
                    // reloads the locked list and rebuilds every tab.
                    case R.id.livetv:

                        Intent LiveChannelIntent = new Intent(LiveChannels.this, LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        finish();
                        break;

                    case R.id.vedioonDemand:
                        Intent vodIntent = new Intent(LiveChannels.this, VodClass.class);
                        startActivity(vodIntent);
                        finish();
                        break;

                    // Offers a Live or VOD choice in the lock_selection layout; each button starts
                    // its favourites screen and cancels the choice dialog, leaving this activity
                    // running.
                    case R.id.favourites:

                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(LiveChannels.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        final Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice = choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent favouriteIntent = new Intent(LiveChannels.this, Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();

                            }
                        });

                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent favouriteVodIntent = new Intent(LiveChannels.this, FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                dialogchoice.cancel();
                            }
                        });
                        dialogchoice.show();

                        break;
                    case R.id.subscribtion:
                        Intent subsIntent = new Intent(LiveChannels.this, Subscribe.class);
                        startActivity(subsIntent);
                        finish();
                        break;
                    case R.id.LockList:
                        Intent LockIntent = new Intent(LiveChannels.this, LockList.class);
                        startActivity(LockIntent);
                        finish();
                        break;

                    // Asks for the stored password before offering the locked live or VOD lists.
                    case R.id.LockListshow:
                        AlertDialog.Builder builder = new AlertDialog.Builder(LiveChannels.this);
                        builder.setTitle("Enter Your Password");
                        final EditText setPassword = new EditText(LiveChannels.this);
                        LinearLayout passwordLayout = new LinearLayout(LiveChannels.this);
                        setPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        setPassword.setHint("Your password");
                        passwordLayout.setOrientation(LinearLayout.VERTICAL);

                        passwordLayout.addView(setPassword);
                        builder.setView(passwordLayout);
                        // Not cancelable, so Back and outside touches do not close it; only the
                        // cancel button does.
                        builder.setCancelable(false);
                        // This empty handler still makes the dialog create a positive button,
                        // which is fetched and given its real click handler after show().
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });


                        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });

                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // replace the positive button handler so a wrong password keeps the dialog open
                        Button buttons = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        buttons.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // The same key is read twice with different defaults: the null
                                // default detects that no password was ever saved, and the
                                // empty-string default gives a non-null value to compare with.
                                String userPass = setPassword.getText().toString();
                                SharedPreferences prefs = getApplicationContext().getSharedPreferences("MYprefs", Context.MODE_PRIVATE);
                                String pass = prefs.getString("My Password", "");
                                String checkpass = prefs.getString("My Password", null);
                                // Checks run in this order: with nothing saved, any input shows
                                // "set password first"; with "1234" saved and "1234" typed, the
                                // choice dialog opens; with "1234" saved and nothing typed, "enter
                                // Password" shows; any other input shows "wrong Password".
                                if (checkpass == null) {
                                    Toast.makeText(LiveChannels.this, "Please set password first", Toast.LENGTH_LONG).show();
                                } else if (pass.equals(userPass)) {
                                    AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(LiveChannels.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                                    choiceBuilder.setView(dialogViewChoice);
                                    final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                                    final Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                                    final AlertDialog dialogchoice = choiceBuilder.create();

                                    live.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent LockshowIntent = new Intent(LiveChannels.this, LockedChannels.class);
                                            startActivity(LockshowIntent);
                                            // Both the password dialog and the choice dialog are
                                            // cancelled once a locked list is opened.
                                            alertDialog.cancel();
                                            dialogchoice.cancel();
                                        }
                                    });

                                    Vod.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent LockVodIntent = new Intent(LiveChannels.this, LockedMoviesList.class);
                                            startActivity(LockVodIntent);
                                            alertDialog.cancel();
                                            dialogchoice.cancel();
                                        }
                                    });
                                    dialogchoice.show();

                                } else if (userPass.matches("")) {
                                    Toast.makeText(LiveChannels.this, "Please enter Password", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(LiveChannels.this, "wrong Password", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        break;

                    case R.id.User_Info:
                        Intent userInfoIntent = new Intent(LiveChannels.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        finish();
                        break;

                    case R.id.contact:
                        Intent contactIntent = new Intent(LiveChannels.this, ContactUs.class);
                        startActivity(contactIntent);
                        finish();
                        break;

                    case R.id.about:
                        Intent aboutIntent = new Intent(LiveChannels.this, AboutUS.class);
                        startActivity(aboutIntent);
                        finish();
                        break;

                    // Builds a send intent with one recipient and an empty subject and body; the
                    // rfc822 type narrows the chooser to mail apps, and the catch shows a toast
                    // when no app can take it.
                    case R.id.vedioReq:
                        String email = "info@mail.example";
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        emailsent.setType("message/rfc822");
                        try {
                            startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(LiveChannels.this, "No email client installed.", Toast.LENGTH_LONG).show();
                        }

                        break;

                    // Clears every entry in the "Remember" preferences with a synchronous commit
                    // before opening the login screen, so the cleared state is written first.
                    case R.id.Signout:
                        Intent logiIntent = new Intent(LiveChannels.this, LogInActivity.class);
                        SharedPreferences prefsremains = getSharedPreferences("Remember", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefsremains.edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        break;
                    case R.id.exit:
                        // Finishes this activity and every activity below it in the task with the
                        // same affinity.
                        ActivityCompat.finishAffinity(LiveChannels.this);
                        break;

                    // Any other item only closes the drawer again; it was already closed before
                    // the switch.
                    default:
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawermain);
                        drawer.closeDrawer(GravityCompat.START);
                        break;
                }
                // Returning true shows the tapped item as the selected one.
                return true;
            }
        });
        //drawer Button initialize
        drawerButton = (ImageButton) findViewById(R.id.drawer);
        // bringToFront raises the drawer above its sibling views so it draws over the top bar and
        // pager before sliding in from the left.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawermain);
                drawer.bringToFront();
                drawer.openDrawer(Gravity.LEFT);

            }
        });
        fragbundle = getIntent().getExtras();
        viewPager = (ViewPager) findViewById(R.id.pager1);
        // The adapter must be attached before setupWithViewPager, because tabs and their titles
        // are built from the adapter's page titles.
        setUpViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.Tabbar);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps the tab indicator in step while the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // All three tab callbacks are empty, so selecting a tab has no effect beyond the default
        // page switch.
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

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and shows the top bar again; only with the drawer
        // closed does it run the default Back behaviour.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawermain);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            mainLayout.setVisibility(View.VISIBLE);

        } else {
            super.onBackPressed();
        }
    }

    //check whether the category is in the locked list
    private boolean isExist(String cate) {
        // Compares trimmed names ignoring case, so " Sports" matches "sports ". With an empty
        // locked list it returns false, and every category gets a tab.
        boolean isMatch = false;
        for (Category lockedCategory : GlobalData.arrayListlocked) {
            if (cate.trim().equalsIgnoreCase(lockedCategory.name.trim())) {
                isMatch = true;
                break;
            }
        }
        return isMatch;
    }

    // setup view pager for layout

    private void setUpViewPager(ViewPager viewPager) {
        // Tabs follow the order of GlobalData.channelsCategory, with locked categories skipped.
        // With categories A (id 1) and B (id 2) and B locked, the pager gets one tab titled by A's
        // toString(), holding only channels whose category_id is 1.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (Category p : GlobalData.channelsCategory) {
            if (!isExist(p.name)) {
                MyFirstFragment fliveChannels = new MyFirstFragment();
                Bundle bundle = new Bundle();

                // The fragment receives its channels as a Parcelable under the "channels" key,
                // built by filtering GlobalData.channels on the category id.
                bundle.putParcelable("channels", getCategoryData(GlobalData.channels, p.id));
                ChannelList chObj = getCategoryData(GlobalData.channels, p.id);
                MyFirstFragment obj = new MyFirstFragment();
                obj.setArguments(bundle);
                // adding the items for tabs
                viewPagerAdapter.addFrag(obj, p.toString());
            }
        }
        // Set only after every fragment is added, because getCount returns the size of the
        // fragment list when the pager first asks for it.
        viewPager.setAdapter(viewPagerAdapter);
    }

    //adpter which help us to custom fragment
    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Kept in step with stringList by addFrag, so index i holds both the fragment and the
         * title for page i.
         */
        private final List<Fragment> fragmentList = new ArrayList<>();

        private final List<String> stringList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Zero when every category is locked or none exist, giving an empty pager with no
            // tabs.
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Attach fragment by position
            return fragmentList.get(position);


        }

        /**
         * The only place fragments are added; they must go in before the adapter is set on the
         * pager, since nothing notifies it of later additions.
         */
        public void addFrag(Fragment fragment, String title) {
            fragmentList.add(fragment);
            stringList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Title tabs
            return stringList.get(position);
        }
    }

    @Override
    public void onClick(View view) {

        // Only the list button is handled; it switches to the grid view and finishes this
        // activity.
        switch (view.getId()) {
            case R.id.list:
                Intent gridview = new Intent(LiveChannels.this, LiveChannelsGrid.class);
                startActivity(gridview);
                finish();
                break;
        }
    }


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
    public void onRestart() {
        super.onRestart();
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

    // get data category basis it return data
    public ChannelList getCategoryData(ChannelList orignal, int category) {
        // Returns a new ChannelList of new Channel objects, leaving the original list untouched
        // and keeping its order. With channels in categories 3, 5 and 3 and category 3 requested,
        // the result holds the first and third channels; with no match it is empty.
        ChannelList cl = new ChannelList();

        for (int i = 0; i < orignal.size(); i++) {
            if (orignal.get(i).category_id == category) {
                Channel cObj = new Channel();
                // Only these five fields are copied, and the four text fields are trimmed, so "
                // News  " becomes "News" in the copy.
                cObj.icon_url = orignal.get(i).icon_url.trim();
                cObj.category = orignal.get(i).category.trim();
                cObj.channelName = orignal.get(i).channelName.trim();
                cObj.channelStramUrl = orignal.get(i).channelStramUrl.trim();
                cObj.category_id = orignal.get(i).category_id;

                cl.add(cObj);
            }
        }

        return cl;

    }

}
