/*
 * Shows a searchable grid of video entries passed in through the fragment arguments, and hands a
 * tapped entry's stream URL to an external player app. onCreateView unpacks the list, wraps it in
 * the inner adapter and wires the search box to the adapter's filter. The filter narrows the
 * adapter's visible list but keeps the full list, so every later search starts from all entries.
 * Each cell opens its stream on tap, and on long press offers to save the entry to the local
 * database or to send an email report. MxPlayer tries two player packages in turn, then falls back
 * to a dialog that links to a store page.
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
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

public class VodFragment extends Fragment {

    CustomListView customListView;
    ChannelList vodFragList;
    int position;
    MySqlData mySqlData;
    SearchView searchView;
    InputMethodManager inputManager;
    GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.vod_fragment, container, false);
        vodFragList = new ChannelList();
        // The input method service is kept so the query listener can hide the soft keyboard.
        inputManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        Bundle bundle = this.getArguments();
        // The empty list made above is kept only when the fragment has no arguments at all. When
        // arguments exist, the list stored under "movies" replaces it.
        if (bundle != null) {
            vodFragList = bundle.getParcelable("movies");
        }
        mySqlData = new MySqlData(getActivity());

        searchView = (SearchView) view.findViewById(R.id.search_view);
        gridView = (GridView) view.findViewById(R.id.categoriesList1);
        // The adapter reads the same list object that was unpacked from the arguments. It keeps
        // that object as both its full list and its visible list.
        customListView = new CustomListView(getActivity(), R.layout.my_live_grid, vodFragList);
        gridView.setAdapter(customListView);
        // Typed text reaches the adapter through the query listener below, which calls the
        // adapter's filter directly.
        gridView.setTextFilterEnabled(true);

        //SEARCH VIEW LISTENER
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself, because
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change, including deletions, refilters from the full list. An empty query
                // matches every entry, because any name contains the empty string.
                customListView.getFilter().filter(newText);
                // The keyboard is hidden only when the query is exactly three characters long.
                // Typing past three, or deleting back to three, hits this check again.
                if(newText.length() == 3)
                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });

        return view;
    }

    /**
     * The adapter holds two lists. moviesVodCheck is the unfiltered source for searches, and
     * moviesVod is what the grid currently shows. Both start as the same object and split apart
     * after the first filter run.
     */
    class CustomListView extends ArrayAdapter implements Filterable {
        private LayoutInflater layoutInflater;
        private Context myContext;
        private GridFilter mFilter;
        private ChannelList moviesVod;
        /**
         * This list is never reassigned, so every filter pass scans the original entries.
         */
        private ChannelList moviesVodCheck;

        private ImageLoader imageLoader;

        public CustomListView(Context context, int resources, ChannelList movies) {

            super(context, resources, movies);
            myContext = context;
            moviesVodCheck = movies;
            imageLoader = new ImageLoader(getActivity().getApplicationContext());
            moviesVod = movies;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Count and item come from moviesVod, not from the superclass's list, so a filter
            // result changes what the grid shows.
            return moviesVod.size();
        }

        @Override
        public Object getItem(int pos) {
            return moviesVod.get(pos);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new cell is inflated on every call; convertView is not used.
            View view = View.inflate(myContext, R.layout.my_live_grid, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.live_grid_iamge);
            TextView textView = (TextView) view.findViewById(R.id.live_grid_text);
            textView.setText(moviesVod.get(position).channelName);

            // If loading the icon throws, the error is only printed, and the cell still appears
            // with its name.
            try {
                imageLoader.DisplayImage(moviesVod.get(position).icon_url, imageView);
            }catch (Exception e){
                e.printStackTrace();
            }

            // The font is loaded from assets each time a cell is built.
            Typeface typeface = Typeface.createFromAsset(myContext.getAssets(), "fonts/Raleway-Medium.ttf");
            textView.setTypeface(typeface);

            view.setBackgroundResource(R.drawable.view_selector);
            view.setFocusable(true);
            view.setClickable(true);
            view.setLongClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the entry at this cell's position in moviesVod when the
                    // tap happens, not when the cell was built.
                    String data = moviesVod.get(position).channelStramUrl;
                    MxPlayer(data);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder (getActivity());
                    builder.setTitle("Add to favourite");
                    builder.setMessage("You want to add this to favourite?");
                    // Setting cancelable to false means a back press cannot close the dialog; it
                    // closes only through one of its three buttons.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Favourite", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any exception from opening the database or inserting is discarded
                            // silently. The toast therefore appears only when the open and the
                            // insert both complete.
                            try {
                                String name = moviesVod.get(position).channelName;
                                String imgstream = moviesVod.get(position).icon_url;
                                String vediostream = moviesVod.get(position).channelStramUrl;
                                // Each save opens a fresh database helper and closes it
                                // afterwards.
                                mySqlData = new MySqlData(getActivity());
                                mySqlData.open();
                                mySqlData.insertVodData(name, imgstream, vediostream);
                                Toast.makeText(getActivity(), moviesVod.get(position).channelName + " Added Successfully", Toast.LENGTH_LONG).show();
                                mySqlData.close();

                            }catch (Exception e){}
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

                            String reportChannelName = moviesVod.get(position).channelName;
                            String reportChannelUrl = moviesVod.get(position).channelStramUrl;

                            // The line separator puts the entry name and "is not working." on
                            // separate lines of the subject.
                            String subject = reportChannelName + System.getProperty("line.separator") + " is not working.";
                            String to = "support@mail.example";
                            String message = "Hi,"+ System.getProperty("line.separator") + "  Following link is broken: " + System.getProperty("line.separator") +
                                    "  Name : " + reportChannelName  + System.getProperty("line.separator") + "  Url: " + reportChannelUrl + System.getProperty("line.separator") + "  Example Team.";

                            Intent emailsent = new Intent(Intent.ACTION_SEND);

                            emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                            emailsent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            emailsent.putExtra(Intent.EXTRA_TEXT, message);

                            // The message/rfc822 type limits the chooser to apps that handle
                            // email.
                            emailsent.setType("message/rfc822");
                            try {
                                Intent chooser = Intent.createChooser(emailsent, "Choose an email client from...");
                                startActivity(chooser);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(getActivity(), "No email client installed.", Toast.LENGTH_LONG).show();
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

        @Override
        public Filter getFilter() {
            // The filter is created on first request and then reused, so all queries go through
            // one instance.
            if (mFilter == null) {
                mFilter = new GridFilter();
            }
            return mFilter;
        }

        private class GridFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both the query and each name are lowercased before comparing, so matching
                // ignores case. For example, "bat" keeps "Batman" and "ACROBAT".
                final String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();

                final ChannelList templist = new ChannelList();

                // Matching is a substring test against the full list, so results keep the original
                // order.
                for (int i = 0; i < moviesVodCheck.size(); i++){
                    if (moviesVodCheck.get(i).channelName.toLowerCase().contains(filterString))
                    {
                        templist.add(moviesVodCheck.get(i));
                    }
                }
                results.count = templist.size();
                results.values = templist;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Runs on the UI thread. An empty result empties moviesVod too.
                if (results.count == 0) {
                    // Both branches install the result list. An empty result leads to
                    // notifyDataSetInvalidated, and a non-empty one leads to notifyDataSetChanged.
                    moviesVod = (ChannelList) results.values;
                    notifyDataSetInvalidated();
                } else {
                    moviesVod = (ChannelList) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }

    //**GO TO MX PLAYER** //
    public void MxPlayer(String _URL) {
        // The same intent is reused for both attempts. setDataAndType and setPackage replace the
        // earlier values on the second try.
        Intent intentn = new Intent(Intent.ACTION_VIEW);
        try {
            Uri videoUri = Uri.parse(_URL);
            intentn.setDataAndType(videoUri, "application/x-mpegURL");
            // Setting the package sends the HLS stream only to that app. If it is not installed,
            // startActivity throws ActivityNotFoundException and the next package is tried.
            intentn.setPackage("com.mxtech.videoplayer.ad");
            startActivity(intentn);
        } catch (ActivityNotFoundException e) {
            try {
                Uri videoUri = Uri.parse(_URL);
                intentn.setDataAndType(videoUri, "application/x-mpegURL");
                intentn.setPackage("com.mxtech.videoplayer.pro");
                startActivity(intentn);
            } catch (ActivityNotFoundException eUnder) {
                // The dialog is reached only when neither player package can handle the intent.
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
                    // The market: link opens the installed store app; if no app handles it, the
                    // web page for the same package is opened instead.
                    VodFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                } catch (ActivityNotFoundException e) {
                    VodFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            // The cancel button does nothing beyond the dialog closing itself.
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // With cancelable set to false, a back press cannot dismiss the prompt; only its two
        // buttons close it.
        builder.setCancelable(false);
        builder.create().show();
    }

}
