/*
 * Shows the saved favourite video-on-demand titles from the local database as a searchable grid on
 * a screen with a navigation drawer. onCreate loads three parallel lists (titles, image URLs and
 * stream URLs) from MySqlData, hands the titles to the inner ListViewCustom adapter, and wires the
 * search box to that adapter's ItemFilter. The adapter keeps a full title list and a shown list,
 * and each row maps its shown title back to a position in the full list to find its image and
 * stream URL. Tapping a row passes the stream URL to MxPlayer, and a long press deletes the title
 * from the database and from all three lists at that position. The drawer menu starts other
 * screens, opens password-gated locked lists, sends an email intent, signs out or exits.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own click listener for the drawer button and the list button; onClick dispatches on
 * the clicked view's id.
 */
public class FavouriteVodGrid extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout drawerLayout;

    RelativeLayout mainLayout;
    /**
     * Grid that displays the adapter's current, possibly filtered, titles.
     */
    private GridView listViewfavourite;
    InputMethodManager inputManager;

    MySqlData mySqlData;
    /**
     * Titles of favourite videos; this same list object becomes the adapter's full list, so
     * changes made through either name affect both.
     */
    ArrayList<String> arrayListFav;
    ListViewCustom listViewCustom;
    ChannelList myFavourite;
    ImageButton iptvclick, listButton, drawerButton, searchButton;
    SearchView searchView;

    ImageLoader imageLoader;
    /**
     * Image URL for each title, aligned by index with the full title list.
     */
    ArrayList<String> image_url;
    /**
     * Stream URL for each title, aligned the same way; rows look it up when tapped.
     */
    ArrayList<String> vdUrl;
    Toolbar toolbar = null;
    NavigationView navigationView = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which follows, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Keep the app locale fixed to en-US
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // Writing the locale into the base context's resources makes strings and layouts loaded
        // after this point, including the layout set next, resolve for en-US.
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.vod_favourite_grid);
        inputManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Loader the adapter uses to fetch each row's image into its ImageView.
        imageLoader = new ImageLoader(this);
        arrayListFav = new ArrayList<String>();
        myFavourite = new ChannelList();
        image_url = new ArrayList<String>();
        vdUrl = new ArrayList<String>();
        mainLayout = (RelativeLayout) findViewById(R.id.topBarfavroute);
        listButton = (ImageButton) findViewById(R.id.list);
        listButton.setOnClickListener(this);
        iptvclick = (ImageButton) findViewById(R.id.ipClick);
        searchView = (SearchView) findViewById(R.id.searchitem);

        // Drawer holding the navigation menu; the drawer button, Back and menu selections open or
        // close it.
        drawerLayout = (DrawerLayout) findViewById(R.id.favrouteGrideDrawer);
        // The toggle links the drawer to its open and close strings; syncState below aligns the
        // toggle's indicator with the drawer's current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        // Every callback of this listener is empty, so it reacts to no drawer events.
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
        // Registers the toggle as the drawer listener so drawer slides and state changes reach it.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.favrouteGrideNAvigation);
        // A null tint list keeps the menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Flips the item's checked state on every selection, so a second tap on the same
                // item clears it.
                if (item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);
                // The drawer closes before the chosen action runs, for every item including the
                // default case.
                drawerLayout.closeDrawers();
                switch (item.getItemId()) {


                    // This item opens HomePage without calling finish, so this screen stays
                    // beneath it.
                    case R.id.rate_this_app:
                        Intent homeIntent = new Intent(FavouriteVodGrid.this, HomePage.class);
                        startActivity(homeIntent);
                        break;

                    // Most navigation cases start a screen and then finish this one, so Back does
                    // not return here.
                    case R.id.livetv:
                        Intent LiveChannelIntent = new Intent(FavouriteVodGrid.this, LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        finish();
                        break;
                    case R.id.vedioonDemand:
                        Intent vodIntent = new Intent(FavouriteVodGrid.this, VodClass.class);
                        startActivity(vodIntent);
                        finish();
                        break;

                    case R.id.favourites:
                        // Asks whether to open live or VOD favourites; each button starts its
                        // screen and cancels the dialog, leaving this screen open.
                        final AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(FavouriteVodGrid.this);
                        LayoutInflater inflater = getLayoutInflater();
                        final View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        final Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice = choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent favouriteIntent = new Intent(FavouriteVodGrid.this, Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();
                            }
                        });
                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent favouriteVodIntent = new Intent(FavouriteVodGrid.this, FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                dialogchoice.cancel();
                            }
                        });
                        dialogchoice.show();
                        break;
                    case R.id.subscribtion:
                        Intent subsIntent = new Intent(FavouriteVodGrid.this, Subscribe.class);
                        startActivity(subsIntent);
                        finish();
                        break;
                    case R.id.LockList:
                        Intent LockIntent = new Intent(FavouriteVodGrid.this, LockList.class);
                        startActivity(LockIntent);
                        finish();
                        break;
                    case R.id.LockListshow:
                        // Builds a masked password prompt in code; because cancelable is false,
                        // only its buttons close it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteVodGrid.this);
                        builder.setTitle("Enter Your Password");
                        final EditText setPassword = new EditText(FavouriteVodGrid.this);
                        LinearLayout passwordLayout = new LinearLayout(FavouriteVodGrid.this);
                        setPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        setPassword.setHint("Your password");
                        passwordLayout.setOrientation(LinearLayout.VERTICAL);
                        passwordLayout.addView(setPassword);
                        builder.setView(passwordLayout);
                        builder.setCancelable(false);
                        // Empty handler that makes the positive button exist; its click behaviour
                        // is replaced after show below.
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
                        // getButton returns the button only once the dialog has been shown, so the
                        // replacement listener has to be set after show.
                        alertDialog.show();
                        // Replace the default positive handler so the dialog stays open on a wrong password
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String userPass = setPassword.getText().toString();
                                // The stored password is read twice: with an empty default for the
                                // comparison, and with a null default to detect that none was ever
                                // saved.
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MYprefs", MODE_PRIVATE);
                                String pass = sharedPreferences.getString("My Password", "");
                                String checkpass = sharedPreferences.getString("My Password", null);
                                // Checks run in order: no saved password, then a match, then an
                                // empty entry, then any other input. Example: with "1234" stored,
                                // typing "" shows "Please enter Password" and typing "12" shows
                                // "wrong Password".
                                if (checkpass == null) {
                                    Toast.makeText(FavouriteVodGrid.this, "Please set password first", Toast.LENGTH_LONG).show();
                                } else {
                                    if (pass.equals(userPass)) {

                                        // On a match, a second dialog chooses locked live channels
                                        // or locked movies; picking either closes both dialogs.
                                        final AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(FavouriteVodGrid.this);
                                        final View dialogViewChoice = getLayoutInflater().inflate(R.layout.lock_selection, null);
                                        choiceBuilder.setView(dialogViewChoice);
                                        final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                                        final Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                                        final AlertDialog dialogchoice = choiceBuilder.create();
                                        live.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent LockshowIntent = new Intent(FavouriteVodGrid.this, LockedChannels.class);
                                                startActivity(LockshowIntent);
                                                alertDialog.cancel();
                                                dialogchoice.cancel();
                                            }
                                        });
                                        Vod.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent LockVodIntent = new Intent(FavouriteVodGrid.this, LockedMoviesList.class);
                                                startActivity(LockVodIntent);
                                                alertDialog.cancel();
                                                dialogchoice.cancel();
                                            }
                                        });
                                        dialogchoice.show();
                                    } else if (userPass.matches("")) {
                                        Toast.makeText(FavouriteVodGrid.this, "Please enter Password", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(FavouriteVodGrid.this, "wrong Password", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                        break;
                    case R.id.User_Info:
                        Intent userInfoIntent = new Intent(FavouriteVodGrid.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        finish();
                        break;
                    case R.id.contact:
                        Intent contactIntent = new Intent(FavouriteVodGrid.this, ContactUs.class);
                        startActivity(contactIntent);
                        finish();
                        break;


                    case R.id.about:
                        Intent aboutIntent = new Intent(FavouriteVodGrid.this, AboutUS.class);
                        startActivity(aboutIntent);
                        finish();
                        break;
                    case R.id.vedioReq:
                        // Opens a chooser for any app handling message/rfc822, with the recipient
                        // preset and an empty subject and body; if none is installed, a toast is
                        // shown instead.
                        String email = "support@vendor.example";
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        emailsent.setType("message/rfc822");
                        try {
                            startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));
                        } catch (ActivityNotFoundException e1) {
                            Toast.makeText(FavouriteVodGrid.this, "No email client installed.", Toast.LENGTH_LONG).show();
                        }
                        break;

                    case R.id.Signout:
                        Intent logiIntent = new Intent(FavouriteVodGrid.this, LogInActivity.class);
                        // Clears every entry in the Remember preferences before going to the login
                        // screen; commit writes synchronously, so the data is gone before the
                        // screen changes.
                        SharedPreferences sharedPreferences = getSharedPreferences("Remember", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        break;


                    case R.id.exit:
                        // Finishes this activity and the activities below it in the task that
                        // share its affinity.
                        ActivityCompat.finishAffinity(FavouriteVodGrid.this);
                        break;

                    default:
                        // Any other id only closes the start drawer, which closeDrawers above has
                        // already requested.
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.favrouteGrideDrawer);
                        drawer.closeDrawer(GravityCompat.START);
                        break;
                }
                return true;
            }
        });
        // Button that opens the drawer through onClick.
        drawerButton = (ImageButton) findViewById(R.id.drawerfavrotee);
        drawerButton.setOnClickListener(this);
        mySqlData = new MySqlData(this);
        // A failure to open the database is printed, and loading still proceeds below.
        try {
            mySqlData.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These three lists come from the same database and are indexed by one shared position:
        // getView finds a shown title's position in the full list.
        arrayListFav = mySqlData.getVodAllData();
        image_url = mySqlData.getVodImagedata();
        vdUrl = mySqlData.getVodUrldata();
        // The database is closed once the three lists are loaded; row taps and deletes open it
        // again.
        mySqlData.close();

        listViewfavourite = (GridView) findViewById(R.id.favoritegride);
        // The row layout id goes to the base adapter, but getView inflates its own row layout for
        // each row.
        listViewCustom = new ListViewCustom(this, R.layout.my_live_grid, arrayListFav);
        listViewfavourite.setAdapter(listViewCustom);
        // Text filtering is enabled on the grid, while the search box calls the adapter's filter
        // directly.
        listViewfavourite.setTextFilterEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke reruns the filter against the full title list, so deleting
                // characters widens the results again.
                listViewCustom.getFilter().filter(newText.toString());
                // The keyboard is hidden only when the query reaches exactly three characters;
                // shorter or longer queries leave it open.
                if (newText.length() == 3) {
                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, Back only closes it and makes the top bar layout visible;
        // otherwise the default Back handling runs.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.favrouteGrideDrawer);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same en-US configuration as onCreate again; onPause, onStop and onRestart
        // repeat these steps.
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

    @Override
    public void onClick(View v) {
        // Ids other than the two handled here do nothing.
        switch (v.getId()) {
            case R.id.drawerfavrotee:
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.favrouteGrideDrawer);
                // bringToFront raises the drawer above its sibling views before it opens from the
                // left.
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.list:
                // Switches to the list form of the VOD favourites and finishes this grid screen.
                Intent favouriteListIntent = new Intent(this, FavouriteVod.class);
                startActivity(favouriteListIntent);
                finish();
                break;
        }
    }

    /**
     * Sends the URL as an HLS playlist view intent to one player package, then to a second
     * package, and shows the install dialog only if neither can handle it.
     */
    public void MxPlayer(String _URL) {
        // The same intent is reused for the second attempt, with only its package changed.
        Intent intentn = new Intent(Intent.ACTION_VIEW);
        try {
            Uri videoUri = Uri.parse(_URL);
            intentn.setDataAndType(videoUri, "application/x-mpegURL");
            intentn.setPackage("com.mxtech.videoplayer.ad");
            startActivity(intentn);
        } catch (android.content.ActivityNotFoundException e) {
            try {
                Uri videoUri = Uri.parse(_URL);
                intentn.setDataAndType(videoUri, "application/x-mpegURL");
                intentn.setPackage("com.mxtech.videoplayer.pro");
                startActivity(intentn);
            } catch (android.content.ActivityNotFoundException ex) {
                showMXPlayerNotFoundDialog();
            }


        }
    }

    /**
     * Offers to install the player: the store app's market URI is tried first, and a web store
     * page is opened if no app handles it. Cancel does nothing, and the dialog can't be dismissed
     * any other way.
     */
    public void showMXPlayerNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_mx_not_installed_title);
        builder.setMessage(R.string.dialog_mx_not_installed_message);
        builder.setPositiveButton(R.string.dialog_button_install,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                        }
                    }
                });
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Adapter over two lists: arrayListcheck holds every title and arrayList holds the titles
     * shown now. The outer parallel lists are indexed by a title's position in arrayListcheck.
     */
    public class ListViewCustom extends ArrayAdapter {

        private LayoutInflater layoutInflater;
        private ArrayList<String> arrayList;
        private ArrayList<String> arrayListcheck;
        private Context myContext;
        private ItemFilter mfilter;

        public ListViewCustom(Context context, int resources
                , ArrayList<String> arrayList2) {
            super(context, resources, arrayList2);
            this.myContext = context;
            this.arrayList = arrayList2;
            // Both fields start as the same list object; a filter later replaces arrayList with a
            // new list, while arrayListcheck keeps the full one.
            this.arrayListcheck = arrayList2;

            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        /**
         * The count and the items come from the shown list, so filtering changes what the grid
         * displays.
         */
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int pos) {
            return arrayList.get(pos);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View view = View.inflate(myContext, R.layout.my_live_grid, null);
            ImageView icon = (ImageView) view.findViewById(R.id.live_grid_iamge);
            TextView name = (TextView) view.findViewById(R.id.live_grid_text);


            name.setText(arrayList.get(position));


            // Example: for full titles [Alpha, Beta, Gamma] and the query "ga", the shown list is
            // [Gamma]; position 0 maps through indexOf to 2, so image_url.get(2) is used. indexOf
            // returns the first match, so duplicate titles share the first one's image and URL.
            try {
                // image_url is indexed like the full list of titles. A missing entry, or a
                // loader failure, is printed and the row keeps no image.
                imageLoader.DisplayImage(image_url.get(arrayListcheck.indexOf(arrayList.get(position))),
                        icon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.setFocusable(true);
            view.setClickable(true);
            view.setLongClickable(true);
            view.setBackgroundResource(R.drawable.view_selector);


            // A tap reads the stream URL for this row's title from the full-list position and
            // passes it to MxPlayer.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mySqlData.open();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // vdUrl is indexed like arrayListcheck, the full list of titles.
                    String data = vdUrl.get(arrayListcheck.indexOf(arrayList.get(position)));
                    MxPlayer(data);
                    mySqlData.close();
                }
            });
            // The typeface is created from assets each time a row is built.
            String fontPath = "fonts/Raleway-Medium.ttf";
            Typeface typeface = Typeface.createFromAsset(myContext.getAssets(), fontPath);
            name.setTypeface(typeface);
            // A long press asks for confirmation before deleting; returning true marks the long
            // press as handled.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteVodGrid.this);
                    builder.setTitle("Remove");
                    builder.setMessage("Do you want to remove it?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                mySqlData.open();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The row is deleted by its title string, taken from the shown
                            // (possibly filtered) list at this position.
                            String favouriteName = arrayList.get(position);
                            mySqlData.deletevodRow(favouriteName);
                            // The order keeps the lists aligned: the index comes from the full
                            // list before that list changes, the same index is removed from
                            // image_url and vdUrl, and then the title is removed from the shown
                            // list. Example: with full [A, B, C] filtered to [C], position 0 gives
                            // row 2, and removing index 2 leaves [A, B] in all three lists.
                            int row = arrayListcheck.indexOf(favouriteName);
                            arrayListcheck.remove(row);
                            image_url.remove(row);
                            vdUrl.remove(row);
                            arrayList.remove(favouriteName);
                            // Redraws the grid from the shortened shown list.
                            notifyDataSetChanged();
                            Toast.makeText(FavouriteVodGrid.this, "Removed Successfuly", Toast.LENGTH_LONG).show();
                            mySqlData.close();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    return true;
                }
            });


            return view;
        }

        /**
         * Creates the filter on first use and returns the same instance afterwards.
         */
        public Filter getFilter() {
            if (mfilter == null) {
                mfilter = new ItemFilter();
            }
            return mfilter;
        }

        private class ItemFilter extends Filter {

            /**
             * Runs on the filter's worker thread and matches case-insensitively by substring
             * against the full list, so an empty query matches every title. Example: for titles
             * [Alpha, Gamma], the query "MA" becomes "ma" and matches only Gamma.
             */
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                String filtrString = constraint.toString().toLowerCase();
                Filter.FilterResults filterResults = new Filter.FilterResults();

                // Results go into a new list, so filtering never changes the full list.
                final ArrayList<String> templist = new ArrayList<>();

                for (int i = 0; i < arrayListcheck.size(); i++) {
                    if (arrayListcheck.get(i).toLowerCase().contains(filtrString)) {

                        // Each matching title is copied into the result in full-list order.
                        String n = new String(arrayListcheck.get(i));

                        templist.add(n);
                    }


                }
                filterResults.count = templist.size();
                filterResults.values = templist;
                return filterResults;
            }

            /**
             * Runs on the main thread with the result of performFiltering; the else branch
             * installs a non-empty result and redraws with notifyDataSetChanged.
             */
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

                // With no matches, arrayList is emptied and the adapter is invalidated.
                if (results.count == 0) {
                    arrayList = (ArrayList<String>) results.values;
                    notifyDataSetInvalidated();
                } else {

                    arrayList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }

            }


        }

    }
}
