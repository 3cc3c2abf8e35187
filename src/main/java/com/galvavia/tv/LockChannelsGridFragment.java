/*
 * Shows one category's channels in a grid that can be searched, and opens a tapped channel's
 * stream in an external video player. The channel list comes from the "channels" argument that
 * LockChannelGrid sets; it is wrapped in CustomListView, which draws each cell. Text typed in the
 * SearchView goes to ItemFilter, which narrows the adapter's list by a case-insensitive substring
 * match on channel names. A tap builds the stream URL with a suffix chosen by a stored preference
 * and passes it to MxPlayer, which tries two player packages and otherwise offers to install one.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

public class LockChannelsGridFragment extends Fragment {

    GridView gridView;
    ImageLoader imageLoader;
    CustomListView customListViewLive;
    ChannelList live_grid_channel;
    /**
     * Holds the URL built on the last tap; it is written in the cell click handler just before
     * MxPlayer is called.
     */
    String dataformax;
    InputMethodManager inputManager;
    SearchView searchView;
    boolean check;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lock_channels_fragment_grid, container, false);

        inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Starts with an empty list, so the adapter still gets a list when the fragment has no
        // arguments; a present bundle replaces it with the parceled channels.
        live_grid_channel = new ChannelList();
        imageLoader = new ImageLoader(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            live_grid_channel = bundle.getParcelable("channels");
        }

        searchView = (SearchView) view.findViewById(R.id.search_view);   // SEARCH VIEW

        gridView = (GridView) view.findViewById(R.id.vod_grid);
        customListViewLive = new CustomListView(getActivity(), R.layout.my_live_grid, live_grid_channel);   // CALLING CUSTOM ADAPTER CLASS
        gridView.setAdapter(customListViewLive);
        gridView.setTextFilterEnabled(true);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour;
                // filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)   // WHEN TEXT CHANGE
            {

                // Filter runs performFiltering on a worker thread and publishResults later on the
                // UI thread, so the grid updates shortly after each keystroke rather than at once.
                customListViewLive.getFilter().filter(newText);                     // FILTER METHOD CALL

                // The keyboard is hidden only when the query is exactly three characters long, for
                // example right after typing "abc", or when deleting from four characters back to
                // three.
                if (newText.length() == 3) {

                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                return true;
            }
        });


        return view;

    }



    /**
     * channels is the list on screen and is replaced by each filter pass, while arrayListcheck
     * keeps the list given to the constructor, so every search runs against the full set; getCount
     * and getItem read channels rather than ArrayAdapter's own storage.
     */
    class CustomListView extends ArrayAdapter {


        private LayoutInflater layoutInflater;
        private ChannelList channels;
        private Context myContext;
        private ItemFilter mFilter;
        private ChannelList arrayListcheck;


        public CustomListView(Context context, int resources, ChannelList values) {
            super(context, resources, values);
            myContext = context;
            channels = values;
            arrayListcheck = values;
            layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        }


        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int pos) {
            return channels.get(pos);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = View.inflate(myContext, R.layout.my_live_grid, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.live_grid_iamge);
            TextView textView = (TextView) view.findViewById(R.id.live_grid_text);

            textView.setText(channels.get(position).channelName);

            try {
                // A failure while loading the icon is caught, so the cell is still returned with
                // its name set.
                imageLoader.DisplayImage(channels.get(position).icon_url, imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.setFocusable(true);
            view.setClickable(true);
            view.setLongClickable(true);
            view.setBackgroundResource(R.drawable.view_selector);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The "hls" flag in the "Urlappender" preferences defaults to true when unset;
                    // true appends GlobalData.hls to the stream URL and false appends
                    // GlobalData.Mpegts, so stream URL S becomes S plus the chosen suffix.
                    SharedPreferences Appender = getActivity().getSharedPreferences("Urlappender", Context.MODE_PRIVATE);

                    boolean geturlappend = Appender.getBoolean("hls", true);
                    if (geturlappend) {
                        dataformax = channels.get(position).channelStramUrl + GlobalData.hls;

                    } else {
                        dataformax = channels.get(position).channelStramUrl + GlobalData.Mpegts;
                    }

                    MxPlayer(dataformax);

                }
            });

            return view;

        }

        @Override
        public Filter getFilter() {
            // The filter is created on first use and the same instance is reused for every later
            // query.
            if (mFilter == null)                 // FIRST CREATE FILTER THEN CALL METHODS
                mFilter = new ItemFilter();      // NEW OBJECT OF ITEMFILTER CLASS
            return mFilter;
        }

        /////////////////////// FILTERING A CLASS TO SEARCH A PARTICULAR ITEM ////////////////////////////

        private class ItemFilter extends Filter        // ITEM FILTER CLASS
        {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Lowercasing both the query and each name makes the match ignore case; an empty
                // query matches every name, because contains("") is always true, which restores
                // the full list.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                ChannelList tempItems = new ChannelList();

                for (int i = 0; i < arrayListcheck.size(); i++)    // MATCH EVERY CHANNEL NAME AGAINST THE QUERY
                {

                    if (arrayListcheck.get(i).channelName.toLowerCase().contains(filterString))
                    {

                        tempItems.add(arrayListcheck.get(i));

                    }

                }

                results.count = tempItems.size();
                results.values = tempItems;


                return results;
            }


            ///////////////////////////////////// METHOD PUBLISHES FILTERED ITEMS //////////////////////////////////////

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // With no matches, channels is emptied; the adapter is only invalidated.
                if (results.count == 0) {
                    channels = (ChannelList) results.values;
                    notifyDataSetInvalidated();
                } else {
                    // With matches, the shown list becomes the filtered one and
                    // notifyDataSetChanged redraws the grid with it.
                    channels = (ChannelList) results.values;
                    notifyDataSetChanged();
                }

            }


        }


    }

    /**
     * setPackage restricts the view intent to one installed package, so startActivity throws
     * ActivityNotFoundException when that package is missing. The package in MXPLAYER_FREE is
     * tried first, then MXPLAYER_PRO, and only when both fail does the install dialog appear. The
     * stream is offered with the HLS playlist mime type whichever suffix the URL carries.
     */
    public void MxPlayer(String _URL) {

        final String MXPLAYER_PRO = "com.mxtech.videoplayer.pro";
        final String MXPLAYER_FREE = "com.mxtech.videoplayer.ad";


        Intent intentn = new Intent(Intent.ACTION_VIEW);

        try {
            Uri videoUri = Uri.parse(_URL);
            intentn.setDataAndType(videoUri, "application/x-mpegURL");
            intentn.setPackage(MXPLAYER_FREE);
            startActivity(intentn);

        } catch (ActivityNotFoundException e) { // check mxplayer_pro is installed

            try {
                Uri videoUri = Uri.parse(_URL);
                intentn.setDataAndType(videoUri, "application/x-mpegURL");
                intentn.setPackage(MXPLAYER_PRO);
                startActivity(intentn);

            } catch (ActivityNotFoundException ex) {
                // both not installed
                showMXPlayerNotFoundDialog();
            }
        }
    }


    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must pick a button;
     * cancel simply closes it.
     */
    public void showMXPlayerNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_mx_not_installed_title);
        builder.setMessage(R.string.dialog_mx_not_installed_message);
        builder.setPositiveButton(R.string.dialog_button_install, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)

            {

                // The install button first tries the market: scheme for the store app and falls
                // back to the store's web page when no app handles that scheme.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));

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





}
