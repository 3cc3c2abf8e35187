/*
 * Shows the video-on-demand catalogue as swipeable tabs, one per movie category, with a side
 * navigation drawer that leads to the app's other screens. During creation, the locked categories
 * are read from a local store into GlobalData.arrayListVodlocked. The view pager is then built
 * from GlobalData.moviesCategory and GlobalData.movies, skipping any category that isExist reports
 * as locked. Each remaining tab gets a VodInListFragment whose argument bundle carries that
 * category's movies, copied out by getCategoryData. The drawer's menu handler starts the other
 * activities, opens a favourites chooser, or asks for a password before showing locked content.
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
import android.view.Menu;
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
 * The activity itself is the click listener for the drawer button, so onClick below only ever
 * serves that button.
 */
public class VodInList extends AppCompatActivity  implements View.OnClickListener {
    ViewPager vodViewPager;
    TabLayout vodTabLayout;
    private DrawerLayout vodDrawer;
    Toolbar vodToolbar = null;
    NavigationView vodnavigationView = null;
    RelativeLayout vodMainLayout;
    ImageButton openDrawerBtn,vodList;
    /**
     * Declared here but never assigned or read anywhere in this class.
     */
    Bundle vodgetB;
    /**
     * Opened, read and closed once in onCreate; it is not kept open after that.
     */
    LockedSqlData lockedSqlData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The next steps force an en-US locale onto the base context's resources before the layout
        // is inflated. Strings and number formats in the inflated views then follow that locale,
        // whatever the device setting.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.vod_in_list_drawer);
        // The locked list must be loaded into GlobalData before setUpViewPager runs, because
        // isExist reads that list to decide which tabs to leave out.
        lockedSqlData = new LockedSqlData(this);
        vodList = (ImageButton) findViewById(R.id.vodlist);
        // Goes back to the VOD category screen and finishes this activity, so Back from there does
        // not return here.
        vodList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vodIntent = new Intent(VodInList.this,VodClass.class);
                startActivity(vodIntent);
                finish();
            }
        });
        try {

            // An exception from open is only printed, and the read on the next statement still
            // runs.
            lockedSqlData.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalData.arrayListVodlocked = lockedSqlData.getVodAllData();

        lockedSqlData.close();

        vodTabLayout = (TabLayout) findViewById(R.id.vodTabbar);

        vodViewPager = (ViewPager) findViewById(R.id.vodpager1);
        setUpViewPager(vodViewPager);

        vodMainLayout   = (RelativeLayout) findViewById(R.id.VodtopBar);
        openDrawerBtn   = (ImageButton) findViewById(R.id.voddrawer);
        openDrawerBtn.setOnClickListener(this);

        vodDrawer     = (DrawerLayout) findViewById(R.id.voddrawermain);
        vodnavigationView = (NavigationView) findViewById(R.id.vodnavigationBar);
        // Passing null shows the menu icons in their own colours instead of tinting them to the
        // theme.
        vodnavigationView.setItemIconTintList(null);
        setUpViewPager(vodViewPager);
        // Tab titles come from the adapter's getPageTitle, so each tab shows the string that was
        // stored for its fragment in addFrag.
        vodTabLayout.setupWithViewPager(vodViewPager);
        ActionBarDrawerToggle actionBarDrawerToggle = new   ActionBarDrawerToggle(this, vodDrawer, vodToolbar, R.string.openDrawer, R.string.closeDrawer);
        vodDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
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
        // The toggle is set as the drawer listener here; syncState then matches the indicator to
        // whether the drawer is open or closed at this moment.
        vodDrawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        vodnavigationView.setItemIconTintList(null);
        vodnavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Flips the tapped item's checked state: a checkable item is set unchecked and any
                // other item is set checked. The drawer is then closed before the chosen action
                // runs.
                if (item.isCheckable()) {
                    item.setChecked(false);

                } else {
                    item.setChecked(true);
                }
                vodDrawer.closeDrawers();
                switch (item.getItemId()) {
                    case R.id.rate_this_app: {
                        // Home, lock list, about and the favourites chooser start their screens
                        // without finishing this one, so Back returns here. Live TV, VOD,
                        // subscription, user info, contact and sign-out call finish().
                        Intent homeIntent = new Intent(VodInList.this, HomePage.class);
                        startActivity(homeIntent);
                        break;
                    }
                    case R.id.livetv: {
                        Intent LiveChannelIntent = new Intent(VodInList.this, LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        finish();
                        break;
                    }
                    case R.id.vedioonDemand: {
                        Intent LiveMoviesIntent = new Intent(VodInList.this, VodClass.class);
                        startActivity(LiveMoviesIntent);
                        finish();
                        break;
                    }

                    case R.id.favourites: {
                        // Builds a two-button chooser from the lock_selection layout. "Live" opens
                        // Favourite and "VOD" opens FavouriteVod; each button cancels the chooser
                        // after starting its screen.
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(VodInList.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        Button Vod = (Button) dialogViewChoice.findViewById((R.id.VOD));
                        Button live = (Button) dialogViewChoice.findViewById((R.id.Live));
                        final AlertDialog dialogchoice = choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent favouriteIntent = new Intent(VodInList.this, Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();

                            }
                        });
                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent favouriteVodIntent = new Intent(VodInList.this, FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                dialogchoice.cancel();

                            }
                        });

                        dialogchoice.show();
                        break;
                    }

                    case R.id.subscribtion: {
                        Intent subsIntent = new Intent(VodInList.this, Subscribe.class);
                        startActivity(subsIntent);
                        finish();
                        break;
                    }
                    case R.id.LockList: {
                        Intent LockIntent = new Intent(VodInList.this, LockList.class);
                        startActivity(LockIntent);
                        break;
                    }

                    case R.id.LockListshow: {

                        // Asks for the app password in a masked text field. setCancelable(false)
                        // means the dialog can only be left through its buttons, not by Back or an
                        // outside tap.
                        AlertDialog.Builder builder = new AlertDialog.Builder(VodInList.this);
                        builder.setTitle("Enter Your Password");
                        final EditText setPassword = new EditText(VodInList.this);
                        LinearLayout passwordLayout = new LinearLayout(VodInList.this);
                        setPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        setPassword.setHint("Your password");
                        passwordLayout.setOrientation(LinearLayout.VERTICAL);
                        passwordLayout.addView((setPassword));
                        builder.setView(passwordLayout);
                        builder.setCancelable(false);

                        // An empty handler is still needed so the dialog creates a positive button
                        // that getButton can return once the dialog is shown.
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
                        // AlertDialog creates its buttons only when it is shown, so show() must
                        // come before getButton.
                        alertDialog.show();
                        // Replaces the default positive handler so the dialog stays open on a wrong password
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String userPass = setPassword.getText().toString();
                                // The key is read twice: with a null default to tell whether a
                                // password was ever saved, and with an empty default for the
                                // comparison. If nothing is saved, checkpass is null and only the
                                // "set password first" toast appears.
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MYprefs", Context.MODE_PRIVATE);
                                String pass = sharedPreferences.getString("My Password", "");
                                String checkpass = sharedPreferences.getString("My Password", null);

                                if (checkpass == null) {
                                    Toast.makeText(VodInList.this, "Please set password first", Toast.LENGTH_LONG).show();

                                }
                                else {
                                    // The stored value is compared first, so if the saved password
                                    // is "" an empty entry counts as correct. Otherwise an empty
                                    // entry falls to the next branch. Example: saved "1234" and
                                    // typed "1234" opens the chooser; typed "" shows "Please enter
                                    // Password"; typed "12" shows "wrong Password".
                                    if (pass.equals(userPass)) {
                                        // After a correct password, a second chooser picks locked
                                        // live channels or locked movies. Each choice cancels both
                                        // the password dialog and the chooser, because the
                                        // password dialog is still open beneath it.
                                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(VodInList.this);
                                        View dialogViewChoice = getLayoutInflater().inflate(R.layout.lock_selection, null);
                                        choiceBuilder.setView(dialogViewChoice);
                                        Button Vod = (Button) dialogViewChoice.findViewById((R.id.VOD));
                                        Button live = (Button) dialogViewChoice.findViewById((R.id.Live));

                                        final AlertDialog dialogchoice = choiceBuilder.create();
                                        live.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                Intent LockshowIntent = new Intent(VodInList.this, LockedChannels.class);
                                                startActivity(LockshowIntent);
                                                alertDialog.cancel();
                                                dialogchoice.cancel();

                                            }
                                        });
                                        Vod.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                Intent LockVodIntent = new Intent(VodInList.this, LockedMoviesList.class);
                                                startActivity(LockVodIntent);
                                                alertDialog.cancel();
                                                dialogchoice.cancel();

                                            }
                                        });
                                        dialogchoice.show();

                                    }

                                    else if (userPass.matches("")) {
                                        Toast.makeText(VodInList.this, "Please enter Password", Toast.LENGTH_LONG).show();
                                    }
                                    else
                                    {
                                        Toast.makeText(VodInList.this, "wrong Password", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                        break;
                    }
                    case R.id.User_Info: {
                        Intent userInfoIntent = new Intent(VodInList.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        finish();
                        break;
                    }
                    case R.id.contact: {
                        Intent contactIntent = new Intent(VodInList.this, ContactUs.class);
                        startActivity(contactIntent);
                        finish();
                        break;
                    }
                    case R.id.about: {
                        Intent aboutIntent = new Intent(VodInList.this, AboutUS.class);
                        startActivity(aboutIntent);
                        break;
                    }
                    case R.id.vedioReq: {
                        // Sends an ACTION_SEND intent with type message/rfc822 and an empty
                        // subject and body, shown through a chooser. If no app can handle it, the
                        // ActivityNotFoundException is caught and a toast is shown.
                        String email = "support@mail.example";
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        emailsent.setType("message/rfc822");
                        try {
                            startActivity(Intent.createChooser(emailsent,
                                    "Choose an email client from..."));

                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(VodInList.this,
                                    "No email client installed.", Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    case R.id.Signout: {

                        Intent logiIntent = new Intent(VodInList.this, LogInActivity.class);

                        // The "Remember" preferences are cleared with commit(), which writes them
                        // synchronously before the login screen starts. The login screen then sees
                        // no remembered state.
                        SharedPreferences.Editor editor = getSharedPreferences("Remember", MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        break;

                    }
                    case R.id.exit: {

                        // Finishes this activity and every activity below it in the same task that
                        // shares its affinity.
                        ActivityCompat.finishAffinity(VodInList.this);
                        break;


                    }

                    default:
                        vodDrawer.closeDrawer(GravityCompat.START);
                }
                // Returning true tells the NavigationView the item was handled, for every item
                // including unmatched ids.
                return true;
                }

        });
        vodTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
     * Reports whether a category should be hidden from the tabs. A name equal to "vod movies" or
     * "vodmovies", ignoring case, is always hidden. Any other name is hidden only if it matches a
     * locked category's name after both are trimmed, ignoring case; for example " Action " matches
     * a locked "action". An empty locked list hides only those two fixed names.
     */
    private boolean isExist(String cate)
    {
        if(cate.equalsIgnoreCase("vod movies")||cate.equalsIgnoreCase("vodmovies"))
            return true;
        for(Category category:GlobalData.arrayListVodlocked)
        {
            if(cate.trim().equalsIgnoreCase(category.name.trim()))
                return true;
        }
        return false;
    }

    /**
     * Creates a new adapter on each call and replaces the pager's adapter, so tabs follow the
     * current contents of GlobalData.moviesCategory and the locked list. Tabs appear in category
     * order, minus hidden ones.
     */
    private void setUpViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        for(Category category: GlobalData.moviesCategory)
        {
            // locked categories get no tab
            if(!isExist(category.name)) {

                Bundle movie = new Bundle();
                // Each fragment receives only its own category's movies under the "movies" key.
                // putParcelable accepts the ChannelList, so ChannelList is a Parcelable type.
                movie.putParcelable("movies", getCategoryData(GlobalData.movies, category.id));
                VodInListFragment vodobj = new VodInListFragment();
                vodobj.setArguments(movie);
                // add the fragment
                viewPagerAdapter.addFrag(vodobj, category.toString());
            }
        }

        viewPager.setAdapter(viewPagerAdapter);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
    @Override
    public void onPause()
    {
        super.onPause();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
    @Override
    public void onStop()
    {
        super.onStop();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
    @Override
    public void onRestart()
    {
        super.onRestart();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
    /**
     * Keeps fragments and titles in two parallel lists that addFrag always grows together, so a
     * position indexes both the same way. getCount follows the fragment list, so pages and titles
     * stay matched.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> stringList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFrag(Fragment fragment, String title){
            fragmentList.add(fragment);
            stringList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringList.get(position);
        }

        @Override
        public Fragment getItem(int position) {


            // FragmentPagerAdapter calls getItem only when it has no fragment for the position
            // yet. The prebuilt instance stored in the list is returned as is.
            return fragmentList.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        // bringToFront raises the drawer above its sibling views so it is drawn and takes touches
        // over the top bar. The drawer then opens from the left edge.
        vodDrawer.bringToFront();
        vodDrawer.openDrawer(Gravity.LEFT);


    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and shows the top bar again. The screen is left with
        // the default Back behaviour only when the drawer is already closed.
        if (vodDrawer.isDrawerOpen(GravityCompat.START)) {
            vodDrawer.closeDrawer(GravityCompat.START);
            vodMainLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Returns a new ChannelList holding copies of only the movies whose category_id equals the
     * given id. The copies have icon URL, category, name and stream URL trimmed. The source list
     * is not changed, and an id with no matches yields an empty list. Example: with three movies
     * of ids 4, 7 and 4, passing 4 returns copies of the first and third, in that order.
     */
    public ChannelList getCategoryData(ChannelList movies,int category)
    {
        ChannelList filterList=new ChannelList();
        for(int i=0;i<movies.size();i++)
        {
            if(movies.get(i).category_id==category)
            {
                Channel obj=new Channel();
                obj.icon_url=movies.get(i).icon_url.trim();
                obj.category=movies.get(i).category.trim();
                obj.channelName=movies.get(i).channelName.trim();
                obj.channelStramUrl=movies.get(i).channelStramUrl.trim();
                obj.category_id=movies.get(i).category_id;
                filterList.add(obj);
            }
        }
        return filterList;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.drwaer, menu);
        // Returning true makes the inflated menu display.
        return true;
    }
}
