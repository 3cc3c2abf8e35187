/*
 * Shows the signed-in user's account details and offers the same kind of navigation drawer as the
 * other screens. onCreate forces an en-US locale, wires the drawer and its menu, then fills the
 * text views from GlobalData.useracData, turning "null" values into blank or "Unlimited" text and
 * a subscription code into "Subscribed" or "Trial". The favourites entry opens the local database
 * through MySqlData and only opens the favourites screen when it finds saved entries. The activity
 * itself is the click listener for the drawer button, and back closes an open drawer first.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements View.OnClickListener so the drawer button can be given this activity as its listener.
 */
public class UserInfo extends AppCompatActivity implements View.OnClickListener
{
    //initializing important data to show using api's
    TextView conn ;
    TextView status ;
    TextView username ;
    TextView expirydate ;
    TextView subscribe ;
    TextView start ;
    String s1;
    String s2;
    ImageButton imageButton;
    long days;
    String s3;
    String s4;
    Date date;
    String out;
    String str;
    String saveData;
    RelativeLayout relativeLayout;
    private static String url="";
    private DrawerLayout drawerLayout;
    private Toolbar toolbar = null;
    private NavigationView navigationView = null;
    /**
     * Local database helper, created in onCreate and opened each time a favourites button is
     * pressed.
     */
    MySqlData mySqlData;
    /**
     * Hold the latest channel and movie favourites read from the database; each button press
     * replaces them.
     */
    ArrayList<String> chanelcheckStringArrayList;
    ArrayList<String> moviecheckStringArrayList;
    int p;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // The locale is set before setContentView so the inflated layout resolves its resources as
        // en-US.
        setContentView(R.layout.user_info_drawer);
        mySqlData = new MySqlData(UserInfo.this);
        chanelcheckStringArrayList=new ArrayList<>();
        moviecheckStringArrayList=new ArrayList<>();
        drawerLayout=findViewById(R.id.infodrawer);
        relativeLayout=findViewById(R.id.aboutTop);
        navigationView = (NavigationView) findViewById(R.id.infoNavigation);
        imageButton = (ImageButton) findViewById(R.id.aboutdrawer);
        username =(TextView)findViewById(R.id.userinfo1);
        conn = (TextView)findViewById(R.id.connection1);
        status = (TextView)findViewById(R.id.status1);
        expirydate = (TextView)findViewById(R.id.expiry);
        subscribe = (TextView)findViewById(R.id.subs);
        start =(TextView)findViewById(R.id.start);
        // Routes the drawer button's clicks to onClick below.
        imageButton.setOnClickListener(this);
        //create drawerToggle object
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.openDrawer,R.string.closeDrawer);

        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Checkable items are set unchecked and items that cannot be checked are set
                // checked.
                if (item.isCheckable()) {

                    item.setChecked(false);
                } else {

                    item.setChecked(true);
                }

                drawerLayout.closeDrawers();

                switch (item.getItemId()) {

                    case R.id.favourites:
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(UserInfo.this);
                        // Get the layout inflater
                        LayoutInflater inflater = UserInfo.this.getLayoutInflater();

                        final View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        Button Vod =  dialogViewChoice.findViewById(R.id.VOD);
                        Button live =  dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice=choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A failure to open the database is only printed, and the query
                                // below still runs.
                                try{
                                    mySqlData.open();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                chanelcheckStringArrayList=mySqlData.getAllData();
                                // A non-empty list opens the favourites; an empty list adds a toast
                                // before closing the chooser.
                                if(!chanelcheckStringArrayList.isEmpty()&&chanelcheckStringArrayList!=null){
                                    // The "number" extra tells MaxMovieFav which list to show: "1"
                                    // for channels here and "2" for movies in the VOD button.
                                    startActivity(new Intent(UserInfo.this, MaxMovieFav.class).putExtra("number", "1"));
                                    dialogchoice.cancel();

                                }else{
                                    Toast.makeText(UserInfo.this,"no channel is favourite yet",Toast.LENGTH_LONG).show();
                                    dialogchoice.cancel();
                                }

                            }});
                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    mySqlData.open();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                moviecheckStringArrayList=mySqlData.getVodAllData();

                                if(!moviecheckStringArrayList.isEmpty()&&moviecheckStringArrayList!=null){
                                    startActivity(new Intent(UserInfo.this, MaxMovieFav.class).putExtra("number", "2"));
                                    dialogchoice.cancel();

                                }else{
                                    Toast.makeText(UserInfo.this,"no movie is favourite yet",Toast.LENGTH_LONG).show();
                                    dialogchoice.cancel();
                                }

                            }});

                        dialogchoice.show();
                        break;

                    // Unlike the Subscribe screen, these navigation entries start the new screen
                    // without finishing this one, so back returns here.
                    case R.id.LockList:
                        Intent LockIntent = new Intent(UserInfo.this, LockList.class);
                        startActivity(LockIntent);
                        break;

                    case R.id.User_Info:
                        // Starts a new copy of this same screen on top of the current one.
                        Intent userInfoIntent = new Intent(UserInfo.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        break;

                    case R.id.contact:
                        Intent contactIntent = new Intent(UserInfo.this, ContactUs.class);
                        startActivity(contactIntent);
                        break;
                    case R.id.vedioReq:

                        String email = "support@mail.example";;
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent .putExtra(Intent.EXTRA_EMAIL, new String[]{ email});
                        emailsent .putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent .putExtra(Intent.EXTRA_TEXT, "");
                        emailsent .setType("message/rfc822");
                        try {
                            startActivity(Intent.createChooser(emailsent , "Choose an email client from..."));

                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(UserInfo.this, "No email client installed.",Toast.LENGTH_LONG).show();
                        }
                        break;
                    // Clears the "Remember" preferences synchronously, starts the login screen,
                    // then finishes this activity and every activity below it in the task that
                    // shares its affinity.
                    case R.id.Signout:

                        Intent logiIntent = new Intent(UserInfo.this, LogInActivity.class);
                        SharedPreferences pref =  getSharedPreferences("Remember",MODE_PRIVATE) ;
                        SharedPreferences.Editor editor = pref.edit();
                        // It is clearing all the data
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        ActivityCompat.finishAffinity(UserInfo.this);

                        break;

                    // Asks for confirmation first; the dialog is not cancelable, so only "Yes",
                    // which finishes the task's activities, or "No" closes it.
                    case R.id.exit:
                        AlertDialog.Builder builder= new AlertDialog.Builder(UserInfo.this);
                        builder.setTitle("Exit");
                        builder.setMessage("Are sure you want to exit?");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ActivityCompat.finishAffinity(UserInfo.this);
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.create().show();
                        break;

                    case R.id.rate_app:


                        RateThisApp.showRateDialog(UserInfo.this, null);
                        break;

                    // Opens the settings screen.
                    case R.id.app_settings:
                        Intent setingIntent =new Intent(UserInfo.this,Settings.class);
                        startActivity(setingIntent);
                        break;

                    default:
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                }

                return true;
            }


            });


        //get data of user
        //get created date
        s1=GlobalData.useracData.start_time;
        //get expiry date
        s2=GlobalData.useracData.expiry;
        // contains("null") matches any value holding that text, so a missing connection count
        // shows as an empty field.
        if (GlobalData.useracData.connection.contains("null")){conn.setText("");}
        else{conn.setText(GlobalData.useracData.connection);
        }
        username.setText(GlobalData.useracData.userName);

        status.setText(GlobalData.useracData.status);
        if (GlobalData.useracData.subscription.contains("null")) {
            subscribe.setText("");
        }
        else if(GlobalData.useracData.subscription.matches("0")){
            subscribe.setText("Subscribed");

        }else {
            subscribe.setText("Trial");

        }
        // An expiry that contains "null" is shown as "Unlimited" rather than blank.
        if (GlobalData.useracData.expiry.contains("null")) {
            expirydate.setText("Unlimited");
        }
        else{
            expirydate.setText(GlobalData.useracData.expiry);

        }
        if (GlobalData.useracData.start_time.contains("null")) {
            start.setText("");
        }
        else{
            start.setText(GlobalData.useracData.start_time);

        }

    }

    /**
     * onResume, onPause, onStop and onRestart each reapply the en-US locale to the base context's
     * resources, so the forced locale is put back whenever the activity comes back or leaves the
     * screen.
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
     * Turns a count of seconds since the epoch into text in the given pattern: the value is
     * multiplied by 1000 because Date takes milliseconds, so 1500 seconds becomes 1,500,000 ms
     * before DateFormat.format applies the pattern.
     */
    public String getDate(long seconds, String dateFormat)
            throws ParseException {
        Date d = new Date(seconds*1000);
        return DateFormat.format(dateFormat, d).toString();
    }
    /**
     * Handles the drawer button: bringToFront puts the drawer layout above its siblings, then the
     * left drawer is opened.
     */
    @Override
    public void onClick(View v) {

        drawerLayout.bringToFront();
        drawerLayout.openDrawer(Gravity.LEFT); //open drawerLayout



    }
    /**
     * While the drawer is open, back closes it and makes the top layout visible; otherwise the
     * default back behaviour leaves the screen.
     */
    @Override
    public void onBackPressed(){

        if(drawerLayout.isDrawerOpen(Gravity.START))
        {drawerLayout.closeDrawer(Gravity.START);
            relativeLayout.setVisibility(View.VISIBLE);}

        else
        {
            super.onBackPressed();
        }

    }
}
