/*
 * Shows the live and movie categories in two lists, each row with a lock icon, and lets the user
 * lock or unlock a category by tapping its row. onCreate loads the locked names from LockedSqlData
 * into GlobalData.arrayListlocked and GlobalData.arrayListVodlocked, and the two adapters read
 * those lists to pick each icon. A tap writes the change to the database, reloads the matching
 * GlobalData list and redraws that row. A navigation drawer links to the app's other screens,
 * sign-out and exit, and the activity sets the en-US locale at creation and again in several
 * lifecycle callbacks.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavia.tv.Model.Category;

import java.util.ArrayList;
import java.util.Locale;

public class LockList extends AppCompatActivity {
    ImageButton drawerButton,searchButton, listButton, iptvclick;
    ListView listViewLock, moviesLockList;
    RelativeLayout mainLayout;
    customList customList;
    MoviesCatList moviesCatList;
    Toolbar toolbar = null;
    NavigationView navigationView = null;
    MySqlData mySqlData;
    private DrawerLayout drawerLayout;
    /**
     * Filled by the favourites dialog from MySqlData and only checked for emptiness before
     * MaxMovieFav is opened.
     */
    ArrayList<String> chanelcheckStringArrayList,moviecheckStringArrayList;
    /**
     * liveCategories and movieCategories hold the GlobalData lists themselves, not copies, so the
     * adapters show whatever those shared lists contain.
     */
    ArrayList<Category> arrayList,liveCategories,movieCategories;
    /**
     * Shared by onCreate and both adapters' click handlers; each use opens it, does one or two
     * operations and closes it again.
     */
    LockedSqlData lockedSqlData;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets en-US as the JVM default and as the base context's resource configuration, so
        // resources and locale-dependent formatting resolve the same on every device.
        Locale myLocale = new Locale("en","US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.lock_drawer);
        mySqlData=new MySqlData(LockList.this);
        chanelcheckStringArrayList=new ArrayList<>();
        moviecheckStringArrayList=new ArrayList<>();
        liveCategories=GlobalData.channelsCategory;
        movieCategories=GlobalData.moviesCategory;
        mainLayout = (RelativeLayout) findViewById(R.id.topBarlock);
        drawerButton = (ImageButton) findViewById(R.id.lockdrawer);
        listButton = (ImageButton) findViewById(R.id.listlock);
        iptvclick= (ImageButton) findViewById(R.id.ipClick);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawermainlock);
        lockedSqlData = new LockedSqlData(this);
        arrayList = GlobalData.channelsCategory;
        // A failed open is only logged, and the reads below still run on the same object.
        try {
            lockedSqlData.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both locked lists must be loaded before the adapters are attached below, because every
        // getView call checks its row's name against them.
        GlobalData.arrayListlocked = lockedSqlData.getAllData();
        GlobalData.arrayListVodlocked = lockedSqlData.getVodAllData();
        lockedSqlData.close();

        // The toolbar field is still null here, so the toggle is tied only to the drawer layout
        // and the two description strings.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(LockList.this, drawerLayout,
                toolbar, R.string.openDrawer, R.string.closeDrawer);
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


        // Syncs the toggle's indicator with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.navigationBarlock);
        // A null tint list makes the menu icons draw in their own colours instead of a shared
        // tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem item) {

                // Flips the item's checked state on each selection, so a second tap on the same
                // item unchecks it.
                if (item.isChecked()) item.setChecked(false);
                else item.setChecked(true);
                //Closing drawer on item click
                drawerLayout.closeDrawers();

                //Check to see which item was being clicked and perform appropriate action
                switch (item.getItemId()) {


                    // Loads the saved favourites of the chosen kind. An empty list shows a toast,
                    // otherwise MaxMovieFav opens them ("1" live, "2" movies).
                    case R.id.favourites:
                    {

                        // Builds a dialog from lock_selection with a Live and a VOD button; each
                        // button reads its own favourites table and closes the dialog whichever
                        // branch it takes.
                        final android.support.v7.app.AlertDialog.Builder choiceBuilder = new android.support.v7.app.AlertDialog.Builder(LockList.this);
                        LayoutInflater inflater = getLayoutInflater();
                        final View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        final Button Vod=(Button) dialogViewChoice.findViewById(R.id.VOD);
                        final Button live=(Button) dialogViewChoice.findViewById(R.id.Live);
                        final android.support.v7.app.AlertDialog dialogchoice=choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Same open-read-close pattern as LockedSqlData: a failed open
                                    // is logged and getAllData still runs.
                                    mySqlData.open();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                chanelcheckStringArrayList =mySqlData.getAllData();
                                mySqlData.close();
                                if (chanelcheckStringArrayList.isEmpty() ||chanelcheckStringArrayList==null )
                                {
                                    Toast.makeText(LockList.this, "no chanel is favourite yet", Toast.LENGTH_LONG).show();
                                    dialogchoice.cancel();
                                }else
                                {
                                    Intent favouriteIntent = new Intent(LockList.this, MaxMovieFav.class);
                                    favouriteIntent.putExtra("number", "1");
                                    startActivity(favouriteIntent);
                                    dialogchoice.cancel();

                                }
                            }
                        });
                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    mySqlData.open();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                moviecheckStringArrayList =mySqlData.getVodAllData();
                                mySqlData.close();
                                if (moviecheckStringArrayList.isEmpty() ||moviecheckStringArrayList==null )
                                {

                                    Toast.makeText(LockList.this, "no movie is favourite yet", Toast.LENGTH_LONG).show();
                                    dialogchoice.cancel();
                                }else
                                {
                                    Intent favouriteIntent = new Intent(LockList.this, MaxMovieFav.class);
                                    favouriteIntent.putExtra("number", "2");
                                    startActivity(favouriteIntent);
                                    dialogchoice.cancel();

                                }
                            }
                        });
                        dialogchoice.show();

                        break;

                    }

                    // Starts a new LockList on top of this one rather than reusing the current
                    // instance.
                    case R.id.LockList:

                        Intent LockIntent = new Intent(LockList.this, LockList.class);
                        startActivity(LockIntent);
                        break;


                    case R.id.User_Info:

                        Intent userInfoIntent = new Intent(LockList.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        break;


                    case R.id.contact:


                        Intent contactIntent = new Intent(LockList.this, ContactUs.class);
                        startActivity(contactIntent);
                        break;

                    case R.id.vedioReq:

                        // ACTION_SEND with the message/rfc822 type limits the chooser to apps that
                        // handle email; if no app matches, the ActivityNotFoundException is caught
                        // and a toast is shown instead.
                        final String  email= "contact@app.example";
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        emailsent.setType("message/rfc822");
                        try {
                            startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));
                        } catch (ActivityNotFoundException e1) {
                            Toast.makeText(LockList.this, "No email client installed.", Toast.LENGTH_LONG).show();
                        }

                        break;
                    case R.id.Signout:

                        Intent logiIntent = new Intent(LockList.this, LogInActivity.class);
                        // Clears every entry in the "Remember" preferences; commit writes
                        // synchronously, so the values are gone before the login screen starts.
                        SharedPreferences.Editor editor = getSharedPreferences("Remember", MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        // finishAffinity also closes the other activities of this task below this
                        // one, so Back from the login screen cannot return into the app.
                        ActivityCompat.finishAffinity(LockList.this);

                        break;
                    case R.id.exit:
                        AlertDialog.Builder builder=new AlertDialog.Builder(LockList.this);
                        builder.setTitle("Exit");
                        builder.setMessage("Are sure you want to exit?");
                        // Not cancelable, so only the Yes or No buttons close the dialog; Back and
                        // outside taps are ignored.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {

                                // Closes every activity in this task sharing this affinity, which
                                // leaves the app.
                                ActivityCompat.finishAffinity(LockList.this);

                            }
                        });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();

                            }
                        });

                        AlertDialog disc=builder.create();
                        disc.show();

                        break;

                    case R.id.rate_app:


                        // Shows the rate dialog from the RateThisApp helper, passing null as its
                        // second argument.
                        RateThisApp.showRateDialog(LockList.this, null);
                        break;

                    case R.id.app_settings:


                        Intent setingIntent = new Intent(LockList.this, Settings.class);
                        startActivity(setingIntent);

                        break;
                    // Any id not listed above only closes the start drawer.
                    default:
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawermainlock);
                        drawer.closeDrawer(GravityCompat.START);
                        break;
                }



                // Returning true marks the item as handled, so the navigation view shows it as
                // selected.
                return true;
            }
        });

        /*----Open Drawer -----*/
        drawerButton = (ImageButton) findViewById(R.id.lockdrawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawermainlock);
                // bringToFront raises the drawer layout above its siblings before it opens, so the
                // sliding panel is not hidden behind other views.
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);

            }
        });

        moviesLockList = (ListView) findViewById(R.id.movieslist);
        listViewLock = (ListView) findViewById(R.id.categoriesList);
        // The adapter is given the application context, which getView uses to inflate every row.
        customList = new customList(getApplication(), R.layout.lock_list, liveCategories);
        // onCreate already runs on the UI thread, so this runnable runs at once, before the
        // adapter is attached.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customList.notifyDataSetChanged();
            }
        });
        listViewLock.setAdapter(customList);
        // Movie categories get their own adapter, which checks against the VOD locked list and
        // uses the VOD table methods.
        moviesCatList=new MoviesCatList(getApplication(),R.layout.lock_list,movieCategories);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moviesCatList.notifyDataSetChanged();
            }
        });
        moviesLockList.setAdapter(moviesCatList);

        // Lets focus move into the row views, which carry their own click listeners, instead of
        // stopping at the list itself.
        listViewLock.setItemsCanFocus(true);
        moviesLockList.setItemsCanFocus(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets en-US again when the activity returns to the foreground; onPause, onStop and
        // onRestart repeat the same four steps.
        Locale myLocale = new Locale("en","US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onPause() {
        super.onPause();
        Locale myLocale = new Locale("en","US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onStop() {
        super.onStop();
        Locale myLocale = new Locale("en","US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Locale myLocale = new Locale("en","US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
    }


    @Override
    public void onBackPressed() {


        // Back first closes an open start drawer and shows the top bar again; only when the drawer
        // is already closed does it do the default back action.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawermainlock);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }

    }

    // true when the locked list holds a category of this name
    private boolean isLocked(ArrayList<Category> locked, String name) {
        // Linear scan with a case-sensitive equals, returning on the first match. Example: for
        // locked names News and Sports, "Sports" gives true but "sports" gives false, and an empty
        // list always gives false.
        for (Category model : locked) {
            if (model.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adapter for live categories, whose lock state lives in GlobalData.arrayListlocked and the
     * live table of LockedSqlData.
     */
    public class customList extends ArrayAdapter {
        LayoutInflater layoutInflater;
        Context context;
        ArrayList<Category> categories;

        public customList(Context myContext, int resources, ArrayList<Category> channelList) {
            super(myContext, resources, channelList);
            context = myContext;
            categories = channelList;
            // getSystemService here resolves to the enclosing activity, so the inflater comes from
            // LockList's context.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is ignored, so each row gets a
            // fresh listener bound to its own position.
            View view = View.inflate(context, R.layout.categorie_lock, null);

            final TextView textViewCat = (TextView) view.findViewById(R.id.lockCatText);
            final ImageView lockIcon = (ImageView) view.findViewById(R.id.lockText);
            // The icon shows the lock state at the time the row is drawn; the name is set in both
            // branches.
            if(isLocked(GlobalData.arrayListlocked, categories.get(position).name)){
                lockIcon.setBackgroundResource(R.mipmap.locked_cat);
                textViewCat.setText(categories.get(position).name);
            } else{
                textViewCat.setText(categories.get(position).name);
                lockIcon.setBackgroundResource(R.mipmap.unlocked_cat);

            }

            // home_slector is the row background, used for the row's pressed and focus look.
            view.setBackgroundResource(R.drawable.home_slector);
            view.setClickable(true);
            // toggles the lock state of the category and refreshes the row
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the lock state at the moment of the tap, not when the row was drawn,
                    // so a reloaded GlobalData list decides the action.
                    if (isLocked(GlobalData.arrayListlocked, categories.get(position).name)) {

                        try {
                            lockedSqlData.open();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String del = categories.get(position).name;
                        // Deletes the row for this name from the live table; the close below ends
                        // the write before the list is read back.
                        lockedSqlData.deletecatRow(del);
                        Toast.makeText(LockList.this, categories.get(position).name + " is unlocked Now", Toast.LENGTH_LONG).show();
                        lockedSqlData.close();
                        try {
                            lockedSqlData.open();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reloads the full list from the database, so the shared GlobalData list
                        // matches the stored rows and not just this one change.
                        GlobalData.arrayListlocked = lockedSqlData.getAllData();
                        lockedSqlData.close();
                        // Checks again against the reloaded list, so the icon shows what the
                        // database now holds, not what the tap intended.
                        if (isLocked(GlobalData.arrayListlocked, categories.get(position).name)) {
                            lockIcon.setBackgroundResource(R.mipmap.locked_cat);
                            textViewCat.setText(categories.get(position).name);
                        } else {
                            textViewCat.setText(categories.get(position).name);
                            lockIcon.setBackgroundResource(R.mipmap.unlocked_cat);
                        }

                    } else {

                        String categoryName = categories.get(position).name;
                        try {
                            // Replaces the shared lockedSqlData field with a new instance on the
                            // application context; later opens in this and the movie adapter use
                            // that instance.
                            lockedSqlData = new LockedSqlData(getApplication());
                            lockedSqlData.open();
                            lockedSqlData.insertData(categoryName);
                            lockedSqlData.close();
                            // If open or insert throws, this toast is skipped, but the reload
                            // below still runs and the icon follows whatever the table holds.
                            Toast.makeText(LockList.this, categories.get(position).name + " is Locked Now", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        try {
                            // The object is reopened after the insert block closed it, so the read
                            // works whether or not the insert succeeded.
                            lockedSqlData.open();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GlobalData.arrayListlocked = lockedSqlData.getAllData();
                        lockedSqlData.close();
                        if (isLocked(GlobalData.arrayListlocked, categories.get(position).name)) {
                            lockIcon.setBackgroundResource(R.mipmap.locked_cat);
                            textViewCat.setText(categories.get(position).name);
                        } else {
                            textViewCat.setText(categories.get(position).name);
                            lockIcon.setBackgroundResource(R.mipmap.unlocked_cat);
                        }
                    }
                }
            });
            return view;
        }
    }

    /**
     * Works like customList but for movie categories: it reads GlobalData.arrayListVodlocked and
     * calls the VOD table methods of LockedSqlData.
     */
    public class MoviesCatList extends ArrayAdapter {
        LayoutInflater layoutInflater;
        Context context;
        ArrayList<Category> categories;
        public MoviesCatList(Context myContext, int resources, ArrayList<Category> channelList) {
            super(myContext, resources, channelList);
            context = myContext;
            categories = channelList;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = View.inflate(context, R.layout.categorie_lock, null);

            final TextView textViewCat = (TextView) view.findViewById(R.id.lockCatText);
            final ImageView lockIcon = (ImageView) view.findViewById(R.id.lockText);
            // Row state comes from the VOD locked list, so a name locked only among the live
            // categories shows unlocked here.
            if(isLocked(GlobalData.arrayListVodlocked, categories.get(position).name)){
                lockIcon.setBackgroundResource(R.mipmap.locked_cat);
                textViewCat.setText(categories.get(position).name);
            } else{
                textViewCat.setText(categories.get(position).name);
                lockIcon.setBackgroundResource(R.mipmap.unlocked_cat);

            }

            view.setClickable(true);
            view.setBackgroundResource(R.drawable.home_slector);
            // toggles the lock state of the VOD category and refreshes the row
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decided from the VOD list at tap time, in the same way as the live adapter.
                    if (isLocked(GlobalData.arrayListVodlocked, categories.get(position).name)) {

                        try {
                            lockedSqlData.open();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String del = categories.get(position).name;
                        // Removes this name only from the VOD table; a live lock on the same name
                        // is left in place.
                        lockedSqlData.deletecatVodRow(del);
                        Toast.makeText(LockList.this, categories.get(position).name + " is unlocked Now", Toast.LENGTH_LONG).show();
                        lockedSqlData.close();
                        try {
                            lockedSqlData.open();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reloads the full VOD list so GlobalData matches the stored rows before
                        // the row is redrawn.
                        GlobalData.arrayListVodlocked = lockedSqlData.getVodAllData();
                        lockedSqlData.close();
                        if (isLocked(GlobalData.arrayListVodlocked, categories.get(position).name)) {
                            lockIcon.setBackgroundResource(R.mipmap.locked_cat);
                            textViewCat.setText(categories.get(position).name);
                        } else {
                            textViewCat.setText(categories.get(position).name);
                            lockIcon.setBackgroundResource(R.mipmap.unlocked_cat);
                        }

                    } else {

                        String categoryName = categories.get(position).name;
                        try {
                            // Same replacement of the shared field as in the live adapter; the new
                            // instance stays in use after this handler returns.
                            lockedSqlData = new LockedSqlData(getApplication());
                            lockedSqlData.open();
                            // Adds the name to the VOD table; a failure is logged and the toast is
                            // skipped.
                            lockedSqlData.insertVodData(categoryName);
                            lockedSqlData.close();
                            Toast.makeText(LockList.this, categories.get(position).name + " is Locked Now", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        try {
                            lockedSqlData.open();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Read back after the insert attempt, so the icon below reflects the
                        // stored result.
                        GlobalData.arrayListVodlocked = lockedSqlData.getVodAllData();
                        lockedSqlData.close();
                        // Redraws this row from the reloaded list: locked icon if the name is now
                        // stored, unlocked otherwise.
                        if (isLocked(GlobalData.arrayListVodlocked, categories.get(position).name)) {
                            lockIcon.setBackgroundResource(R.mipmap.locked_cat);
                            textViewCat.setText(categories.get(position).name);
                        } else {
                            textViewCat.setText(categories.get(position).name);
                            lockIcon.setBackgroundResource(R.mipmap.unlocked_cat);
                        }
                    }
                }
            });
            return view;
        }
    }


}
