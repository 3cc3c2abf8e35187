/*
 * Keeps app-wide state in public static fields that any screen reads and writes directly, with no
 * locking or ownership rules. Channel and movie lists, their categories, locked categories,
 * favourite names and URLs, and saved scroll positions live here so screens can share them without
 * passing them along. ListForMX shows mxList, builds playback URLs from the hls or Mpegts suffix,
 * and records the last tapped stream in urlcheck.
 */
package com.galvavia.tv;

import android.content.Context;

import com.galvavia.tv.Model.Category;
import com.galvavia.tv.Model.UserAccountModel;

import java.util.ArrayList;

public class GlobalData {

    public static boolean check;
    public static Settings settings;
    /**
     * urlcheck is overwritten by ListForMX on every row tap with that row's raw stream URL, before
     * any suffix is added.
     */
    public static String urlcheck,favurlcheck,favurlcheckmovie;
    public static String movieurlcheck,hostEdit;
    public static Context context;

    public static ChannelList channels = new ChannelList();
    public static ChannelList currentchannels = new ChannelList();
    public static ChannelList cutchannels = new ChannelList();
    public static ChannelList cutmovies = new ChannelList();
    public static ChannelList currentMovies = new ChannelList();
    public static UserAccountModel useracData = new UserAccountModel();
    public static ChannelList movies = new ChannelList();
    /**
     * ListForMX's adapter keeps this same object rather than a copy, so whatever it holds when
     * that screen is built is what the list shows.
     */
    public static ChannelList mxList = new ChannelList();
    /**
     * Suffix added to a stream URL when the "hls" preference is false; hls below is used when it
     * is true.
     */
    public static String Mpegts = ".ts";
    public static int currentIndex;
    public static int currentIndexmovie;
    public static int currentFavIndexch;
    public static int currentFavIndexmv;
    /**
     * Scroll positions start at 0, so lists open at the top until a screen stores a position.
     */
    public static int scroolingPosition = 0, category_scrooling_position = 0;
    public static int scroolingmoviePosition = 0;
    public static int scroolingLockchPosition=0,scroolingLockmvPosition=0,scroolingfavchPosition=0,scroolingfavmvPosition=0;
    public static String hls = ".m3u8";
    public static String basrURL = "http://";
    public static String hostname = "stream.example:1339";

    public static ArrayList<String> currentfavChannlsString = new ArrayList<>();
    public static ArrayList<String> currentFavMoveStrings = new ArrayList<>();
    public static ArrayList<String>currentfavChannlsnameString=new ArrayList<>();
    public static ArrayList<String>currentFavMovenameStrings=new ArrayList<>();
    public static ArrayList<Category> channelsCategory = new ArrayList<Category>();
    public static ArrayList<Category> moviesCategory = new ArrayList<Category>();
    public static ArrayList<Category> arrayListlocked = new ArrayList<Category>();
    public static ArrayList<Category> arrayListVodlocked = new ArrayList<Category>();
    /**
     * Returns the list it was given; no static field is changed.
     */
    public static  ChannelList dataGet(ChannelList channels1) {
        return channels1;
    }
    /**
     * Like dataGet, returns its argument unchanged and never reads or assigns the static movies
     * list; the two category helpers below behave the same way.
     */
    public static ChannelList getMovieData(ChannelList movies1) {
        return movies1;
    }
    public static ArrayList<String> getChannelCat(ArrayList <String> arrayChannelscat) {
        return arrayChannelscat;
    }

    public static ArrayList<String> getMovieCat(ArrayList <String> arrayMoviescat) {
        return arrayMoviescat;
    }
}
