/*
 * Reacts to a new Firebase registration token by saving it, subscribing the device to the "global"
 * topic, reporting the token to a server and filling the local database. onTokenRefresh first
 * opens the database through DatabaseHandler and creates its tables. It then stores the token in
 * the "zahra" preferences, posts it through JSONParser and, on success, announces it with a local
 * "registrationComplete" broadcast. Next it queues three Volley GET requests whose callbacks
 * insert each returned news, FAQ and image item through the shared db handler. download fetches a
 * video file through the system DownloadManager, and checkRunTimePermission decides whether a
 * storage permission request comes first.
 */
package com.allenix.flower;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allenix.flower.Activity.Method_of_self_discoveryActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{
	private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
	private JSONParser jsonParser = new JSONParser();
    private DatabaseHandler db;
	/**
	 * Scratch fields filled from each JSON item just before its insert; the callbacks overwrite
	 * them item by item, so they hold only the last item read.
	 */
	String myreg;
	String regid;
	String content;
	String econtent;
	String title;
	String etitle;
	String date;
	String image;
	String name,message,type;
	String mToken;
	Method_of_self_discoveryActivity activity;
	/**
	 * Endpoints whose responses carry the "news", "faq" and "images" arrays; URL_PATH3 is the
	 * video file handed to download.
	 */
	private static final String URL_PATH = "http://app-host.example/zahra/getNews.php";
	private static final String URL_PATH1 = "http://app-host.example/zahra/getFaq.php";
	private static final String URL_PATH2 = "http://app-host.example/zahra/getImages.php";
	private static final String URL_PATH3 = "http://app-host.example/zahra/video.mp4";

	@Override
	public void onTokenRefresh()
	{
		super.onTokenRefresh();
        // The tables must exist before the Volley callbacks insert into them, so they are created
        // here first.
        db = new DatabaseHandler(this.getApplicationContext());
        db.AccessDatabase();
        db.AccessPost();
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		storeRegIdInPref(refreshedToken);
		FirebaseMessaging.getInstance().subscribeToTopic("global");
		// The server's reply to the token is handled here before the content requests below are
		// queued.
		sendRegistrationToServer(refreshedToken);
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, URL_PATH,null,
				new Response.Listener<JSONObject>()
				{
					@Override
					public void onResponse(JSONObject response) {
						try {
							JSONArray res = response.getJSONArray("news");
							// Each array item becomes a new row and existing rows are not checked,
							// so items already stored are inserted again. A JSONException on one
							// item ends the loop, leaving earlier items inserted.
							for (int i = 0; i < res.length(); i++) {
								JSONObject data = res.getJSONObject(i);
								title = data.getString("title");
								content = data.getString("content");
								date = data.getString("date");
								image = data.getString("image");
								db.InsertNews(title, content, date, image);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Network and server errors are ignored, so a failed request leaves the table
					// unchanged.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		// The three requests are queued independently, and nothing here orders their responses.
		MySingleton.getInstance(this).addToRequestQueue(req);
		JsonObjectRequest req1 = new JsonObjectRequest(Request.Method.GET, URL_PATH1,null,
				new Response.Listener<JSONObject>()
				{
					@Override
					public void onResponse(JSONObject response) {
						try {
							// Only title and content are read from each FAQ item.
							JSONArray res = response.getJSONArray("faq");
							for (int i = 0; i < res.length(); i++) {
								JSONObject data = res.getJSONObject(i);
								title = data.getString("title");
								content = data.getString("content");
								db.InsertFaq(title, content);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MySingleton.getInstance(this).addToRequestQueue(req1);
		JsonObjectRequest req2 = new JsonObjectRequest(Request.Method.GET, URL_PATH2,null,
				new Response.Listener<JSONObject>()
				{
					@Override
					public void onResponse(JSONObject response) {
						try {
							JSONArray res = response.getJSONArray("images");
							for (int i = 0; i < res.length(); i++) {
								JSONObject data = res.getJSONObject(i);
								image = data.getString("image");
								db.InsertImage(image);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MySingleton.getInstance(this).addToRequestQueue(req2);
	}
	private void checkRunTimePermission() 
	{
		// Before Android M, storage permission is granted at install time, so no runtime check is
		// made.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			download(URL_PATH3,"الكشف الذاتي");
		}
		else
		{
			int check = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (check == PackageManager.PERMISSION_GRANTED)
			{
				download(URL_PATH3, "الكشف الذاتي");
			} 
			else
			{
				// Request code 1 identifies this permission prompt; the download is enqueued right
				// after the request is made.
				ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
				download(URL_PATH3, "الكشف الذاتي");
			}
		}
	}
	//Registering gcm id to server
	private void sendRegistrationToServer(final String token)
	{
		// sending gcm token to server
		mToken = token;
		List<NameValuePair> param = new ArrayList<>();
		param.add(new BasicNameValuePair("reg_id",mToken));
		// The token travels in the "reg_id" POST field, and the reply is read as a JSON object
		// with an integer "success" field.
		JSONObject json = jsonParser.makeHttpRequest( "http://app-host.example/sc/reg.php","POST", param);
		try
		{
			// Only a success value of 1 leads to the broadcast. Any other value posts an empty
			// Runnable, and a missing or non-integer field lands in the empty JSONException
			// handler, so no broadcast is sent in either case.
			if (json.getInt("success") == 1)
			{
				// Sending registration complete intent
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
						Intent registrationComplete = new Intent("registrationComplete");
						registrationComplete.putExtra("token", token);
						LocalBroadcastManager.getInstance(MyFirebaseInstanceIDService.this).sendBroadcast(registrationComplete);
					}
				});
			}
			else
			{
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
					}
				});
			}
			
		}
		catch (ParseException e1) {} catch (JSONException e) {}
	}
	//changing register id to shared pref
	private void storeRegIdInPref(String token) 
	{
		// MyFirebaseMessagingService also reads the "zahra" preferences file. The token goes under
		// "regId", and apply writes it asynchronously.
		SharedPreferences pref = getSharedPreferences("zahra", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("regId", token);
		editor.apply();
	}

	public void download(String url,String name)
	{
		// Any exception while building or enqueuing the request ends in a short toast instead of
		// reaching the caller.
		try {
			DownloadManager mdDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			// The target folder sits directly under the external storage root and is created on
			// first use; the result of mkdirs is not checked.
			File folder = new File(Environment.getExternalStorageDirectory().getPath(), "زهرة/");
			if (!folder.exists())
			{
				folder.mkdirs();
			}
			// Builds folder/name.mp4; for example, name "clip" gives clip.mp4 inside that folder.
			File myfile = new File(folder.getPath(), "/" + name + ".mp4");
			request.setDescription(" جار تحميل " + name);
			// The system download notification stays visible while downloading and after
			// completion.
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationUri(Uri.fromFile(myfile));
			mdDownloadManager.enqueue(request);
		}catch (Exception e) {Toast.makeText(getApplicationContext(), "تاكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();}
	}
}
