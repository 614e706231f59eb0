/*
 * Handles each incoming Firebase message: it may first show a once-a-day reminder, then it shows
 * any notification body and stores any data payload. onMessageReceived opens the database and
 * creates its tables so that handleDataMessage can insert news, FAQ, image or message rows
 * according to the payload's "type" field. Every stored item except images also raises a
 * notification through showNotificationMessage, whose intent decides which screen opens. For news
 * and FAQ items the static PublicActivity.id is set first.
 */
package com.allenix.flower;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.allenix.flower.Activity.MainActivity;
import com.allenix.flower.Activity.Messaging;
import com.allenix.flower.Activity.PublicActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
	private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private DatabaseHandler db;
	private  NotificationUtils notificationUtils;
	
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.e(TAG, "From: " + remoteMessage.getFrom());
		db = new DatabaseHandler(this.getApplicationContext());
		db.AccessDatabase();
		db.AccessPost();
		SharedPreferences pref = getSharedPreferences("zahra", MODE_PRIVATE);
		// The "day" preference holds a day of the month as text, and the default "s" means none is
		// set, which skips the reminder. A non-numeric value makes parseInt throw out of this
		// method.
		String day = pref.getString("day","s");
		if(!day.contentEquals("s"))
		{
			int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			int da =Integer.parseInt(day);
			// The key has the form year/day-of-year; storing it under "reminded" limits the
			// reminder to once per day. The reminder only fires when some message arrives on the
			// matching day of the month.
			String today = Calendar.getInstance().get(Calendar.YEAR) + "/" + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			if(da==d && !today.contentEquals(pref.getString("reminded", "s")))
			{
				pref.edit().putString("reminded", today).apply();
				String message="اليوم هو يوم الكشف الذاتي";
				handleNotification(message);
			}

		}
		
		if (remoteMessage != null)
		{
			if (remoteMessage.getNotification() != null)
			{
				Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
				handleNotification(remoteMessage.getNotification().getBody());
			}
			if (remoteMessage.getData().size() > 0)
			{
				// The data map's text form is parsed as JSON, and handleDataMessage then needs a
				// "data" entry holding an object with a "type" field. Any failure here is only
				// logged.
				try{JSONObject json = new JSONObject(remoteMessage.getData().toString());
					handleDataMessage(json);
				}
				catch (Exception e){Log.e(TAG, "Exception: " + e.getMessage());}
			}
		}
	}
	private void handleNotification(String message)
	{
		Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
		String title="زهرة";
		showNotificationMessage(getApplicationContext(), title, message,"", resultIntent);
	}
	private void handleDataMessage(JSONObject json) 
	{
		Log.e(TAG, "push json: " + json.toString());
		try 
		{
			JSONObject data = json.getJSONObject("data");
			String type = data.getString("type");
			// A type that matches no branch drops the message without a notification.
			if(type.contentEquals("news"))
			{
				String title = data.getString("title");
				String content = data.getString("content");
				String date = data.getString("date");
				String image = data.getString("image");
				// Each branch reads all its fields before inserting, so a missing field throws
				// before any row is written.
				db.InsertNews(title, content,date,image);
				Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
				// Sets the static PublicActivity.id before the notification is shown; the faq
				// branch sets it to B3 in the same way.
				PublicActivity.id=R.id.B5;
				showNotificationMessage(getApplicationContext(), title, content, date, resultIntent);
			}
			else if(type.contentEquals("faq"))
			{
				String title=data.getString("title");
				String content=data.getString("content");
				db.InsertFaq(title,content);
				Intent resultIntent = new Intent(getApplicationContext(), PublicActivity.class);
				PublicActivity.id=R.id.B3;
				showNotificationMessage(getApplicationContext(), title, content,"", resultIntent);
			}
			else if(type.contentEquals("images"))
			{
				String image=data.getString("image");
				db.InsertImage(image);
			}
			else if(type.contentEquals("message"))
			{
				String regid=data.getString("regid");
				String name = data.getString("name");
				String message=data.getString("message");
				// Incoming messages are stored with status "1", which getMessages later parses as
				// an integer.
				db.InsertMessage(message,name,regid,"1");
				Intent resultIntent = new Intent(getApplicationContext(),Messaging.class).putExtra("regid",regid).putExtra("name",name);
				// Calendar.MONTH is zero-based, so one is added; for example, day 5 with MONTH 0
				// gives the stamp "5/1".
				showNotificationMessage(getApplicationContext(), name, message, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "/" + (Calendar.getInstance().get(Calendar.MONTH) + 1), resultIntent);
			}
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Json Exception: " + e.getMessage());
		}
		catch (Exception e) 
		{
			Log.e(TAG, "Exception: " + e.getMessage());
		}
	}
	
	private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent)
	{
		notificationUtils = new NotificationUtils(context);
		// NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK clears
		// the target's existing task so the screen opens fresh.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
	}
	
	
	/**
	 * Works like showNotificationMessage but calls the NotificationUtils overload that also takes
	 * imageUrl.
	 */
	private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) 
	{
		notificationUtils = new NotificationUtils(context);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		notificationUtils.showNotificationMessage(title, message,timeStamp,intent,imageUrl);
	}
}
