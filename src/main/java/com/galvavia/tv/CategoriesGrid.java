/*
 * Shows a grid of channel or movie category names, either those not locked or only the locked
 * ones, chosen by the "number" extra ("1" channels, "2" movies, "3" locked channels, "4" locked
 * movies). Each mode loads the locked categories from LockedSqlData into the shared
 * GlobalData.arrayListlocked, then fills the categories list and binds it to the grid. Tapping a
 * cell filters GlobalData.channels or GlobalData.movies by that cell's category id into
 * GlobalData.mxList and starts ListForMX with the same number. The filtered list therefore reaches
 * the next screen through GlobalData, not through the intent.
 */
package com.galvavia.tv;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galvavia.tv.Model.Category;

import java.util.ArrayList;
import java.util.Locale;

public class CategoriesGrid extends AppCompatActivity {

    /**
     * Backing list for the grid adapter. Item clicks index into it, so it must keep the order it
     * had when it was bound.
     */
    ArrayList<Category> categories;
    CustomGridAdopter categoryAdapter;
    GridView gridView;
    Intent intent;
    /**
     * Holds the "number" extra so the click handler can pick the same mode.
     */
    String check;
    boolean extension,playerselect;
    LockedSqlData lockedSqlData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // The full-screen flag hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.grid_categories);

        gridView=(GridView)findViewById(R.id.gride);
        categories=new ArrayList<>();


        intent=getIntent();
        // The extra must be present, because equalsIgnoreCase is called on it directly. A value
        // outside 1 to 4 binds no adapter, which leaves the grid empty.
        check=intent.getStringExtra("number");

        //call method according to check variable
        if (check.equalsIgnoreCase("1")){
            channelsCat();
        }else if (check.equalsIgnoreCase("2")){
            moviesCat();
        }else if (check.equalsIgnoreCase("3")){
            lockchannelsCat();
        }else if (check.equalsIgnoreCase("4")){
            lockmoviesCat();

        }

