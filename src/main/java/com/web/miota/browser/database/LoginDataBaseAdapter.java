/*
 * Stores shortcut entries (name, url, image link) in two SQLite tables, one for desktop mode and
 * one for mobile mode, each with a unique name column. The constructor only builds the helper, so
 * open() must be called before any insert, query or delete. close() releases the database. Inserts
 * report a clash on the unique name as false instead of throwing.
 */
package com.web.miota.browser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

public class LoginDataBaseAdapter {

	/**
	 * The unique name column is what makes insertEntry return false for a repeated name;
	 * DataBaseHelper runs this statement when it creates the database.
	 */
	static final String DATABASE_CREATE = "create table "+ 
			LoginDataBaseAdapter.TABLE_NAME +"(" +
									"id integer primary key autoincrement, " +
									"name text not null unique, " +
									"url text not null, " +
									"imagelink text not null);";
	
	
	static final String WAP_DATABASE_CREATE = "create table "+ 
			LoginDataBaseAdapter.WAP_TABLE_NAME +"(" +
									"id integer primary key autoincrement, " +
									"wapname text not null unique, " +
									"wapurl text not null, " +
									"wapimagelink text not null);";
	
	//variables
	static final String TABLE_NAME = "MiotaTable";
	private static final String NAME = "name";
	private static final String URL = "url";
	private static final String IMAGELINK = "imagelink";
	/**
	 * Raising this makes the helper run onUpgrade, which drops both tables and all their rows.
	 */
	private static final int DATABASE_VERSION = 1;
    
	static final String WAP_TABLE_NAME = "WapMiotaTable";
	private static final String WAP_NAME = "wapname";
	private static final String WAP_URL = "wapurl";
	private static final String WAPIMAGELINK = "wapimagelink";
	
	private SQLiteDatabase db;
	private DataBaseHelper dbHelper;
	private static final String DATABASE_NAME = "MiotaDatabase.db";
	
	public LoginDataBaseAdapter(Context context){
		dbHelper = new DataBaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}
	
	public LoginDataBaseAdapter open() throws SQLException{
		
		// On the first call this creates the database file and both tables.
		db = dbHelper.getWritableDatabase();
		return this;		
	}
	
	public void close(){
		db.close();
	}
	
	public SQLiteDatabase getDatabaseInstance()
	{
		return db;
	}
	
	//insert details
	public boolean insertEntry(String name, String url, String imagelink){
		
		boolean inserted = false;
		 try{	
	       			 ContentValues initialValues = new ContentValues();
	       			 initialValues.put(NAME, name);
	       			 initialValues.put(URL, url);
	       			 initialValues.put(IMAGELINK, imagelink);
	       			 // A duplicate name throws SQLiteConstraintException, so inserting "news"
	       			 // twice returns true, then false; other SQL errors are not caught here.
	       			 db.insertOrThrow(TABLE_NAME, null, initialValues);
	       			 inserted =true;
		 }
		 catch(SQLiteConstraintException sce){
			 
			 inserted=false;
		 }
	        return inserted;
		  
	}	
	
	//insert details
	public boolean insertWapEntry(String wapname, String wapurl, String wapimagelink){
		
		boolean inserted = false;
		 try{	
	       			 ContentValues initialValues = new ContentValues();
	       			 initialValues.put(WAP_NAME, wapname);
	       			 initialValues.put(WAP_URL, wapurl);
	       			 initialValues.put(WAPIMAGELINK, wapimagelink);
	       			 db.insertOrThrow(WAP_TABLE_NAME, null, initialValues);
	       			 inserted =true;
		 }
		 catch(SQLiteConstraintException sce){
			 
			 inserted=false;
		 }
	        return inserted;
		  
	}	

	//retrieve data
	public Cursor retrieveAllRecord()
	{
		String selectquery = "select * from " +TABLE_NAME;
		// The caller must close the returned cursor; its columns are id, name, url and imagelink.
		return db.rawQuery(selectquery, new String[]{});
		         
	}
	
	public Cursor retrieveAllWapRecord()
	{
		String selectquery = "select * from " +WAP_TABLE_NAME;
		return db.rawQuery(selectquery, new String[]{});
		         
	}
	
	public void deleteOneDetail(String name){
		// The name is bound as an argument, and the unique constraint means at most one row is
		// removed; no error if nothing matches.
		db.execSQL("delete from " + TABLE_NAME + " where name=?",new String[]{name});
		
	}
	
	public void deleteWapDetail(String wapname){
		db.execSQL("delete from " + WAP_TABLE_NAME + " where wapname=?",new String[]{wapname});
		
	}
	
	
	/**
	 * Clears only the desktop table and leaves the mobile table untouched.
	 */
	public void deleteDetail(){
		db.execSQL("delete from " + TABLE_NAME, new String[]{});
		
	}
	
	

}
