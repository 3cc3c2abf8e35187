/*
 * Shows the saved favourite live channels as a searchable list, with a navigation drawer that
 * leads to the app's other screens. onCreate reads three parallel lists (names, image URLs, stream
 * URLs) from MySqlData once, then gives the name list to the inner adapter ListViewCustom, which
 * keeps both the full list and the currently shown, filtered list. The search box drives the
 * adapter's ItemFilter, and each row maps its shown name back to the full list to find its image
 * and stream URL. Tapping a row may hand a stream URL to an external player; a long press deletes
 * the favourite from the database and from the in-memory lists. Each lifecycle callback re-applies
 * an en-US locale.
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
 * Acts as the click listener for both drawerButton and listButton; onClick tells them apart by
 * view id.
 */
public class Favourite extends AppCompatActivity implements View.OnClickListener {

    int i;
    ArrayList<String> arrayListFav;
    private DrawerLayout drawerLayout;
    ImageButton drawerButton;
    Toolbar toolbar = null;
    ImageButton listButton;
    NavigationView navigationView = null;
    private ListView listViewfavourite;
    MySqlData mySqlData;
    ImageLoader imageLoader;
    ArrayList<String> image_url;
    ListViewCustom listViewCustom;
    SearchView searchView;
    InputMethodManager inputManager;
    ArrayList<String> vdUrl;
    /**
     * Holds the last stream URL built for the player: the stored base URL plus the format suffix
     * chosen in preferences.
     */
    String dataformax;
    /**
     * Top bar of the screen; onBackPressed makes it visible again when it closes the drawer.
     */
    RelativeLayout mainLayout;
    ArrayList<String> myFavourite;
    ImageButton searchButton;
    ImageButton iptvclick;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform refuses window features once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The locale is forced before setContentView so that the layout's resources resolve as
        // en-US.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.favroutdrawer);