        // Modes 1 and 3 filter channels, and modes 2 and 4 filter movies. The result replaces
        // GlobalData.mxList before ListForMX starts, and this activity is not finished.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // position indexes categories, which is the same list the adapter was built
                // from.
                if (check.equalsIgnoreCase("1")){

                    //get data according to channels category id and set in new channelList Type
                    GlobalData.mxList=getCategoryData(GlobalData.channels,categories.get(position).id);
                    Intent intent=new Intent(CategoriesGrid.this,ListForMX.class);
                    intent.putExtra("number","1");
                    startActivity(intent);
                    
                }else if (check.equalsIgnoreCase("2")){

                    //get data according to movie category id and set in new channelList Type
                    GlobalData.mxList=getCategoryData(GlobalData.movies,categories.get(position).id);

                    Intent intent=new Intent(CategoriesGrid.this,ListForMX.class);
                    intent.putExtra("number","2");
                    startActivity(intent);

                }else if (check.equalsIgnoreCase("3")){

                    //get data according to locked channels category id and set in new channelList Type
                    GlobalData.mxList=getCategoryData(GlobalData.channels,categories.get(position).id);
                    Intent intent=new Intent(CategoriesGrid.this,ListForMX.class);
                    intent.putExtra("number","3");
                    startActivity(intent);
                }else if (check.equalsIgnoreCase("4")){

                    //get data according to locked movies category id and set in new channelList Type
                    GlobalData.mxList=getCategoryData(GlobalData.movies,categories.get(position).id);

                    Intent intent=new Intent(CategoriesGrid.this,ListForMX.class);
                    intent.putExtra("number","4");
                    startActivity(intent);
                }

            }


        });

    }

    //check function if category already exist in locked channels or locked movies
    private boolean isExist(String  name){

        // Names are compared trimmed and case-insensitively, so " Sports" and "sports " match. It
        // reads GlobalData.arrayListlocked, which the calling mode method must load first.
        for (Category model: GlobalData.arrayListlocked){
            if (name.trim().equalsIgnoreCase(model.name.trim())){
                return true;
            }

        }
        return false;
    }


    //get data according to category id
    public ChannelList getCategoryData(ChannelList list,int id){
        // Returns new Channel copies with their string fields trimmed, not the originals. Only
        // five fields are copied, so category and movie_Ext stay null. For example, with category
        // ids 3, 5, 3 and id 3, the result holds the first and third entries in that order.
        ChannelList channelList =new ChannelList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).category_id ==id){
                Channel channel=new Channel();

                channel.icon_url=list.get(i).icon_url.trim();
                channel.channelName=list.get(i).channelName.trim();
                channel.cat_number=list.get(i).cat_number.trim();
                channel.channelStramUrl=list.get(i).channelStramUrl.trim();
                channel.category_id=list.get(i).category_id;

                channelList.add(channel);
            }
        }
        return channelList;
    }

    public void channelsCat(){
        // code for locked layout

        lockedSqlData = new LockedSqlData(this);
        // A failed open is only printed, and the reads below still run.
        try {
            lockedSqlData.open();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // clear empties the old list object before the freshly read list replaces it. The channel
        // modes read getAllData, while the movie modes read getVodAllData.
        GlobalData.arrayListlocked.clear();

        GlobalData.arrayListlocked = lockedSqlData.getAllData();
        lockedSqlData.close();

        categories.clear();

        // Keeps the channel categories whose names are not locked.
        for (Category category : GlobalData.channelsCategory) {

            //skip categories that are locked, matched by name
            if (!isExist(category.name)) {
                categories.add(category);
            }


        }

        categoryAdapter = new CustomGridAdopter(this, R.layout.category_grid_items, categories);
        gridView.setAdapter(categoryAdapter);
    }

    public void moviesCat(){



        // code for locked layout
        lockedSqlData = new LockedSqlData(this);
        try {
            lockedSqlData.open();
        } catch (Exception e) {
            e.printStackTrace();

        }
        GlobalData.arrayListlocked.clear();

        // Locked movie categories, used to filter the movie category list below.
        GlobalData.arrayListlocked = lockedSqlData.getVodAllData();
        lockedSqlData.close();


        categories.clear();

        for (Category category : GlobalData.moviesCategory) {

            //skip categories that are locked, matched by name
            if (!isExist(category.name)) {
                categories.add(category);
            }

        }

        categoryAdapter = new CustomGridAdopter(this, R.layout.category_grid_items, categories);
        gridView.setAdapter(categoryAdapter);
    }


    public void lockchannelsCat(){

        // code for locked layout
        lockedSqlData = new LockedSqlData(this);
        try {
            lockedSqlData.open();
        } catch (Exception e) {
            e.printStackTrace();

        }
        GlobalData.arrayListlocked.clear();

        GlobalData.arrayListlocked = lockedSqlData.getAllData();
        lockedSqlData.close();

        // Locked modes show the locked categories themselves, in the order the database returned
        // them.
        categories.clear();
        //get data from data base and add arraylist
        for (Category category : GlobalData.arrayListlocked
                ) {
            categories.add(category);
        }

        categoryAdapter = new CustomGridAdopter(CategoriesGrid.this, R.layout.category_grid_items, categories);
        gridView.setAdapter(categoryAdapter);
    }
    public void lockmoviesCat(){

        // code for locked layout
        lockedSqlData = new LockedSqlData(this);
        try {
            lockedSqlData.open();
        } catch (Exception e) {
            e.printStackTrace();

        }
        GlobalData.arrayListlocked.clear();

        GlobalData.arrayListlocked = lockedSqlData.getVodAllData();
        lockedSqlData.close();

        // Same as lockchannelsCat, but with the VOD locked categories.
        categories.clear();
        //get data from data base and add arraylist
        for (Category category : GlobalData.arrayListlocked
                ) {
            categories.add(category);
        }

        categoryAdapter = new CustomGridAdopter(CategoriesGrid.this, R.layout.category_grid_items, categories);
        gridView.setAdapter(categoryAdapter);
    }

    /**
     * String adapter for the same grid item layout; getCount and getItem read the list passed to
     * the constructor.
     */
    public class CustomChannelName extends ArrayAdapter{
        private Context myContext;
        private LayoutInflater layoutInflater;
        private ArrayList<String> channels;
        ViewGroup.LayoutParams layoutparams;


        public CustomChannelName(@NonNull Context context, int resources, @NonNull ArrayList<String> channelList) {
            super(context, resources, channelList);
            myContext= context;
            channels=channelList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }


        @Override
        public int getCount() {
            return this.channels.size();
        }
        @Override
        public Object getItem(int position) {
            return this.channels.get(position);
        }


        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Inflates a fresh view on every call instead of reusing convertView, and gives each
            // cell the pressed-state background.
            View view=View.inflate(myContext,R.layout.category_grid_items,null);
            TextView textView=(TextView)view.findViewById(R.id.catname);
            view.setBackgroundResource(R.drawable.presses_cat);
            textView.setText(channels.get(position));

            return view;
        }
    }
}
