/*
 * Lists the movies of one locked category, received as a ChannelList under the "movies" argument
 * key, with a search box that filters by name and a row click that passes the stream URL to an
 * external player. CustomListView draws the rows and owns an ItemFilter. The search listener sends
 * every text change to that filter, which builds a new list from the full original list and swaps
 * it in as the visible list. MxPlayer tries two player packages in turn and falls back to a dialog
 * that offers to install one.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

public class LockedMoviesListFragment extends Fragment {
    /**
     * Starts as an empty list and is replaced by the argument list when arguments exist; if the
     * bundle lacks the "movies" key, getParcelable returns null.
     */
    ChannelList Vod_lock_list;
    SearchView searchView;
    ListView listView;
    CustomListView customListViewLive;
    ImageLoader imageLoader ;
    boolean check ;
    InputMethodManager inputManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.locked_movies_list_fragment, container, false);
        inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        Vod_lock_list = new ChannelList();
        // A new ImageLoader is created with each view, and the adapter's getView uses it to load
        // row icons.
        imageLoader = new ImageLoader(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            Vod_lock_list = bundle.getParcelable("movies");
        }
        searchView =(SearchView)view. findViewById(R.id.search_view);

        listView = (ListView)view.findViewById(R.id.movies_list);
        // The adapter holds the same list reference twice: one copy it displays, which filtering
        // replaces, and one it keeps as the full source for every new search.
        customListViewLive = new CustomListView(getActivity(), R.layout.my_list , Vod_lock_list);
        listView.setAdapter(customListViewLive);
        listView.setItemsCanFocus(true);
        listView.setTextFilterEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs asynchronously on each text change; an empty query matches every
                // name and brings back the full list.
                customListViewLive.getFilter().filter(newText);

                // The keyboard is hidden only when the query is exactly three characters long, for
                // example right after typing "abc"; HIDE_NOT_ALWAYS leaves it open if the user
                // forced it to show.
                if (newText.length() == 3) {
                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
                return true;
            }
        });


        return view;

    }
    /**
     * Opens _URL as an HLS playlist (application/x-mpegURL) in one specific player package. If
     * that package is missing, startActivity throws ActivityNotFoundException and the same intent
     * is sent to a second package. If that also fails, the install dialog is shown.
     */
    public void MxPlayer(String _URL)
    {
        Intent  intentn= new Intent(Intent.ACTION_VIEW);
        try {

            Uri videoUri = Uri.parse(_URL);
            intentn.setDataAndType(videoUri, "application/x-mpegURL");
            intentn.setPackage("com.mxtech.videoplayer.ad");

            startActivity(intentn);

        }
        catch(ActivityNotFoundException ex1)
        {
            try
            {
                Uri videoUri = Uri.parse(_URL);
                intentn.setDataAndType(videoUri, "application/x-mpegURL");
                intentn.setPackage("com.mxtech.videoplayer.pro");
                startActivity(intentn);
            }
            catch(ActivityNotFoundException ex)
            {
                showMXPlayerNotFoundDialog();
            }
        }
    }
    /**
     * Builds a non-cancelable dialog that closes only through its buttons. Install first tries the
     * store's market link and falls back to the store's web page when no app handles the market
     * scheme; Cancel just dismisses the dialog.
     */
    public void showMXPlayerNotFoundDialog()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_mx_not_installed_title);
        builder.setMessage(R.string.dialog_mx_not_installed_message);
        builder.setPositiveButton(R.string.dialog_button_install, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.setCancelable(false);
        builder.create().show();

    }



    /**
     * Overrides getCount and getItem to read vod_movies instead of the list given to the
     * ArrayAdapter constructor, so filter results change what the list shows while arrayListcheck
     * keeps the full set.
     */
    class CustomListView extends ArrayAdapter
    {
        private ItemFilter mFilter;
        private Context myContext ;
        private LayoutInflater layoutInflater;
        private ChannelList vod_movies, arrayListcheck ;
        public CustomListView(Context context , int resources, ChannelList vod_movies) {
            super(context, resources, vod_movies);
            myContext = context ;
            this.vod_movies = vod_movies;
            this.arrayListcheck = vod_movies;
            layoutInflater= (LayoutInflater)context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return vod_movies.size() ;
        }

        @Override
        public Object getItem(int pos) {
            return vod_movies.get(pos);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Inflates a new row on every call and ignores the recycled view argument, so each
            // row's views are rebuilt whenever it is shown.
            View rowview = View.inflate(myContext, R.layout.my_list, null) ;
            ImageView imageVew = (ImageView) rowview.findViewById(R.id.imageVew);
            ImageButton playButton = (ImageButton) rowview.findViewById(R.id.playButton);
            TextView textView = (TextView) rowview.findViewById(R.id.textView) ;
            textView.setText(vod_movies.get(position).channelName);
            rowview.setBackgroundResource(R.drawable.list_item_selector);
            // If icon loading throws, the error is printed and the row still shows its name.
            try  {
                imageLoader.DisplayImage(vod_movies.get(position).icon_url , imageVew);
            }
            catch (Exception e){ e.printStackTrace(); }
            rowview.setLongClickable(true);
            // The click handler captures position and reads vod_movies when the click happens, so
            // after a filter the position refers to the list shown at that moment.
            rowview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String data = vod_movies.get(position).channelStramUrl ;
                    MxPlayer(data);
                }
            });
            return rowview;
        }

        /**
         * The filter is created once on first use and then reused, so every query goes through the
         * same ItemFilter instance.
         */
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ItemFilter();
            }
            return mFilter;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test on channelName that always scans
                // the full arrayListcheck, not the current filtered list; for example, "man"
                // matches both "Batman" and "Manhattan".
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final ChannelList list = arrayListcheck;
                int count = list.size();
                final ChannelList nlist = new ChannelList();
                for (int i = 0; i < count; i++) {
                    if ((arrayListcheck.get(i).channelName.toLowerCase()).contains(filterString)) {
                        nlist.add(arrayListcheck.get(i));
                    }
                }
                // Setting count lets publishResults tell an empty result apart from a non-empty
                // one.
                results.count = nlist.size();
                results.values = nlist;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no match, vod_movies is emptied and the adapter is only invalidated.
                if (results.count == 0) {
                    vod_movies = (ChannelList) results.values;
                    notifyDataSetInvalidated();
                } else {
                    vod_movies = (ChannelList) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }
}