        inputManager = (InputMethodManager)
                getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);


        imageLoader = new ImageLoader(this);

        arrayListFav = new ArrayList<>();

        image_url = new ArrayList<>();
        vdUrl = new ArrayList<>();

        myFavourite = new ArrayList<>();
        mainLayout = (RelativeLayout) findViewById(R.id.topBarfavroute);

        listButton = (ImageButton) findViewById(R.id.list);
        iptvclick = (ImageButton) findViewById(R.id.ipClick);
        searchView =(SearchView) findViewById(R.id.searchitem);

        listButton.setOnClickListener(this);


        drawerLayout = (DrawerLayout) findViewById(R.id.favrouteDrawer);
        // toolbar is still null here, so the toggle is built without one; the drawer is opened
        // from drawerButton in onClick instead.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,R.string.openDrawer,R.string.closeDrawer);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView = (NavigationView)findViewById(R.id.favrouteNAvigation);

        // A null tint list keeps each menu icon's own colours instead of tinting them all.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Flips the tapped item's checked state before the drawer closes and the
                        // switch below acts on it.
                        if (item.isChecked()) item.setChecked(false);
                        else item.setChecked(true);
                        drawerLayout.closeDrawers();


                        // Cases that start a screen and then call finish() replace this screen, so
                        // Back does not return here; cases without finish() leave it on the back
                        // stack.
                        switch (item.getItemId()) {

                            case R.id.livetv:
                                Intent LiveChannelIntent = new Intent(Favourite.this, LiveChannels.class);
                                startActivity(LiveChannelIntent);
                                finish();
                                break;


                            case R.id.rate_this_app:

                                Intent homeIntent = new Intent(Favourite.this, HomePage.class);
                                startActivity(homeIntent);
                                break;

                            case R.id.vedioonDemand:

                                Intent vodIntent = new Intent(Favourite.this, VodClass.class);
                                startActivity(vodIntent);
                                finish();
                                break;
                            case R.id.favourites:


                                // Offers a choice between live favourites and on-demand favourites
                                // through the lock_selection layout's two buttons.
                                final AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(Favourite.this);

//Get the layout inflater
                                LayoutInflater inflater = getLayoutInflater();

//Inflate and set the layout for the dialog
//Pass null as the parent view because its going in the dialog layout
                                View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                                choiceBuilder.setView(dialogViewChoice);

                                final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                                final Button live = (Button) dialogViewChoice.findViewById(R.id.Live);

                                final AlertDialog dialogchoice = choiceBuilder.create();

                                live.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Starts a new instance of this same screen on top of the
                                        // current one, which stays underneath because finish() is
                                        // not called.
                                        Intent favouriteIntent = new Intent(Favourite.this, Favourite.class);
                                        startActivity(favouriteIntent);
                                        dialogchoice.cancel();
                                    }
                                });
                                Vod.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent favouriteVodIntent = new Intent(Favourite.this, FavouriteVod.class);
                                        startActivity(favouriteVodIntent);
                                        dialogchoice.cancel();
                                    }
                                });

                                dialogchoice.show();
                                break;
                            case R.id.subscribtion:


                                Intent subsIntent = new Intent(Favourite.this, Subscribe.class);
                                startActivity(subsIntent);
                                finish();
                                break;


                            case R.id.LockList:
                                Intent LockIntent = new Intent(Favourite.this, LockList.class);
                                startActivity(LockIntent);
                                finish();

                                break;


                            case R.id.LockListshow:

                                // Password gate for the locked lists. The Ok handler given to the
                                // builder does nothing; the real check is attached to the button
                                // after show().
                                final AlertDialog.Builder builder =
                                        new AlertDialog.Builder(Favourite.this);

                                builder.setTitle("Enter Your Password");

                                final EditText setPassword = new EditText(Favourite.this);
                                LinearLayout passwordLayout = new LinearLayout(Favourite.this);

                                setPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                setPassword.setHint("Your password");
                                passwordLayout.setOrientation(LinearLayout.VERTICAL);
                                passwordLayout.addView(setPassword);
                                builder.setView(passwordLayout);
                                // With cancelable off, Back or a touch outside does not close the
                                // dialog; only "cancel" or a successful choice does.
                                builder.setCancelable(false);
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
                                // Replaced after show() so a wrong password does not dismiss the dialog
                                Button theButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                theButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String userPass = setPassword.getText().toString();
                                        final SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MYprefs", MODE_PRIVATE);
                                        String pass = sharedPreferences.getString("My Password","");
                                        // The same key is read twice: pass defaults to an empty
                                        // string so equals() can run, while checkpass defaults to
                                        // null so a never-stored password can be told apart from a
                                        // stored one.
                                        String checkpass =   sharedPreferences.getString("My Password",null);

                                        // Checks run in this order: no stored password, match,
                                        // empty entry, anything else. Because the match test comes
                                        // first, an empty entry against a stored empty string
                                        // counts as a match.
                                        if (checkpass == null)
                                        {
                                            Toast.makeText(Favourite.this, "Please set password first", Toast.LENGTH_LONG).show();
                                        }
                                        else if (pass.equals(userPass)) {

                                            final AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(Favourite.this);

//Get the layout inflater
                                            LayoutInflater inflater = getLayoutInflater();

//Inflate and set the layout for the dialog
//Pass null as the parent view because its going in the dialog layout
                                            View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                                            choiceBuilder.setView(dialogViewChoice);

                                            final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                                            final Button live = (Button) dialogViewChoice.findViewById(R.id.Live);

                                            final AlertDialog dialogchoice = choiceBuilder.create();

                                            live.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // Choosing either list closes both the password
                                                    // dialog and this choice dialog, so neither is left
                                                    // open behind the new screen.
                                                    Intent LockshowIntent = new Intent(Favourite.this, LockedChannels.class);
                                                    startActivity(LockshowIntent);
                                                    alertDialog.cancel();
                                                    dialogchoice.cancel();
                                                }
                                            });
                                            Vod.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent LockVodIntent = new Intent(Favourite.this, LockedMoviesList.class);
                                                    startActivity(LockVodIntent);
                                                    alertDialog.cancel();
                                                    dialogchoice.cancel();
                                                }
                                            });

                                            dialogchoice.show();
                                        } else if (userPass.matches("")) {
                                            Toast.makeText(Favourite.this, "Please enter Password", Toast.LENGTH_LONG).show();

                                        } else {
                                            Toast.makeText(Favourite.this, "wrong Password", Toast.LENGTH_LONG).show();

                                        }
                                    }
                                });



                                break;


                            case R.id.User_Info:
                                Intent userInfoIntent = new Intent(Favourite.this, UserInfo.class);
                                startActivity(userInfoIntent);
                                finish();
                                break;

                            case R.id.contact:
                                Intent contactIntent = new Intent(Favourite.this, ContactUs.class);
                                startActivity(contactIntent);
                                finish();
                                break;

                            case R.id.about:
                                Intent aboutIntent = new Intent(Favourite.this, AboutUS.class);
                                startActivity(aboutIntent);
                                finish();
                                break;

                            case R.id.vedioReq:
                                String email ="support@mail.example";
                                // A send intent with the address as EXTRA_EMAIL and empty subject
                                // and body; the message/rfc822 type narrows the chooser to apps
                                // that handle email.
                                Intent emailsent = new Intent(Intent.ACTION_SEND);
                                emailsent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
                                emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                                emailsent.putExtra(Intent.EXTRA_TEXT, "");
                                emailsent.setType("message/rfc822");
                                try {
                                    // The chooser always shows a picker; if no app can take the
                                    // intent, the catch shows a toast instead of crashing.
                                    startActivity(Intent.createChooser(emailsent,
                                            "Choose an email client from..."));
                                } catch (android.content.ActivityNotFoundException ex) {
                                    Toast.makeText(Favourite.this, "No email client installed.",Toast.LENGTH_LONG).show();
                                }

                                break;



                            case R.id.Signout:

                                Intent logiIntent = new Intent(Favourite.this, LogInActivity.class);

                                SharedPreferences.Editor editor = Favourite.this.getSharedPreferences("Remember", MODE_PRIVATE).edit();
                                // commit() writes synchronously, so the cleared "Remember"
                                // preferences are stored before the login screen starts.
                                editor.clear().commit();

                                startActivity(logiIntent);

                                finish();
                                break;


                            case R.id.exit:
                                // finishAffinity closes this activity and every activity below it
                                // in the task that shares its affinity.
                                ActivityCompat.finishAffinity(Favourite.this);
                                break;

                            default:
                                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.favrouteDrawer);
                                drawer.closeDrawer(GravityCompat.START);

                        }

                        // Returning true marks the navigation event as handled so the item is
                        // shown as selected.
                        return true;
                    }
                });


        drawerButton = (ImageButton) findViewById(R.id.drawerfavrotee);

        drawerButton.setOnClickListener(this);
        // A failure to open is only logged; the three reads below still run.
        mySqlData = new MySqlData(this);
        try {
            mySqlData.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These three lists are parallel: entry i of each belongs to the same favourite. getView
        // finds a shown row's entry by its name's index in the full list.
        arrayListFav = mySqlData.getAllData();
        image_url = mySqlData.getImagedata();
        vdUrl = mySqlData.getUrldata();

        mySqlData.close();


        listViewfavourite = (ListView)findViewById(R.id.favouriteList);

        // arrayListFav becomes both the full list and the shown list inside the adapter, so edits
        // made through the adapter affect this field as well.
        listViewCustom = new ListViewCustom(this,R.layout.my_list, arrayListFav);

           listViewfavourite.setAdapter(listViewCustom);
        listViewfavourite.setItemsCanFocus(true);
        // The ListView's own text filter is enabled, but the search box below calls the adapter's
        // filter directly.
        listViewfavourite.setTextFilterEnabled(true);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves a submitted query to the SearchView's default handling;
                // filtering already happened as text changed.
                return false;
            }

            public boolean onQueryTextChange(String newText)
            {
                // Filtering runs asynchronously; the shown list changes only when
                // ItemFilter.publishResults runs.
                listViewCustom.getFilter().filter(newText.toString());

                // Hide the keyboard once three characters have been typed
                if(newText.length()==3){
                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }




                // Returning true tells the SearchView that this text change has been handled.
                return true;
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and restores the top bar; only with the drawer closed
        // does it leave the screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.favrouteDrawer);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            mainLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            super.onBackPressed();
        }



    }
    /**
     * Adapter with two name lists: arrayListcheck is always the full list, arrayList is what the
     * ListView shows. Image and stream URLs are found by a name's index in arrayListcheck, never
     * by row position.
     */
    public class ListViewCustom extends ArrayAdapter implements Filterable {
        private Context myContext;
        private ArrayList<String> arrayListcheck;
        private ArrayList<String> arrayList;
        private ItemFilter mFilter;
        private LayoutInflater layoutInflater;


        public ListViewCustom(Context context,int resources, ArrayList<String> items){
            super(context,resources,items);

            this.myContext = context;
            // Both fields start as the very same list object; they become different lists after
            // the first filter result replaces arrayList.
            this.arrayListcheck = items;
            this.arrayList = items;

            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);




        }


        @Override
        public int getCount() {
            // getCount and getItem read arrayList rather than the list held by ArrayAdapter, so
            // the ListView follows the filtered results.
            return arrayList.size();


        }

        @Override
        public Object getItem(int pos) {
            return arrayList.get(pos);


        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {



            // A fresh row is inflated on every call, and convertView is not reused.
            final View view = View.inflate(myContext,R.layout.my_list, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageVew);
            TextView textView = (TextView) view.findViewById(R.id.textView);

            textView.setText(arrayList.get(position));

            view.setBackgroundResource(R.drawable.list_item_selector);

            try
            {
                // Example: full list ["News One","Sports","news two"] filtered to ["News
                // One","news two"]; position 1 gives "news two", whose index in the full list is
                // 2, so image_url.get(2) is loaded. With duplicate names, indexOf finds the first
                // copy. A missing name gives index -1, and the resulting exception is only logged,
                // leaving the row without an image.
                imageLoader.DisplayImage(image_url.get(arrayListcheck.indexOf(arrayList.get(position))),imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    try {
                        mySqlData.open();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Same name-to-full-list mapping as for the image, here picking the stream URL
                    // from vdUrl.
                    String data = vdUrl.get(arrayListcheck.indexOf(arrayList.get(position)));


                    // Playback happens only when MX Player is chosen in Settings ("player" stored
                    // as false). With the default of true, a tap opens the database and does
                    // nothing else.
                    SharedPreferences prefs = getSharedPreferences("Urlappender", MODE_PRIVATE);
                    boolean playerselect = prefs.getBoolean("player", true);


                    if(!playerselect) {
                        // The "hls" preference, true by default, picks the GlobalData.hls suffix;
                        // otherwise the GlobalData.Mpegts suffix is appended.
                        boolean geturlappend = getSharedPreferences("Urlappender", MODE_PRIVATE).getBoolean("hls", true);

                        if(geturlappend)
                        {
                            dataformax = data + GlobalData.hls;
                        }else {
                            dataformax = data + GlobalData.Mpegts;
                        }
                        MxPlayer(dataformax);

                    }

                    mySqlData.close();
                }
            });




            String fontPath = "fonts/Raleway-Medium.ttf";

            // The typeface is loaded from assets again for every row built.
            Typeface typeface = Typeface.createFromAsset(myContext.getAssets(), fontPath);
            textView.setTypeface(typeface);
            // setMinimumHeight takes pixels, so the row's minimum height does not scale with
            // screen density.
            view.setMinimumHeight(45);

            view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Favourite.this);
                    builder.setTitle("Remove");
                    builder.setMessage("Do you want to remove it?");
                    // The dialog can only be closed with Yes or No.
                    builder.setCancelable(false);

                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        mySqlData.open();
                                    } catch (Exception E) {
                                        E.printStackTrace();
                                    }

                                    // The row is deleted by its name, read from the shown
                                    // (possibly filtered) list at this position.
                                    String favouriteName = arrayList.get(position);
                                    mySqlData.deleteRow(favouriteName);
                                    // The row is located in the full list so the same index can be
                                    // removed from image_url and vdUrl, keeping all three lists
                                    // parallel. Example: full ["A","B","C"], shown ["B","C"], long
                                    // press at position 1 gives "C", row 2 is removed from all
                                    // three, then "C" is removed from the shown list, leaving
                                    // ["B"].
                                    int row = arrayListcheck.indexOf(favouriteName);
                                    arrayListcheck.remove(row);
                                    image_url.remove(row);
                                    vdUrl.remove(row);
                                    arrayList.remove(favouriteName);
                                    // Refreshes the ListView so the removed row disappears right
                                    // away, without running the filter again.
                                    notifyDataSetChanged();

                                    Toast.makeText(Favourite.this, "Removed Successfuly", Toast.LENGTH_LONG).show();


                                    mySqlData.close();


                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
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

        @Override
        public Filter getFilter() {
            // Built lazily once and reused for every query, so all queries share one ItemFilter.
            if (mFilter == null) {
                mFilter = new ItemFilter();
            }
            return mFilter;
        }
        /**
         * Sends the URL to a player pinned by package name with the HLS MIME type; if that package
         * is not installed, startActivity throws ActivityNotFoundException and a second package is
         * tried, and if that one is missing too, an install prompt is shown. Both attempts use the
         * same MIME type whichever suffix was appended.
         */
        public void MxPlayer(String _URL) {
            Intent intentn=new Intent(Intent.ACTION_VIEW);
            try {
                Uri videoUri = Uri.parse(_URL);
                intentn.setDataAndType(videoUri, "application/x-mpegURL");
                intentn.setPackage("com.mxtech.videoplayer.ad");
                startActivity(intentn);
            } catch (ActivityNotFoundException e) {
                try{
                    Uri videoUri = Uri.parse(_URL);
                    intentn.setDataAndType(videoUri, "application/x-mpegURL");
                    intentn.setPackage("com.mxtech.videoplayer.pro");
                    startActivity(intentn);
                }catch(ActivityNotFoundException ex)
                {
                    showMXPlayerNotFoundDialog();
                }
            }
        }
        public void showMXPlayerNotFoundDialog() {
            AlertDialog.Builder builder=new AlertDialog.Builder(Favourite.this);
            builder.setTitle(R.string.dialog_mx_not_installed_title);
            builder.setMessage(R.string.dialog_mx_not_installed_message);
            builder.setPositiveButton(R.string.dialog_button_install, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        // The market: scheme opens the store app on the player's page; if no app
                        // handles that scheme, the same page is opened as a web address instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=com.mxtech.videoplayer.ad")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                    }
                }
            });

            builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Nothing else to do: the dialog button dismisses the dialog on its own after
                    // this handler returns.
                    return;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }

        private class ItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Both the query and each name are lowercased, so matching is a case-insensitive
                // substring test; an empty query matches every name and so restores the full list.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                ArrayList<String> tempItems = new ArrayList<String>();

                // Scans the full list rather than the shown one, so both narrowing and widening a
                // query work. Example: query "new" over ["News One","Sports","news two"] keeps
                // indices 0 and 2.
                for (int i=0;i<arrayListcheck.size();i++) {
                    if ((arrayListcheck.get(i)).toLowerCase().contains(filterString)) {

                        // A new String is added, so the result is a separate list from
                        // arrayListcheck even when every name matches.
                        String n = new String(arrayListcheck.get(i));
                        tempItems.add(n);
                    }
                }

                results.count = tempItems.size();
                results.values = tempItems;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // arrayList is replaced by the matches. With zero matches, the list is emptied and
                // the view is only invalidated.
                if (results.count == 0) {
                    arrayList = (ArrayList<String>) results.values;
                    notifyDataSetInvalidated();
                } else {

                    arrayList= (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies en-US in case the resources' configuration changed while the screen was away;
        // the same block repeats in onPause, onStop and onRestart.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
    @Override
    public void onPause() {
        super.onPause();
        // Same en-US re-application as in onResume, run as the screen loses focus.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    @Override
    public void onStop() {
        super.onStop();
        // Same en-US re-application, run once the screen is no longer visible.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Same en-US re-application, run before the screen comes back from being stopped.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    @Override
    public void onClick(View v) {
        // Dispatches the clicks of the two buttons registered in onCreate; any other view id does
        // nothing.
        switch (v.getId()){
            case R.id.drawerfavrotee:

                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.favrouteDrawer);
                // Brings the drawer layout in front of its sibling views so the opened drawer
                // draws above them.
                drawerLayout.bringToFront();
                // Gravity.LEFT opens the left-edge drawer, the same drawer that onBackPressed
                // closes with GravityCompat.START.
                drawerLayout.openDrawer(Gravity.LEFT);
                break;

            case R.id.list:

                // Switches to the grid view of the same favourites and finishes this list view, so
                // Back does not return to it.
                Intent favouriteGridIntent = new Intent(Favourite.this,FavouriteGrid.class);
                startActivity(favouriteGridIntent);
                finish();
                break;

        }
    }

}
