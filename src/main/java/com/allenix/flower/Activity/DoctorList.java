/*
 * Loads a doctor list from the server with one Volley GET and shows the names in a ListView.
 * Tapping a row opens Messaging with that doctor's name and regid. A progress dialog stays up from
 * the request until its success or error callback runs. Names and regids live in parallel lists
 * indexed by row position.
 */
package com.allenix.flower.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allenix.flower.MySingleton;
import com.allenix.flower.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorList extends AppCompatActivity {


    /**
     * Backs the adapter directly, so rows only appear after notifyDataSetChanged is called.
     */
    private List<String> Dnames = new ArrayList<>();
    /**
     * Must stay the same length and order as Dnames, because a tapped row's position is used to
     * index both lists.
     */
    private List<String> Dregid = new ArrayList<>();
    private List<String> Dmail = new ArrayList<>();
    private ArrayAdapter<String> Dadapter;
    private ListView list;
    private final static String URL_PATH = "http://server.example/zahra/ShowDoctors.php";

    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
try {
    setContentView(R.layout.activity_doctor_list);

    // Each row inflates R.layout.doctor and the name is written into its R.id.name TextView.
    Dadapter = new ArrayAdapter<String>(this,R.layout.doctor,R.id.name,Dnames);
    list     = (ListView) findViewById(R.id.list);
    list.setAdapter(Dadapter);

    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            startActivity(new Intent(DoctorList.this , Messaging.class)
                            .putExtra("regid",Dregid.get(position))
                            .putExtra("name",Dnames.get(position))

            );
        }
    });


    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("...");
    progressDialog.show();

    JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, URL_PATH, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {


                    try {
                        // Throws if the "doctors" key is absent or an entry lacks "name" or
                        // "regid". Entries parsed before the failure stay in the lists, and the
                        // dismiss and refresh below still run.
                        JSONArray res = response.getJSONArray("doctors");
                        for (int i = 0; i < res.length(); i++) {
                            JSONObject json = res.getJSONObject(i);

                            String name = json.getString("name");
                            String regid = json.getString("regid");

                            // Both lists are appended in the same iteration, which keeps them
                            // index-aligned.
                            Dnames.add(name);
                            Dregid.add(regid);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    progressDialog.dismiss();
                    Dadapter.notifyDataSetChanged();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the list stays empty and only a toast is shown.
                    progressDialog.dismiss();
                    Toast.makeText(DoctorList.this, "خطأ في الاتصال بالسيرفر", Toast.LENGTH_SHORT).show();

                }
            });

    // Volley calls both listeners on the main thread, so the callbacks can touch the dialog and
    // adapter directly.
    MySingleton.getInstance(this).addToRequestQueue(req);
}catch (Exception e){

    // Catches setup failures such as a bad cast or missing view, and shows the exception text in a
    // toast.
    Toast.makeText(this,""+e,Toast.LENGTH_SHORT).show();
}
    }
}
