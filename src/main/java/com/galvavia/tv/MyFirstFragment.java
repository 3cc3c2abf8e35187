/*
 * Shows a searchable list of channels passed in through the fragment arguments and opens a chosen
 * channel's stream in an external video player. onCreateView builds a CustomListView adapter over
 * the parcelled ChannelList and wires the SearchView so that each change to the query runs the
 * adapter's ItemFilter, which rebuilds the visible list from the full one. Tapping a row builds a
 * stream URL from the channel and a stored preference and hands it to MxPlayer, which tries two
 * player packages before offering an install dialog. Long-pressing a row opens a dialog that saves
 * the channel as a favourite through MySqlData or emails a broken-link report.
 */
package com.galvavia.tv;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

public class MyFirstFragment extends Fragment {

    SearchView searchView;
    ListView listView;
    CustomListView customListView;
    ImageLoader imageLoader;
    LiveChannels liveChannels;
    /**
     * Starts as an empty list so the adapter has something to wrap when no arguments are given; it
     * is replaced by the "channels" parcelable when a Bundle is present.
     */
    ChannelList channelList ;
    InputMethodManager inputManager;
    Settings settings;
    MySqlData mySqlData;
    /**
     * Holds the last stream URL built by a row click; it is overwritten on each click before being
     * passed to MxPlayer.
     */
    String dataformax;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_fragment, container, false);
        channelList = new ChannelList();
        inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        settings = new Settings();
        imageLoader = new ImageLoader(getContext());
        liveChannels = new LiveChannels();
        mySqlData = new MySqlData(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the Bundle exists but has no "channels" entry, getParcelable returns null and the
            // adapter below would then be built over null.
            channelList = bundle.getParcelable("channels");
        }

        searchView = (SearchView) view.findViewById(R.id.searchview);
        listView = (ListView) view.findViewById(R.id.categoriesList);
        // The adapter receives the same ChannelList instance, so the fragment field and the
        // adapter's full list refer to one object.
        customListView = new CustomListView(getActivity() ,R.layout.my_list , channelList );
        listView.setAdapter(customListView);
        listView.setItemsCanFocus(true);
        listView.setTextFilterEnabled(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filtering runs asynchronously, so the list updates after this call returns
                // rather than immediately.
                customListView.getFilter().filter(newText);
                // The keyboard is hidden only when the query becomes exactly three characters
                // long, e.g. after typing "abc"; longer or shorter queries leave it open.
                if (newText.length() == 3) {
                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        });
        return view;
    }

    /**
     * Starts an ACTION_VIEW intent for the URL with the HLS playlist MIME type, bound to one
     * player package; if no activity matches, the same intent is retried with a second package,
     * and only if that also fails is the install dialog shown.
     */
    public void MxPlayer(String _URL){
        Intent intentn = new Intent(Intent.ACTION_VIEW);
        try {
            Uri videoUri = Uri.parse(_URL);
            intentn.setDataAndType(videoUri, "application/x-mpegURL");
            intentn.setPackage("com.mxtech.videoplayer.ad");
            startActivity(intentn);
        } catch (android.content.ActivityNotFoundException ex) {
            try{
                Uri videoUri = Uri.parse(_URL);
                intentn.setDataAndType(videoUri, "application/x-mpegURL");
                // setPackage replaces the package set on the first attempt, so the retry targets
                // only the second package.
                intentn.setPackage("com.mxtech.videoplayer.pro");
                startActivity(intentn);
            } catch (android.content.ActivityNotFoundException ex1){
                showMXPlayerNotFoundDialog();
            }
        }
    }

    /**
     * Builds a non-cancelable dialog whose positive button opens the player's store listing, first
     * through a market: URI and, if no app handles that, through the web store page.
     */
    public void showMXPlayerNotFoundDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder( getActivity());
        adb.setTitle(R.string.dialog_mx_not_installed_title);
        adb.setMessage(R.string.dialog_mx_not_installed_message);
        adb.setPositiveButton(R.string.dialog_button_install,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                        }
                    }
                });
        adb.setNegativeButton(R.string.dialog_button_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                    }
                });

        // Back presses and outside touches do not dismiss it, so the user must pick one of the two
        // buttons.
        adb.setCancelable(false);
        adb.create().show();
    }




    /**
     * Adapter that renders each channel row and keeps two list references: channels, the list
     * currently shown, and arrayListcheck, the full list that every filter pass searches.
     */
    public class CustomListView extends ArrayAdapter implements Filterable{
        private Context myContext;

        private ChannelList channels, arrayListcheck ;
        private LayoutInflater layoutInflater;



        public CustomListView(Context context, int resources, ChannelList channelList) {
            super(context, resources, channelList);
            this.myContext = context;
            this.channels = channelList;
            // Both fields point to the same list at first; filtering only ever reassigns channels,
            // so arrayListcheck keeps every channel.
            arrayListcheck = channelList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            // Overridden so the row count follows the filtered list rather than the list held by
            // the ArrayAdapter superclass.
            return channels.size();
        }

        @Override
        public Object getItem(int pos) {
            return channels.get(pos);
        }

        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            // A fresh row is inflated for every position and convertView is not reused.
            View view = View.inflate(myContext, R.layout.my_list, null);
            ImageView imgView = (ImageView) view.findViewById(R.id.imageVew);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            ImageButton btn = (ImageButton) view.findViewById(R.id.playButton);

            textView.setText(channels.get(position).channelName);
            view.setLongClickable(true);
            view.setBackgroundResource(R.drawable.list_item_selector);

            // Any failure while loading the icon is only printed, so a bad icon URL still leaves
            // the row with its name and listeners.
            try {imageLoader.DisplayImage(channels.get(position).icon_url, imgView); } catch (Exception e) { e.printStackTrace(); }
            final String fontPath = "fonts/Raleway-Medium.ttf";
            Typeface tf = Typeface.createFromAsset(myContext.getAssets(), fontPath);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences setshared = getActivity().getSharedPreferences("my_f", Context.MODE_PRIVATE);
                    SharedPreferences Mxshared = getActivity().getSharedPreferences("Urlappender", Context.MODE_PRIVATE);

                    // The stored "hls" flag defaults to true, so with no saved preference the
                    // GlobalData.hls suffix is appended to the channel's stream URL; when false,
                    // GlobalData.Mpegts is appended instead.
                    boolean geturlappend = Mxshared.getBoolean("hls", true);
                    if (geturlappend) {
                        dataformax = channels.get(position).channelStramUrl + GlobalData.hls;
                    } else {
                        dataformax = channels.get(position).channelStramUrl + GlobalData.Mpegts;
                    }
                    MxPlayer(dataformax);
                }
            });

            // Returning true from this listener consumes the long press, so the row's click
            // listener does not also start playback.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setTitle("Add to favourite");
                    builder.setMessage("You want to add this to favourite?");
                    builder.setCancelable(false);

                    builder.setPositiveButton("Favourite", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                String name = channels.get(position).channelName;
                                String imgstream = channels.get(position).icon_url;
                                String vediostream = channels.get(position).channelStramUrl;
                                // A new MySqlData is opened and closed around this single insert.
                                mySqlData = new MySqlData(getActivity());
                                mySqlData.open();
                                mySqlData.insertData(name, imgstream, vediostream);
                                // The toast appears whenever insertData returns without throwing;
                                // a channel whose name is already stored is ignored by the insert
                                // and still reaches this line.
                                Toast.makeText(getActivity(), channels.get(position).channelName + " Added Successfuly", Toast.LENGTH_LONG).show();
                                mySqlData.close();

                            } catch (Exception e) {
                                // Any exception from opening or inserting is shown as its toString
                                // text in a plain Dialog instead of the toast.
                                String error = e.toString();
                                Dialog d = new Dialog(getActivity());
                                d.setTitle("Hack Yea");
                                TextView tv = new TextView(getActivity());
                                tv.setText(error);
                                d.setContentView(tv);
                                d.show();
                            }
                        }
                    });

                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    builder.setNeutralButton("Report", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String reportChannelName = channels.get(position).channelName;
                            String reportChannelUrl = channels.get(position).channelStramUrl;
                            // The subject contains a line separator between the channel name and "
                            // is not working.", so it spans two lines.
                            String subject = reportChannelName + System.getProperty("line.separator") + " is not working.";
                            String to = "reports@streamapp.example";
                            String message = "Hi," + System.getProperty("line.separator") + "  Folowing link is broken: "
                                    + System.getProperty("line.separator") + "  Name : " + reportChannelName + System.getProperty("line.separator") + "  Url : " + reportChannelUrl + System.getProperty("line.separator") + "  StreamApp Team.";
                            Intent emailsent = new Intent(Intent.ACTION_SEND);
                            emailsent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
                            emailsent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            emailsent.putExtra(Intent.EXTRA_TEXT, message);
                            // The message/rfc822 type narrows the chooser to apps that handle
                            // email.
                            emailsent.setType("message/rfc822");
                            try {
                                startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));
                            }catch (android.content.ActivityNotFoundException ex) {
                                // Reached when no activity can take the chooser intent, in which
                                // case a toast is shown instead.
                                Toast.makeText( getActivity(), "No email client installed.",Toast.LENGTH_LONG).show();
                            }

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
         * The filter is created lazily on first use and then reused, so every query shares one
         * ItemFilter.
         */
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ItemFilter();
            }
            return mFilter;
        }
        private ItemFilter mFilter;
        private class ItemFilter extends Filter {

            /**
             * Runs on a background thread per the Filter contract and searches arrayListcheck, so
             * narrowing and widening a query always start from the full list; e.g. "ab" after
             * "abc" matches again everything containing "ab".
             */
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both the query and each name are lower-cased, so matching ignores case; an empty
                // query matches every channel because every string contains the empty string.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // A new list is built on each pass, so the full list is never modified by
                // filtering.
                ChannelList tempItems = new ChannelList();
                for(int i = 0;i<arrayListcheck.size();i++)
                {
                    if (arrayListcheck.get(i).channelName.toLowerCase().contains(filterString)) {
                        tempItems.add(arrayListcheck.get(i));
                    }
                }

                results.count = tempItems.size();
                results.values = tempItems;
                return results;
            }

            /**
             * Runs on the UI thread and swaps channels for the result list, which getCount and
             * getView then read.
             */
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When nothing matches, "channels" is emptied and the list is only invalidated.
                if (results.count == 0) {
                    channels = (ChannelList) results.values;
                    notifyDataSetInvalidated();
                } else {
                    channels = (ChannelList) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }

}
