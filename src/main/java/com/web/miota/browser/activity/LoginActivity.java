package com.web.miota.browser.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.web.miota.browser.R;
import com.web.miota.browser.service.FormRequest;
import com.web.miota.browser.service.LinkRequest;
import com.web.miota.browser.service.SessionManager;
import com.web.miota.browser.view.ShowToast;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Purpose: Login with e-mail and password. The user's details from USER_DETAILS confirm them; an
 * empty array means they are wrong. New users go on to RegistrationActivity's sign-up mode.
 */
public class LoginActivity extends AppCompatActivity {

    private LinkRequest linkRequest = new LinkRequest();
    private RequestQueue requestQueue;
    private EditText loginEmail, loginPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.login);
        }
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        loginEmail = findViewById(R.id.loginEmail);
        loginPassword = findViewById(R.id.loginPassword);

        Button loginBtn = findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(v -> {
            String email = loginEmail.getText().toString();
            String password = loginPassword.getText().toString();
            if (email.equals("")) {
                loginEmail.setError(getString(R.string.email_blank));
            } else if (password.equals("")) {
                loginPassword.setError(getString(R.string.password_blank));
            } else {
                makeLoginRequest(email, password);
            }
        });

        TextView newUser = findViewById(R.id.newUser);
        newUser.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
            intent.putExtra("titleName", getString(R.string.sign_up));
            intent.putExtra("comeFrom", "Login");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        });
    }

    private void makeLoginRequest(final String email, final String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("e", email);
        params.put("p", password);
        StringRequest stringRequest = new FormRequest(linkRequest.USER_DETAILS, params, response -> {
            Log.d("Res :", response);
            try {
                if (new JSONArray(response).length() == 0) {
                    ShowToast.show(getApplicationContext(), R.string.wrong_credentials);
                    return;
                }
            } catch (Exception e) {
                Log.d("JSON Exception1", e.toString());
                return;
            }
            // As RegistrationActivity.callUserProfile does after a sign-up.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putString("USER_EMAIL", email);
            editor.putString("USER_PASSWORD", password);
            editor.apply();
            new SessionManager(getApplicationContext()).createLoginSession(email);
            startActivity(new Intent(LoginActivity.this, UserProfileActivity.class));
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }, error -> Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show());
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
