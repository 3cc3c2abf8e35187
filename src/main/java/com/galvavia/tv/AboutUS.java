/*
 * Shows the about screen and hosts the app-wide navigation drawer, whose items launch other
 * screens, open favourites or locked-content choice dialogs, send an email request, sign out or
 * exit. onCreate forces an en-US locale before inflating the layout, wires the header button to
 * open the drawer, and installs one item listener that closes the drawer and then switches on the
 * selected item id. The locked-content path compares a typed password with the one stored in the
 * "MYprefs" SharedPreferences file, and only on a match offers the locked channel or movie lists.
 * Each lifecycle callback reapplies the same en-US configuration, and Back closes an open drawer
 * before leaving the screen.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Locale;

/**
 * Acts as its own click listener so the header drawer button routes to onClick below.
 */
public class AboutUS extends AppCompatActivity implements View.OnClickListener {
    private DrawerLayout drawerLayout;
    /**
     * Stays null and is passed unchanged to the drawer toggle in onCreate.
     */
    private Toolbar toolbar= null;
    private NavigationView navigationView =null;
    /**
     * Header button that opens the drawer; it is made focusable and given a selector background so
     * its focused and pressed states show.
     */
    ImageButton imageButton;
    /**
     * Top bar that is made visible again when Back closes the drawer.
     */
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Forces en-US as both the JVM default and the base context's resource configuration, so
        // strings and layouts resolve in English whatever the device language. This happens before
        // setContentView so the inflated layout already uses it.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.about_us_drawer);

        drawerLayout=  (DrawerLayout)findViewById(R.id.aboutdrawer1);
        relativeLayout=(RelativeLayout)findViewById(R.id.aboutTop);
        navigationView=(NavigationView)findViewById(R.id.aboutNavigation);
        imageButton=(ImageButton)findViewById(R.id.aboutdrawer);

        // Clicks reach this activity's onClick, which brings the drawer to the front and opens it.
        imageButton.setOnClickListener(this);
        imageButton.setFocusable(true);
        imageButton.setClickable(true);
        imageButton.setBackgroundResource(R.drawable.drawer_selector);


//*******Navigation bar********************************************
        ActionBarDrawerToggle actionBarDrawerToggle= new ActionBarDrawerToggle(this, drawerLayout,toolbar,R.string.openDrawer, R.string.closeDrawer);
        // All four callbacks are empty, so drawer movement has no effect here beyond what the
        // toggle registered below does.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView){

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Registers the toggle for open and close events; syncState then aligns the toggle with
        // the drawer's current state.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        actionBarDrawerToggle.syncState();
        // A null tint list keeps the menu icons in their own colours instead of the theme tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.isCheckable())
                    item.setChecked(false);
                else
                    item.setChecked(true);

                // The drawer closes before the switch runs, so it is shut even when the chosen
                // item only shows a dialog.
                drawerLayout.closeDrawers();

