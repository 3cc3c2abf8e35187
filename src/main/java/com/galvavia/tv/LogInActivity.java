package com.galvavia.tv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Login screen and the launcher. Asks the server's player_api.php with the user name and password,
 * lets in only an account the server calls Active, and remembers the login in "Remember" so the
 * next start logs in again the same way.
 */
public class LogInActivity extends AppCompatActivity implements View.OnClickListener {

    // read by ExamleDBhelper for its toasts
    public static Context _ctx;

    EditText hostEdit, userEdit, passEdit;
    Button logIn;
    TextView signUp;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _ctx = getApplicationContext();
        setContentView(R.layout.log_in);

        hostEdit = (EditText) findViewById(R.id.hostname);
        userEdit = (EditText) findViewById(R.id.username);
        passEdit = (EditText) findViewById(R.id.password);
        logIn = (Button) findViewById(R.id.login);
        signUp = (TextView) findViewById(R.id.signUp);
        logIn.setOnClickListener(this);
        signUp.setOnClickListener(this);
        hostEdit.setText(GlobalData.hostname);

        // a remembered login logs in again
        sharedPreferences = getSharedPreferences("Remember", Context.MODE_PRIVATE);
        String name = sharedPreferences.getString("userNameCheck", null);
        if (name != null) {
            hostEdit.setText(sharedPreferences.getString("HostAddress", GlobalData.hostname));
            userEdit.setText(name);
            passEdit.setText(sharedPreferences.getString("passcheck", ""));
            logIn();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                logIn();
                break;
            case R.id.signUp:
                startActivity(new Intent(this, SignUp.class));
                finish();
                break;
            default:
                break;
        }
    }

    public void logIn() {
        String host = hostEdit.getText().toString().trim();
        String name = userEdit.getText().toString().trim();
        String password = passEdit.getText().toString().trim();
        boolean empty = false;
        for (EditText field : new EditText[]{hostEdit, userEdit, passEdit}) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError("Required");
                empty = true;
            }
        }
        if (!empty) {
            new LoginTask().execute(host, name, password);
        }
    }

    public class LoginTask extends AsyncTask<String, String, String> {

        String host, name, password;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LogInActivity.this);
            progressDialog.setMessage("Logging in...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            host = params[0];
            name = params[1];
            password = params[2];
            return new JSONParser().getOnlyJSONFromUrl(GlobalData.basrURL + host + "/player_api.php?username="
                    + name + "&password=" + password);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.cancel();
            if (result == null) {
                Toast.makeText(LogInActivity.this, "Server not reachable", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject userInfo = new JSONObject(result).getJSONObject("user_info");
                String status = userInfo.optString("status");
                if (userInfo.optInt("auth") != 1) {
                    Toast.makeText(LogInActivity.this, "Wrong user name or password", Toast.LENGTH_LONG).show();
                } else if (!status.equals("Active")) {
                    Toast.makeText(LogInActivity.this, "Your account is " + status, Toast.LENGTH_LONG).show();
                } else {
                    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String expiry = userInfo.isNull("exp_date") ? "null"
                            : myFormat.format(new Date(userInfo.getLong("exp_date") * 1000));
                    GlobalData.hostname = host;
                    sharedPreferences.edit()
                            .putString("HostAddress", host)
                            .putString("userNameCheck", name)
                            .putString("passcheck", password)
                            .putString("exp", expiry.equals("null") ? "No Expiry" : expiry)
                            .commit();
                    GlobalData.useracData.userName = name;
                    GlobalData.useracData.status = status;
                    GlobalData.useracData.expiry = expiry;
                    GlobalData.useracData.subscription = userInfo.optString("is_trial");
                    GlobalData.useracData.start_time = userInfo.isNull("created_at") ? "null"
                            : myFormat.format(new Date(userInfo.getLong("created_at") * 1000));
                    GlobalData.useracData.connection = userInfo.optString("max_connections");
                    startActivity(new Intent(LogInActivity.this, HomePage.class));
                    finish();
                }
            } catch (Exception e) {
                Toast.makeText(LogInActivity.this, "Wrong answer from the server", Toast.LENGTH_LONG).show();
            }
        }
    }
}
