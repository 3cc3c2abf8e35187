/*
 * Shows the entries of GlobalData.mxList in a full-screen list and hands the chosen stream to an
 * external video player. onCreate reads the intent's "number" extra and the "hls" preference once.
 * The row tap handler combines them with the item's stream URL to build the playback URL, which
 * VLCPlayer launches. A long press opens a dialog that either saves the item to a local favourites
 * table through MySqlData or composes a broken-link report email. When the target player is
 * missing, a dialog sends the user to its store page.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class ListForMX extends AppCompatActivity implements View.OnClickListener {

    ListView listView;
    String url, check;
    CustomChannelName customChannelName;
    ImageButton searchImageButton;
    ImageButton cancelImageButton;
    EditText editText;
    Intent intent;
    boolean extension;
    SharedPreferences sharedPreferences;
    MySqlData mySqlData;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise the
        // framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Forces the process default locale and the base context's resources to English (US)
        // before the layout is inflated, so its strings resolve in English whatever the device
        // language.
        Locale myLocale = new Locale("en","US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.list_for_max);
        sharedPreferences=getSharedPreferences("Urlappender",MODE_PRIVATE);
        // When the key was never stored the flag defaults to true, so playback URLs get the
        // ".m3u8" suffix until the preference is saved as false.
        extension=sharedPreferences.getBoolean("hls",true);
        mySqlData = new MySqlData(ListForMX.this);
        intent=getIntent();
        // This value steers both URL building on tap and which favourites table a long press
        // writes to.
        check=intent.getStringExtra("number");
        listView=(ListView)findViewById(R.id.list);
        // The adapter is bound to the shared GlobalData.mxList object; if that list is empty, no
        // rows appear.
        customChannelName=new CustomChannelName(ListForMX.this, R.layout.sub_list, GlobalData.mxList);
        listView.setAdapter(customChannelName);
        // Focus starts on the list so remote or D-pad navigation works at once, and letting items
        // take focus lets the rows' own click and long-click listeners handle selection.
        listView.requestFocus();
        listView.setItemsCanFocus(true);
    }
    @Override
    public void onClick(View v) {
    }
    /**
     * getCount and getItem read the stored list directly, so the row count always matches that
     * list's current size.
     */
    public class CustomChannelName extends ArrayAdapter {
        public CustomChannelName(Context context, int resources, ChannelList channelList) {
            super(context, resources, channelList);
            myContext = context;
            channels = channelList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private Context myContext;
        private LayoutInflater layoutInflater;
        private ChannelList channels;
        ViewGroup.LayoutParams layoutparams;
        public int getCount() {
            return channels.size();
        }

        public Object getItem(int pos) {
            return channels.get(pos);
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row; the selector background gives it its focused and
            // pressed look.
            View view = View.inflate(myContext, R.layout.sub_list, null);
            final TextView printName = (TextView) view.findViewById(R.id.channelname);
            view.setBackgroundResource(R.drawable.home_slector);
            printName.setText(channels.get(position).channelName);

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The raw URL goes into shared GlobalData.urlcheck first, and the playback URL
                    // is then derived from it.
                    GlobalData.urlcheck = channels.get(position).channelStramUrl;
                    // Example: with stream URL "abc", "1" or "3" gives "abc.m3u8" when the hls
                    // flag is true and "abc.ts" when it is false, while "2" or "4" pass "abc"
                    // unchanged.
                    if (check.equalsIgnoreCase("1")) {
                        if (extension) {
                            url = GlobalData.urlcheck + GlobalData.hls;
                        } else {
                            url = GlobalData.urlcheck + GlobalData.Mpegts;
                        }
                    }
                    else if(check.equalsIgnoreCase("2")){
                        url=GlobalData.urlcheck;
                    }
                    else if(check.equalsIgnoreCase("3")){
                        if (extension) {
                            url = GlobalData.urlcheck + GlobalData.hls;
                        } else {
                            url = GlobalData.urlcheck + GlobalData.Mpegts;
                           }
                    }
                    else if(check.equalsIgnoreCase("4")){ url=GlobalData.urlcheck; }
                    // The url field holds the value just built, since each branch above assigns it
                    // before this call.
                    VLCPlayer(url);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ListForMX.this);
                    builder.setTitle("Add to favourite");
                    builder.setMessage("You want to add this to favourite?");
                    builder.setCancelable(false);
                    // Stores the name, icon URL and stream URL, films ("2", "4") in the VOD table.
                    // The database is opened and closed around this single insert.
                    builder.setPositiveButton("Favourite", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Values are read at click time through the captured position, so they
                            // reflect the list entry at that index when the button is pressed.
                            String name=channels.get(position).channelName;
                            String imgstream=channels.get(position).icon_url;
                            String vediostream=channels.get(position).channelStramUrl;
                            mySqlData.open();
                            if (check.equalsIgnoreCase("2") || check.equalsIgnoreCase("4")) {
                                mySqlData.insertVodData(name,imgstream,vediostream);
                            } else {
                                mySqlData.insertData(name,imgstream,vediostream);
                            }
                            // The toast is shown before the database is closed, using the same
                            // name that was inserted.
                            Toast.makeText(ListForMX.this, channels.get(position).channelName+" Added Successfuly", Toast.LENGTH_LONG).show();
                            mySqlData.close();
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
                            String reportChannelName=channels.get(position).channelName;
                            String reportChannelUrl =channels.get(position).channelStramUrl;
                            // The subject holds the channel name, a line break, then the fixed
                            // phrase; the body repeats the name and adds the stream URL so the
                            // report identifies the broken entry.
                            String subject=reportChannelName+System.getProperty("line.separator")+" is not working.";
                            String to="support@mail.example";
                            String message = "Hi,"+ System.getProperty("line.separator")+"  Folowing link is broken: " + System.getProperty("line.separator")+"  Name : "+reportChannelName+System.getProperty("line.separator")+"  Url : "+reportChannelUrl+System.getProperty("line.separator")+"  Streamline Team.";
                            Intent emailsent = new Intent(Intent.ACTION_SEND);
                            emailsent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                            emailsent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            emailsent.putExtra(Intent.EXTRA_TEXT, message);
                            // The "message/rfc822" type narrows the chooser to apps that handle
                            // email.
                            emailsent.setType("message/rfc822");
                            try {
                                // the user can choose the email client
                                startActivity(Intent.createChooser(emailsent, "Choose an email client from..."));
                            } catch (android.content.ActivityNotFoundException ex) {
                                // Reached only when no installed app accepts the send intent, so
                                // the report is dropped with a notice.
                                Toast.makeText(ListForMX.this,  "No email client installed." ,Toast.LENGTH_LONG).show();
                            }}
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Returning true consumes the long press, so the tap handler does not also fire
                    // when the finger lifts.
                    return true;
                }
            });
            return view;
        }
    }
    /**
     * Plays the given URL in an external player by naming both its package and its exact activity.
     * If that app is not installed, starting the intent throws ActivityNotFoundException and the
     * install dialog is shown instead.
     */
    public void VLCPlayer(String _URL)
    {
        Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
        // The request code only tags this launch so any returned result can be matched to it.
        int requestCode =42;
        try {
            Uri videoUri = Uri.parse(_URL);
            vlcIntent.setPackage("org.videolan.vlc");
            // Normalizing lowercases the URI scheme and the MIME type, so a URL typed with an
            // upper-case scheme still matches the player's intent filters.
            vlcIntent.setDataAndTypeAndNormalize(videoUri, "video/*");
            // Setting an explicit component makes the intent go to that one activity with no
            // chooser; a mismatch fails the same way as a missing app.
            vlcIntent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
            startActivityForResult(vlcIntent, requestCode);

        } catch (ActivityNotFoundException e) {
            showVLCPlayerNotFoundDialog();
        }
    }
    /**
     * Tries the first player package and, if it is absent, the second one; only when both are
     * missing does it show the install dialog.
     */
    public void MxPlayer(String _URL)
    {
        Intent intentn=new Intent(Intent.ACTION_VIEW);
        try {
            Uri videoUri = Uri.parse(_URL);
            // "application/x-mpegURL" is the MIME type for HLS playlists, which the target player
            // is asked to open.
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
     * Offers to install the player that VLCPlayer targets; the cancel button only closes the
     * dialog.
     */
    public void showVLCPlayerNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_mx_not_installed_title);
        builder.setMessage("install VLC Player");
        builder.setPositiveButton("install VLC player", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The store app's market scheme is tried first; if no app handles it, the same
                    // listing opens as a web page in a browser.
                    ListForMX.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.videolan.vlc")));
                } catch (ActivityNotFoundException e) {
                    ListForMX.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc&hl=en")));
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // With cancelling turned off, back presses and outside taps leave the dialog open, so only
        // its buttons close it.
        builder.setCancelable(false);
        builder.create().show();
    }
    /**
     * Same flow as the dialog above, with text from string resources; its install button opens
     * only the first of the two package ids MxPlayer tries.
     */
    public void showMXPlayerNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_mx_not_installed_title);
        builder.setMessage(R.string.dialog_mx_not_installed_message);
        builder.setPositiveButton(R.string.dialog_button_install, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    ListForMX.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                } catch (ActivityNotFoundException e) {
                    ListForMX.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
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
}
