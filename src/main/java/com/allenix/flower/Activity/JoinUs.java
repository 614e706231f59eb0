/*
 * Collects a volunteer form (name, phone, job and one of three team choices) and POSTs it as form
 * parameters. The spinner listener keeps the chosen team label in t. The send button calls join,
 * which copies the text fields into fields, shows a progress dialog and queues the request.
 * Success closes the screen, and failure leaves it open with a toast so the user can resend.
 */
package com.allenix.flower.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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

public class JoinUs extends AppCompatActivity implements AdapterView.OnItemSelectedListener {


    private EditText name,phone,job;
    private Spinner spinner;
    /**
     * Holds the form values between join and Volley's later call to getParams, which reads them
     * when it builds the request body.
     */
    String t,n,p,j;


    private final static String URL_PATH = "http://server.example/zahra/addForm.php";

    private ProgressDialog progressDialog;
    /**
     * Shown by the spinner in this order, and onItemSelected maps the selected position back to
     * its label.
     */
    String[] team ={"تنظيم ندوات","تقديم محاضرات","مشاركة طبية"};
    private CustomButtonView send;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us);

        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setTitle("");

            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Must run before the listener and adapter lines below, because it assigns spinner.
            initView();
            spinner.setOnItemSelectedListener(this);

             final ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, team);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(aa);


        } catch (Exception e) {

            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes team directly, since the adapter was built from that same array.
        t = team[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * No field is checked for emptiness here, so empty strings are posted as they are.
     */
    public void join() {
        p = phone.getText().toString();
        n = name.getText().toString();
        j = job.getText().toString();



        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("...");
        progressDialog.show();


        // A new dialog is created on every call, and each callback dismisses the one in the field
        // at that moment.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_PATH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                progressDialog.dismiss();
                // Any response body counts as success, because the response text is never
                // inspected.
                finish();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(JoinUs.this, "خطأ في الاتصال بالسيرفر", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
        ) {
            // Volley calls this while it prepares the request, after join has returned, so it
            // reads the current t, n, p and j.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("name", n);
                params.put("phone", p);
                params.put("job", j);
                params.put("team", t);



                return params;
            }
        };

        MySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }


    /**
     * Looks up the form views and wires the send button. Called from onCreate after
     * setContentView, since findViewById needs the inflated layout.
     */
    private void initView() {


        name   = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        job = (EditText) findViewById(R.id.job);
        spinner = (Spinner) findViewById(R.id.spinner);
        send = (CustomButtonView)findViewById(R.id.send);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });

    }

}
