/*
 * Keeps the app's local content in a private SQLite database, with one table each for news items,
 * FAQ entries, image strings, form submissions and chat messages. The constructor opens the
 * database into the shared db field, and AccessPost creates any missing tables. Each Insert method
 * adds one row whose id SQLite assigns, and the get methods read rows back into model objects or
 * strings. Callers must run AccessPost before the first insert or query on a fresh database, and
 * closeDatabase ends use of the one connection that every method shares.
 */
package com.allenix.flower;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allenix.flower.Model.Message;
import com.allenix.flower.Model.NewsModel;
import com.allenix.flower.Model.QuestionModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler
{
	private static final String TableNews="news";
	private static final String TAG_title="title";
	private static final String TAG_content="content";
	private static final String TAG_date="date";
	private static final String TAG_image="image";
	
	private static final String TableFaq="faqs";
	private static final String TAG_etitle="etitle";
	private static final String TAG_econtent="econtent";

	private static final String TableImages="images";

	private static final String TableForms="forms";
	private static final String TAG_name="name";
	private static final String TAG_phone="phone";
	private static final String TAG_team="team";
	private static final String TAG_job="job";
	
	private static final String TableMessage="messages";
	private static final String TAG_message="message";
	private static final String TAG_Status="status";

	private static final String TAG_Regid="regid";
	/**
	 * The column name "id" is written literally in each CREATE TABLE; this constant is used only
	 * when selecting that column.
	 */
	private static final String TAG_ID="id";
	
	private Context context;
	/**
	 * File name passed to openOrCreateDatabase, so every instance opens the same database.
	 */
	private String DBName="school";
	private SQLiteDatabase db;
	
	public DatabaseHandler(Context context)//constructor
	{
		this.context =context;
		AccessDatabase();
	}
	public void AccessDatabase()
	{
		// Creates an empty database the first time; each later call reassigns db to a fresh
		// connection.
		db=context.openOrCreateDatabase(DBName,Context.MODE_PRIVATE, null);
	}
	public void AccessPost()
	{
		// IF NOT EXISTS lets every service call this on each use, and existing tables and rows are
		// kept. A changed column list is not applied to a table that already exists.
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				TableNews+"(id INTEGER PRIMARY KEY, " 
				+ TAG_title+" TEXT, "
				+ TAG_content+" TEXT, "
				+ TAG_date+" TEXT, "
				+ TAG_image+" TEXT)");

		// The FAQ table holds two title/content pairs: InsertFaq writes title and content and
		// getFaqs reads them, while getEFaqs reads etitle and econtent.
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				TableFaq+"(id INTEGER PRIMARY KEY, " 
				+ TAG_title+" TEXT, "
				+ TAG_content+" TEXT, "

				+ TAG_etitle+" TEXT, "
				+ TAG_econtent+" TEXT)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				TableImages+"(id INTEGER PRIMARY KEY, "
				+ TAG_image+" TEXT)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				TableForms+"(id INTEGER PRIMARY KEY, " 
				+ TAG_name+" TEXT, "
				+ TAG_phone+" TEXT, "
				+ TAG_job+" TEXT, "
				+ TAG_team+" TEXT)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				TableMessage+"(id INTEGER PRIMARY KEY, " 
				+ TAG_name+" TEXT, "
				+ TAG_Regid+" TEXT, "
				+ TAG_message+" TEXT, "
				+ TAG_Status+" TEXT)");

	}
	public void deleteTitle(String Title)
	{
		// Drops the table whose name is passed, and IF EXISTS turns an unknown name into a no-op.
		// A later AccessPost recreates a dropped table empty.
		db.execSQL("DROP TABLE IF EXISTS "+ Title);
	}
	public void closeDatabase()
	{
		db.close();
	}


	public void InsertNews(String title,String content, String date, String image)
	{
		ContentValues cv=new ContentValues();
		cv.put(TAG_title, title);
		cv.put(TAG_content, content);
		cv.put(TAG_date, date);
		cv.put(TAG_image, image);

		// The id is INTEGER PRIMARY KEY and is not supplied, so SQLite assigns the next rowid.
		// Ordering by id DESC therefore returns the newest rows first.
		db.insert(TableNews, null,  cv);
	}

	public void InsertFaq(String title,String content)
	{
		ContentValues cv=new ContentValues();
		cv.put(TAG_title, title);
		cv.put(TAG_content, content);

		db.insert(TableFaq, null, cv);
	}
	public void InsertForm(String name,String phone,String job,String team)
	{
		ContentValues cv=new ContentValues();
		cv.put(TAG_name, name);
		cv.put(TAG_phone, phone);
		cv.put(TAG_job, job);
		cv.put(TAG_team, team);

		db.insert(TableForms, null, cv);
	}
	public void InsertMessage(String message,String name,String regid,String status)
	{
		ContentValues cv=new ContentValues();
		cv.put(TAG_name, name);
		cv.put(TAG_Regid, regid);
		cv.put(TAG_message, message);
		cv.put(TAG_Status, status);
		db.insert(TableMessage, null, cv);
	}
	public void InsertImage(String image)
	{
		ContentValues cv=new ContentValues();
		cv.put(TAG_image, image);

		db.insert(TableImages, null, cv);
	}

	
	public List<NewsModel> getNews()
	{
		List<NewsModel> list = new ArrayList<NewsModel>();
		// Columns come back as id, title, content, image, date, so the constructor receives date
		// from index 4 before image from index 3.
		Cursor cur = db.query(TableNews, new String[]{TAG_ID, TAG_title,TAG_content,TAG_image,TAG_date}, null, null, null, null, "id DESC",null);
		// moveToFirst returns false on an empty table, which yields an empty list instead of
		// reading a row that does not exist.
		if (cur.moveToFirst()) 
		{							
			do
			{
				list.add(new NewsModel(cur.getInt(0),cur.getString(1), cur.getString(2),cur.getString(4),cur.getString(3)));
				
			} 
			while (cur.moveToNext());
		}
		cur.close();
	    return list;
	}

	public List<QuestionModel> getFaqs()
	{
		List<QuestionModel> list = new ArrayList<QuestionModel>();
		Cursor cur = db.query(TableFaq, new String[]{TAG_ID, TAG_title,TAG_content}, null, null, null, null, "id DESC",null);
		if (cur.moveToFirst())
		{
			do
			{
				list.add(new QuestionModel(cur.getInt(0),cur.getString(1), cur.getString(2)));

			}
			while (cur.moveToNext());
		}
		cur.close();
		return list;
	}

	public List<QuestionModel> getEFaqs()
	{
		List<QuestionModel> list = new ArrayList<QuestionModel>();
		// Reads the same FAQ rows as getFaqs, but from the etitle and econtent columns, into the
		// same QuestionModel shape.
		Cursor cur = db.query(TableFaq, new String[]{TAG_ID, TAG_etitle,TAG_econtent}, null, null, null, null, "id DESC",null);
		if (cur.moveToFirst())
		{
			do
			{
				list.add(new QuestionModel(cur.getInt(0),cur.getString(1), cur.getString(2)));

			}
			while (cur.moveToNext());
		}
		cur.close();
		return list;
	}

	public ArrayList<String> getImages()
	{
		ArrayList<String>  postCat = new ArrayList<String>();
		// The distinct flag makes each image string appear once, even when the same value was
		// inserted several times.
		Cursor cursor =db.query(true, TableImages, new String[]{TAG_image},  null, null, null, null, "id DESC", null);
		if (cursor.moveToFirst()) 
		{							
			do
			{
				postCat.add(cursor.getString(0));
			} 
			while (cursor.moveToNext());
		}
		cursor.close();
	    return postCat;
	}
	public ArrayList<Message> getMessages(String name)
	{
		ArrayList<Message>  mlist = new ArrayList<Message>();
		// Matches rows whose name equals the argument, which is bound as a parameter. Distinct
		// collapses rows with identical status and message, and with no ORDER BY the rows come in
		// whatever order SQLite returns.
		Cursor cursor =db.query(true, TableMessage, new String[]{TAG_Status,TAG_message},TAG_name+"=? ", new String[] {name}, null, null,null,null);
		if (cursor.moveToFirst())
		{
			do
			{
			// Status is stored as TEXT and parsed here. A non-numeric status throws
			// NumberFormatException out of this method before cursor.close runs.
			mlist.add(new Message(Integer.parseInt(cursor.getString(0)), cursor.getString(1)));

			}
			while (cursor.moveToNext());
		}
		cursor.close();
	    return mlist;
	}
}
