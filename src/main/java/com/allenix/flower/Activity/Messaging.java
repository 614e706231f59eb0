/*
 * Shows a chat with one contact and sends new messages to a server. The contact's name and regid
 * come from the launching Intent, and the stored conversation for that name is loaded from
 * DatabaseHandler into a ListView through MAdapter. On the first run, a display name for this
 * device is created and saved in the "zahra" preferences. Tapping the floating button adds the
 * typed text to the visible list and to the local database, then posts it with Volley. The request
 * carries both parties' names and registration ids.
 */
package com.allenix.flower.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allenix.flower.DatabaseHandler;
import com.allenix.flower.Model.Message;
import com.allenix.flower.MySingleton;
import com.allenix.flower.R;
import com.allenix.flower.RecycleView.MAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Messaging extends AppCompatActivity{
    private EditText message;
    private DatabaseHandler db;
    private String n;
    private String name;
    private String mtext;
    private String regid;
    private String myname;
    private String myreg;
    /**
     * Endpoint that receives each outgoing message as POST form fields.
     */
    private static final String URL_PATH= "http://messages.example/zahra/SendMessage.php";
    private ListView list;
    /**
     * Backs MAdapter, so appending to it and then calling notifyDataSetChanged is how a sent
     * message appears on screen.
     */
    private ArrayList<Message> messagelist;
    private List<String> messages =new ArrayList<>();
    private MAdapter Madapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging);
        try{
            db = new DatabaseHandler(this);
            db.AccessPost();
            // Must run before the adapter is attached and before any click, because list and
            // message stay null until it binds them.
            initView();
            // "s" is the sentinel for "no name saved". In that case a name is built from a fixed
            // prefix plus the current time in milliseconds. commit writes before returning, so the
            // read of myname below gets the generated name.
            n = getSharedPreferences("zahra", MODE_PRIVATE).getString("myname", "s");
            if (n.contentEquals("s")) {
                long t = System.currentTimeMillis();
                SharedPreferences sharedPreferences = getSharedPreferences("zahra", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("myname", "مستخدم جديد" + t);
                editor.commit();
            }
            // name selects which stored messages getMessages returns. Both name and regid go into
            // every insert and every request.
            name =getIntent().getStringExtra("name");
            regid= getIntent().getStringExtra("regid");
            myname = getSharedPreferences("zahra", MODE_PRIVATE).getString("myname", "s");
            myreg = getSharedPreferences("zahra", MODE_PRIVATE).getString("regId", "s");
            messagelist=db.getMessages(name);
            Madapter = new MAdapter(this, R.layout.message, messagelist);
            list.setAdapter(Madapter);
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is copied into a final local because getParams runs later, when
                    // Volley builds the request body, and by then another tap may have overwritten
                    // mtext.
                    mtext=message.getText().toString();
                    final String text = mtext;
                    message.setText("");
                    messages.add(mtext);
                    // The message reaches the list and the database before the network send. It
                    // therefore stays shown even if the request fails, since both listeners ignore
                    // the outcome.
                    messagelist.add(new Message(0,mtext));
                    db.InsertMessage(mtext,name,regid,"0");
                    Madapter.notifyDataSetChanged();
                    // Scrolls to the last row. With 5 items, getCount() - 1 selects index 4, the
                    // new message.
                    list.setSelection(Madapter.getCount() - 1);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            URL_PATH, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }){
                        @Override
                        protected Map<String,String> getParams() throws AuthFailureError {
                            // Form fields sent with the POST: the recipient's regid and name, this
                            // device's myname and myreg, and the message text.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("regid",regid);
                            params.put("name",name);
                            params.put("myname",myname);
                            params.put("myreg",myreg);
                            params.put("message",text);
                            return params;
                        }
                    };
                    // Uses the shared request queue from MySingleton rather than one per screen.
                    MySingleton.getInstance(Messaging.this).addToRequestQueue(stringRequest);
                }
            });

        }catch (Exception e){
            // Any setup failure is only shown as a short toast of the exception text, and the
            // screen stays as far as it got.
            Toast.makeText(this,""+e,Toast.LENGTH_SHORT).show();
        }
    }
    private void initView() {
        message = (EditText) findViewById(R.id.message);
        list=(ListView)findViewById(R.id.list);

    }

}
