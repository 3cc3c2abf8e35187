/*
 * Runs a contact screen: the user types a name and a message, and the send button hands them to an
 * email app through a chooser, with the name as the subject. onCreate forces the en_US locale
 * before it inflates the layout. It then loads the locked live and VOD lists from LockedSqlData
 * into GlobalData statics and wires the send button, the drawer-open button and the navigation
 * drawer. The drawer menu opens other screens, signs out by clearing the "Remember" preferences,
 * offers a live-or-VOD favourites picker backed by MySqlData, or starts a blank email. The back
 * key closes an open drawer before it leaves the screen.
 */
package com.galvavia.tv;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

//this class shows the contact form and sends the message by email
public class ContactUs extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used by the drawer button, the menu handler and onBackPressed; it is set in onCreate, so
     * those paths need onCreate to have run first.
     */
    private DrawerLayout drawerLayout;
    /**
     * Form fields read by sendme: name becomes the email subject and message becomes its body, and
     * both are cleared after a send.
     */
    EditText name, email, message;

    /**
     * onBackPressed makes this visible again each time it closes an open drawer.
     */
    RelativeLayout relativeLayout;
    Button send;

    ImageButton imageButton;
    /**
     * Never assigned in this class, so the drawer toggle below is built with a null toolbar.
     */
    private Toolbar toolbar = null;
    private NavigationView navigationView = null;
    /**
     * Hold the last favourites query results; each starts empty in onCreate and is replaced each
     * time its favourites button is pressed.
     */
    ArrayList<String> chanelcheckStringArrayList;
    ArrayList<String> moviecheckStringArrayList;
    /**
     * mySqlData serves the favourites lists, and lockedSqlData serves the locked lists, which are
     * read once in onCreate.
     */
    MySqlData mySqlData;
    LockedSqlData lockedSqlData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework requires the window feature to be requested before setContentView; the
        // default locale and resource configuration are set to en_US here so the layout inflated
        // below resolves English resources.
        requestWindowFeature(Window.FEATURE_NO_TITLE);    Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.contact_us);



        mySqlData = new MySqlData(this);
        lockedSqlData=new LockedSqlData(this);
        chanelcheckStringArrayList = new ArrayList<String>();
        moviecheckStringArrayList = new ArrayList<String>();


        // A failed open is only logged, and the reads below still run on lockedSqlData.
        try {
            lockedSqlData.open();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Stores the locked live and VOD lists in GlobalData statics, where code outside this
        // class can read them, then closes the store, which this screen does not read again.
        GlobalData.arrayListlocked=lockedSqlData.getAllData();
        GlobalData.arrayListVodlocked=lockedSqlData.getVodAllData();

        lockedSqlData.close();

        drawerLayout = (DrawerLayout) findViewById(R.id.contactdrawer);
        relativeLayout = (RelativeLayout) findViewById(R.id.contact1);
        navigationView = (NavigationView) findViewById(R.id.contactnavigation);
        imageButton = (ImageButton) findViewById(R.id.openDrawer);

        name = (EditText) findViewById(R.id.nameEdit);
        email = (EditText) findViewById(R.id.emailEdit);
        message = (EditText) findViewById(R.id.mesageEdit);

        send = (Button) findViewById(R.id.send);
        // This activity's own onClick serves both the send button and the drawer button and tells
        // them apart by view id.
        send.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        imageButton.setFocusable(true);
        imageButton.setClickable(true);
        // The toggle is registered as a drawer listener below, and syncState matches its indicator
        // to whether the drawer starts open or closed.
        ActionBarDrawerToggle actionBarDrawerToggle =new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.openDrawer,R.string.closeDrawer);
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
        // A null tint list shows the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // A checkable item is set unchecked and any other item is set checked; all drawers
                // then close before the chosen action runs.
                if (item.isCheckable()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }

                drawerLayout.closeDrawers();

                switch (item.getItemId()) {
                    case R.id.contact:
                        Intent contactIntent = new Intent(ContactUs.this, ContactUs.class);
                        startActivity(contactIntent);
                        break;
                    case R.id.Signout:
                        Intent logiIntent = new Intent(ContactUs.this, LogInActivity.class);
                        // commit writes the cleared "Remember" preferences synchronously before
                        // the login screen is started.
                        SharedPreferences preferences = getSharedPreferences("Remember", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        // finishAffinity also finishes the activities below this one in the task
                        // that share its affinity, so back from the login screen does not return
                        // to them.
                        android.support.v4.app.ActivityCompat.finishAffinity(ContactUs.this);

                        break;

                    case R.id.LockList:
                        Intent LockIntent = new Intent(ContactUs.this, LockList.class);
                        startActivity(LockIntent);
                        break;
                    case R.id.favourites:
                        // Each button reloads its favourites from mySqlData, reports an empty list
                        // and otherwise opens it. The dialog is cancelled in both outcomes.
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(ContactUs.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogViewChoice;
                        dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                        // Created before the listeners and held final so that both button handlers
                        // can cancel it.
                        final AlertDialog dialogchoice = choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // A failed open is only logged, and the query still runs.
                                    mySqlData.open();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                chanelcheckStringArrayList = mySqlData.getAllData();
                                if (chanelcheckStringArrayList.isEmpty() || chanelcheckStringArrayList == null) {
                                    Toast.makeText(ContactUs.this, "no channel is favourite yet", Toast.LENGTH_LONG).show();
                                    dialogchoice.cancel();
                                } else {
                                    // The "number" extra is "1" here and "2" from the VOD button,
                                    // so MaxMovieFav is told which button opened it.
                                    startActivity(new Intent(ContactUs.this, MaxMovieFav.class).putExtra("number", "1"));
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
                                moviecheckStringArrayList = mySqlData.getVodAllData();
                                if (moviecheckStringArrayList.isEmpty() || moviecheckStringArrayList == null) {
                                    Toast.makeText(ContactUs.this, "no move is favourite yet", Toast.LENGTH_LONG).show();
                                    dialogchoice.cancel();
                                } else {
                                    startActivity(new Intent(ContactUs.this, MaxMovieFav.class).putExtra("number", "2"));
                                    dialogchoice.cancel();
                                }

                            }
                        });

                        dialogchoice.show();
                        break;



                    case R.id.rate_app:
                        RateThisApp.showRateDialog(ContactUs.this, null);
                        break;

                    case R.id.User_Info:
                        Intent userInfoIntent = new Intent(ContactUs.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        break;

                    case R.id.app_settings:
                        Intent setingIntent = new Intent(ContactUs.this, Settings.class);
                        startActivity(setingIntent);
                        break;

                    case R.id.vedioReq:
                        String email = "info@contact.example";

                        // Sends mail to the contact address with an empty subject and body; the
                        // rfc822 type limits the chooser to mail handlers, and the catch turns
                        // ActivityNotFoundException into a toast.
                        Intent emailsent = new Intent(android.content.Intent.ACTION_SEND);
                        emailsent.putExtra(android.content.Intent.EXTRA_EMAIL,
                                new String[]{email});
                        emailsent.putExtra(android.content.Intent.EXTRA_SUBJECT,"");
                        emailsent.putExtra(android.content.Intent.EXTRA_TEXT,"");
                        emailsent.setType("message/rfc822");
                        try {
                            startActivity(Intent
                                    .createChooser(
                                            emailsent,
                                            "Choose an email client from..."));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(ContactUs.this,
                                    "No email client installed.",Toast.LENGTH_LONG).show();
                        }
                        break;

                    case R.id.exit:
                        AlertDialog.Builder builder = new AlertDialog.Builder(ContactUs.this);
                        builder.setTitle("Exit");
                        builder.setMessage("Are sure you want to exit?");
                        // The dialog cannot be cancelled, so only Yes or No closes it; Yes
                        // finishes this activity and those below it that share its affinity.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                               android.support.v4.app.ActivityCompat.finishAffinity(ContactUs.this);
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

                    default:
                        // closeDrawers already ran above, so an unlisted item has no further
                        // effect.
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                }
                // True marks the item as handled, whatever its id.
                return true;
            }

        });
    }

    //**************** each of onResume, onPause, onStop and onRestart methods re-apply the*******************
    //************* en_US locale to the resources********************
    @Override
    public void onResume() {
        super.onResume();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onPause() {
        super.onPause();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onStop() {
        super.onStop();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Validates and sends the form. The check compares the raw text, so a field holding only
     * spaces passes. If either field is empty, both fields get the error and nothing is sent: for
     * example, name "Ann" with an empty message flags both fields and keeps their text.
     */
    public void sendme(){
        String subject = name.getText().toString();
        String address = "info@contact.example";
        String body = message.getText().toString();
        if(name.getText().toString().equalsIgnoreCase("")|| message.getText().toString().equalsIgnoreCase("")){
            name.setError("please fill require field");
            message.setError("please fill require field");
        }
        else {

            // ACTION_SEND with EXTRA_EMAIL as a one-element array and the message/rfc822 type is
            // the mail form of a share; the chooser asks the user to pick a client each time.
            Intent emailsent = new Intent(android.content.Intent.ACTION_SEND);
            emailsent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{address});
            emailsent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            emailsent.putExtra(android.content.Intent.EXTRA_TEXT, body);
            emailsent.setType("message/rfc822");
            try {
                startActivity(Intent
                        .createChooser(
                                emailsent,
                                "Choose an email client from..."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(ContactUs.this,
                        "No email client installed.", Toast.LENGTH_LONG).show();
            }
            // The chooser intent already holds the subject and body when the fields are emptied.
            name.setText("");
            message.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the two buttons registered in onCreate; any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.openDrawer:
                // bringToFront raises the drawer layout above its siblings before the left drawer
                // opens.
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);

                break;

            case R.id.send:
                sendme();


                break;
        }
    }
    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it and makes relativeLayout visible; only with
        // the drawer closed does it fall through to the default behaviour, which leaves the
        // screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
