package com.web.miota.browser.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {

	DataBaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Runs when the database file does not exist yet, and from onUpgrade once both tables are
	 * dropped; creates both the desktop and mobile tables in one pass.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL(LoginDataBaseAdapter.DATABASE_CREATE);  //For Desktop Mode Data table.   
		db.execSQL(LoginDataBaseAdapter.WAP_DATABASE_CREATE);  //For Mobile Mode Data Table.  
		
	}

	/**
	 * Called when DATABASE_VERSION in the adapter is raised above the version stored in the file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int currentVersion) {
        Log.w("TaskDBAdapter", "Upgrading from version " + 
                oldVersion + " to " + 
                currentVersion + ", which will destroy all old data");

        db.execSQL("DROP TABLE IF EXISTS " + LoginDataBaseAdapter.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + LoginDataBaseAdapter.WAP_TABLE_NAME);
        onCreate(db);
		
	}
	
	
	
	

}
