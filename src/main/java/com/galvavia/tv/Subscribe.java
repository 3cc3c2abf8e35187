/*
 * Shows the subscription page, with a navigation drawer whose menu items lead to the app's other
 * screens. onCreate forces an en-US locale, loads the layout and wires the drawer, the menu
 * listener and the drawer button. Each menu item either starts another activity (and for most,
 * finishes this one), opens a chooser dialog, or checks a password stored in shared preferences
 * before showing locked content. Every lifecycle callback after onCreate reapplies the same
 * locale, and the back button closes an open drawer before it leaves the screen.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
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

import java.util.Locale;

/**
 * Activity behind the subscription layout; its state is the drawer, its navigation menu and the
 * main layout that back handling makes visible again.
 */
public class Subscribe extends AppCompatActivity {
    //initialize drawerlayout
    private DrawerLayout drawerLayout;
    /**
     * Stays null, so the drawer toggle below is built without a toolbar.
     */
    Toolbar toolbar = null;
    NavigationView navigationView = null;


    /**
     * Root of the page content, looked up in onCreate and used by onBackPressed.
     */
    RelativeLayout mainLayout;
    ImageButton searchButton, drawerButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //removes the title bar from the activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets the JVM default locale and the base context's resource configuration before
        // setContentView, so the layout's strings and formats resolve as en-US no matter what the
        // device is set to.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.subscribe);
        mainLayout = (RelativeLayout) findViewById(R.id.subscribe1);
        //initialize drawerlayout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawersubscribe);
        // The toggle needs the drawer layout, which is why the layout lookup comes first; the two
        // string resources are the accessibility labels for the open and close states.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        //do stuff on slide : Optional method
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
        // Registers the toggle as the drawer listener after the listener added above; syncState
        // then matches the toggle's indicator to whether the drawer is currently open.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();


