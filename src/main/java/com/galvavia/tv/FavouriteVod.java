/*
 * Shows the user's saved video-on-demand favourites as a searchable list, with a side drawer that
 * opens the app's other screens. onCreate reads three lists from MySqlData (names, image addresses
 * and stream addresses) and gives the names to the inner ListViewCustom adapter. The other two
 * lists are read by index from the adapter's rows. Typing in the SearchView runs the adapter's
 * ItemFilter, which narrows the shown names while the full list keeps the index into the other two
 * lists. Tapping a row sends its stream address to an external player, and a long press deletes
 * the entry from the database and from all three lists at the same index.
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
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The activity is itself the click listener for the drawer button and the list button; every other
 * view gets its own anonymous listener.
 */
public class FavouriteVod extends AppCompatActivity implements View.OnClickListener {

    private ListView listViewfavourite;
    ArrayList<String> arrayListFav;
    /**
     * Image addresses kept in step with the adapter's full name list: entry i belongs to the name
     * at index i of arrayListcheck.
     */
    ArrayList<String> image_url;
    /**
     * Stream addresses, kept in step with the names in the same way as image_url, so a delete must
     * remove the same index from both.
     */
    ArrayList<String> vdUrl;
    RelativeLayout mainLayout;
    ImageLoader imageLoader;
    MySqlData mySqlData;
    ArrayList<String> myFavourite;
    private DrawerLayout drawerLayout;
    ImageButton drawerButton;
    NavigationView navigationView = null;
    ListViewCustom listViewCustom;
    SearchView searchView;
    InputMethodManager inputManager;
    ImageButton listButton;
    Toolbar toolbar = null;
    int i;
    ImageButton iptvclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets the process default locale and this context's resource configuration to US English
        // before the layout is inflated, so layouts and resources resolve as English whatever the
        // device language is.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.vod_favourite_list);
        inputManager = (InputMethodManager) FavouriteVod.this.getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imageLoader = new ImageLoader(this);
        arrayListFav = new ArrayList<String>();
        myFavourite = new ArrayList<String>();
        image_url = new ArrayList<>();
        vdUrl = new ArrayList<>();
        mainLayout = (RelativeLayout) findViewById(R.id.topBarfavroute);
        listButton = (ImageButton) findViewById(R.id.list);
        iptvclick = (ImageButton) findViewById(R.id.ipClick);
        searchView = (SearchView) findViewById(R.id.searchitem);
        listButton.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.favrouteDrawer);
        // toolbar is still null at this point, so the toggle is built without a toolbar, and the
        // drawer is opened through drawerButton instead.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer,
                R.string.closeDrawer);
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
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState matches the toggle's indicator to whether the drawer is currently open or
        // closed.
        drawerToggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.favrouteNAvigation);
        // Passing null keeps the menu icons in their own colours instead of tinting them.
        navigationView.setItemIconTintList(null);
        NavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Flips the checked mark of the tapped item and closes the drawer before acting on
                // the choice.
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);
                drawerLayout.closeDrawers();
                switch (menuItem.getItemId()) {

                    case R.id.rate_this_app:
                        // rate_this_app opens HomePage and, unlike most cases below, leaves this
                        // screen on the back stack.
                        Intent homeIntent = new Intent(FavouriteVod.this, HomePage.class);
                        startActivity(homeIntent);

                        break;

                    case R.id.livetv:
                        Intent LiveChannelIntent = new Intent(FavouriteVod.this, LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        // finish() removes this screen, so pressing Back on the new screen does
                        // not return here.
                        finish();
                        break;
                    case R.id.vedioonDemand:
                        Intent vodIntent = new Intent(FavouriteVod.this, VodClass.class);
                        startActivity(vodIntent);
                        finish();
                        break;
                    case R.id.favourites:
                        // Asks whether to open live or video favourites. Either button starts the
                        // chosen screen and cancels the dialog, and the video choice starts a
                        // fresh copy of this same activity.
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(FavouriteVod.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice = choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent favouriteIntent = new Intent(FavouriteVod.this, Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();
                            }
                        });
                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent favouriteVodIntent = new Intent(FavouriteVod.this, FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                dialogchoice.cancel();
                            }
                        });
                        dialogchoice.show();

                        break;


                    case R.id.subscribtion:
                        Intent subsIntent = new Intent(FavouriteVod.this, Subscribe.class);
                        startActivity(subsIntent);
                        finish();
                        break;

                    case R.id.LockList:
                        Intent LockIntent = new Intent(FavouriteVod.this, LockList.class);
                        startActivity(LockIntent);
                        finish();
                        break;
                    case R.id.LockListshow:
                        AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteVod.this);
                        builder.setTitle("Enter Your Password");
                        final EditText setPassword = new EditText(FavouriteVod.this);
                        LinearLayout passwordLayout = new LinearLayout(FavouriteVod.this);
                        setPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        setPassword.setHint("Your password");
                        passwordLayout.setOrientation(LinearLayout.VERTICAL);
                        passwordLayout.addView(setPassword);
                        builder.setView(passwordLayout);
                        builder.setCancelable(false);

                        // The positive listener is left empty because it is replaced after show().
                        // A listener set on the button itself does not dismiss the dialog, so the
                        // user can try again after a wrong password.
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

                        // getButton only returns the button once show() has built it, which is why
                        // this lookup comes after alertDialog.show().
                        Button okayClick = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        okayClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String userPass = setPassword.getText().toString();
                                SharedPreferences sharedPreferences =
                                        getApplicationContext().getSharedPreferences("MYprefs", MODE_PRIVATE);
                                // The key is read twice: with "" as the default for comparing, and
                                // with null as the default to tell a password that was never set
                                // from a stored one. Example: with nothing saved, checkpass is
                                // null and the "set password first" message appears, whatever was
                                // typed.
                                String pass = sharedPreferences.getString("My Password", "");
                                String checkpass = sharedPreferences.getString("My Password", null);
                                if (checkpass == null) {
                                    Toast.makeText(FavouriteVod.this, "Please set password first", Toast.LENGTH_LONG).show();
                                } else {
                                    if (pass.equals(userPass)) {
                                        // When the password matches, a second dialog offers the
                                        // live or video locked lists. Either choice closes both
                                        // this dialog and the password dialog.
                                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(FavouriteVod.this);

                                        View dialogViewChoice = getLayoutInflater().inflate(R.layout.lock_selection, null);
                                        choiceBuilder.setView(dialogViewChoice);
                                        Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                                        Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                                        final AlertDialog dialogchoice = choiceBuilder.create();
                                        live.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                Intent LockshowIntent = new Intent(FavouriteVod.this, LockedChannels.class);
                                                startActivity(LockshowIntent);
                                                alertDialog.cancel();
                                                dialogchoice.cancel();
                                            }
                                        });
                                        Vod.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent LockVodIntent = new Intent(FavouriteVod.this, LockedMoviesList.class);
                                                startActivity(LockVodIntent);
                                                alertDialog.cancel();
                                                dialogchoice.cancel();
                                            }
                                        });
                                        dialogchoice.show();
                                    } else {
                                        // This branch is reached when the entry does not match the
                                        // saved password.
                                        if (userPass.matches("")) {
                                            Toast.makeText(FavouriteVod.this, "Please enter Password", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(FavouriteVod.this, "wrong Password", Toast.LENGTH_LONG).show();
                                        }

                                    }

                                }

                            }
                        });

                        break;


                    case R.id.User_Info:
                        Intent userInfoIntent = new Intent(FavouriteVod.this, UserInfo.class);
                        startActivity(userInfoIntent);
                        finish();
                        break;


                    case R.id.contact:
                        Intent contactIntent = new Intent(FavouriteVod.this, ContactUs.class);
                        startActivity(contactIntent);
                        finish();
                        break;


                    case R.id.about:
                        Intent aboutIntent = new Intent(FavouriteVod.this, AboutUS.class);
                        startActivity(aboutIntent);
                        finish();
                        break;

                    case R.id.vedioReq:

                        String email = "info@provider.example";
                        // ACTION_SEND with the type message/rfc822 limits the chooser to apps that
                        // handle mail. The recipient is passed as a one-element array, and the
                        // subject and body start empty.
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        emailsent.setType("message/rfc822");

                        // If no app can take the intent, startActivity throws
                        // ActivityNotFoundException, and the catch shows a toast instead.
                        try {
                            startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));
                        } catch (ActivityNotFoundException e1) {

                            Toast.makeText(FavouriteVod.this, "No email client installed.", Toast.LENGTH_LONG).show();
                        }

                        break;

                    case R.id.Signout:
                        Intent logiIntent = new Intent(FavouriteVod.this, LogInActivity.class);
                        // Empties the "Remember" preferences file before the login screen starts.
                        // commit() writes the change synchronously.
                        SharedPreferences preferences = getSharedPreferences("Remember", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                        break;
                    case R.id.exit:
                        // finishAffinity closes this activity together with the activities below
                        // it in the task that share its affinity.
                        ActivityCompat.finishAffinity(FavouriteVod.this);
                        break;


                    default:
                        // Close the navigation drawer when an item is selected.
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.favrouteDrawer);
                        drawer.closeDrawer(GravityCompat.START);
                }
                // Returning true marks the selection as handled for every id, including ids that
                // fall through to default.
                return true;
            }
        };

        navigationView.setNavigationItemSelectedListener(onNavigationItemSelectedListener);

        drawerButton = (ImageButton) findViewById(R.id.drawerfavrotee);
        drawerButton.setOnClickListener(this);
        mySqlData = new MySqlData(this);
        // A failed open is only printed, and the reads below still run on mySqlData.
        try {
            mySqlData.open();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // These three lists are read separately and used together by position, so they rely on
        // the database returning them in the same order and length.
        arrayListFav = mySqlData.getVodAllData();
        image_url = mySqlData.getVodImagedata();
        vdUrl = mySqlData.getVodUrldata();
        mySqlData.close();

        listViewfavourite = (ListView) findViewById(R.id.favouriteList);
        // arrayListFav becomes both the adapter's full list and its shown list.
        listViewCustom = new ListViewCustom(this, R.layout.my_list, arrayListFav);
        listViewfavourite.setAdapter(listViewCustom);
        listViewfavourite.setItemsCanFocus(true);

        listViewfavourite.setTextFilterEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String newText) {


                // Returning false leaves a submit to SearchView's default handling, since the list
                // is already filtered on every change.
                return false;

            }


            public boolean onQueryTextChange(String newText) {
                // Filter.filter matches on a worker thread and publishes the result on the UI
                // thread, so the list updates shortly after each change.
                listViewCustom.getFilter().filter(newText.toString());
                // The keyboard is hidden whenever the query is exactly three characters long, for
                // example after typing "abc" or after deleting from "abcd" back to "abc".
                if (newText.length() == 3) {
                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning true tells SearchView that the change was handled here.
                return true;
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the en-US locale steps from onCreate. The same steps also run in onPause, onStop
        // and onRestart, so the setting is reapplied at each of these lifecycle points.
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
     * Adapter holding two name lists. arrayListcheck is the full list and the index into image_url
     * and vdUrl. arrayList holds the names on screen and is replaced by each filter result.
     */
    public class ListViewCustom extends ArrayAdapter implements Filterable {
        private ArrayList<String> arrayList;
        private Context myContext;
        private LayoutInflater layoutInflater;
        private ArrayList<String> arrayListcheck;
        private ItemFilter mFilter;

        public ListViewCustom(Context context, int layoutResource, ArrayList<String> items) {
            super(context, layoutResource, items);
            myContext = context;
            // Both fields start as the same list object, so until the first filter result is
            // published, a change to one shows in the other.
            this.arrayListcheck = items;
            arrayList = items;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count and the items come from arrayList, the filtered names, not from the list
            // passed to the ArrayAdapter superclass.
            return arrayList.size();
        }

        @Override
        public Object getItem(int pos) {
            return arrayList.get(pos);
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call, and all listeners below are attached to
            // that new view for this position.
            View view = View.inflate(myContext, R.layout.my_list, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageVew);
            final TextView textView = (TextView) view.findViewById(R.id.textView);

            // position indexes the shown list. The lookups below map the name back to its index in
            // the full list.
            textView.setText(arrayList.get(position));


            view.setBackgroundResource(R.drawable.list_item_selector);
            try {
                // The image and the stream address come from separate lists, read at the shown
                // name's index in the full list. A missing index is only logged here, while the
                // click handler does not catch it.
                imageLoader.DisplayImage(image_url.get(arrayListcheck.indexOf(arrayList.get(position))), imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setLongClickable(true);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A failed open is only printed. vdUrl is held in memory, so the lookup
                        // below works either way.
                        mySqlData.open();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: with the shown list ["Bat"] and the full list ["Alien", "Bat"],
                    // indexOf gives 1, so vdUrl.get(1) is the address used. A duplicate name
                    // always maps to its first position.
                    String data = vdUrl.get(arrayListcheck.indexOf(arrayList.get(position)));
                    final SharedPreferences sharedPreferences1 =
                            getSharedPreferences("Urlappender", Context.MODE_PRIVATE);

                    // Playback only starts when MX Player is chosen in Settings ("player" stored
                    // as false). A missing key counts as true, so a tap then does nothing.
                    boolean state = sharedPreferences1.getBoolean("player", true);

                    if (!state) {

                        MxPlayer(data);
                    }
                    mySqlData.close();
                }
            });

            String fontPath = "fonts/Raleway-Medium.ttf";
            // The font is loaded from assets again for every row that is built.
            Typeface tf = Typeface.createFromAsset(myContext.getAssets(), fontPath);
            textView.setTypeface(tf);

            // setMinimumHeight takes pixels, so 45 is not scaled by screen density.
            view.setMinimumHeight(45);
            // A long press asks for confirmation first. Returning true consumes the press, so the
            // click listener does not also run.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteVod.this);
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
                            // the shown (possibly filtered) item is the one to remove
                            String favouriteName = arrayList.get(position);
                            // The row is deleted from the database by its displayed name, and
                            // from the adapter's lists.
                            mySqlData.deletevodRow(favouriteName);
                            // The full-list index is found before anything is removed, and that
                            // same index is then removed from image_url and vdUrl so the three
                            // lists stay aligned.
                            int row = arrayListcheck.indexOf(favouriteName);
                            arrayListcheck.remove(row);
                            image_url.remove(row);
                            vdUrl.remove(row);
                            arrayList.remove(favouriteName);
                            // Redraws the rows from the updated arrayList.
                            notifyDataSetChanged();

                            Toast.makeText(FavouriteVod.this, "Removed Successfuly", Toast.LENGTH_LONG).show();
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
         * A single ItemFilter is created on first use and reused for every later query.
         */
        public Filter getFilter() {

            if (mFilter == null) {
                mFilter = new ItemFilter();
            }
            return mFilter;

        }


        /**
         * Opens the address as an HLS playlist (application/x-mpegURL) in the package named by
         * MX_PACKAGE_FREE. setPackage limits the intent to that app, so if it is not installed,
         * startActivity throws and the same intent is retried with MX_PACKAGE_PRO. If neither
         * package is installed, the install dialog is shown.
         */
        public void MxPlayer(String _URL) {
            Intent intentn = new Intent(Intent.ACTION_VIEW);
            try {
                Uri videoUri = Uri.parse(_URL);
                intentn.setDataAndType(videoUri, "application/x-mpegURL");
                intentn.setPackage(MX_PACKAGE_FREE);
                startActivity(intentn);
            } catch (ActivityNotFoundException e) {
                try {

                    Uri videoUri = Uri.parse(_URL);
                    intentn.setDataAndType(videoUri, "application/x-mpegURL");
                    intentn.setPackage(MX_PACKAGE_PRO);
                    startActivity(intentn);
                } catch (ActivityNotFoundException ex) {

                    showMXPlayerNotFoundDialog();
                }
            }
        }

        public static final String MX_PACKAGE_PRO = "com.mxtech.videoplayer.pro";
        public static final String MX_PACKAGE_FREE = "com.mxtech.videoplayer.ad";

        /**
         * The install button first tries a market: link for the store app and falls back to the
         * store's web page when no app handles that scheme. Cancel does nothing. The dialog cannot
         * be cancelled, so only a button closes it.
         */
        public void showMXPlayerNotFoundDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteVod.this);
            builder.setTitle(R.string.dialog_mx_not_installed_title);
            builder.setMessage(R.string.dialog_mx_not_installed_message);
            builder.setPositiveButton(R.string.dialog_button_install, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {

                    try
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                        // The return ends the method once the store app opens, so the web fallback
                        // runs only from the catch.
                        return;
                    }
                    catch (ActivityNotFoundException e)
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                    }
                }
            });
            builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            builder.setCancelable(false);
            builder.create().show();
        }
        /**
         * Builds the shown list from the full list by case-insensitive substring match, keeping
         * arrayListcheck's order.
         */
        private class ItemFilter extends Filter {


            protected FilterResults performFiltering(CharSequence constraint) {
                // Lowercasing both sides makes the match ignore case. An empty query matches every
                // name, since every string contains "". Example: "bat" matches "Batman" and
                // "Combat".
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                ArrayList<String> tempItems = new ArrayList<String>();

                for (int i = 0; i < arrayListcheck.size(); i++) {
                    if (arrayListcheck.get(i).toLowerCase().contains(filterString)) {
                        // Matching names go into a new list, so filtering never changes
                        // arrayListcheck.
                        String n = new String(arrayListcheck.get(i));
                        tempItems.add(n);
                    }
                }

                // publishResults uses count to choose how it notifies the list.
                results.count = tempItems.size();
                results.values = tempItems;
                return results;

            }
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When nothing matches, arrayList is emptied, so no row of the previous query
                // stays on screen.
                if (results.count == 0) {
                    arrayList = (ArrayList<String>) results.values;
                    notifyDataSetInvalidated();
                }
                else {
                    // Otherwise the matches become the shown list and the rows are redrawn from
                    // it.
                    arrayList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and shows mainLayout again. Only when the drawer is
        // already closed does Back leave the screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.favrouteDrawer);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
         {
            case R.id.drawerfavrotee:
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.favrouteDrawer);
                // bringToFront raises the drawer layout above its sibling views before it opens
                // from the left edge.
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.list:
                // The list button switches to the grid view of the video favourites and finishes
                // this screen.
                Intent favouriteGridIntent = new Intent(this, FavouriteVodGrid.class);
                startActivity(favouriteGridIntent);
                finish();
                break;

        }

    }

}
