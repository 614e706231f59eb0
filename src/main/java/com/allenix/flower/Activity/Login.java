/*
 * Registers the user by POSTing name and phone, then records locally that registration is done.
 * MainActivity checks the "reg" flag in the "zahra" preferences on every resume and sends the user
 * here while it is false. A successful response sets that flag and then opens MainActivity. An
 * "EXIT" boolean extra makes this screen close as soon as it is created.
 */
package com.allenix.flower.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allenix.flower.MySingleton;
import com.allenix.flower.R;
import com.allenix.flower.View.CustomButtonView;

import java.util.HashMap;
import java.util.Map;

public class Login extends AppCompatActivity {

    private CustomButtonView send;
    private EditText name, phone;
    private final static String URL_PATH = "http://server.example/zahra/addUser.php";
    /**
     * Set on each click and read later by getParams when Volley builds the POST body.
     */
    private String n, p;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        initView();

        // With EXIT true the activity finishes straight away. initView still runs first, so the
        // click listener is wired but never used.
        boolean b = getIntent().getBooleanExtra("EXIT", false);

        if (b) {
            finish();
        }

    }

    private void initView() {
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);

        send = (CustomButtonView) findViewById(R.id.send);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p = phone.getText().toString();
                n = name.getText().toString();
                // The name is stored under "myname" before the empty check, so even a rejected
                // attempt overwrites it.
                SharedPreferences shared = getSharedPreferences("zahra", MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("myname", n);
                editor.commit();
                // Both fields must be non-empty, but whitespace-only input passes because isEmpty
                // does not trim.
                if (!n.isEmpty() && !p.isEmpty()) {
                    progressDialog = new ProgressDialog(Login.this);
                    progressDialog.setMessage("...");
                    progressDialog.show();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_PATH,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    // "reg" must be true before MainActivity resumes, because its
                                    // onResume would otherwise finish it and start this screen
                                    // again.
                                    SharedPreferences prefs = getSharedPreferences("zahra", MODE_PRIVATE);

                                    prefs.edit().putBoolean("reg", true).commit();
                                    progressDialog.dismiss();
                                    // finish comes before startActivity so that Login is not left
                                    // under MainActivity in the back stack.
                                    finish();

                                    startActivity(new Intent(Login.this, MainActivity.class));

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // The flag stays false on failure, so the user stays here and
                                    // can retry.
                                    Toast.makeText(Login.this, "خطأ في الاتصال بالسيرفر", Toast.LENGTH_SHORT).show();

                                    progressDialog.dismiss();
                                }
                            }
                    ) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("name", n);
                            params.put("phone", p);

                            return params;
                        }
                    };
                    MySingleton.getInstance(Login.this).addToRequestQueue(stringRequest);
                } else {
                    // Shown when either field is empty, and no request is made.
                    Toast.makeText(Login.this, "الرجاء ملء جميع الحقول", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }
}