        navigationView = (NavigationView) findViewById(R.id.navigationBarSubscribe);
        // A null tint list makes menu icons keep their own colours instead of being tinted.
        navigationView.setItemIconTintList(null);
        //set listener to listen the pages accrding to id
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Flips the item's checked state on every press: a checked item becomes unchecked
                // and the reverse.
                if (item.isChecked()) {

                    item.setChecked(false);
                } else{

                    item.setChecked(true);
                }
//Closing drawerlayout after one press
                drawerLayout.closeDrawers();
                //to go to activity according to id
                switch (item.getItemId()) {

                    // This menu id opens HomePage and, unlike most other entries, does not finish
                    // this activity, so back returns here.
                    case R.id.rate_this_app:
                        Intent homeIntent = new Intent(Subscribe.this, HomePage.class);
                        startActivity(homeIntent);
                        break;

                    case R.id.livetv:
                        Intent LiveChannelIntent = new Intent(Subscribe.this, LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        finish();
                        break;

                    case R.id.vedioonDemand:

                        Intent vodIntent = new Intent(Subscribe.this, VodClass.class);
                        startActivity(vodIntent);
                        finish();
                        break;


                    // Builds a two-button chooser from the lock_selection layout; the dialog is
                    // created before the listeners are attached so each button can hold a final
                    // reference to it and cancel it after starting its screen.
                    case R.id.favourites:
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(Subscribe.this);
                        // Get the layout inflater
                        LayoutInflater inflater = Subscribe.this.getLayoutInflater();

                        final View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        Button Vod =  dialogViewChoice.findViewById(R.id.VOD);
                        Button live =  dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice=choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent favouriteIntent = new Intent(Subscribe.this, Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();


                            }});
                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent favouriteVodIntent = new Intent(Subscribe.this, FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                dialogchoice.cancel();

                            }});

                        dialogchoice.show();
                        break;

                    // Starts a fresh copy of this same screen and finishes the current one, which
                    // reloads the page.
                    case R.id.subscribtion:

                        Intent me = new Intent(Subscribe.this, Subscribe.class);
                        startActivity(me);
                        finish();
                        break;

                    case R.id.LockList:
                        Intent LockIntent = new Intent(Subscribe.this, LockList.class);
                        startActivity(LockIntent);
                        finish();
                        break;

                    // Password prompt for the locked lists: a masked EditText in a vertical
                    // layout, and the dialog is not cancelable, so only its buttons close it.
                    case R.id.LockListshow:
                        AlertDialog.Builder builder= new AlertDialog.Builder(Subscribe.this);
                        builder.setTitle("Enter Your Password");
                        final EditText setPassword = new EditText(Subscribe.this);
                        LinearLayout passwordLayout= new LinearLayout(Subscribe.this);
                        setPassword.setTransformationMethod( PasswordTransformationMethod.getInstance ());
                        setPassword.setHint("Your password");
                        passwordLayout.setOrientation(LinearLayout.VERTICAL);
                        passwordLayout.addView(setPassword);
                        builder.setView(passwordLayout);
                        builder.setCancelable(false);
                        // Left empty on purpose; the real positive-button handler is set after
                        // show(), because a listener attached to the button directly stops the
                        // dialog from dismissing itself, so a wrong or empty password keeps the
                        // prompt open.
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
                        // getButton only returns a button once the dialog has been shown, so this
                        // must follow show().
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String userPass=setPassword.getText().toString();
                                // The same key is read twice: the ""
                                // default gives a value to compare, and the null default tells
                                // whether a password was ever saved.
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MYprefs",MODE_PRIVATE);
                                String pass=sharedPreferences.getString("My Password","");
                                String checkpass=sharedPreferences.getString("My Password", null);

                                // Order matters here. No saved password comes first, then an exact
                                // match, then empty typed text.
                                if (checkpass == null) {
                                    Toast.makeText(Subscribe.this, "Please set password first", Toast.LENGTH_LONG).show();
                                } else if(pass.equals(userPass)){

                                    // On a match, opens the same lock_selection chooser, whose
                                    // buttons lead to locked channels or locked movies and cancel
                                    // both the chooser and the password prompt.
                                    AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(Subscribe.this);
                                    LayoutInflater inflater = Subscribe.this.getLayoutInflater();
                                    final View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                                    choiceBuilder.setView(dialogViewChoice);
                                    Button Vod =  dialogViewChoice.findViewById(R.id.VOD);
                                    Button live =  dialogViewChoice.findViewById(R.id.Live);
                                    final AlertDialog dialogchoice=choiceBuilder.create();
                                    live.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent LockshowIntent = new Intent(Subscribe.this, LockedChannels.class);
                                            startActivity(LockshowIntent);
                                            alertDialog.cancel();
                                            dialogchoice.cancel();

                                        }});
                                    Vod.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent LockVodIntent = new Intent(Subscribe.this, LockedMoviesList.class);
                                            startActivity(LockVodIntent);
                                            alertDialog.cancel();
                                            dialogchoice.cancel();

                                        }});
                                    dialogchoice.show();



                                }else if(userPass.matches("")){
                                    Toast.makeText(Subscribe.this,"Please enter Password",Toast.LENGTH_LONG).show();

                                }else {

                                    Toast.makeText(Subscribe.this, "wrong Password", Toast.LENGTH_LONG).show();
                                }
                            }
                        });


                        break;

                    case R.id.User_Info:
                        Intent userInfoIntent = new Intent(Subscribe.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        finish();
                        break;

                    case R.id.contact:
                        Intent contctIntent = new Intent(Subscribe.this, ContactUs.class);
                        startActivity(contctIntent);
                        finish();
                        break;

                    case R.id.about:
                        Intent aboutIntent = new Intent(Subscribe.this, AboutUS.class);
                        startActivity(aboutIntent);
                        finish();
                        break;

                    case R.id.vedioReq:

                        // Sends an email request through a chooser; if no app can handle the
                        // message type, the catch shows a toast instead of letting the exception
                        // escape.
                        String email = "support@mail.example";;
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent .putExtra(Intent.EXTRA_EMAIL, new String[]{ email});
                        emailsent .putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent .putExtra(Intent.EXTRA_TEXT, "");
                        emailsent .setType("message/rfc822");
                        try {
                            startActivity(Intent.createChooser(emailsent , "Choose an email client from..."));

                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Subscribe.this, "No email client installed.",Toast.LENGTH_LONG).show();
                        }

                        break;
                    // Clears every key in the "Remember" preferences and writes them synchronously
                    // with commit before starting the login screen, so the login screen reads the
                    // emptied preferences.
                    case R.id.Signout:

                        Intent logiIntent = new Intent(Subscribe.this, LogInActivity.class);
                        SharedPreferences pref = getSharedPreferences("Remember",MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // It is clearing all the data
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();

                        break;

                    case R.id.exit:
                        // Finishes this activity and all activities below it in the task that
                        // share its affinity.
                        ActivityCompat.finishAffinity(Subscribe.this);
                        break;


                    default:
                        // Any id not listed only closes the start-side drawer, which closeDrawers
                        // above has already requested.
                        DrawerLayout dl= findViewById(R.id.drawersubscribe);
                        dl.closeDrawer(Gravity.START);

                        break;



                }


                // Returning true marks the item as handled, so the menu shows it as the selected
                // entry.
                return true;
            }
        });

        //To open drawerLayout on button click
        drawerButton = (ImageButton) findViewById(R.id.openDrawer);
        // Opens the drawer from the custom button; bringToFront puts the drawer layout above its
        // sibling views so it is drawn over the page while open.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawerLayout = findViewById(R.id.drawersubscribe); //get drawerLayout from xml
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT); //open drawerLayout
            }
        });

    }
    /**
     * The same locale override is repeated in onResume, onPause, onStop and onRestart, so the
     * en-US configuration is put back each time the activity comes back or leaves the screen.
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
    /**
     * While the drawer is open, back closes it and makes the main layout visible instead of
     * leaving; otherwise the default back behaviour runs.
     */
    @Override
    public void onBackPressed(){

        DrawerLayout dl= findViewById(R.id.drawersubscribe);
        if(dl.isDrawerOpen(Gravity.START))
        {dl.closeDrawer(Gravity.START);
            mainLayout.setVisibility(View.VISIBLE);}
        else
        {
            super.onBackPressed();
        }

    }
    }
