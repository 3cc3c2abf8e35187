/*
 * Shows a searchable grid of channels passed in through the fragment arguments and hands a tapped
 * channel's stream address to an external video player. onCreateView builds the CustomListView
 * adapter over that list and wires the SearchView so that each text change runs the adapter's
 * ItemFilter, which swaps the list the adapter shows. A tap builds dataformax from the channel's
 * stream URL plus a suffix chosen by a stored preference, then MxPlayer launches it, falling back
 * to showMXPlayerNotFoundDialog when no player package answers. A long press offers to save the
 * channel through MySqlData or to send a broken-link report by email.
 */
package com.galvavia.tv;

import android.app.Dialog;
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
import android.widget.Toast;

public class LiveFragmnetGrid extends Fragment {

    /**
     * Starts empty and is replaced by the "channels" argument when arguments are present; the
     * adapter is built over whichever list is held here when onCreateView reaches it.
     */
    ChannelList channelList;
    GridView gridView;
    SearchView searchView;
    CustomListView customListView;
    Settings settings;
    MySqlData mySqlData;
    InputMethodManager inputManager;
    /**
     * Holds the last stream address built by a tile tap; it is written just before MxPlayer is
     * called with it.
     */
    String dataformax;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.live_channels_fragment_grid, container, false);

        // Empty default so the adapter still has a list when the fragment was created without
        // arguments.
        channelList = new ChannelList();

        inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        settings = new Settings();
        mySqlData = new MySqlData(getActivity());


        Bundle bundle = getArguments();
        if (bundle != null) {

            // The adapter keeps this same list instance as its unfiltered source, so filtering
            // never shrinks the full set.
            channelList = bundle.getParcelable("channels");

        }


        searchView = (SearchView) v.findViewById(R.id.search_view);
        gridView = (GridView) v.findViewById(R.id.live_grid);
        // The layout id passed here only reaches ArrayAdapter; getView inflates its own tile
        // layout instead.
        customListView = new CustomListView(getActivity(), R.layout.my_list, channelList);
        gridView.setAdapter(customListView);
        gridView.setTextFilterEnabled(true);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs asynchronously through the adapter's Filter; an empty query
                // matches every channel because every name contains the empty string.
                customListView.getFilter().filter(newText);
                // Hides the keyboard only when the query becomes exactly three characters long;
                // typing a fourth character or deleting back to two leaves the keyboard as it is.
                if (newText.length() == 3) {
                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });
        return v;
    }

    // Tries the free MX Player first, then the pro version
    public void MxPlayer(String _URL) {
        // One intent is reused for both attempts and only its target package changes, so the
        // stream URI and the HLS playlist MIME type stay the same.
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
                // Reached only when neither player package can handle the intent.
                showMXPlayerNotFoundDialog();
            }
        }
    }

    /**
     * Builds a prompt that cannot be dismissed by back or outside taps, so the user must pick
     * Install or Cancel.
     */
    public void showMXPlayerNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_mx_not_installed_title);
        builder.setMessage(R.string.dialog_mx_not_installed_message);
        builder.setPositiveButton(R.string.dialog_button_install, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The market: scheme opens an installed store app; if none handles it, the
                    // catch opens the same listing as a web page instead.
                    LiveFragmnetGrid.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                    return;
                } catch (ActivityNotFoundException e) {
                    LiveFragmnetGrid.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            // Empty body: an AlertDialog closes itself after a button press, so nothing more is
            // needed.
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Adapter over a ChannelList that draws each channel as a tile and attaches tap and long-press
     * actions. It keeps two references: arrayListcheck is the full list the filter always
     * searches, and channels is the list currently shown, replaced by each filter result.
     */
    class CustomListView extends ArrayAdapter {
        private Context myContext;
        private ChannelList channels;
        private ChannelList arrayListcheck;
        private ItemFilter mFilter;
        private LayoutInflater layoutInflater;
        private ImageLoader imageLoader;


        public CustomListView(Context context, int resources, ChannelList listitems) {
            super(context, resources, listitems);

            myContext = context;
            // Both fields start as the same instance; only channels is reassigned later, by
            // publishResults.
            arrayListcheck = listitems;
            channels = listitems;
            imageLoader = new ImageLoader(getActivity().getApplicationContext());
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        @Override
        public int getCount() {
            // Sized from the shown list rather than the superclass's list, so filter results
            // decide how many tiles the grid asks for.
            return channels.size();
        }

        @Override
        public Object getItem(int pos) {
            return channels.get(pos);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh tile is inflated on every call and convertView is ignored, so every call
            // also attaches new listeners to the new view.
            View v = View.inflate(myContext, R.layout.my_live_grid, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.live_grid_iamge);
            TextView textView = (TextView) v.findViewById(R.id.live_grid_text);
            textView.setText(channels.get(position).channelName);
            // Icon loading errors are only logged, so one bad icon URL still lets the tile be
            // returned with its name.
            try {
                imageLoader.DisplayImage(channels.get(position).icon_url, imageView);
            } catch (Exception e) {
                e.printStackTrace();

            }

            v.setFocusable(true);
            v.setClickable(true);
            v.setLongClickable(true);

            v.setBackgroundResource(R.drawable.view_selector);

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The "hls" flag in the "Urlappender" preferences picks the suffix; when the
                    // key was never written it defaults to true, so GlobalData.hls is appended.
                    SharedPreferences prefs = getActivity().getSharedPreferences("Urlappender", Context.MODE_PRIVATE);
                    boolean geturlappend = prefs.getBoolean("hls", true);

                    if (geturlappend) {
                        dataformax = channels.get(position).channelStramUrl + GlobalData.hls;

                    } else {
                        dataformax = channels.get(position).channelStramUrl + GlobalData.Mpegts;
                    }
                    MxPlayer(dataformax);

                }
            });

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Offers three actions for the long-pressed channel: Favourite saves it,
                    // cancel closes the dialog, and Report opens an email draft.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Add to favourite");
                    builder.setMessage("You want to add this to favourite?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Favourite", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                String name = channels.get(position).channelName;
                                String imgstream = channels.get(position).icon_url;
                                String vediostream = channels.get(position).channelStramUrl;
                                // A new MySqlData replaces the fragment's field for each save;
                                // open must come before insertData, and close runs both after
                                // success and in the catch.
                                mySqlData = new MySqlData(getActivity());
                                mySqlData.open();
                                mySqlData.insertData(name, imgstream, vediostream);
                                Toast.makeText(getActivity(), channels.get(position).channelName + " Added Successfully", Toast.LENGTH_LONG).show();
                                mySqlData.close();
                            } catch (Exception e) {
                                mySqlData.close();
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
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.setNeutralButton("Report", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String reportChannelName = channels.get(position).channelName;
                            String reportChannelUrl = channels.get(position).channelStramUrl;
                            // The subject puts the channel name and " is not working." on separate
                            // lines using the platform line separator.
                            String subject = reportChannelName + System.getProperty("line.separator") + " is not working.";
                            final String to = "support@tvapp.example";
                            final String message = "Hi, " + System.getProperty("line.separator") + "  "
                                    + "Following link is broken: " + System.getProperty("line.separator") + "  "
                                    + "Name : " + reportChannelName + System.getProperty("line.separator") + "  "
                                    + "Url : " + reportChannelUrl + System.getProperty("line.separator") + "  "
                                    + "Support Team.";


                            // The report carries the recipient, subject and body as standard send
                            // extras so the chosen email app can prefill its draft.
                            Intent emailsent = new Intent(Intent.ACTION_SEND);
                            emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                            emailsent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            emailsent.putExtra(Intent.EXTRA_TEXT, message);
                            // The message/rfc822 type narrows the chooser to apps that handle
                            // email.
                            emailsent.setType("message/rfc822");
                            try {
                                // The chooser lists every matching email app; the catch shows a
                                // toast when no activity can take the send.
                                startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(getActivity(), "No email client installed.", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    // Returning true consumes the long press so it does not also count as a tap.
                    return true;
                }
            });
            return v;
        }

        public Filter getFilter() {
            // Created once and then reused, so every query goes through the same Filter instance.
            if (mFilter == null) {
                mFilter = new ItemFilter();
            }
            return mFilter;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive substring match: with the query "NEW", a channel named
                // "Newsline" matches because both sides are lowercased before contains is called.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // Always searches the full list kept at construction, not the current channels, so
                // both narrowing and widening a query work from the complete set.
                final ChannelList list = arrayListcheck;

                int count = list.size();
                final ChannelList tempItems = new ChannelList();

                for (int i = 0; i < count; i++) {

                    if (list.get(i).channelName.toLowerCase().contains(filterString)) {
                        tempItems.add(list.get(i));
                    }

                }
                // The count lets publishResults tell an empty match from a non-empty one.
                results.count = tempItems.size();
                results.values = tempItems;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no matches, channels is emptied and the adapter is only invalidated.
                if (results.count == 0) {
                    // Both branches install the result list as channels; they differ only in which
                    // notify call the adapter sends to the grid.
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
