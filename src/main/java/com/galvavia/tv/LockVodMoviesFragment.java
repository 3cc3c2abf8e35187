/*
 * Displays one locked category's movies as a searchable grid and hands a tapped movie's stream URL
 * to an external HLS player. onCreateView reads the "movies" ChannelList from its arguments, wraps
 * it in CustomListView and routes search text to the adapter's filter. The adapter keeps the full
 * list for filtering and a separate list for display, swapping the latter when filter results are
 * published. MxPlayer tries two player packages in turn and falls back to an install dialog.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

public class LockVodMoviesFragment extends Fragment {

    /**
     * One loader serves every grid cell drawn by CustomListView.getView.
     */
    ImageLoader imageLoader;
    SearchView searchView;
    boolean check;
    GridView gridView;
    CustomListView customListViewLive;
    InputMethodManager inputManager;
    ChannelList Vod_lock_list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lock_vod_movies_fragment, container, false);
        inputManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Without arguments the grid shows this empty list.
        Vod_lock_list = new ChannelList();
        imageLoader = new ImageLoader(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) Vod_lock_list = bundle.getParcelable("movies");

        searchView = (SearchView) view.findViewById(R.id.search_view);
        gridView = (GridView) view.findViewById(R.id.vod_grid);

        customListViewLive = new CustomListView(getActivity(), R.layout.my_live_grid, Vod_lock_list);
        gridView.setAdapter(customListViewLive);
        gridView.setTextFilterEnabled(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                customListViewLive.getFilter().filter(newText);
                // The keyboard is hidden only when the query reaches exactly three characters.
                // Shorter and longer text leave it as it is.
                if (newText.length() == 3) {
                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        });
        return view;
    }

    public void MxPlayer(String _URL) {
        // The same intent is reused for both attempts, with its data and type set again before
        // retargeting it at the second package.
        Intent intentn = new Intent(Intent.ACTION_VIEW);
        try {
            Uri videoUri = Uri.parse(_URL);
            // application/x-mpegURL is the HLS playlist type, so only a player declaring that type
            // for this URI can take the intent.
            intentn.setDataAndType(videoUri, "application/x-mpegURL");
            intentn.setPackage("com.mxtech.videoplayer.ad");
            startActivity(intentn);
        } catch (ActivityNotFoundException e) {
            try {
                Uri videoUri = Uri.parse(_URL);
                intentn.setDataAndType(videoUri, "application/x-mpegURL");
                intentn.setPackage("com.mxtech.videoplayer.pro");
                startActivity(intentn);
            } catch (ActivityNotFoundException e1) {
                // This dialog appears only when neither package handles the intent.
                showMXPlayerNotFoundDialog();
            }

        }
    }

    public void showMXPlayerNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_mx_not_installed_title);
        builder.setMessage(R.string.dialog_mx_not_installed_message);
        builder.setPositiveButton(R.string.dialog_button_install, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The market: URI opens the store app's listing. If no app handles that
                    // scheme, the https store page is opened in a browser instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Because the dialog cannot be cancelled, back or an outside touch does not dismiss it,
        // and one of the two buttons must be pressed.
        builder.setCancelable(false);
        builder.create().show();
    }


    /**
     * The grid's adapter keeps the displayed list in vod_movies and the unfiltered list in
     * arrayListcheck. It draws each cell from the displayed list and starts playback on tap.
     */
    class CustomListView extends ArrayAdapter {

        private Context myContext;
        private ChannelList vod_movies;
        private ItemFilter mFilter;
        private LayoutInflater layoutInflater;
        private ChannelList arrayListcheck;

        public CustomListView(Context context, int resources, ChannelList objects) {
            super(context, resources, objects);
            this.myContext = context;
            this.vod_movies = objects;
            // Both fields start as the same list object. The filter later points vod_movies at new
            // lists while arrayListcheck keeps every movie, so each search starts again from the
            // full set.
            this.arrayListcheck = objects;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The count and items follow vod_movies rather than the list handed to super, so filtering
         * changes what the grid shows.
         */
        public int getCount() {
            return vod_movies.size();
        }

        public Object getItem(int pos) {
            return vod_movies.get(pos);
        }

        public View getView(final int position, View view, ViewGroup parent) {

            view = View.inflate(myContext, R.layout.my_live_grid, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.live_grid_iamge);
            TextView textView = (TextView) view.findViewById(R.id.live_grid_text);

            textView.setText(vod_movies.get(position).channelName);

            try {
                // An exception while loading the icon is only printed, and the cell still shows
                // its name.
                imageLoader.DisplayImage(vod_movies.get(position).icon_url, imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.setFocusable(true);
            view.setClickable(true);
            view.setLongClickable(true);
            view.setBackgroundResource(R.drawable.view_selector);
            view.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is read at click time from the current vod_movies, so it
                            // matches the filtered list on screen.
                            String data = vod_movies.get(position).channelStramUrl;
                            MxPlayer(data);
                        }
                    }
            );

            return view;
        }

        public Filter getFilter() {
            // A single ItemFilter is created on first use and reused for later queries.
            if (mFilter == null) {
                mFilter = new ItemFilter();
            }
            return mFilter;
        }

        private class ItemFilter extends Filter {


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Matching is a case-insensitive substring test, so the query "ma" keeps both
                // "Matrix" and "Batman". An empty query keeps every movie, because every name
                // contains the empty string.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();
                ChannelList tempItems = new ChannelList();
                for (int i = 0; i < arrayListcheck.size(); i++) {
                    if (arrayListcheck.get(i).channelName.toLowerCase().contains(filterString)) {
                        tempItems.add(arrayListcheck.get(i));
                    }
                }
                results.count = tempItems.size();
                results.values = tempItems;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both branches show the filtered list. With no matches the grid is invalidated
                // rather than just refreshed.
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
