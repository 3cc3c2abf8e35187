/*
 * Sign-up screen that forces an en-US locale, shows the sing_up layout and sends the user to
 * LogInActivity when the signUp text is tapped.
 */
package com.galvavia.tv;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.Locale;

public class SignUp extends AppCompatActivity implements View.OnClickListener {
  TextView singupme;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features cannot be changed once content
        // has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Locale myLocale = new Locale("en", "US");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.sing_up);
        singupme=(TextView)findViewById(R.id.signUp);
        singupme.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

//        sign up button

        Intent singUpIntent=new Intent(this,LogInActivity.class);
        startActivity(singUpIntent);
        // Finishing here means Back from the login screen does not return to this screen.
        finish();
    }
}
