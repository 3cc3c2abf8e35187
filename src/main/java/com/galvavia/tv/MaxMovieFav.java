/*
 * Lists saved favourite channels or movies taken from MySqlData and plays the one that is tapped
 * in MX Player. The "number" intent extra chooses the list: "1" for channels, "2" for movies.
 * Names and URLs are read into two lists that are matched by position. For channels, the tapped
 * URL gets GlobalData.hls or GlobalData.Mpegts appended, chosen by the "hls" preference. Playback
 * tries the free MX Player, then the Pro version, then shows a dialog offering to install it.
 */
package com.galvavia.tv;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MaxMovieFav extends AppCompatActivity{
    ArrayList<String> namesArrayList;
    ArrayList<String> urlArrayList;
    MySqlData mySqlData ;
    ArrayAdapter<String> stringArrayAdapter;
    SharedPreferences sharedPreferences;
    Intent intent;
    /**
     * True adds GlobalData.hls to channel URLs, false adds GlobalData.Mpegts.
     */
    boolean extension;
    String check,mainurl;
    ListView listView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_for_max);
        listView = (ListView) findViewById(R.id.list);
        sharedPreferences = getSharedPreferences("Urlappender",MODE_PRIVATE);
        // When nothing is stored yet, the value is true, so channels get the hls suffix.
        extension = sharedPreferences.getBoolean("hls",true);
        mySqlData = new MySqlData(MaxMovieFav.this);
        namesArrayList = new ArrayList<>();
        urlArrayList = new ArrayList<>();
        intent = getIntent();
        // The launching intent must carry a "number" extra. Without it check is null and the
        // comparison below throws.
        check = intent.getStringExtra("number");
        // Any value other than "1" or "2" loads neither list, so the screen stays empty and has no
        // adapter.
        if (check.equalsIgnoreCase("1"))
        {
            favchannel();
        }
        else if (check.equalsIgnoreCase("2")) {
            favmovie();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assumes that entry i of urlArrayList belongs to the same favourite as row i of
                // namesArrayList.
                String url = urlArrayList.get(position);
                if (check.equalsIgnoreCase("1"))
                {
                    if (extension)
                    {

                        // Example: with "hls" stored as true, a saved channel URL u is played as u
                        // followed by GlobalData.hls.
                        mainurl = url+ GlobalData.hls;
                    } else {
                        mainurl = url + GlobalData.Mpegts;

                    }
                } else {
                    // Movie URLs are played exactly as stored, with no suffix.
                    mainurl = url;
                }
                MxPlayer(mainurl);
            }
        });
    }

    public void favchannel()
    {
        namesArrayList.clear();
        urlArrayList.clear();
        try {
            // If opening fails, the error is only printed and the reads below still run.
            mySqlData.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both lists are replaced by new ones from MySqlData, so the clear() calls above only
        // empty the previous objects.
        namesArrayList = mySqlData.getAllData();
        urlArrayList = mySqlData.getUrldata();
        mySqlData.close();

        // Each row is restyled with white, start-aligned text on the home_slector background.
        stringArrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,namesArrayList)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                view.setBackgroundResource(R.drawable.home_slector);
                text.setTextColor(Color.WHITE);
                text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                return view;
            }
        };
        listView.setAdapter(stringArrayAdapter);
        listView.setItemsCanFocus(true);
    }

    /**
     * Works like favchannel, but loads the saved movie names and URLs.
     */
    public void favmovie()
    {
        namesArrayList.clear();
        urlArrayList.clear();
        try {
            mySqlData.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        namesArrayList = mySqlData.getVodAllData();
        urlArrayList = mySqlData.getVodUrldata();


        mySqlData.close();

        stringArrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,namesArrayList)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                view.setBackgroundResource(R.drawable.home_slector);
                text.setTextColor(Color.WHITE);
                text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                return view;
            }
        };
        listView.setAdapter(stringArrayAdapter);
        listView.setItemsCanFocus(true);
    }
    /**
     * Every URL, movie or channel, is sent with the HLS MIME type. setPackage restricts the intent
     * to one app, so startActivity throws ActivityNotFoundException when that app is not
     * installed.
     */
    public void MxPlayer(String _URL)
    {
        Intent intentn = new Intent(Intent.ACTION_VIEW);
        try
        {
            Uri videoUri = Uri.parse(_URL);
            intentn.setDataAndType(videoUri, "application/x-mpegURL");
            intentn.setPackage("com.mxtech.videoplayer.ad");
            startActivity(intentn);
        }
        catch (ActivityNotFoundException e)
        {
            try
            {
                // If MX Player is not installed, try to play by MX Player Pro
                Uri videoUri = Uri.parse(_URL);
                // The same intent is reused, and only its package is changed to the Pro app.
                intentn.setDataAndType(videoUri, "application/x-mpegURL");
                intentn.setPackage("com.mxtech.videoplayer.pro");

                startActivity(intentn);
            }
            catch (ActivityNotFoundException e2)
            {
                // Both MX Player(Pro) are not installed.
                showMXPlayerNotFoundDialog();
            }
        }
    }
    /**
     * "Install" opens MX Player's store page in the Play Store app, or in a browser when no store
     * app handles the market link. "Cancel" just closes the dialog.
     */
    public void showMXPlayerNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_mx_not_installed_title);
        builder.setMessage(R.string.dialog_mx_not_installed_message);
        builder.setPositiveButton(R.string.dialog_button_install,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Try the Play Store app
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.mxtech.videoplayer.ad")));
                        }
                        catch (ActivityNotFoundException e) {
                            // Store app is not installed, open MX Player's store page in a browser
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.mxtech.videoplayer.ad&hl=en")));
                        }
                    }
                });
        builder.setNegativeButton(R.string.dialog_button_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Do nothing
                    }
                });
        // The dialog cannot be closed with back or an outside tap, so the user must choose one of
        // the two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }
}
