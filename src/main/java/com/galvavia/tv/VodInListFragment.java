/*
 * Shows a searchable list of video entries passed in through the "movies" argument, and hands a
 * chosen stream to an external player. onCreateView builds the inner adapter over that list, and
 * each change to the search text runs the adapter's filter, which rebuilds the visible rows from
 * the full list. A tap sends the entry's stream URL to MxPlayer, which tries two player packages
 * before offering an install dialog. A long press opens a dialog that either saves the entry
 * through MySqlData or starts a report email. Inside the adapter, moviesVod is what is shown and
 * is replaced by each filter result, while moviesVodCheck keeps the full list.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

public class VodInListFragment extends Fragment {
    /**
     * Built in onCreateView; the search listener reaches the adapter's filter through this field.
     */
    CustomListView customListView;
    int position;
    ChannelList vodFragList;
    /**
     * Used only to hide the soft keyboard while the user types a query.
     */
    InputMethodManager inputManager;
    ListView listView;
    SearchView searchView;
    MySqlData mySqlData;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vod_in_list_fragment, container, false);
        vodFragList = new ChannelList();
        inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle bundle = getArguments();
        // Without arguments the empty ChannelList created above stays, so the adapter shows no
        // rows.
        if (bundle != null) {
            vodFragList = bundle.getParcelable("movies");
        }
        mySqlData = new MySqlData(getActivity());
        searchView = (SearchView) view.findViewById(R.id.search_view);
        listView = (ListView) view.findViewById(R.id.vod_list_show);

        //Creating the adapter for the movie list
        customListView = new CustomListView(getActivity(), R.layout.my_list, vodFragList);
        //Setting the adapter on the ListView
        listView.setAdapter(customListView);
        listView.setItemsCanFocus(true);
        listView.setTextFilterEnabled(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already run on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter.filter runs performFiltering off the UI thread and then delivers
                // publishResults on it, so the rows update shortly after the keystroke.
                customListView.getFilter().filter(newText);
                // The keyboard hides only when the query is exactly three characters long; for
                // example, typing "abc" hides it, but pasting "abcd" in one step never does.
                if (newText.length() == 3) {
                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        });
        return view;

    }

    /**
     * Opens the stream as an HLS playlist in MX Player, then in MX Player Pro if the first is not
     * installed. The dialog appears only if neither is installed.
     */
    public void MxPlayer(String _URL) {
        // One intent is reused; the fallback attempt below keeps the same URI and MIME type and
        // changes only the target package.
        Intent intentn = new Intent(Intent.ACTION_VIEW);

        try {
            Uri videoUri = Uri.parse(_URL);
            intentn.setDataAndType(videoUri, "application/x-mpegURL");
            intentn.setPackage("com.mxtech.videoplayer.ad");
            // startActivity throws ActivityNotFoundException when the named package is not
            // installed, which moves control to the next attempt.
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
     * The install button opens the store page for the free player through the market scheme, and
     * falls back to the web store page when nothing handles that scheme.
     */
    public void showMXPlayerNotFoundDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_mx_not_installed_title);

        builder.setMessage(R.string.dialog_mx_not_installed_message);
        builder.setPositiveButton(R.string.dialog_button_install, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                }
            }
        });
        // The empty listener is enough, because pressing an AlertDialog button dismisses the
        // dialog.
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The back key and taps outside the dialog do not close it, so the user must pick one of
        // the two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Adapter over a ChannelList; count, item lookup, row building and filtering all read its own
     * moviesVod field rather than ArrayAdapter's internal list.
     */
    class CustomListView extends ArrayAdapter {
        /**
         * The list currently shown; it starts as the constructor's list and is replaced by each
         * published filter result.
         */
        private ChannelList moviesVod;
        private ImageLoader imageLoader;
        private Context myContext;
        private LayoutInflater layoutInflater;
        /**
         * The full list, never reassigned, so every query filters all entries instead of narrowing
         * the previous result; after "ab" is cut back to "a", entries containing only "a"
         * reappear.
         */
        private ChannelList moviesVodCheck;

        public CustomListView(Context context, int resources, ChannelList objects) {
            super(context, resources, objects);
            this.myContext = context;
            this.moviesVodCheck = objects;
            // The loader is built on the application context rather than the adapter's context.
            imageLoader = new ImageLoader(getActivity().getApplicationContext());
            this.moviesVod = objects;

            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // Because the count comes from moviesVod, the ListView sees only the current matches
            // after filtering.
            return moviesVod.size();
        }

        @Override
        public Object getItem(int position) {

            return moviesVod.get(position);
        }

        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row gets
            // fresh listeners bound to its own position.
            final View viewList = View.inflate(myContext, R.layout.my_list, null);
            final ImageView imageView = (ImageView) viewList.findViewById(R.id.imageVew);
            ImageButton imageButton = (ImageButton) viewList.findViewById(R.id.playButton);
            final TextView textView = (TextView) viewList.findViewById(R.id.textView);
            textView.setText(moviesVod.get(position).channelName);

            //for long press on channel click
            viewList.setLongClickable(true);
            viewList.setBackgroundResource(R.drawable.list_item_selector);
            // A failure while loading the icon is only logged, and the row is still shown with its
            // name.
            try {
                imageLoader.DisplayImage(moviesVod.get(position).icon_url, imageView);

            } catch (Exception e) {

                e.printStackTrace();
            }
            // The font is read from assets again on every getView call.
            Typeface myTypeface = Typeface.createFromAsset(myContext.getAssets(), "fonts/Raleway-Medium.ttf");
            textView.setTypeface(myTypeface);


            // A tap takes the stream URL of the entry at this position in the currently shown
            // list.
            viewList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = moviesVod.get(position).channelStramUrl;
                    MxPlayer(data);


                }
            });


            // A long press offers three actions: favourite, cancel and report.
            viewList.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    android.support.v7.app.AlertDialog.Builder builder;

                    builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

                    builder.setTitle("Add to favourite");
                    builder.setMessage("You want to add this to favourite?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Favourite", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // A fresh MySqlData instance is opened, the entry's name, icon URL and
                            // stream URL are inserted, and the instance is closed; an exception at
                            // any step ends the handler without a toast.
                            try {
                                String name = moviesVod.get(position).channelName;
                                String imgstream = moviesVod.get(position).icon_url;
                                String vediostream = moviesVod.get(position).channelStramUrl;
                                mySqlData = new MySqlData(getActivity());
                                mySqlData.open();
                                mySqlData.insertVodData(name, imgstream, vediostream);

                                Toast.makeText(getActivity(), moviesVod.get(position).channelName + " Added Successfully", Toast.LENGTH_LONG).show();

                                mySqlData.close();
                            } catch (Exception e) {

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
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The report uses the name and stream URL of the entry at this
                            // position in the shown list.
                            String reportChannelName = moviesVod.get(position).channelName;
                            String reportChannelUrl = moviesVod.get(position).channelStramUrl;

                            // The subject is the channel name, a line break, then the fixed text.
                            String subject =
                                    (reportChannelName + System.getProperty("line.separator") + " is not working broken.");

                            String to = "support@streaming.example";
                            String message =
                                    "Hi, " + System.getProperty("line.separator")
                                            + "  Following link in broken: " + System.getProperty("line.separator")
                                            + "  Name : " + reportChannelName + System.getProperty("line.separator")
                                            + "  Url : " + reportChannelUrl + System.getProperty("line.separator")
                                            + "  " + "Streaming Team.";
                            // The message/rfc822 type on ACTION_SEND leads the chooser to list
                            // apps that handle email.
                            Intent emailsent = new Intent(Intent.ACTION_SEND);
                            emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                            emailsent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            emailsent.putExtra(Intent.EXTRA_TEXT, message);
                            emailsent.setType("message/rfc822");
                            // If no app can take the chooser, a toast says that no email client is
                            // installed.
                            try {
                                // the user can choose the email client

                                startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));

                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(getActivity(), "No email client installed.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    android.support.v7.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
            return viewList;

        }

        @SuppressWarnings("rawtypes")
        @Override
        public Filter getFilter() {
            // One GridFilter is created on first use and reused for every later query.
            if (mFilter == null)

                mFilter = new GridFilter();

            return mFilter;
        }

        private class GridFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Matching is a case-insensitive substring test; for example, "news" matches
                // "World NEWS HD". An empty query matches every entry, because every name contains
                // the empty string.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                // The filter reads the full list, not the currently shown one.
                final ChannelList list = moviesVodCheck;

                int count = list.size();
                final ChannelList templist = new ChannelList();
                String filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i).channelName;
                    if (filterableString.toLowerCase().contains(filterString)) {
                        templist.add(list.get(i));
                    }
                }
                // The count is read by publishResults to choose how to notify the ListView.
                results.count = templist.size();
                results.values = templist;


                return results;
            }
            @SuppressWarnings({"rawtypes", "unchecked"})
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With zero matches, moviesVod is emptied and the list is only invalidated.
                if (results.count == 0) {

                    moviesVod = (ChannelList) results.values;
                    notifyDataSetInvalidated();

                } else {
                    // With at least one match, the matching list replaces moviesVod and
                    // notifyDataSetChanged redraws the rows.
                    moviesVod = (ChannelList) results.values;
                    notifyDataSetChanged();
                }

            }
        }
        /**
         * Stays null until the first getFilter call creates it.
         */
        private GridFilter mFilter;
    }



}
