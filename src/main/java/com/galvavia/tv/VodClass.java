/*
 * Builds a video-on-demand screen that shows one tab of movies per category, with a navigation
 * drawer that leads to the app's other screens. onCreate forces the en-US locale and loads the
 * locked categories from the local database into GlobalData.arrayListVodlocked. Only then does it
 * build the pager, because setUpViewPager relies on isExist, which reads that list to hide locked
 * categories. For each visible category, getCategoryData filters GlobalData.movies by category id
 * into a new list, and ViewPagerAdapter pairs the VodFragment holding that list with its tab
 * title. The drawer's item listener starts other activities, shows favourites and password
 * dialogs, or clears saved login data.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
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
 * Also acts as the click listener for the drawer button, so its own onClick only opens the drawer.
 */
public class VodClass extends AppCompatActivity implements View.OnClickListener{
    Bundle vodgetB;
    ImageButton vodList;
    TabLayout vodTabLayout;
    ViewPager vodViewPager;
    Toolbar vodToolbar = null;
    NavigationView vodnavigationView= null;
    private DrawerLayout vodDrawer = null;
    ImageButton openDrawerBtn;
    RelativeLayout vodMainLayout ;
    /**
     * Database helper that onCreate opens and closes just long enough to read the locked
     * categories.
     */
    LockedSqlData lockedSqlData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the framework rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Applied before the layout is inflated, so the strings and resources in vod_channel
        // resolve with the en-US configuration whatever the device language is.
        Locale myLocale = new Locale("en","US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.vod_channel);
        lockedSqlData = new LockedSqlData(this);
        vodList=(ImageButton)findViewById(R.id.vodlist);
        // Opens the list form of the same content and finishes this activity, so pressing back on
        // that screen does not return here.
        vodList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vodIntent=new Intent(VodClass.this,VodInList.class);
                startActivity(vodIntent);
                finish();
            }
        });

        // A failure to open is only logged, and the read below still runs.
        try {
            lockedSqlData.open();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Loaded before setUpViewPager, since isExist checks category names against this shared
        // list; loading it later would let locked categories appear as tabs.
        GlobalData.arrayListVodlocked = lockedSqlData.getVodAllData();

        lockedSqlData.close();
        vodTabLayout=(TabLayout)findViewById(R.id.vodTabbar);
        vodViewPager=(ViewPager)findViewById(R.id.vodpager1);
        setUpViewPager(vodViewPager);

        vodMainLayout = (RelativeLayout)findViewById(R.id.VodtopBar);
        openDrawerBtn = (ImageButton)findViewById(R.id.voddrawer);
        openDrawerBtn.setOnClickListener(this);
        vodDrawer=(DrawerLayout)findViewById(R.id.voddrawermain);
        vodnavigationView = (NavigationView)findViewById(R.id.vodnavigationBar);
        vodnavigationView.setItemIconTintList(null);
        setUpViewPager(vodViewPager);
        // Must follow setAdapter, because the tab layout takes its tabs and titles from whichever
        // adapter the pager holds at this moment.
        vodTabLayout.setupWithViewPager(vodViewPager);

        // vodToolbar is not assigned anywhere in this class, so the toggle is built with a null
        // toolbar and only tracks the state of vodDrawer.
        ActionBarDrawerToggle actionBarDrawerToggle=new ActionBarDrawerToggle(this,vodDrawer,vodToolbar,R.string.openDrawer,R.string.closeDrawer);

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

        vodDrawer.setDrawerListener(actionBarDrawerToggle);
        // Matches the toggle's indicator to whether the drawer is open right now.
        actionBarDrawerToggle.syncState();
        vodnavigationView.setItemIconTintList(null);
        vodnavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.isCheckable()){
                    item.setChecked(false);
                }else{
                    item.setChecked(true);
                }
                // The drawer closes before any choice is handled, so it is already shut when a
                // dialog appears or another activity starts.
                vodDrawer.closeDrawers();
                switch (item.getItemId()) {
                    //homepage
                    case R.id.rate_this_app: {
                        Intent homeIntent = new Intent(VodClass.this, HomePage.class);
                        startActivity(homeIntent);
                        break;
                    }

                    case R.id.livetv: {
                        Intent LiveChannelIntent = new Intent(VodClass.this, LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        finish();
                        break;
                    }
                    // Starting this same activity and finishing the current one rebuilds the tabs,
                    // which rereads the locked list from the database.
                    case R.id.vedioonDemand: {
                        Intent LiveMoviesIntent = new Intent(VodClass.this, VodClass.class);
                        startActivity(LiveMoviesIntent);
                        finish();
                        break;
                    }
                    // Shows a two-button chooser. Live opens Favourite and keeps this activity on
                    // the stack, while VOD opens FavouriteVod and finishes this one; both buttons
                    // cancel the chooser afterwards.
                    case R.id.favourites: {
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(VodClass.this);
                        LayoutInflater inflater = getLayoutInflater();
                        final View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        final Button live = (Button) dialogViewChoice.findViewById(R.id.Live);

                        final AlertDialog dialogchoice = choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent favouriteIntent = new Intent(VodClass.this, Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();

                            }
                        });
                        Vod.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent favouriteVodIntent = new Intent(VodClass.this, FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                finish();
                                dialogchoice.cancel();
                            }
                        });
                        dialogchoice.show();
                        break;
                    }
                    // Cases that call finish() remove this screen from the back stack, while the
                    // home, lock list and about cases leave it beneath the new activity.
                    case R.id.subscribtion: {
                        Intent subsIntent = new Intent(VodClass.this, Subscribe.class);
                        startActivity(subsIntent);
                        finish();
                        break;
                    }


                    case R.id.LockList: {
                        Intent LockIntent = new Intent(VodClass.this, LockList.class);
                        startActivity(LockIntent);
                        break;
                    }
                    // Puts a password check in front of the locked live and locked movie lists.
                    case R.id.LockListshow: {
                        AlertDialog.Builder builder = new AlertDialog.Builder(VodClass.this);
                        builder.setTitle("Enter Your Password");
                        final EditText setPassword = new EditText(VodClass.this);
                        final LinearLayout passwordLayout = new LinearLayout(VodClass.this);
                        setPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        setPassword.setHint("Your password");
                        passwordLayout.setOrientation(LinearLayout.VERTICAL);
                        passwordLayout.addView(setPassword);
                        builder.setView(passwordLayout);
                        // Because the dialog is not cancelable, the user can leave it only through
                        // its buttons.
                        builder.setCancelable(false);
                        // The empty handler only makes the positive button exist; its real click
                        // handling is attached after show().
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // getButton returns the button only once the dialog is shown. Replacing
                        // its view listener keeps the dialog open when the input is empty or wrong
                        // so the user can retry, whereas the framework's own handler would dismiss
                        // the dialog on any click.
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String userPass = setPassword.getText().toString();
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MYprefs", MODE_PRIVATE);
                                String pass = sharedPreferences.getString("My Password", "");
                                // Reading the key a second time with a null default tells a
                                // password that was never set apart from any stored value.
                                String checkpass = sharedPreferences.getString("My Password", null);
                                // The checks run in this order: no stored password, then a match,
                                // then empty input, then a mismatch. For example, with "1234"
                                // stored, typing "1234" opens the chooser and typing "12" shows
                                // "wrong Password".
                                if (checkpass == null) {
                                    Toast.makeText(VodClass.this, "Please set password first", Toast.LENGTH_LONG).show();
                                } else if (pass.equals(userPass)) {
                                    AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(VodClass.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    final View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                                    choiceBuilder.setView(dialogViewChoice);
                                    final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                                    final Button live = (Button) dialogViewChoice.findViewById(R.id.Live);

                                    final AlertDialog dialogchoice = choiceBuilder.create();
                                    live.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent LockshowIntent = new Intent(VodClass.this, LockedChannels.class);
                                            startActivity(LockshowIntent);
                                            // Both the password dialog and the chooser are closed
                                            // here, because the password dialog stays open until
                                            // one of these choices is made.
                                            alertDialog.cancel();
                                            dialogchoice.cancel();

                                        }
                                    });
                                    Vod.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent LockVodIntent = new Intent(VodClass.this, LockedMoviesList.class);
                                            startActivity(LockVodIntent);
                                            alertDialog.cancel();
                                            dialogchoice.cancel();
                                        }
                                    });
                                    dialogchoice.show();
                                } else if (userPass.matches("")) {
                                    Toast.makeText(VodClass.this, "Please enter Password", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(VodClass.this, "wrong Password", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        break;
                    }

                    case R.id.User_Info: {
                        Intent userInfoIntent = new Intent(VodClass.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        finish();
                        break;
                    }
                    case R.id.contact: {
                        Intent contactIntent = new Intent(VodClass.this, ContactUs.class);
                        startActivity(contactIntent);
                        finish();
                        break;
                    }
                    case R.id.about: {
                        Intent aboutIntent = new Intent(VodClass.this, AboutUS.class);
                        startActivity(aboutIntent);
                        break;
                    }
                    // Sends an email intent. The message/rfc822 type limits the chooser to apps
                    // that handle email, and if none are installed the ActivityNotFoundException
                    // is caught and shown as a toast.
                    case R.id.vedioReq: {
                        String email = "info@vod-support.example";
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        emailsent.setType("message/rfc822");
                        try {

                            startActivity(Intent.createChooser(emailsent,
                                    "Choose an email client from..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(VodClass.this, "No email client installed.", Toast.LENGTH_LONG)
                                    .show();
                        }

                        break;
                    }
                    // Clears every entry in the "Remember" preferences. commit writes
                    // synchronously, so the data is gone before LogInActivity starts.
                    case R.id.Signout: {
                        Intent logiIntent = new Intent(VodClass.this, LogInActivity.class);
                        SharedPreferences sharedPreferences = getSharedPreferences("Remember", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        break;
                    }
                    case R.id.exit: {
                        // Finishes this activity and the ones beneath it in the same task that
                        // share its affinity.
                        ActivityCompat.finishAffinity(VodClass.this);
                        break;
                    }


                    // Every case, this one included, ends by returning true below, which marks the
                    // item as handled.
                    default:
                        vodDrawer.closeDrawer(GravityCompat.START);
                        break;
                }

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
     * Tells setUpViewPager which categories to leave out. The two fixed names are compared
     * ignoring case but without trimming, while locked names are compared with both sides trimmed
     * and case ignored. For example, a category " Action" against a locked entry "action " trims
     * to "Action" and "action", matches, and returns true, so no tab is made for it.
     */
    private boolean isExist(String cate) {

        if (cate.equalsIgnoreCase("vod movies")){
            return true;
        }
        if (cate.equalsIgnoreCase("vodmovies")){
            return true;
        }
        // Linear scan of the shared list; when the locked list is empty, only the two fixed names
        // are excluded.
        for (Category category:GlobalData.arrayListVodlocked) {
            if (cate.trim().equalsIgnoreCase(category.name.trim())){
                return true;
            }
        }

        return false;

    }

    /**
     * Creates one VodFragment for each category that isExist does not exclude, in the order of
     * GlobalData.moviesCategory. For example, with categories Action (id 1), Kids (id 2) and Drama
     * (id 3), and Kids in the locked list, the pager gets two tabs, Action and Drama, holding only
     * the movies whose category_id is 1 and 3 respectively.
     */
    private void setUpViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        for (int i=0;i<GlobalData.moviesCategory.size();i++){
            if (!isExist(GlobalData.moviesCategory.get(i).name)){
                Bundle bundle = new Bundle();
                // Each fragment receives its own filtered copy of GlobalData.movies as a
                // Parcelable argument under the "movies" key.
                bundle.putParcelable("movies", getCategoryData(GlobalData.movies, GlobalData.moviesCategory.get(i).id));

                VodFragment vodobj = new VodFragment();
                vodobj.setArguments(bundle);

                // The tab title is the category's toString() value rather than its name field.
                viewPagerAdapter.addFrag(vodobj, GlobalData.moviesCategory.get(i).toString());


            }
        }

        // Setting the adapter replaces any adapter set earlier on this pager.
        viewPager.setAdapter(viewPagerAdapter);

    }
    /**
     * This callback and the three after it reapply the en-US configuration used in onCreate, so
     * resources loaded after the activity comes back keep that locale.
     */
    @Override
    public void onResume(){
        super.onResume();
        Locale myLocale = new Locale("en","US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    @Override
    public void onPause() {
        super.onPause();
        Locale myLocale = new Locale("en","US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());


    }
    @Override
    public void onStop() {
        super.onStop();
        Locale myLocale = new Locale("en","US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    @Override
    public void onRestart() {
        super.onRestart();
        Locale myLocale = new Locale("en","US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    /**
     * Handles only the drawer button, the one view registered with this listener. bringToFront
     * keeps the drawer drawn above its sibling views while it opens.
     */
    @Override
    public void onClick(View v) {
        vodDrawer.bringToFront();
        vodDrawer.openDrawer(Gravity.LEFT);
    }
    /**
     * Back closes an open drawer and shows the top bar again instead of leaving the screen; the
     * default back behaviour runs only when the drawer is closed.
     */
    @Override
    public void onBackPressed() {
        if (vodDrawer.isDrawerOpen(GravityCompat.START)){
            vodDrawer.closeDrawer(GravityCompat.START);
            vodMainLayout.setVisibility(View.VISIBLE);
        }else {
            super.onBackPressed();
        }
    }
    /**
     * Returns a new list of copies of the entries in movies whose category_id equals category, in
     * their original order, and leaves the source list unchanged. An empty source, or an id with
     * no matches, gives an empty list.
     */
    public ChannelList getCategoryData(ChannelList movies, int category)
    {
        ChannelList filterList = new ChannelList();

        for(int i =0; i<movies.size();i++)
        {
            if(movies.get(i).category_id == category)
            {
                Channel obj = new Channel();
                // Each string field must be non-null, since trim() on null throws
                // NullPointerException; the copies have their leading and trailing whitespace
                // removed.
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
        return true;
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFrag always grows together, so one
     * position indexes the same page in both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragmentList = new ArrayList<Fragment>();
        private final List<String> stringList = new ArrayList<String>();

        public ViewPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);


        }

        @Override
        public int getCount() {

            return fragmentList.size();

        }

        public void addFrag(Fragment fragmentObj, String title) {

            fragmentList.add(fragmentObj);
            stringList.add(title);

        }

        /**
         * The pager passes only positions below getCount(), which is the size shared by both
         * lists.
         */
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
