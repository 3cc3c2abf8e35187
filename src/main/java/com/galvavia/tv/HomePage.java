/*
 * Home screen shown after login: it builds the player API base URL from saved credentials, shows
 * the days left on the subscription, and routes taps on the live, VOD, lock and settings views and
 * the drawer menu to other screens. The live and movie loads run as AsyncTasks. Each task fetches
 * category JSON and then stream JSON, parses them into the shared GlobalData lists, and opens
 * CategoriesGrid with a "number" extra: "1" for live, "2" for VOD, "3" for locked live, "4" for
 * locked VOD. The lock flow checks a password stored under "My Password" in "MYprefs" before it
 * shows the locked lists, and it reuses channel or movie lists that were already loaded. Every
 * task writes the shared progressDialog field in onPreExecute and cancels it in onPostExecute.
 */
package com.galvavia.tv;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavia.tv.Model.Category;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage extends Activity implements View.OnClickListener {

    /**
     * Shared by all loading tasks. Each onPreExecute replaces it, so only the dialog from the most
     * recently started task can be cancelled through this field.
     */
    ProgressDialog progressDialog;
    /**
     * lockActivity opens the password-gated chooser through locknew(); liveLayout starts a live
     * load in mode "1".
     */
    ImageView liveLayout,lockActivity ;
    ImageView vodLayout ;
    private DrawerLayout drawerLayout;
    ImageButton settingLayout;
    /**
     * Ends in "&action=" so that each request only appends an action name, such as
     * get_live_categories or get_vod_streams. It is built once in onCreate, so it does not pick up
     * later changes to the stored credentials.
     */
    String _baseUrl = "";
    RelativeLayout relativeLayout ;
    /**
     * First opened on "Urlappender" to read the player flag, then reassigned in onCreate to
     * "Remember". After that it reads the same file as sharedPreferences1.
     */
    SharedPreferences sharedPreferences ;
     /**
      * Opened on "Remember" and used to read the expiry value "exp".
      */
     SharedPreferences sharedPreferences1 ;
    /**
     * Host read from "Remember" under "HostAddress", defaulting to empty. The stream URLs use it,
     * while _baseUrl uses GlobalData.hostname instead.
     */
    String hostname  ;
    /**
     * Username and password from "Remember". _baseUrl trims them, but the stream URLs insert them
     * as stored.
     */
    String name ;
    String password ;
    /**
     * Read from "Urlappender" under key "player", defaulting to true when no value was saved.
     */
    boolean playerselect ;
    boolean extension ;
    /**
     * Favourites store, opened when one of the Live or VOD buttons in the drawer's favourites
     * dialog is tapped.
     */
    MySqlData mySqlData ;
    /**
     * Hold the latest favourite lists read from mySqlData. This class only checks them for
     * emptiness before it opens MaxMovieFav.
     */
    ArrayList<String> chanelcheckStringArrayList ;
    ArrayList<String> moviecheckStringArrayList ;
    /**
     * Locked-items store. Each chooser click opens it, reads one list into GlobalData and closes
     * it again.
     */
    LockedSqlData lockedSqlData ;
    TextView textViewDays;
    boolean check = false ;
    private Toolbar toolbar = null;
    private NavigationView navigationView = null;
    static String mystream = null ;


    /**
     * Sets up the whole screen in one pass: locale, window, layout, preferences, base URL, expiry
     * text, drawer toggle and drawer menu handling. The order matters because the credentials must
     * be read before _baseUrl is built.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces the en-US default locale and resource configuration before the layout is
        // inflated. The same block runs again in onResume, onPause, onStop and onRestart so the
        // setting is re-applied at each lifecycle step.
        Locale myLocale= new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        // requestWindowFeature has to run before setContentView, otherwise Android throws an
        // exception. The flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.home_drawer);

        // Passes this launch to RateThisApp, which the rate_app menu entry also uses to show its
        // dialog.
        RateThisApp.app_launched(this);

        TextView txtVersionNumber = (TextView)findViewById(R.id.txtversionNumber);
        // Shows "V." followed by the package versionName, for example "V.1.2".
        txtVersionNumber.setText("V." + getCurrentVersion());
         sharedPreferences = getSharedPreferences("Urlappender", Context.MODE_PRIVATE);
         sharedPreferences1 = getSharedPreferences("Remember", Context.MODE_PRIVATE);
        // Defaults to true when "player" was never saved.
        playerselect = sharedPreferences.getBoolean("player", true);

        // string arraylist to check whether chnnel is in favorite list or not
        mySqlData = new MySqlData(this) ;
        lockedSqlData = new LockedSqlData(this) ;
        chanelcheckStringArrayList= new ArrayList<String>();
        moviecheckStringArrayList= new ArrayList<String>();
        drawerLayout = (DrawerLayout) findViewById(R.id.aboutdrawer1);
        relativeLayout = (RelativeLayout) findViewById(R.id.headrLayout);
        navigationView = (NavigationView) findViewById(R.id.aboutNavigation);
        // Puts this activity into GlobalData.context so code outside this class can reach it.
        GlobalData.context = this ;
        // From here on sharedPreferences points at "Remember", the file LogInActivity's data is
        // read from and the file that sign-out clears.
        sharedPreferences = getSharedPreferences("Remember", Context.MODE_PRIVATE);
        hostname = sharedPreferences.getString("HostAddress", "");
        // name and password default to null. The trim() calls in the next statement throw a
        // NullPointerException if they are missing, so this screen expects both to have been saved
        // before it opens.
        name = sharedPreferences.getString("userNameCheck", null);
        password = sharedPreferences.getString("passcheck", null);
        // Example: with user "u" and password "p", the result is basrURL + host +
        // "/player_api.php?username=u&password=p&action=". The tasks then append an action to it.
        _baseUrl = GlobalData.basrURL+GlobalData.hostname.trim()+"/player_api.php?username="+ name.trim() +"&password="+ password.trim()+"&action=";
        lockActivity = (ImageView)findViewById(R.id.lockActivity);
        textViewDays = (TextView)findViewById(R.id.remainingdays) ;
        liveLayout = (ImageView) findViewById(R.id.liveLayout);
        vodLayout = (ImageView) findViewById(R.id.Vodlayout);
        settingLayout = (ImageButton) findViewById(R.id.settingLayout);
        liveLayout.setOnClickListener(this);
        vodLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        lockActivity.setOnClickListener(this);

        // "exp" holds either "No Expiry", a dd/MM/yyyy date string, or empty when nothing was
        // saved. Both "No Expiry" and empty display "No Expiry".
        String expied = sharedPreferences1.getString("exp","");
        if (expied.equalsIgnoreCase("No Expiry")) {
            textViewDays.setText("No Expiry");
        }else {
            if (!expied.equalsIgnoreCase("")) {
                // Today is formatted and then parsed back with the same pattern, so both dates
                // fall at midnight and the difference is a whole number of days.
                SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                String currentdate = myFormat.format(Calendar.getInstance().getTime());
                try {
                    Date date = myFormat.parse(currentdate);
                    // Milliseconds are divided by 86,400,000. An expiry nine days after today
                    // gives "9 Days", an expiry in the past gives a negative count, and integer
                    // division truncates any remainder.
                    long finldays = (myFormat.parse(expied).getTime() - date.getTime()) / (24 * 60 * 60 * 1000);
                    textViewDays.setText(String.valueOf(finldays) + " Days");
                } catch (ParseException e) {
                    // An expiry string that does not match dd/MM/yyyy makes parse throw, and the
                    // label then shows "NA".
                    textViewDays.setText("NA");
                }
            } else {
                textViewDays.setText("No Expiry");
            }
        }

        // The toggle ties the drawer's open and close state to its indicator. It is built with the
        // toolbar field, which the shown code never assigns.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.openDrawer,R.string.closeDrawer);
        // Registers a listener whose four callbacks have empty bodies.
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
        // syncState makes the toggle's indicator match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        // A null tint list shows the menu icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Checkable items are set unchecked and non-checkable items are set checked.
                if(item.isCheckable()){
                    item.setChecked(false);
                }else{
                    item.setChecked(true);
                }
                // Closes the drawer before any of the item actions below run.
                drawerLayout.closeDrawers();

                switch (item.getItemId()){
                    // For video Requests
                    case R.id.vedioReq:
                        String email = "support@provider.example";
                        // ACTION_SEND with type message/rfc822, one recipient, and an empty
                        // subject and body. The chooser lists the apps that can take the intent.
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        emailsent.setType("message/rfc822");
                        try {
                            startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(HomePage.this, "No email client installed.",Toast.LENGTH_LONG).show();
                        }

                        break;

                   // For Settings

                    case R.id.app_settings:
                        Intent setingIntent = new Intent(HomePage.this,Settings.class);
                        startActivity(setingIntent);
                        // finish() removes this screen, so leaving Settings does not come back to
                        // this instance.
                        finish();

                        break;
                // For rating the app

                    case R.id.rate_app:
                        RateThisApp.showRateDialog(HomePage.this, null);

                    break;

                    case R.id.exit:
                        AlertDialog.Builder builder = new AlertDialog.Builder(HomePage.this);

                        builder.setTitle("Exit");
                        builder.setMessage("Are sure you want to exit?");
                        builder.setCancelable(false);


                        builder.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // finishAffinity finishes this activity and the activities
                                        // below it in the task that share its affinity.
                                        ActivityCompat.finishAffinity(HomePage.this);

                                    }
                                });

                        builder.setNegativeButton(
                                "No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();


                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();

                        break;


                   // For Signout

                      case R.id.Signout:

                          Intent logiIntent = new Intent(HomePage.this,LogInActivity.class);
                          // Clearing "Remember" removes the saved host, credentials and "exp".
                          // commit() writes synchronously, before the login screen starts.
                          SharedPreferences.Editor editor = getSharedPreferences("Remember", Context.MODE_PRIVATE).edit();
                          editor.clear();
                          editor.commit();
                          startActivity(logiIntent);
                          finish();
                          // finish() and then finishAffinity run right after the login intent is
                          // started.
                          ActivityCompat.finishAffinity(HomePage.this);

                        break;

                      case R.id.contact:

                          Intent contactIntent = new Intent(HomePage.this,ContactUs.class);
                          startActivity(contactIntent);

                        break;
                      case R.id.User_Info:

                          Intent userInfoIntent = new Intent(HomePage.this,UserInfo.class);
                          startActivity(userInfoIntent);

                          break;
                    case R.id.LockList:
                        // LockList is opened directly only when both the channel and movie
                        // category lists have at least one entry. Otherwise LoadLiveCategories
                        // fetches both lists and opens LockList from its onPostExecute.
                        if(!((GlobalData.channelsCategory.size() >=1) &&
                                GlobalData.moviesCategory.size() >=1)){
                            new LoadLiveCategories().execute(_baseUrl);
                        }else{
                            startActivity(new Intent(HomePage.this, LockList.class));
                        }
                        break;
                    case R.id.favourites:
                        // Builds the Live/VOD chooser from lock_selection. Each button reads its
                        // favourite list and opens MaxMovieFav with "1" for channels or "2" for
                        // movies.
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(HomePage.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice = choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // A failure to open is only logged, and getAllData is still
                                    // called afterwards.
                                    mySqlData.open();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                chanelcheckStringArrayList = mySqlData.getAllData();

                                // An empty list shows a toast and closes the chooser without
                                // opening MaxMovieFav.
                                if (chanelcheckStringArrayList.isEmpty() || chanelcheckStringArrayList == null) {
                                    Toast.makeText(HomePage.this, "no channel is favourite yet", Toast.LENGTH_LONG).show();
                                    dialogchoice.cancel();

                                } else {
                                    Intent favouriteIntent = new Intent(HomePage.this, MaxMovieFav.class);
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
                                // The VOD button reads the movie favourites through getVodAllData
                                // instead of getAllData.
                                moviecheckStringArrayList = mySqlData.getVodAllData();
                                if (moviecheckStringArrayList.isEmpty() || moviecheckStringArrayList == null) {
                                    Toast.makeText(HomePage.this, "no movie is favourite yet", Toast.LENGTH_LONG).show();
                                    dialogchoice.cancel();
                                } else {
                                    Intent favouriteIntent = new Intent(HomePage.this, MaxMovieFav.class);
                                    favouriteIntent.putExtra("number", "2");
                                    startActivity(favouriteIntent);

                                    dialogchoice.cancel();
                                }


                            }
                        });
                        dialogchoice.show();
                        break;

                    // Item ids not listed above only close the drawer from the start edge.
                    default:
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                }

                // Returning true shows the item as selected.
                return true;
            }
        });




    }

    /**
     * Asks PackageManager for this app's own package info with no flags and returns its
     * versionName. A NameNotFoundException is only logged.
     */
    private String getCurrentVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return pInfo.versionName;
    }

    /**
     * Applies the forced en-US locale again each time the activity comes back to the foreground.
     */
    public void onResume() {
        super.onResume();
        Locale myLocale= new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

    }
    /**
     * Applies the same locale when the activity is paused.
     */
    public void onPause() {
        super.onPause();
        Locale myLocale= new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Applies the same locale when the activity stops.
     */
    public void onStop() {
        super.onStop();

        Locale myLocale= new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }
    /**
     * Applies the same locale when a stopped activity restarts, before onStart and onResume run.
     */
    public void onRestart(){
        super.onRestart();

        Locale myLocale= new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }
    /**
     * Routes the four registered views by id. The live and VOD taps pass their mode string as the
     * second task parameter, and it comes back as the CategoriesGrid "number" extra.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.settingLayout:

                // bringToFront draws the drawer above its siblings before it opens from the left
                // edge.
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);

                break;

            case R.id.liveLayout:

                // The view stays clickable, so each tap starts a separate load with its own
                // progress dialog.
                liveLayout.setClickable(true);
                new LoadData().execute(_baseUrl, "1");

                break;

            case R.id.Vodlayout:
             vodLayout.setClickable(true);
              // Mode "2" opens the VOD grid. Unlike the live path, it only opens when at least one
              // movie category was parsed.
              new LoadMoviesData().execute(_baseUrl, "2");
                break;

            case R.id.lockActivity:
                locknew();

                break;
            default:
                break;
        }}
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            relativeLayout.setVisibility(View.VISIBLE);
        }
        else {
            super.onBackPressed();
        }
    }
    //lock to new activtiy

    public void locknew(){
        // Shows the password dialog from password_choice_dialoge. A correct password opens a
        // second Live/VOD chooser, and the password dialog stays visible until a choice in that
        // chooser cancels both.
        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(HomePage.this);
        View dialogViewChoice = this.getLayoutInflater().inflate(R.layout.password_choice_dialoge, null);
        choiceBuilder.setView(dialogViewChoice);
        ImageButton ok = (ImageButton) dialogViewChoice.findViewById(R.id.ok);
        ImageButton cancel = (ImageButton)dialogViewChoice.findViewById(R.id.cancel);
        final EditText editText = (EditText)dialogViewChoice.findViewById(R.id.user_password) ;
        final AlertDialog dialogchoice = choiceBuilder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userPass = editText.getText().toString();
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MYprefs", Context.MODE_PRIVATE);
                // pass defaults to "" so it can be compared, while checkpass defaults to null so
                // the code can tell when no password was ever saved.
                String pass = sharedPreferences.getString("My Password","");
                String checkpass = sharedPreferences.getString("My Password", null);

                if (checkpass == null) {
                    Toast.makeText(HomePage.this,"Please set password first",Toast.LENGTH_LONG).show();
                } else {
                    // An exact, case-sensitive match with the stored text is required. Both values
                    // are read fresh on every OK tap.
                    if (pass.equals(userPass)) {
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(HomePage.this);
                        View dialogViewChoice = HomePage.this.getLayoutInflater().inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice2=choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    lockedSqlData.open();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The locked channel list is stored in GlobalData.arrayListlocked
                                // before anything opens. The store is closed right after reading.
                                GlobalData.arrayListlocked= lockedSqlData.getAllData();
                                lockedSqlData.close();
                                if (GlobalData.arrayListlocked.isEmpty() || GlobalData.arrayListlocked == null) {
                                    Toast.makeText(HomePage.this,"no channel is locked yet",Toast.LENGTH_LONG).show();
                                    dialogchoice2.cancel();
                                    dialogchoice.cancel();
                                } else if (GlobalData.channels.isEmpty()) {
                                    new LoadData().execute(_baseUrl, "3");
                                    dialogchoice2.cancel();
                                    dialogchoice.cancel();
                                } else {
                                    Intent channelIntent = new Intent(HomePage.this, CategoriesGrid.class);
                                    channelIntent.putExtra("number", "3");
                                    startActivity(channelIntent);
                                    dialogchoice2.cancel();
                                    dialogchoice.cancel();

                                }


                            }
                        });
                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    lockedSqlData.open();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                           // The VOD branch mirrors the live one, using arrayListVodlocked,
                           // GlobalData.movies and mode "4".
                           GlobalData.arrayListVodlocked= lockedSqlData.getVodAllData();
                                 lockedSqlData.close();
                                if (GlobalData.arrayListVodlocked.isEmpty() || GlobalData.arrayListVodlocked == null) {
                                    Toast.makeText(HomePage.this,"no movie is locked yet",Toast.LENGTH_LONG).show();
                                    dialogchoice2.cancel();
                                    dialogchoice.cancel();
                                } else if (GlobalData.movies.isEmpty()) {
                                    new LoadMoviesData().execute(_baseUrl, "4");
                                    dialogchoice2.cancel();
                                    dialogchoice.cancel();
                                } else {
                                    Intent channelIntent = new Intent(HomePage.this, CategoriesGrid.class);
                                    channelIntent.putExtra("number", "4");
                                    startActivity(channelIntent);
                                    dialogchoice2.cancel();
                                    dialogchoice.cancel();

                                }

                            }
                      });
                        // Only the chooser is shown here. The password dialog underneath is closed
                        // later by whichever branch the user takes.
                        dialogchoice2.show();
                    } else {
                        // matches("") is true only for empty input, which separates a blank entry
                        // from a wrong password.
                        if (userPass.matches("")) {
                            Toast.makeText(HomePage.this, "Please enter Password", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(HomePage.this, "wrong Password", Toast.LENGTH_LONG).show();
                        }
                    }
                    }
                }

        });
    // Cancel closes only the password dialog.
    cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialogchoice.cancel();
        }
    });

        dialogchoice.show();

}
    /**
     * Variant of the password check that builds its input field in code. The OK handler is
     * attached after show(), so a wrong or empty password leaves the dialog open.
     */
    public void lockOpen()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter Your Password");

// Set up the input
        final EditText setPassword = new EditText(this);
        LinearLayout passwordLayout = new LinearLayout(this);
        setPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        setPassword.setHint("Your password");
        passwordLayout.setOrientation(LinearLayout.VERTICAL);
        passwordLayout.addView(setPassword);
        builder.setView(passwordLayout);

        // Set up the buttons
        builder.setCancelable(false);
        // The empty listener makes the dialog create the positive button. The real handler
        // replaces it after show(), because the default handler would dismiss the dialog on every
        // tap.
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
        alertDialog.show();
        // getButton only returns the button once the dialog has been shown, which is why this call
        // comes after show().
        alertDialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userPass = setPassword.getText().toString();
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MYprefs", Context.MODE_PRIVATE);
                String pass = sharedPreferences.getString("My Password","");
                String checkpass = sharedPreferences.getString("My Password", null);

                if (checkpass == null) {
                    Toast.makeText(HomePage.this,"Please set password first",Toast.LENGTH_LONG).show();
                } else {
                    if (pass.equals(userPass)) {
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(HomePage.this);
                        View dialogViewChoice = HomePage.this.getLayoutInflater().inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice = choiceBuilder.create();
                        // In this variant, Live and VOD only load the locked list into GlobalData
                        // and close both dialogs. They open no screen.
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    lockedSqlData.open();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Refreshes GlobalData.arrayListlocked from the locked store and
                                // closes the store again.
                                GlobalData.arrayListlocked= lockedSqlData.getAllData();
                                lockedSqlData.close();
                                if (GlobalData.arrayListlocked.isEmpty() || GlobalData.arrayListlocked == null) {
                                    Toast.makeText(HomePage.this,"no chanel is fav yet",Toast.LENGTH_LONG).show();
                                    alertDialog.cancel();
                                    dialogchoice.cancel();
                                } else {
                                    alertDialog.cancel();
                                    dialogchoice.cancel();

                                }


                            }
                        });
                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    lockedSqlData.open();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Same steps for movies, filling GlobalData.arrayListVodlocked.
                                GlobalData.arrayListVodlocked= lockedSqlData.getVodAllData();
                                lockedSqlData.close();
                                if (GlobalData.arrayListVodlocked.isEmpty() || GlobalData.arrayListVodlocked == null) {
                                    Toast.makeText(HomePage.this,"no chanel is fav yet",Toast.LENGTH_LONG).show();
                                    alertDialog.cancel();
                                    dialogchoice.cancel();
                                } else {
                                    alertDialog.cancel();
                                    dialogchoice.cancel();

                                }

                            }
                        });
                        dialogchoice.show();
                    } else {
                        if (userPass.matches("")) {
                            Toast.makeText(HomePage.this, "Please enter Password", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(HomePage.this, "wrong Password", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });



    }

    /**
     * Replaces GlobalData.channelsCategory with one Category per array element. The JSONArray is
     * parsed before clear(), so input that is not a JSON array throws and leaves the old list as
     * it was.
     */
    public void ParseLiveChannelsCategories(String result) throws JSONException{

        final JSONArray arrCategoies = new JSONArray(result);
        GlobalData.channelsCategory.clear();

        for (int cat = 0; cat < arrCategoies.length(); cat++) {
            try {
                JSONObject value = arrCategoies.getJSONObject(cat);
                Category obj = new Category();
                // optInt gives 0 for a missing or non-numeric id, and optString gives "" for a
                // missing name, so partial entries are still added.
                obj.id = value.optInt("category_id");
                obj.name = value.optString("category_name");
                GlobalData.channelsCategory.add ( obj );
            }
            catch ( Exception e ) {
            }
        }

    }

    /**
     * Rebuilds GlobalData.channels from the streams array, then removes every category that
     * received no stream. It expects ParseLiveChannelsCategories to have run first, which LoadData
     * ensures by calling them in that order.
     */
    public void ParseLiveStreams(String result) throws JSONException{


        final JSONArray arrChannels = new JSONArray(result);
        GlobalData.channels.clear();

        // Comma-delimited set of the category ids seen so far. Starting and ending with a comma
        // stops ",1," from matching inside ",11,". Example: streams in categories 3, 7 and 7 give
        // ",3,7,".
        String ids = ",";

        for (int chn = 0; chn < arrChannels.length(); chn++) {
            try {
                JSONObject value = arrChannels.getJSONObject(chn);
                Channel ch = new Channel();
                // getString and getInt throw when a key is missing or has the wrong type. The
                // catch below then skips that stream, and its category is not recorded in ids.
                ch.icon_url = value.getString("stream_icon");
                ch.channelName = value.getString("name");
                ch.category = "";
                ch.category_id = value.getInt("category_id");

                if(!ids.contains("," + ch.category_id + ","))
                    ids += String.valueOf(ch.category_id) + ",";

                ch.cat_number = value.getString("num");
                // Example: base + host + "/live/u/p/1234" for stream_id 1234. Here the host is the
                // hostname field, and name and password are not trimmed.
                ch.channelStramUrl =  GlobalData.basrURL+ hostname .trim()+"/live/" + name +"/"+  password + "/" + value.getString("stream_id");
                GlobalData.channels.add(ch);

            } catch (Exception e) {

            }

        }

        //remove empty categories
        Iterator<Category> itr = GlobalData.channelsCategory.iterator();
        // Goes through the category list parsed earlier. Iterator.remove deletes entries during
        // the loop without a ConcurrentModificationException.
        while (itr.hasNext()) {
            Category cat = itr.next();

            // A category whose id never appeared on any parsed stream is dropped. For example,
            // with ids ",3,7,", category 5 is removed.
            if(!ids.contains("," + cat.id + ","))
                itr.remove();
        }


    }

    /**
     * Same parsing as the live categories but fills GlobalData.moviesCategory. No empty categories
     * are removed on this path.
     */
    public void ParseMoviesCategories(String result) throws JSONException{

        final JSONArray arrCategoies = new JSONArray(result);
        GlobalData.moviesCategory.clear();

        for (int cat = 0; cat < arrCategoies.length(); cat++) {
            try {
                JSONObject value = arrCategoies.getJSONObject(cat);
                Category obj = new Category();
                obj.id = value.optInt("category_id");
                obj.name = value.optString("category_name");
                GlobalData.moviesCategory.add ( obj );
            }
            catch ( Exception e ) {
            }
        }

    }

    /**
     * Rebuilds GlobalData.movies. Every movie needs stream_icon, name, container_extension,
     * category_id, num and stream_id, otherwise it is skipped.
     */
    public void ParseMoviesStreams(String result) throws JSONException {


        final JSONArray arrMovies = new JSONArray(result);
        GlobalData.movies.clear();

        for (int chn = 0; chn < arrMovies.length(); chn++) {
            try {
                JSONObject value = arrMovies.getJSONObject(chn);
                Channel ch = new Channel();
                ch.icon_url = value.getString("stream_icon");
                ch.channelName = value.getString("name");
                ch.movie_Ext = value.getString("container_extension");
                ch.category = "";
                ch.category_id = value.getInt("category_id");

                ch.cat_number = value.getString("num");
                // Example: stream_id 42 with extension "mp4" gives base + host +
                // "/movie/u/p/42.mp4". The extension is trimmed but the credentials are not.
                ch.channelStramUrl = GlobalData.basrURL+ hostname .trim()+"/movie/" + name  +"/"+  password + "/" + value.getString("stream_id")+ "." + value.getString("container_extension").trim();

                GlobalData.movies.add(ch);


            } catch (Exception e) {

            }

        }

    }
    /**
     * params[0] is _baseUrl and params[1] is the grid mode ("1" or "3"). It fetches live
     * categories and then live streams on a background thread, and onPostExecute opens
     * CategoriesGrid on the UI thread.
     */
    public class LoadData extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A transparent, 100 by 100, non-cancelable dialog is written to the shared field, so
            // the user cannot dismiss it while the requests run.
            progressDialog = new ProgressDialog(HomePage.this,R.style.AppCompatAlertDialogStyle);
            progressDialog.getWindow().setLayout(100, 100);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        /**
         * Loads live categories and live streams, then opens the grid numbered params[1]
         * */
        protected String doInBackground(String... params) {
            JSONParser jsonParser= new JSONParser();
            // Categories are fetched first because ParseLiveStreams removes categories from that
            // list. The streams request is made only if this one returned something.
            String result = jsonParser.getOnlyJSONFromUrl(params[0] + "get_live_categories");

            if(result != null){
                try {
                    ParseLiveChannelsCategories(result);

                } catch (JSONException e) {
                    // A malformed category response is only logged, and the streams request still
                    // runs.
                    e.printStackTrace();
                }

                String allLiveStreams = jsonParser.getOnlyJSONFromUrl(params[0] + "get_live_streams");
                if(allLiveStreams != null){
                    try {
                        ParseLiveStreams(allLiveStreams);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Success depends only on the categories request. A null streams response leaves
            // GlobalData.channels as it was and still returns the mode.
            return result != null ? params[1] : null;

        }


        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result means the categories request returned nothing. The user then gets a
            // toast and stays on this screen.
            if(result != null){

                Intent channelIntent = new Intent(HomePage.this, CategoriesGrid.class);
                channelIntent.putExtra("number", result);
                progressDialog.cancel();
                startActivity(channelIntent);


            }else{
                Toast.makeText(HomePage.this,"No data available now",Toast.LENGTH_LONG).show();
                progressDialog.cancel();
            }

        }
    }
    /**
     * Fetches both the live and the VOD category lists, then opens LockList.
     */
    public class LoadLiveCategories extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomePage.this,R.style.AppCompatAlertDialogStyle);
            progressDialog.getWindow().setLayout(100, 100);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable ( false );
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        /**
         * Loads live and movie categories
         * */
        protected String doInBackground(String... params) {
            JSONParser jsonParser= new JSONParser();
            String result = jsonParser.getOnlyJSONFromUrl(params[0] + "get_live_categories");

            if(result != null){
                try {
                    ParseLiveChannelsCategories(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The VOD request is made only after the live categories request returned
                // something.
                String result2 = jsonParser.getOnlyJSONFromUrl(params[0] + "get_vod_categories");

                if(result2 != null){
                    try {
                        ParseMoviesCategories(result2);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // The returned status is not read by onPostExecute below.
            return result != null ? "loaded" : null;

        }


        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // LockList is started after every run, whether or not the requests returned data.
            Intent LockIntent = new Intent(HomePage.this, LockList.class);
            progressDialog.cancel();
            startActivity(LockIntent);
        }
    }

    /**
     * Fetches only the VOD category list into GlobalData.moviesCategory. Its onPostExecute does
     * not touch the progress dialog.
     */
    public class LoadMoviesCategories extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomePage.this,R.style.AppCompatAlertDialogStyle);
            progressDialog.getWindow().setLayout(100, 100);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable ( false );
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        /**
         * Loads movie categories
         * */
        protected String doInBackground(String... params) {
            JSONParser jsonParser= new JSONParser();
            String result = jsonParser.getOnlyJSONFromUrl(params[0] + "get_vod_categories");

            if(result != null){
                try {
                    ParseMoviesCategories(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return result != null ? "loaded" : null;

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Movie counterpart of LoadData. params[1] is the grid mode, "2" or "4", and the categories
     * response decides whether the task counts as a success.
     */
    public class LoadMoviesData extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomePage.this,R.style.AppCompatAlertDialogStyle);
            progressDialog.getWindow().setLayout(100, 100);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable ( false );
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        /**
         * Loads movie categories and movie streams, then opens the grid numbered params[1]
         * */
        protected String doInBackground(String... params) {
            JSONParser jsonParser= new JSONParser();
            String result = jsonParser.getOnlyJSONFromUrl(params[0] + "get_vod_categories");

            if(result != null){
                try {
                    ParseMoviesCategories(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // VOD streams are requested only when the categories request returned something. A
                // null response here leaves GlobalData.movies as it was.
                String allMovieStreams = jsonParser.getOnlyJSONFromUrl(params[0] + "get_vod_streams");
                if(allMovieStreams != null){
                    try {
                        ParseMoviesStreams(allMovieStreams);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }



            // Returns the mode on success. onPostExecute then also needs at least one parsed movie
            // category before it opens the grid.
            return result != null ? params[1] : null;

        }


        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result != null){

                // Even after a successful request, an empty category list, for example a "[]"
                // response, shows "No movies available now" instead of opening the grid.
                if(GlobalData.moviesCategory.size() == 0){
                    Toast.makeText ( HomePage.this, "No movies available now",Toast.LENGTH_LONG ).show ();
                    progressDialog.cancel();
                }else{
                    Intent channelIntent = new Intent(HomePage.this, CategoriesGrid.class);
                    channelIntent.putExtra("number", result);
                    progressDialog.cancel();
                    startActivity(channelIntent);
                }




            }else{
                // Shown when the categories request returned null.
                Toast.makeText(HomePage.this,"No data available now",Toast.LENGTH_LONG).show();
                progressDialog.cancel();
            }

        }
    }
}
