/*
 * Shows the saved favourites as a searchable grid and plays an item through an external video
 * player when it is tapped. onCreate forces the en-US locale, wires the navigation drawer, then
 * loads three parallel lists from MySqlData (names, image URLs, stream URLs) that share one index
 * per favourite. ListViewCustom renders the names, looks up each item's image and stream by its
 * index in the full list, and deletes a row from the database and all three lists on long press.
 * ItemFilter narrows the shown names as the search text changes, and MxPlayer hands the built
 * stream URL to the player app, falling back to an install dialog.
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
 * Also acts as the click listener for the drawer button and the list button, told apart in onClick
 * by view id.
 */
public class FavouriteGrid extends AppCompatActivity implements View.OnClickListener{
    ImageButton searchButton,listButton,iptvclick;
    Toolbar toolbar=null;
    private DrawerLayout drawerLayout;
    private GridView listViewfavourite;
    RelativeLayout mainLayout;
    SearchView searchView;
    ListViewCustom listViewCustom;
    /**
     * Names of the saved favourites; the adapter is built on this same list, so it is the full,
     * unfiltered set until a filter runs.
     */
    ArrayList<String> arrayListFav;
    MySqlData mySqlData;
    /**
     * Used only to hide the soft keyboard while the user types a search.
     */
    InputMethodManager inputManager;
    ChannelList myFavourite;
    ImageLoader imageLoader;
    /**
     * Parallel to the favourite names: entry i of image_url and vdurl belongs to name i of the
     * full list, so every removal must touch all three at the same index.
     */
    ArrayList<String> image_url,vdurl;
    ImageButton drawerButton;
    NavigationView navigationView=null;
    /**
     * Holds the last stream URL built from a stream entry plus the format suffix, just before it
     * is passed to MxPlayer.
     */
    String dataformax;
    /**
     * Sets the locale before setContentView so the layout inflates with en-US resources, then
     * builds the drawer, loads the favourites and attaches the search listener.
     */
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The same five locale lines run again in onResume, onPause, onStop and onRestart, so the
        // activity keeps en-US resources after any lifecycle change.
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.favourite_gride_drawer);
        inputManager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imageLoader=new ImageLoader(this);
        arrayListFav=new ArrayList<>();
        myFavourite=new ChannelList();
        image_url=new ArrayList<>();
        vdurl=new ArrayList<>();
        mainLayout=(RelativeLayout)findViewById(R.id.topBarfavroute);
        listButton=(ImageButton)findViewById(R.id.list);
        listButton.setOnClickListener(this);
        iptvclick=(ImageButton)findViewById(R.id.ipClick);
        searchView=(SearchView)findViewById(R.id.searchitem);
        drawerLayout = (DrawerLayout) findViewById(R.id.favrouteGrideDrawer);
        // toolbar is still null here, so the toggle is tied to the drawer alone; the drawer is
        // opened by drawerButton instead.
        ActionBarDrawerToggle actionBarDrawerToggle=new ActionBarDrawerToggle(this,drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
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
        // Registering the toggle through setDrawerListener replaces the empty listener added just
        // above as the drawer's single listener.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        navigationView =(NavigationView) findViewById(R.id.favrouteGrideNAvigation);
        // Passing null keeps the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // Every branch returns true so the tapped item is shown as selected; the drawer closes
            // before the chosen action runs.
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Flips the checked state of the tapped item each time it is chosen.
                if (item.isChecked()) item.setChecked(false);
                else item.setChecked(true);
                drawerLayout.closeDrawers();
                switch (item.getItemId()){
                    case R.id.rate_this_app:
                    {
                        // Unlike most other items, this one leaves the grid on the back stack,
                        // since finish is not called.
                        Intent homeIntent =new Intent(FavouriteGrid.this,HomePage.class);
                        startActivity(homeIntent);
                    }
                    break;
                    case R.id.livetv:
                    {
                        Intent LiveChannelIntent =new Intent(FavouriteGrid.this,LiveChannels.class);
                        startActivity(LiveChannelIntent);
                        // finish removes this grid from the back stack, so Back from the new
                        // screen does not return here.
                        finish();
                    }
                    break;
                    case R.id.vedioonDemand:
                    {
                        Intent vodIntent = new Intent(FavouriteGrid.this,VodClass.class);
                        startActivity(vodIntent);
                        finish();
                    }
                    break;
                    case R.id.favourites:
                    {
                        // Asks whether to open live or on-demand favourites; this grid stays open
                        // underneath and the dialog is cancelled once a choice starts its screen.
                        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(FavouriteGrid.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                        choiceBuilder.setView(dialogViewChoice);
                        final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                        final Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                        final AlertDialog dialogchoice = choiceBuilder.create();
                        live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent favouriteIntent = new Intent(FavouriteGrid.this, Favourite.class);
                                startActivity(favouriteIntent);
                                dialogchoice.cancel();

                            }
                        });
                        Vod.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent favouriteVodIntent = new Intent(FavouriteGrid.this, FavouriteVod.class);
                                startActivity(favouriteVodIntent);
                                dialogchoice.cancel();

                            }
                        });
                        dialogchoice.show();
                    }
                    break;
                    case R.id.subscribtion:
                    {
                        Intent subsIntent = new Intent(FavouriteGrid.this,Subscribe.class);
                        startActivity(subsIntent);
                        finish();
                    }
                    break;
                    case R.id.LockList:
                    {
                        Intent LockIntent = new Intent(FavouriteGrid.this, LockList.class);
                        startActivity(LockIntent);
                        finish();
                    }
                    break;
                    case R.id.LockListshow:
                    {
                        // Builds a password prompt in code: a single masked EditText inside a
                        // vertical LinearLayout.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteGrid.this);
                        builder.setTitle("Enter Your Password");
                        final EditText setPassword = new EditText(FavouriteGrid.this);
                        LinearLayout passwordLayout = new LinearLayout(FavouriteGrid.this);
                        setPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        setPassword.setHint("Your password");
                        passwordLayout.setOrientation(LinearLayout.VERTICAL);
                        passwordLayout.addView(setPassword);
                        builder.setView(passwordLayout);
                        // Not cancelable, so the user must press Ok or cancel to leave the prompt.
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
                        // Replaces the default handler so a wrong password keeps the dialog open
                        final Button posiButon = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        posiButon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks run in this order: no stored password, exact match, empty
                                // input, then mismatch. With "abc" stored, typing "" shows "Please
                                // enter Password"; typing "abd" shows "wrong Password".
                                String userPass = setPassword.getText().toString();
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MYprefs", Context.MODE_PRIVATE);
                                // Read twice with different defaults: pass uses "" so equals never
                                // meets null, while checkpass uses null to tell a missing key from
                                // a stored empty value.
                                String pass = sharedPreferences.getString("My Password", "");
                                String checkpass = sharedPreferences.getString("My Password", null);
                                if (checkpass == null) {
                                    Toast.makeText(FavouriteGrid.this, "Please set password first", Toast.LENGTH_LONG).show();
                                } else if (pass.equals(userPass)) {
                                    // On a match the password prompt stays open behind this second
                                    // choice dialog; whichever button is picked cancels both
                                    // dialogs.
                                    AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(FavouriteGrid.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogViewChoice = inflater.inflate(R.layout.lock_selection, null);
                                    choiceBuilder.setView(dialogViewChoice);
                                    final Button Vod = (Button) dialogViewChoice.findViewById(R.id.VOD);
                                    final Button live = (Button) dialogViewChoice.findViewById(R.id.Live);
                                    final AlertDialog dialogchoice = choiceBuilder.create();
                                    live.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Intent LockshowIntent = new Intent(FavouriteGrid.this, LockedChannels.class);
                                            startActivity(LockshowIntent);
                                            // Cancels the outer password dialog as well, since its
                                            // positive button was taken over and never dismisses
                                            // it by itself.
                                            alertDialog.cancel();
                                            dialogchoice.cancel();

                                        }
                                    });
                                    Vod.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent LockVodIntent = new Intent(FavouriteGrid.this, LockedMoviesList.class);
                                            startActivity(LockVodIntent);
                                            alertDialog.cancel();
                                            dialogchoice.cancel();

                                        }
                                    });
                                    dialogchoice.show();
                                } else if (userPass.matches("")) {
                                    Toast.makeText(FavouriteGrid.this, "Please enter Password", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(FavouriteGrid.this, "wrong Password", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                    break;
                    case R.id.User_Info:
                    {
                        Intent userInfoIntent =new Intent(FavouriteGrid.this,UserInfo.class);
                        startActivity(userInfoIntent);
                        finish();
                    }
                    break;
                    case R.id.contact:
                    {
                        Intent contactIntent =new Intent(FavouriteGrid.this,ContactUs.class);
                        startActivity(contactIntent);
                        finish();
                    }
                    break;
                    case R.id.about:
                    {
                        Intent aboutIntent =new Intent(FavouriteGrid.this,AboutUS.class);
                        startActivity(aboutIntent);
                        finish();
                    }
                    break;
                    case R.id.vedioReq:
                    {
                        String email = "contact@provider.example";
                        // The subject and body are left empty for the user to fill in the mail
                        // app.
                        Intent emailsent = new Intent(Intent.ACTION_SEND);
                        emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailsent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailsent.putExtra(Intent.EXTRA_TEXT, "");
                        // This MIME type limits the chooser to apps that handle email messages.
                        emailsent.setType("message/rfc822");
                        try {
                            // If no app can take the intent, the catch below shows a toast instead
                            // of letting the exception end the activity.
                            startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));
                        } catch (ActivityNotFoundException e1) {
                            Toast.makeText(FavouriteGrid.this, "No email client installed.", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                    case R.id.Signout:
                    {
                        Intent logiIntent = new Intent(FavouriteGrid.this, LogInActivity.class);
                        // commit writes the cleared "Remember" preferences synchronously, so they
                        // are empty before the login screen starts.
                        SharedPreferences.Editor editor = getSharedPreferences("Remember", Context.MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();
                        startActivity(logiIntent);
                        finish();
                    }
                    break;
                    case R.id.exit:
                    {
                        // Finishes this activity and every activity below it in the same task.
                        ActivityCompat.finishAffinity(FavouriteGrid.this);
                    }
                    break;
                    default:
                    {
                        // Looks the drawer up again by id; it is the same view held in
                        // drawerLayout.
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.favrouteGrideDrawer);
                        drawer.closeDrawer(Gravity.START);
                    }
                    break;
                }
                return true;
            }
        });
        drawerButton=(ImageButton)findViewById(R.id.drawerfavrotee);
        drawerButton.setOnClickListener(this);
        // Opening the database is wrapped so a failure is only printed; the get calls below still
        // run on the same object.
        mySqlData=new MySqlData(this);
        try
        {
            mySqlData.open();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        // These replace the empty lists made earlier, so the three lists come straight from the
        // database and must stay the same length and order.
        arrayListFav=mySqlData.getAllData();
        image_url=mySqlData.getImagedata();

        vdurl=mySqlData.getUrldata();
        mySqlData.close();
        listViewfavourite=(GridView)findViewById(R.id.favoritegride);
        // The adapter receives arrayListFav itself, not a copy, so its arrayList and
        // arrayListcheck start out as this same object.
        listViewCustom=new ListViewCustom(FavouriteGrid.this,R.layout.my_live_grid,arrayListFav);
        listViewfavourite.setAdapter(listViewCustom);
        // Text filtering is driven by the SearchView listener below, which calls the adapter's own
        // filter.
        listViewfavourite.setTextFilterEnabled(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change refilters from the full list, so deleting characters brings back
                // items that an earlier, longer query had hidden.
                listViewCustom.getFilter().filter(newText.toString());

                // Hides the keyboard only when the query is exactly three characters; longer text
                // typed afterwards leaves it hidden.
                if (newText.length() == 3) {

                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                }
                return  true;
            }
        });


    }



    /**
     * Reapplies en-US each time the activity comes to the front, in case the configuration was
     * reset while it was hidden.
     */
    @Override
    public void onResume(){
        super.onResume();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Back first closes an open drawer; only with the drawer closed does it fall through to the
     * normal back behaviour and leave the grid.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.favrouteGrideDrawer);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            // Makes sure the top bar is visible again once the drawer closes.
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Reapplies the forced locale as the activity leaves the foreground.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Reapplies the forced locale when the activity is no longer visible.
     */
    @Override
    public void onStop()
    {
        super.onStop();

        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }


    /**
     * Reapplies the forced locale before the stopped activity is shown again.
     */
    @Override
    public void onRestart()
    {
        super.onRestart();
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Handles only the two buttons registered in onCreate; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.drawerfavrotee:
            {

                DrawerLayout drawerLayout =(DrawerLayout)findViewById(R.id.favrouteGrideDrawer);
                // bringToFront lifts the drawer above sibling views in the layout before it opens.
                drawerLayout.bringToFront();
                drawerLayout.openDrawer(Gravity.LEFT);
            }
            break;

            case R.id.list:
            {
                // Swaps this grid for the list view of the same favourites and finishes, so the
                // two never stack.
                Intent favouriteListIntent = new Intent(FavouriteGrid.this, Favourite.class);
                startActivity(favouriteListIntent);
                finish();
            }break;

            default:
                break;

        }

    }



    /**
     * Adapter that keeps two references: arrayList, the names currently shown, and arrayListcheck,
     * the full set whose indexes line up with image_url and vdurl.
     */
    public class ListViewCustom extends ArrayAdapter {

        /**
         * Obtained in the constructor but unused; getView inflates through View.inflate instead.
         */
        private LayoutInflater layoutInflater;
        private ArrayList<String> arrayList;
        private ArrayList<String> arrayListcheck;
        private Context myContext;
        private ItemFilter mfilter;

        /**
         * items is kept by reference in both lists and also handed to ArrayAdapter, so until a
         * filter runs all three point to one list.
         */
        public ListViewCustom(Context context, int resources, ArrayList<String> items) {
            super(context, resources, items);
            this.myContext=context;
            arrayList=items;
            arrayListcheck=items;
            this.layoutInflater =(LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Counts the shown names, not the adapter's own list, so the grid size follows the filter
         * result.
         */
        @Override
        public int getCount() {
            return arrayList.size();
        }

        /**
         * Returns from the filtered list, so position p is the p-th match of the current query.
         */
        @Override
        public Object getItem(int pos) {
            return arrayList.get(pos);
        }
        /**
         * Inflates a fresh cell on every call and ignores convertView, so each cell gets its own
         * listeners tied to its position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflated without a parent, so the grid sets the cell's layout params when it adds
            // the view.
            View view=View.inflate(myContext,R.layout.my_live_grid,null);
            ImageView imageView=(ImageView)view.findViewById(R.id.live_grid_iamge);
            TextView textView=(TextView)view.findViewById(R.id.live_grid_text);
            textView.setText(arrayList.get(position));
            try{
                // Maps the shown name back to its index in the full list to pick its image. With
                // duplicate names indexOf returns the first, so both cells show the same image; an
                // index of -1 throws, is caught, and leaves the image empty.
                imageLoader.DisplayImage(image_url.get(arrayListcheck.indexOf(arrayList.get(position))), imageView);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Makes the cell react to focus, click and long click itself, with the selector
            // drawable showing its pressed and focused states.
            view.setFocusable(true);
            view.setClickable(true);
            view.setLongClickable(true);
            view.setBackgroundResource(R.drawable.view_selector);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The database is opened for the tap and closed at the end of the handler,
                    // even when nothing plays.
                    try{
                        mySqlData.open();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // vdurl and image_url are indexed like arrayListcheck, the full list, so the
                    // shown name's index there finds its entry.
                    String data =vdurl.get(arrayListcheck.indexOf(arrayList.get(position)));

                    // "Urlappender" holds both the player choice and the stream format flag read
                    // below.
                    SharedPreferences prefs = getSharedPreferences("Urlappender", Context.MODE_PRIVATE);
                    // Playback starts only when MX Player is chosen in Settings ("player" stored as
                    // false). A missing key counts as true, so nothing plays.
                    boolean playerselect = prefs.getBoolean("player", true);
                    if(!playerselect){
                        SharedPreferences Urlappender= getSharedPreferences("Urlappender", Context.MODE_PRIVATE);
                        // A missing "hls" key counts as true, so the HLS suffix is the default.
                        boolean geturlappend = Urlappender.getBoolean("hls", true);
                        if(geturlappend){
                            // The stream URL is the stored entry with a suffix from GlobalData
                            // appended; which suffix depends on the "hls" flag.
                            dataformax =data+GlobalData.hls;
                        }else{
                            dataformax =data+GlobalData.Mpegts;
                        }

                        MxPlayer(dataformax);


                    }
                    // Closing here balances the open above, whether or not the player was started.
                    mySqlData.close();
                }
            });
            // The font is loaded from assets for every cell that getView builds.
            String fontPath = "fonts/Raleway-Medium.ttf";
            Typeface typeface = Typeface.createFromAsset(myContext.getAssets(), fontPath);
            textView.setTypeface(typeface);
            // Long press asks for confirmation; the dialog cannot be dismissed by tapping outside
            // it, so the user must pick Yes or No.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder= new AlertDialog.Builder(FavouriteGrid.this);
                    builder.setTitle("Remove");
                    builder.setMessage("Do you want to remove it?");
                    builder.setCancelable(false);
                    // Yes removes the item from the database first, then from the in-memory lists,
                    // then refreshes the grid.
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try
                            {
                                // Opened just for this delete and closed after the toast below.
                                mySqlData.open();
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            // position still refers to the list that was shown when this cell was
                            // built, so the name is read from arrayList.
                            String favouriteName= arrayList.get(position);
                            // The row leaves the database and the lists the grid shows.
                            mySqlData.deleteRow(favouriteName);
                            // The index is found before anything is removed, so the same slot is
                            // taken out of the full name list, image_url and vdurl, keeping them
                            // aligned.
                            int row = arrayListcheck.indexOf(favouriteName);
                            arrayListcheck.remove(row);
                            image_url.remove(row);
                            vdurl.remove(row);
                            // Removes the first entry equal to the name from the shown list.
                            arrayList.remove(favouriteName);
                            // Tells the grid to reread getCount and getView after the lists
                            // shrink.
                            notifyDataSetChanged();
                            Toast.makeText(FavouriteGrid.this, "Removed Successfuly", Toast.LENGTH_LONG).show();
                            mySqlData.close();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    final AlertDialog alertDialog=builder.create();
                    alertDialog.show();


                    return true;
                }
            });
            return view;
        }
        /**
         * Creates the filter once and reuses it for every query.
         */
        public Filter getFilter() {
            if (mfilter == null) {
                mfilter = new ItemFilter();
            }
            return mfilter;
        }
        /**
         * Filters by case-insensitive substring over the full list and replaces the shown list
         * with the matches.
         */
        private class ItemFilter extends Filter {
            /**
             * Runs on the Filter's worker thread and only reads arrayListcheck; the shown list is
             * replaced later in publishResults.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased, so the query "ne" matches "News One". An empty query
                // matches every item, since every string contains "".
                String filtrString = constraint.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();
                final ArrayList<String> templist = new ArrayList<String>();
                for (int i = 0; i < arrayListcheck.size();i++) {
                    if ((arrayListcheck.get(i).toLowerCase()).contains(filtrString)) {
                        // Copies the matching name into the result list.
                        String n = new String(arrayListcheck.get(i));
                        templist.add(n);
                    }
                }
                // count is what publishResults checks to pick how the grid is notified.
                filterResults.count = templist.size();
                filterResults.values = templist;
                return filterResults;
            }
            /**
             * Runs on the UI thread with the results of performFiltering.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no matches the shown list becomes empty and the grid is invalidated rather
                // than just refreshed.
                if (results.count == 0) {
                    arrayList = (ArrayList<String>) results.values;
                    notifyDataSetInvalidated();
                } else {
                    // The filter assigns a new list here, so arrayList and arrayListcheck stop
                    // sharing one object and arrayListcheck keeps the full set for the next query.
                    arrayList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }





    /**
     * Tries the player's free package, then its paid package, and shows the install dialog only if
     * neither can handle the intent.
     */
    public void MxPlayer(String _URL) {

        // One intent is reused: the fallback sets the same data and type again and replaces the
        // target package.
        Intent intentn = new Intent(Intent.ACTION_VIEW);
        try {
            Uri videoUri = Uri.parse(_URL);
            intentn.setDataAndType(videoUri, "application/x-mpegURL");
            // Naming the package sends the stream straight to that app instead of showing a
            // chooser.
            intentn.setPackage("com.mxtech.videoplayer.ad");
            startActivity(intentn);
        } catch (ActivityNotFoundException e) {
            // Reached only when the first package is not installed.
            try {
                Uri videoUri = Uri.parse(_URL);
                intentn.setDataAndType(videoUri, "application/x-mpegURL");
                intentn.setPackage("com.mxtech.videoplayer.pro");
                startActivity(intentn);
            } catch (ActivityNotFoundException e1) {
                // Show dialog to install MX Player
                showMXPlayerNotFoundDialog();
            }

        }

    }

    /**
     * Offers to install the player; the dialog cannot be dismissed by tapping outside it, so the
     * user must press install or cancel.
     */
    public void showMXPlayerNotFoundDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_mx_not_installed_title);
        builder.setMessage(R.string.dialog_mx_not_installed_message);
        // Positive button
        builder.setPositiveButton(R.string.dialog_button_install, new DialogInterface.OnClickListener() {
            // Tries the store app's market URI first; if nothing handles it, the web store page
            // for the same package is opened instead.
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                } catch (ActivityNotFoundException anfe) {
                    // Google Market is not Installed on Android Device
                    // Open browser to download MX Player
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                }

            }
        });
        // Negative Button
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            // Cancel does nothing beyond the default dismiss.
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // setCancelable(false) also blocks the Back key, so the dialog closes only through one of
        // its two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }


}
