/*
 * Shows a toolbar with a navigation drawer. Picking a drawer entry flips that entry's checked
 * state, closes the drawer and shows a toast naming the entry, without opening any other screen.
 * The drawer toggle links the toolbar's menu icon to the drawer.
 */
package com.galvavia.tv;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

public class MainDrawerClass extends AppCompatActivity{

    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_main);

        toolbar = (Toolbar)findViewById(R.id.toolbardrawer);
        setSupportActionBar(toolbar);


        navigationView = (NavigationView)findViewById(R.id.navigationBar);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Tapping the same entry again unchecks it, so the check mark alternates on each
                // tap.
                if(item.isChecked()){
                    item.setChecked(false);
                }else{ item.setChecked(true);}

                // drawerLayout is only assigned further down in onCreate. That works because this
                // listener runs on a user tap, after onCreate has finished.
                drawerLayout.closeDrawers();

                switch (item.getItemId()){

                    case R.id.livetv:
                        Toast.makeText(MainDrawerClass.this.getApplicationContext(),"Live Tv", Toast.LENGTH_LONG).show();
                        break;

                    case R.id.vedioonDemand:
                        Toast.makeText(MainDrawerClass.this.getApplicationContext(),"Video On Demand", Toast.LENGTH_LONG).show();
                        break;

                    case R.id.favourites:
                        Toast.makeText(MainDrawerClass.this.getApplicationContext(),"Favourites", Toast.LENGTH_LONG).show();
                        break;

                    case R.id.subscribtion:
                        Toast.makeText(MainDrawerClass.this.getApplicationContext(),"Subscribe", Toast.LENGTH_LONG).show();
                        break;

                    case R.id.about:
                        Toast.makeText(MainDrawerClass.this.getApplicationContext(),"About Us", Toast.LENGTH_LONG).show();
                        break;

                    case R.id.Signout:
                        Toast.makeText(MainDrawerClass.this.getApplicationContext(),"Sign Out", Toast.LENGTH_LONG).show();
                        break;


                    // Any menu id not listed above ends up here and shows "Wrong".
                    default:
                        Toast.makeText(MainDrawerClass.this.getApplicationContext(),"Wrong", Toast.LENGTH_LONG).show();
                }
                // Returning true marks the event as handled so the drawer shows the item as
                // selected.
                return true;
            }
        });
        drawerLayout = (DrawerLayout)findViewById(R.id.drawermain);
        // The toggle puts the drawer icon on the toolbar and opens or closes the drawer when it is
        // pressed. The two strings are its accessibility descriptions.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.openDrawer,R.string.closeDrawer);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Brings the icon into line with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();


    }


}
