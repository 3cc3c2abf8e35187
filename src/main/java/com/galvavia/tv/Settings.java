/*
 * Settings screen that also hosts the side navigation drawer. onCreate forces an en-US locale and
 * reads three private preference files into the widgets: "tooglestate" for the boot toggle,
 * "Urlappender" for the hls and player flags, and "MYprefs" for the lock password. It then
 * attaches listeners that write each change straight back with commit(). The boot toggle also
 * enables or disables the RecieveBoot component through PackageManager. Drawer items open other
 * screens, dialogs, e-mail or sign-out, and the two password dialogs check their input in
 * listeners attached after show(). The same locale reset is repeated in onResume, onPause, onStop
 * and onRestart.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Locale;

public class Settings extends AppCompatActivity implements View.OnClickListener {
    Toolbar settingsTool;
    TextView mpgTextView;
    SharedPreferences sharedPreferences;
    ToggleButton toggleButton;
    RecieveBoot recieveBoot;
    private DrawerLayout drawerLayout;
    ImageButton settingBtn,drawerButton;
    Button setPasswordButton,changePasswordButton;
    boolean ischecked;
    /**
     * Static, so these hold the radio buttons of whichever Settings instance ran onCreate most
     * recently.
     */
    public static RadioButton radioButtonhls,radioButtonts;
    boolean playercheck;
    public static RadioButton radioplayer1,radioplayer2;
    RelativeLayout relativeLayout;
    Toolbar toolbar = null;
    SharedPreferences sharedPreferencescheck;
    /**
     * Read once in onCreate; only used to choose which of the two password buttons is visible.
     */
    String passCheck,confrmPassCheck ;
    NavigationView navigationView = null;

    SharedPreferences sharedPreferencesurlappender;
    MySqlData mySqlData;
    /**
     * Filled from MySqlData when a favourites choice is tapped; only emptiness is tested here.
     */
    ArrayList<String>chanelcheckStringArrayList;
    ArrayList<String>moviecheckStringArrayList;
    ChannelList channels;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets the default locale and the base resources to en-US before inflating, so the layout
        // and its strings resolve against that configuration.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // In the shown code this file holds only the "on" flag for the boot toggle.
        sharedPreferences=getSharedPreferences("tooglestate", Context.MODE_PRIVATE);
        setContentView(R.layout.settings_drawer);
        mySqlData=new MySqlData(this);
        chanelcheckStringArrayList=new ArrayList<>();
        moviecheckStringArrayList=new ArrayList<>();
        toggleButton = (ToggleButton) findViewById(R.id.toggle);
        drawerLayout=(DrawerLayout)findViewById(R.id.settingsdrawermain);
        radioplayer1=(RadioButton)findViewById(R.id.radiovitamio);
        radioplayer2=(RadioButton)findViewById(R.id.radiomax);
        radioButtonhls = (RadioButton) findViewById(R.id.radiohls);
        mpgTextView = (TextView)findViewById(R.id.mpgtext);
        radioButtonts = (RadioButton)findViewById(R.id.radiots);
        recieveBoot=new RecieveBoot();
        setPasswordButton = (Button)findViewById(R.id.set_password);
        changePasswordButton = (Button)findViewById(R.id.change_password);
        navigationView = (NavigationView)findViewById(R.id.settingsnavigationBar);
        sharedPreferencesurlappender=getSharedPreferences("Urlappender",Context.MODE_PRIVATE);
        sharedPreferencescheck=getSharedPreferences("MYprefs",Context.MODE_PRIVATE);
        // A password counts as set only when both keys are present. For example, if only "My
        // Password" exists, the Set button is shown and Change is hidden.
        passCheck= sharedPreferencescheck.getString("My Password",null);
        confrmPassCheck= sharedPreferencescheck.getString("Conferm",null);
        if (passCheck != null && confrmPassCheck!=null)
        {
            changePasswordButton.setVisibility(View.VISIBLE);
            setPasswordButton.setVisibility(View.GONE);
        }
        else {
            setPasswordButton.setVisibility(View.VISIBLE);
            changePasswordButton.setVisibility(View.GONE);
        }
       // Defaults to false, so on first run the toggle shows the off image and the receiver is
       // left as it is.
       boolean onstate= sharedPreferences.getBoolean("on", false);
       if(onstate)
       {
           toggleButton.setChecked(true);
           toggleButton.setBackgroundResource(R.mipmap.on);
       }
        else {
           toggleButton.setChecked(false);
           toggleButton.setBackgroundResource(R.mipmap.off);
       }
        channels=new ChannelList();

        relativeLayout=(RelativeLayout)findViewById(R.id.settingtopBar);
        drawerButton=(ImageButton)findViewById(R.id.seetingdrawer);
        drawerButton.setOnClickListener(this);
        // Registered after the stored state is restored above, so restoring does not re-run
        // enable/disable or show their toasts. Each change flips the RecieveBoot component, swaps
        // the on/off image and commits the new flag.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (toggleButton.isChecked()) {
                    enableBroadcastReciever();
                    toggleButton.setBackgroundResource(R.mipmap.on);
                    editor.putBoolean("on",true);
                    editor.commit();
                } else {
                    toggleButton.setBackgroundResource(R.mipmap.off);
                    disableBroadcastReciever();
                    editor.putBoolean("on",false);
                    editor.commit();
                }
            }
        });
        setPasswordButton.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);
        // Same file as sharedPreferencesurlappender. Both flags default to true, so a fresh
        // install checks radiohls and radiovitamio.
        SharedPreferences prefsurl = getSharedPreferences("Urlappender",Context.MODE_PRIVATE);
        boolean geturl=prefsurl.getBoolean("hls",true);
        playercheck=prefsurl.getBoolean("player",true);
        if(geturl)
        {
            radioButtonhls.setChecked(true);
            radioButtonts.setChecked(false);
        }
        else {

            radioButtonhls.setChecked(false);
            radioButtonts.setChecked(true);
        }
        if (playercheck)
        {
            radioplayer1.setChecked(true);
            radioplayer2.setChecked(false);
        }
        else
        {
            radioplayer2.setChecked(true);
            radioplayer1.setChecked(false);
        }
        // Each handler in the hls/ts pair checks its own button and unchecks its partner, so
        // exactly one is checked. It then commits "hls" as true or false to match.
        radioButtonhls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 radioButtonts.setChecked(false);
                 radioButtonhls.setChecked(true);

                SharedPreferences sharedPreferences1=getSharedPreferences("Urlappender",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1=sharedPreferences1.edit();
                editor1.putBoolean("hls",true);
                editor1.commit();
            }
        });
        radioButtonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 radioButtonts.setChecked(true);
                 radioButtonhls.setChecked(false);

                SharedPreferences sharedPreferences1=getSharedPreferences("Urlappender",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1=sharedPreferences1.edit();
                editor1.putBoolean("hls",false);
                editor1.commit();
            }
        });

        // Same pattern as the hls/ts pair, applied to the "player" flag: radioplayer1 stores true
        // and radioplayer2 stores false.
        radioplayer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioplayer2.setChecked(false);
                radioplayer1.setChecked(true);

                SharedPreferences sharedPreferences1=getSharedPreferences("Urlappender",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1=sharedPreferences1.edit();
                editor1.putBoolean("player",true);
                editor1.commit();
            }
        });
        radioplayer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioplayer1.setChecked(false);
                radioplayer2.setChecked(true);

                SharedPreferences sharedPreferences1=getSharedPreferences("Urlappender",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1=sharedPreferences1.edit();
                editor1.putBoolean("player",false);
                editor1.commit();
            }
        });
        drawerLayout=(DrawerLayout)findViewById(R.id.settingsdrawermain);
        // toolbar is still null at this point, so the toggle is built without a toolbar.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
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
        // Installs the toggle as the drawer's listener so it tracks open and close. syncState then
        // aligns its indicator with the drawer's current state.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.settingsnavigationBar);

        // A null tint list leaves the menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // After a tap, checkable items end up unchecked. The drawer closes before the
                // chosen action runs.
                if (item.isCheckable()) {
                    item.setChecked(false);
                }
                else {
                    item.setChecked(true);
                }
                drawerLayout.closeDrawers();
                switch(item.getItemId())
                {
                    case R.id.favourites:
                        // Asks whether to open live-channel or VOD favourites. Each choice checks
                        // its table first, so an empty list only shows a toast.
                        final android.support.v7.app.AlertDialog.Builder choiceBuilder = new android.support.v7.app.AlertDialog.Builder(Settings.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        final  Button live = (Button)dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice = choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // A failure to open is only printed, and the query below still
                                    // runs.
                                    mySqlData.open();
                                } catch (Exception e) {

                                    e.printStackTrace();

                                }
                                // Both outcomes close the choice dialog; an empty result adds a
                                // toast, any other opens the favourites.
                                chanelcheckStringArrayList=mySqlData.getAllData();

                                if (chanelcheckStringArrayList.isEmpty()||chanelcheckStringArrayList==null) {
                                    Toast.makeText(Settings.this, "no channel is favourite yet", Toast.LENGTH_LONG).show();
                                    dialogchoice.cancel();

                                }
                                else {
                                    // MaxMovieFav is opened for both choices; the "number" extra
                                    // is "1" for channels and "2" for movies.
                                    startActivity(new Intent(Settings.this, MaxMovieFav.class).putExtra("number", "1"));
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
                                // VOD favourites come from a separate query from the channel
                                // favourites above.
                                moviecheckStringArrayList=mySqlData.getVodAllData();

                                if (moviecheckStringArrayList.isEmpty() || moviecheckStringArrayList==null) {
                                    Toast.makeText(Settings.this, "no movie is favourite yet", Toast.LENGTH_LONG).show();
                                    dialogchoice.cancel();

                                }
                                else {
                                    startActivity(new Intent(Settings.this, MaxMovieFav.class).putExtra("number", "2"));
                                    dialogchoice.cancel();

                                }
                            }
                        });
                        dialogchoice.show();
                        break;


                    case R.id.User_Info:



                        Intent userInfoIntent = new Intent(Settings.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        break;
                    case R.id.Signout:
                        Intent logiIntent = new Intent(Settings.this,LogInActivity.class);
                        // Clearing the "Remember" file removes every stored login value before the
                        // login screen opens.
                        SharedPreferences sharedPreferencesRemember=getSharedPreferences("Remember",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferencesRemember.edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        // finishAffinity also closes the activities below this one in the task, so
                        // Back from the login screen cannot return to signed-in screens.
                        ActivityCompat.finishAffinity(Settings.this);
                        break;
                    case R.id.contact:

                        Intent contactIntent = new Intent(Settings.this, ContactUs.class);
                        startActivity(contactIntent);
                        break;

                    case R.id.vedioReq:



                        String email = "info@streaming.example";
                        // ACTION_SEND with the message/rfc822 type offers the apps that accept
                        // that type. Subject and body start empty.
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL,
                                new String[] { email });
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        emailsent.setType("message/rfc822");


                        try {
                            // The chooser is wrapped because startActivity throws
                            // ActivityNotFoundException when no app can take the intent; a toast
                            // is shown instead.
                            startActivity(Intent.createChooser(emailsent,
                                    "Choose an email client from..."));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(Settings.this,
                                    "No email client installed.",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.app_settings:
                        // Starts a new Settings instance on top of this one rather than staying
                        // put.
                        Intent setingIntent = new Intent(Settings.this,Settings.class);
                        startActivity(setingIntent);
                        break;
                    case R.id.LockList:
                        Intent LockIntent = new Intent(Settings.this,LockList.class);
                        startActivity(LockIntent);
                        break;

                    case R.id.rate_app:
                        // RateThisApp is called with null as its second argument.
                        RateThisApp.showRateDialog(Settings.this,null);
                        break;

                    case R.id.exit:
                        AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                        builder.setTitle("Exit");
                        builder.setMessage("Are sure you want to exit?");
                        // Not cancelable, so the user has to pick Yes or No.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Finishes every activity in this task's affinity, which closes
                                // the app's screens.
                                ActivityCompat.finishAffinity(Settings.this);

                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        break;
                    default:
                        // Unknown items only close the drawer, which the code above has already
                        // done.
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.settingsdrawermain);
                        drawer.closeDrawer(Gravity.START);
                        break;
                }

                return true;

            }
        });
        drawerButton=(ImageButton)findViewById(R.id.seetingdrawer);
        // Replaces the listener set earlier on this button. bringToFront is called before opening
        // so the drawer draws above sibling views such as the top bar.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DrawerLayout drawerLayout=(DrawerLayout)findViewById(R.id.settingsdrawermain);
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });




    }
    /**
     * DONT_KILL_APP applies the change without stopping the running process. While disabled,
     * RecieveBoot gets no broadcasts.
     */
    public void enableBroadcastReciever() {
        ComponentName componentName = new ComponentName(this, RecieveBoot.class);
        PackageManager packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        Toast.makeText(this,"AutoStart Enable",Toast.LENGTH_LONG).show();

    }

    /**
     * Mirror of enableBroadcastReciever. The state is kept by PackageManager, separately from the
     * "on" preference written by the toggle.
     */
    public void disableBroadcastReciever() {
        ComponentName componentName = new ComponentName(this, RecieveBoot.class);
        PackageManager packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        Toast.makeText(this,"AutoStart Disable",Toast.LENGTH_LONG).show();
    }



    @Override
    public void onBackPressed()
    {

        // Back first closes an open drawer and restores the top bar. Only when the drawer is
        // already closed does it leave the screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.settingsdrawermain);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            // super.onBackPressed finishes this activity. HomePage is then started, so Back always
            // leads home rather than to whatever screen was below.
            super.onBackPressed();
            Intent homeIntent=new Intent(this,HomePage.class);
            startActivity(homeIntent);
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first
        // Re-applies en-US on each return to the foreground, because the device configuration may
        // have changed while the app was away.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
    @Override
    public void onPause() {
        super.onPause();
        // Same en-US reset as onResume, applied when the activity pauses.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    @Override
    public void onStop() {
        super.onStop();
        // Same en-US reset, applied when the activity stops.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Same en-US reset, applied when a stopped activity restarts.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }


    @Override
    public void onClick(View v) {
        // Shared click handler for the drawer button and the two password buttons, dispatched on
        // view id.
        switch (v.getId()) {
            case R.id.seetingdrawer:

                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.settingsdrawermain);
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.set_password:
                    // Builds a two-field password dialog in code: a new password and its
                    // confirmation, both masked.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Set Password");
                    builder.setMessage("Please Enter Your Password");
                 final EditText setPassword = new EditText(this);
                 final    EditText setconfrmPassword = new EditText(this);
                LinearLayout passwordLayout = new LinearLayout(this);
                setPassword.setHint("Set password");
                setconfrmPassword.setHint("Confrm password");
                setPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                setconfrmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordLayout.setOrientation(LinearLayout.VERTICAL);
                passwordLayout.addView(setPassword);
                passwordLayout.addView(setconfrmPassword);
                builder.setView(passwordLayout);
                    builder.setCancelable(false);
                    // Replaced after show() so the dialog stays open on invalid input
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        // Left empty; it is needed so the dialog creates a positive button for
                        // getButton to return.
                        public void onClick(DialogInterface dialog, int which) {



                        }
                    });
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {
                            // Leaves the Set button visible, because no password was stored.
                            changePasswordButton.setVisibility(View.GONE);
                            setPasswordButton.setVisibility(View.VISIBLE);
                            dialog.cancel();

                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                // getButton returns the button only after show(). Setting a plain View listener
                // skips the dialog's automatic dismiss.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       String password=setPassword.getText().toString();
                        String confrmPass= setconfrmPassword.getText().toString();
                        // matches("") is true only for an empty string. For example, "abc" with an
                        // empty confirmation gives the "Field is Empty" toast and the dialog stays
                        // open.
                        if (password.matches("")|| confrmPass.matches("") || password==null  ||confrmPass==null )
                        {
                            Toast.makeText(Settings.this, "Field is Empty", Toast.LENGTH_LONG).show();
                        }
                        else if (password.equals(confrmPass) || confrmPass.equals(password)  )
                        {
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MYprefs", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("My Password",password);
                            editor.putString("Conferm",confrmPass);
                            // On commit, SharedPreferences applies clear() before the puts
                            // whatever the call order, so the two new values survive and any other
                            // keys in MYprefs are removed.
                            editor.clear();
                            editor.commit();
                            changePasswordButton.setVisibility(View.VISIBLE);
                            setPasswordButton.setVisibility(View.GONE);
                            Toast.makeText(Settings.this, "Password Saved",Toast.LENGTH_LONG).show();

                            // Dismissed only after a successful save.
                            alertDialog.dismiss();


                        }
                        else {
                            Toast.makeText(Settings.this, "Password not match", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                    break;
            case R.id.change_password:
                    // Three masked fields: the current password, a new one and its confirmation.
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    builder2.setTitle("Change Password");
                final    EditText editcurrentPass = new EditText(this);
                 final    EditText setPassword2 = new EditText(this);
                 final    EditText setconfrmPassword2 = new EditText(this);
                 LinearLayout changePasswordLayout = new LinearLayout(this);
                 editcurrentPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                setPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                setconfrmPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editcurrentPass.setHint("Current password");
                setPassword2.setHint("New password");
                setconfrmPassword2.setHint("Confirm password");
                changePasswordLayout.setOrientation(LinearLayout.VERTICAL);
                changePasswordLayout.addView(editcurrentPass);
                changePasswordLayout.addView(setPassword2);
                changePasswordLayout.addView(setconfrmPassword2);
                builder2.setView(changePasswordLayout);
                    builder2.setCancelable(false);
                    // Replaced after show() so the dialog stays open on invalid input
                    builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        // Left empty for the same reason as in the set-password dialog: the button
                        // must exist before it can be replaced after show().
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
                    builder2.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    });
                    final AlertDialog alertDialog2 = builder2.create();
                    alertDialog2.show();
                    alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener (new View.OnClickListener () {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences sharedPreferencescheck=getApplicationContext().getSharedPreferences("MYprefs", Context.MODE_PRIVATE);
                            String matchcurrent= sharedPreferencescheck.getString("My Password","");
                            String password=setPassword2.getText().toString();
                            String confrmPass=setconfrmPassword2.getText().toString();
                            String current=editcurrentPass.getText().toString();
                            // The stored password reads as "" when none is saved. Empty fields
                            // and a confirmation that differs are refused before the current
                            // password is matched.
                            if(password.matches("") || confrmPass.matches("") || current.matches(""))
                            {
                                Toast.makeText(Settings.this, "Please enter password", Toast.LENGTH_LONG).show();
                            }
                            else if (!password.equals(confrmPass))
                            {
                                Toast.makeText(Settings.this, "Password not match", Toast.LENGTH_LONG).show();
                            }
                            else if (current.equals(matchcurrent))
                            {
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MYprefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("My Password",password);
                                editor.putString("Conferm",confrmPass);
                                // As in the set-password branch, clear() is applied first on
                                // commit, so only the two new values remain in MYprefs.
                                editor.clear();
                                editor.commit();
                                Toast.makeText(Settings.this, "Password Changed Succesfuly",Toast.LENGTH_LONG).show();
                                alertDialog2.dismiss();
                            }
                            else
                            {
                                Toast.makeText(Settings.this, "Your Current Password Not Matched", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    break;
            default:
                break;
        }
    }
}