                switch (item.getItemId()) {
                    // Unlike most screen items, this one does not call finish, so Back from the
                    // home page returns to this screen.
                    case R.id.rate_this_app:
                        Intent homeIntent = new Intent(AboutUS.this, HomePage.class);
                        startActivity(homeIntent);

                        break;
                    case R.id.livetv:
                        Intent LiveChannelIntent = new Intent(AboutUS.this, LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        finish();

                        break;

                    case R.id.vedioonDemand:
                        Intent LiveMoviesIntent = new Intent(AboutUS.this, VodClass.class);
                        startActivity(LiveMoviesIntent);
                        finish();
                        break;

                    case R.id.favourites:
                        // Favourites offers a choice between live and VOD favourites. Each button
                        // starts its screen and cancels the dialog, while this activity stays open
                        // underneath.
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(AboutUS.this);

                        LayoutInflater inflater = AboutUS.this.getLayoutInflater();
                        final View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        final Button Vod = dialogViewChoice.findViewById(R.id.VOD);
                        final Button live = dialogViewChoice.findViewById(R.id.Live);

                        // The dialog is created before the listeners are attached so they can
                        // capture it as a final local and cancel it.
                        final AlertDialog dialogchoice= choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent favouriteIntent=new Intent(AboutUS.this,Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();

                            }
                        });
                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent favouriteVodIntent=new Intent(AboutUS.this,FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                dialogchoice.cancel();

                            }
                        });
                        dialogchoice.show();


                        break;

                    case R.id.subscribtion:
                        Intent subsIntent = new Intent(AboutUS.this, Subscribe.class);
                        startActivity(subsIntent);
                        finish();
                        break;

                    case R.id.LockList:
                        Intent LockIntent = new Intent(AboutUS.this, LockList.class);
                        startActivity(LockIntent);
                        finish();
                        break;

                    case R.id.LockListshow:
                        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(AboutUS.this);

                        builder.setTitle("Enter Your Password");
                        final  EditText setPassword = new EditText(AboutUS.this);
                        LinearLayout passwordLayout = new LinearLayout(AboutUS.this);

                        setPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                        setPassword.setHint("Your password");

                        passwordLayout.setOrientation(LinearLayout.VERTICAL);
                        passwordLayout.addView(setPassword);
                        builder.setView(passwordLayout);
                        // Not cancelable, so Back or a tap outside cannot dismiss it; only the
                        // Cancel button or a successful choice closes it.
                        builder.setCancelable(false);

                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing here because we override this button later to change the close behaviour.
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        final android.support.v7.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // The positive button is fetched only after show(), when the dialog's
                        // buttons exist. Replacing its click listener means a wrong or empty entry
                        // leaves the password dialog open instead of dismissing it by default.
                        Button okBtn = alertDialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE);
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //get password from EditText(e) and match from password saved in Shared Preferences.
                                String userPass = setPassword.getText().toString();

                                // Reads the password that is stored elsewhere under the "My
                                // Password" key.
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MYprefs", MODE_PRIVATE);

                                // The same key is read twice: pass gets a non-null default so
                                // equals can be called on it, while checkpass keeps null to detect
                                // that no password has been set.
                                String pass = sharedPreferences.getString("My Password", "");
                                String checkpass = sharedPreferences.getString("My Password", null);

                                // The branches run in order: unset password, then a match, then a
                                // non-empty mismatch, then an empty field. For example, with
                                // "1234" stored, typing "1234" opens the choice dialog, "12" shows
                                // the wrong-password toast, and an empty field reaches the last
                                // branch.
                                if (checkpass == null) {
                                    Toast.makeText(AboutUS.this, "Please set password first", Toast.LENGTH_LONG).show();
                                } else if (pass.equals(userPass)) {

                                    // This is the same live/VOD choice as favourites, but each
                                    // button also cancels the password dialog, so a choice closes
                                    // both dialogs.
                                    AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(AboutUS.this);

                                    LayoutInflater inflater = getLayoutInflater();
                                    final View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                                    choiceBuilder.setView(dialogViewChoice);
                                    final Button Vod = dialogViewChoice.findViewById(R.id.VOD);
                                    final Button live = dialogViewChoice.findViewById(R.id.Live);

                                    final AlertDialog dialogchoice= choiceBuilder.create();
                                    live.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent LockshowIntent=new Intent(AboutUS.this, LockedChannels.class);
                                            startActivity(LockshowIntent);
                                            alertDialog.cancel();
                                            dialogchoice.cancel();


                                        }
                                    });
                                    Vod.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent LockVodIntent=new Intent(AboutUS.this, LockedMoviesList.class);
                                            startActivity(LockVodIntent);
                                            alertDialog.cancel();
                                            dialogchoice.cancel();



                                        }
                                    });
                                    dialogchoice.show();


                                } else if (!userPass.matches("") && !userPass.isEmpty()) {
                                    // A password was typed and differs from the stored one.
                                    Toast.makeText(AboutUS.this, "wrong Password", Toast.LENGTH_LONG).show();
                                } else {
                                    // Reached when nothing was typed.
                                    Toast.makeText(AboutUS.this, "Please enter Password", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        break;

                    case R.id.User_Info:
                        Intent userInfoIntent = new Intent(AboutUS.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        finish();
                        break;

                    case R.id.contact:
                        Intent contactIntent = new Intent(AboutUS.this, ContactUs.class);
                        startActivity(contactIntent);
                        finish();
                        break;

                    case R.id.about:
                        // Starts a new instance of this same screen and finishes the current one.
                        Intent aboutIntent = new Intent(AboutUS.this, AboutUS.class);
                        startActivity(aboutIntent);
                        finish();
                        break;

                    case R.id.vedioReq:
                        String email = "info@mail.example";
                        // Builds a send intent for one recipient with an empty subject and body
                        // and offers it through a chooser. When no app can handle it, a toast is
                        // shown instead of the activity crashing.
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        //need this to prompts email client only
                        emailsent.setType("message/rfc822");

                        try {
                            startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(AboutUS.this, "No email client installed.", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.Signout:

                        // Sign-out clears the "Remember" preferences with commit(), which writes
                        // synchronously, so the cleared state is stored before the login screen
                        // starts. finishAffinity then also closes the activities below this one
                        // that share its affinity.
                        Intent logiIntent = new Intent(AboutUS.this, LogInActivity.class);
                        SharedPreferences.Editor editor = getSharedPreferences("Remember", android.content.Context.MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        ActivityCompat.finishAffinity(AboutUS.this);
                        break;
                    case R.id.exit:
                        // Exit closes this activity and those beneath it with the same affinity,
                        // without starting any other screen.
                        ActivityCompat.finishAffinity(AboutUS.this);
                        break;
                    default:
                        // Any other id only closes the start drawer, which was already closed
                        // above.
                        drawerLayout.closeDrawer(Gravity.START);
                }

                // Returning true marks the selection as handled.
                return true;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the same en-US configuration as onCreate; onPause, onStop and onRestart repeat
        // it unchanged.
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



    @Override
    public void onClick(View v) {
        // bringToFront raises the drawer above its sibling views before it opens from the left
        // edge.
        drawerLayout.bringToFront();
        drawerLayout.openDrawer(Gravity.LEFT);

    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and shows the top bar again; only when the drawer is
        // already closed does it leave the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
            relativeLayout.setVisibility(View.VISIBLE);

        }else {
            super.onBackPressed();
        }
    }

}
