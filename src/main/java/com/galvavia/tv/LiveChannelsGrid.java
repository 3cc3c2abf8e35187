/*
 * Shows live TV channels as a tabbed grid, one pager tab per channel category, and skips any
 * category whose name appears in the locked list. onCreate first loads the locked categories from
 * the database into the shared GlobalData state. It does this before setUpViewPager, because
 * isExist reads that state while the tabs are built. Each tab gets a grid fragment holding trimmed
 * copies of the channels in its category, filtered by getCategoryData. The navigation drawer menu
 * routes to other screens, password and choice dialogs, an email chooser, sign-out and exit, and
 * every lifecycle callback reapplies a fixed en-US locale.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
 * Acts as its own click listener for the list and drawer buttons; onClick tells them apart by view
 * id.
 */
public class LiveChannelsGrid extends AppCompatActivity implements View.OnClickListener {
    private DrawerLayout drawerLayout;
    Toolbar toolbar = null;
    NavigationView navigationView = null;
    /**
     * Points at the shared GlobalData.channelsCategory list itself, not a copy, so the tabs follow
     * whatever that list holds when setUpViewPager runs.
     */
    ArrayList<Category> arrayList;
    Bundle fragbundle;
    LockedSqlData lockedSqlData;
    ViewPager viewPager;
    TabLayout tabLayout;
    RelativeLayout mainLayout;
    ImageButton searchButton, drawerButton, listButton,iptvclick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView; Android rejects window feature requests once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Force the English (US) locale regardless of the device setting
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // Runs before setContentView so the layout inflated next resolves its resources under
        // en-US.
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.live_channels_grid_drawer);
        lockedSqlData = new LockedSqlData(LiveChannelsGrid.this);
        arrayList = GlobalData.channelsCategory;
        // If opening fails, the error is only logged and getAllData below still runs on the
        // helper.
        try {
            lockedSqlData.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come before setUpViewPager, since isExist iterates GlobalData.arrayListlocked to
        // hide locked categories; the database is closed right after this single read.
        GlobalData.arrayListlocked = lockedSqlData.getAllData();
        lockedSqlData.close();
        mainLayout = (RelativeLayout) findViewById(R.id.topBar);
        listButton = (ImageButton) findViewById(R.id.list);
        iptvclick = (ImageButton) findViewById(R.id.ipClick);
        listButton.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawermainGrid);

        // The toggle is wired to the drawer at the setDrawerListener call below, and syncState
        // then sets its indicator to match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);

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
        navigationView = (NavigationView) findViewById(R.id.navigationBargrid);
        // A null tint list makes the menu show each icon in its own colours instead of one uniform
        // tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Flips the checked mark on each tap, and closes the drawer before the chosen
                // action starts.
                if (item.isChecked()) item.setChecked(false);
                else item.setChecked(true);
                drawerLayout.closeDrawers();

                // Cases that call finish() replace this screen; the home, favourites and
                // locked-list cases leave it on the back stack underneath.
                switch (item.getItemId()) {
                    case R.id.rate_this_app:
                        Intent homeIntent = new Intent(LiveChannelsGrid.this, HomePage.class);
                        startActivity(homeIntent);
                        break;
                    case R.id.livetv:
                        Intent LiveChannelIntent = new Intent(LiveChannelsGrid.this, LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        finish();
                        break;
                    case R.id.vedioonDemand:
                        Intent vodIntent = new Intent(LiveChannelsGrid.this, VodClass.class);
                        startActivity(vodIntent);
                        finish();
                        break;
                    case R.id.favourites:
                        // Reuses the lock_selection layout as a Live or VOD chooser: Live opens
                        // Favourite, VOD opens FavouriteVod, and the chooser is cancelled after
                        // the launch.
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(LiveChannelsGrid.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogViewChoice = inflater.inflate(R.layout.lock_selection,null);
                        choiceBuilder.setView(dialogViewChoice);
                        Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        Button live = (Button) dialogViewChoice.findViewById(R.id.Live);


                        // Created before the button listeners are attached, so the final
                        // dialogchoice reference can be captured and cancelled from inside them.
                        final AlertDialog dialogchoice = choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent favouriteIntent = new Intent(LiveChannelsGrid.this, Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();

                            }
                        });
                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent favouriteVodIntent = new Intent(LiveChannelsGrid.this, FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                dialogchoice.cancel();

                            }
                        });
                        dialogchoice.show();
                        break;
                    case R.id.subscribtion:
                        Intent subsIntent = new Intent(LiveChannelsGrid.this, Subscribe.class);
                        startActivity(subsIntent);
                        finish();
                        break;
                    case R.id.LockList:
                        Intent LockIntent = new Intent(LiveChannelsGrid.this, LockList.class);
                        startActivity(LockIntent);
                        finish();
                        break;
                    case R.id.LockListshow:
                        AlertDialog.Builder builder = new AlertDialog.Builder(LiveChannelsGrid.this);
                        builder.setTitle("Enter Your Password");
                        final EditText setPassword = new EditText(LiveChannelsGrid.this);
                        LinearLayout passwordLayout = new LinearLayout(LiveChannelsGrid.this);
                        setPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        setPassword.setHint("Your password");
                        passwordLayout.setOrientation(LinearLayout.VERTICAL);
                        passwordLayout.addView(setPassword);
                        builder.setView(passwordLayout);
                        // Back and outside taps do not dismiss it; only the cancel button or a
                        // successful choice closes it.
                        builder.setCancelable(false);
                        // Handled below so the dialog stays open on a wrong password
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        final AlertDialog alertDialog = builder.create();
                        // show() must come before getButton, because AlertDialog creates its
                        // buttons only when it is first shown; the listener attached here replaces
                        // the default one that would dismiss the dialog.
                        alertDialog.show();

                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Outcomes are checked in order: no stored password, then a match,
                                // then empty input, then a wrong password. For example, with
                                // "1234" stored, entering nothing shows "Please enter Password",
                                // "1234" opens the chooser, and "12" shows "wrong Password".
                                String userPass = setPassword.getText().toString();
                                SharedPreferences sharedPreferences = getApplicationContext().
                                        getSharedPreferences("MYprefs", Context.MODE_PRIVATE);
                                // The two reads of the same key differ only in their defaults:
                                // pass gets a non-null default so equals() can be called on it,
                                // while the null default in checkpass shows whether a password was
                                // ever saved.
                                String pass = sharedPreferences.getString("My Password", "");
                                String checkpass = sharedPreferences.getString("My Password", null);
                                if (checkpass == null) {
                                    Toast.makeText(LiveChannelsGrid.this, "Please set password first", Toast.LENGTH_LONG).show();
                                } else if (pass.equals(userPass)) {
                                    // Same Live/VOD chooser as the favourites case, but it leads
                                    // to the locked channel and locked movie screens.
                                    AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(LiveChannelsGrid.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    final View dialogViewChoice = inflater.inflate(R.layout.lock_selection,null);
                                    choiceBuilder.setView(dialogViewChoice);
                                    Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                                    Button live = (Button) dialogViewChoice.findViewById(R.id.Live);


                                    final AlertDialog dialogchoice = choiceBuilder.create();
                                    live.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent LockshowIntent = new Intent(LiveChannelsGrid.this, LockedChannels.class);
                                            startActivity(LockshowIntent);
                                            // Cancels the password dialog as well as the chooser,
                                            // so neither is left open behind the launched screen.
                                            alertDialog.cancel();
                                            dialogchoice.cancel();

                                        }
                                    });
                                    Vod.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent LockVodIntent = new Intent(LiveChannelsGrid.this, LockedMoviesList.class);
                                            startActivity(LockVodIntent);
                                            alertDialog.cancel();
                                            dialogchoice.cancel();

                                        }
                                    });
                                    dialogchoice.show();
                                } else if (userPass.matches("")) {
                                    Toast.makeText(LiveChannelsGrid.this, "Please enter Password", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(LiveChannelsGrid.this, "wrong Password", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        break;
                    case R.id.User_Info:
                        Intent userInfoIntent = new Intent(LiveChannelsGrid.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        finish();
                        break;
                    case R.id.contact:
                        Intent contactIntent = new Intent(LiveChannelsGrid.this, ContactUs.class);
                        startActivity(contactIntent);
                        finish();
                        break;
                    case R.id.about:
                        Intent aboutIntent = new Intent(LiveChannelsGrid.this, AboutUS.class);
                        startActivity(aboutIntent);
                        finish();
                        break;
                    case R.id.vedioReq:
                        String email = "support@mail.example";
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        // The message/rfc822 type limits the chooser to apps that handle email;
                        // when no app can take it, the ActivityNotFoundException is turned into a
                        // toast.
                        emailsent.setType("message/rfc822");
                        try {
                            startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(LiveChannelsGrid.this, "No email client installed.", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.Signout:
                        Intent logiIntent = new Intent(LiveChannelsGrid.this, LogInActivity.class);
                        // Wipes every entry in the "Remember" preferences. It uses commit(), which
                        // writes synchronously, so the login screen starts with the entries
                        // already cleared.
                        SharedPreferences pref2 = getSharedPreferences("Remember", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref2.edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        break;
                    case R.id.exit:
                        // Finishes this activity together with the activities below it in the task
                        // that share its affinity.
                        ActivityCompat.finishAffinity(LiveChannelsGrid.this);
                        break;
                    default:
                        // Items without their own case only close the drawer, which the call
                        // before the switch has already requested.
                        DrawerLayout drawer = findViewById(R.id.drawermainGrid);
                        drawer.closeDrawer(Gravity.START);
                }
                // Returning true marks the tapped item as handled, so the menu shows it as
                // selected.
                return true;
            }
        });
        drawerButton = (ImageButton) findViewById(R.id.drawer);
        drawerButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.pager1);
        // The adapter is filled and set before setupWithViewPager, so the tabs are built from the
        // adapter's page titles.
        setUpViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.TabbarGrid);
        tabLayout.setupWithViewPager(viewPager);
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
     * Repeats the en-US configuration from onCreate; onPause, onStop and onRestart do the same
     * steps, so a change to the forced locale must be made in all five places.
     */
    @Override
    public void onResume() {
        super.onResume();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

    }

    @Override
    public void onPause() {
        super.onPause();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

    }

    @Override
    public void onStop() {
        super.onStop();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

    }

    @Override
    public void onRestart() {
        super.onRestart();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * When the drawer is open, back only closes it and makes the top bar visible again; otherwise
     * the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawermainGrid);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Compares trimmed names without regard to case and returns on the first match; an empty
     * locked list gives false. For example, " Sports" matches a locked "sports ". Both cate and
     * every locked name must be non-null, since trim() is called on each.
     */
    private boolean isExist(String cate) {
        boolean isMatch = false;
        for (Category category :  GlobalData.arrayListlocked) {


            if (cate.trim().equalsIgnoreCase(category.name.trim())) {


                isMatch = true;
                return isMatch;
            }


        }


        return isMatch;
    }

    /**
     * For example, with categories A (id 1) and B (id 2) where B is locked, one tab titled from A
     * is added, holding only the channels whose category_id is 1.
     */
    private void setUpViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());


        // One tab per category that is not locked
        for (Category category : arrayList) {
                if (!isExist(category.name)) {
                    MyFirstFragment Fragmenthandler = new MyFirstFragment();
                    Bundle bundle = new Bundle();
                    // putParcelable only accepts a Parcelable, so ChannelList has to implement it;
                    // the fragment reads the list back under the "channels" key.
                    bundle.putParcelable("channels", getCategoryData(GlobalData.channels, category.id));
                    ChannelList li = getCategoryData(GlobalData.channels,category.id);
                    LiveFragmnetGrid obj = new LiveFragmnetGrid();
                    obj.setArguments(bundle);
                    // Tab title comes from Category.toString(), which is the category name.
                    viewPagerAdapter.addFrag(obj, category.toString());

                }
        }
        // Attached only after the loop, so the pager reads the finished page count once; pages
        // added later would also need notifyDataSetChanged.
        viewPager.setAdapter(viewPagerAdapter);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list:
                Intent listview = new Intent(LiveChannelsGrid.this, LiveChannels.class);
                startActivity(listview);
                finish();
                break;
            // bringToFront raises the drawer layout above sibling views before it opens from the
            // left edge.
            case R.id.drawer:
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawermainGrid);
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);
                break;

        }
    }

   /**
    * Scans the whole list and keeps a new Channel for each entry whose category_id equals
    * category. Each copy has its string fields trimmed, so the source list is left unchanged. For
    * example, ids [3, 5, 3] with category 3 give two copies, and no match gives an empty list.
    * Every string field on a matching channel must be non-null, because trim() is called on it.
    */
   public ChannelList getCategoryData(ChannelList channels ,int category)
    {
        ChannelList filterList=new ChannelList() ;

        for(int i =0 ; i<channels.size() ;i++)
        {

            if(channels.get(i).category_id==category)
            {
               Channel obj = new Channel();
                obj.icon_url = channels.get(i).icon_url.trim();
                obj.category = channels.get(i).category.trim();
                obj.channelName =   channels.get(i).channelName.trim();
                obj.channelStramUrl = channels.get(i).channelStramUrl.trim();
                obj.category_id = channels.get(i).category_id;
                filterList.add(obj);
            }
        }

        return filterList;
    }
    /**
     * Keeps fragments and titles in two parallel lists that addFrag extends together, so index i
     * in one always pairs with index i in the other. FragmentPagerAdapter calls getItem only for
     * pages the fragment manager has not yet created.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList();
        private final List<String> stringList = new ArrayList();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            // The page count comes from fragmentList alone, which stays the same size as
            // stringList because addFrag is the only place either list grows.
            return fragmentList.size();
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
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
