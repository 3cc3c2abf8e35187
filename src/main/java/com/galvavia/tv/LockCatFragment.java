/*
 * Shows a searchable vertical list of channels passed in through the fragment arguments and hands
 * a tapped channel's stream address to an external video player. onCreateView builds
 * CustomListView over that list and connects the SearchView so that each text change runs
 * ChannelFilters, which replaces the list the adapter shows. A row tap builds dataformax from the
 * stream URL plus a suffix picked by the stored "hls" preference and passes it to MxPlayer, which
 * falls back to showMXPlayerNotFoundDialog when neither player package answers. Rows here get no
 * long-press action.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

public class LockCatFragment extends Fragment {
    ChannelList moveis_lock;
    ListView listView;
    SearchView searchView;
    ChannelList channelList;
    /**
     * Created once per view and shared by every row the adapter draws; getView relies on it being
     * set before the adapter is attached.
     */
    ImageLoader imageLoader;
    InputMethodManager inputManager;
    CustomListView customListView;
    String dataformax;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.locke_channels_list, container, false);
        inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Empty default kept when the fragment has no arguments, so the adapter still gets a list.
        channelList = new ChannelList();
        moveis_lock = new ChannelList();


        imageLoader = new ImageLoader(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {

            channelList = bundle.getParcelable("channels");

        }

        listView = (ListView) v.findViewById(R.id.lockedchanneList);
        // Lets views inside each row take focus, not only the row itself.
        listView.setItemsCanFocus(true);
        searchView = (SearchView) v.findViewById(R.id.search_view);

        customListView = new CustomListView(getActivity(), R.layout.my_list, channelList);
        listView.setAdapter(customListView);
        listView.setTextFilterEnabled(true);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                customListView.getFilter().filter(newText);
                // The keyboard is hidden only when the query reaches exactly three characters.
                if (newText.length() == 3) {
                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Returning false lets the SearchView also run its default action, showing
                // suggestions if any are configured.
                return false;
            }
        });
        return v;
    }

    // Tries the free MX Player first, then the pro version
    public void MxPlayer(String _URL) {
        // The same intent is retargeted to the second package only when the first attempt throws
        // ActivityNotFoundException.
        Intent intentn = new Intent(Intent.ACTION_VIEW);
        try {
            Uri videoUri = Uri.parse(_URL);
            intentn.setDataAndType(videoUri, "application/x-mpegURL");
            intentn.setPackage("com.mxtech.videoplayer.ad");
            startActivity(intentn);
        } catch (ActivityNotFoundException e) {
            try {
                Uri videoUri = Uri.parse(_URL);
                intentn.setDataAndType(videoUri, "application/x-mpegURL");
                intentn.setPackage("com.mxtech.videoplayer.pro");
                startActivity(intentn);
            } catch (ActivityNotFoundException ex) {
                showMXPlayerNotFoundDialog();
            }
        }
    }

    /**
     * Not cancelable, so only the Install or Cancel buttons close it.
     */
    public void showMXPlayerNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_mx_not_installed_title);
        builder.setMessage(R.string.dialog_mx_not_installed_message);
        builder.setPositiveButton(R.string.dialog_button_install, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The market: scheme needs an installed store app; the catch falls back to the
                    // web listing for the same package.
                    LockCatFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                    return;
                } catch (ActivityNotFoundException e) {
                    LockCatFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Adapter where channels2 keeps the full list for filtering and channels holds what is shown;
     * both point to the same list until the first filter result arrives.
     */
    class CustomListView extends ArrayAdapter {
        private Context myContext;

        private ChannelList channels;
        private ChannelList channels2;
        private LayoutInflater layoutInflater;
        private ChannelFilters mFilter;


        public CustomListView(Context context, int resources, ChannelList arrayList) {
            super(context, resources, arrayList);

            myContext = context;
            channels2 = arrayList;
            channels = arrayList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);



        }



        @Override
        public int getCount() {
            // The count comes from channels, so after filtering only the matching rows are
            // requested.
            return channels.size();
        }

        @Override
        public Object getItem(int pos) {
            return channels.get(pos);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView.
            View v = View.inflate(myContext, R.layout.my_list, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageVew);

            TextView textView = (TextView) v.findViewById(R.id.textView);
            ImageButton imageButton = (ImageButton) v.findViewById(R.id.playButton);


            textView.setText(channels.get(position).channelName);


            v.setFocusable(true);
            v.setClickable(true);
            v.setLongClickable(true);

            v.setBackgroundResource(R.drawable.list_item_selector);


            // Icon failures are only logged, so the row is still returned showing its name.
            try {
                imageLoader.DisplayImage(channels.get(position).icon_url, imageView);

            } catch (Exception e) {
                e.printStackTrace();

            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharedPreferences prefs = getActivity().getSharedPreferences("Urlappender", Context.MODE_PRIVATE);
                    // Defaults to true when the key is missing, which selects GlobalData.hls as
                    // the suffix.
                    boolean geturlappend = prefs.getBoolean("hls", true);

                    if (geturlappend) {
                        dataformax = channels.get(position).channelStramUrl + GlobalData.hls;

                    } else {
                        dataformax = channels.get(position).channelStramUrl + GlobalData.Mpegts;
                    }
                    MxPlayer(dataformax);
                }
            });


            return v;
        }

        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ChannelFilters();
            }
            return mFilter;
        }
        private class ChannelFilters extends Filter {

            @Override

            protected FilterResults performFiltering(CharSequence charSequence) {
                String filterString = charSequence.toString().toLowerCase();

                FilterResults filterResults = new FilterResults();

                // Filtering always starts from channels2, the full list, so each query is matched
                // against every channel.
                final ChannelList list = channels2;

                int count = list.size();

                final ChannelList newChannleList = new ChannelList();

                for (int i = 0; i < count; i++) {
                    // Example: the query "SPO" becomes "spo" and matches a name such as "Sports
                    // One" once that is lowercased too.
                    if (list.get(i).channelName.toLowerCase().contains(filterString)) {
                        newChannleList.add(list.get(i));

                    }
                }
                filterResults.count = newChannleList.size();
                filterResults.values = newChannleList;

                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // With zero matches channels is emptied and the adapter is only invalidated.
                if (filterResults.count == 0) {
                    // Both branches assign the result; an empty result leaves getCount at zero, so
                    // no rows are drawn.
                    channels = (ChannelList) filterResults.values;
                    notifyDataSetInvalidated();
                } else {
                    channels = (ChannelList) filterResults.values;
                    notifyDataSetChanged();
                }

            }
        }
    }
}
