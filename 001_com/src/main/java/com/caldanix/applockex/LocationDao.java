/*
 * Reads and writes rows of the locations table through a LocationDbHelper database. openReadable
 * or openWritable must run before any other method, since only they assign db, and close releases
 * that database afterwards.
 */
package com.caldanix.applockex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class LocationDao
{
	private final Context	context;
	private SQLiteDatabase db;
	private LocationDbHelper helper;
	
	public LocationDao(Context context){
		this.context = context;
	}
	
	public final List getLocations(){
		// Returns a raw List of LocationEntry ordered by id; the cursor is closed in finally even
		// if reading fails.
		List list = new ArrayList();
		Cursor cursor = null;
		try
		{
			cursor = db.query("locations", new String[] { "id", "lat", "lon", "location"
			},  null, null, null, null, "id");
			while (cursor.moveToNext())
			{
				LocationEntry entry = new LocationEntry();
				entry.id = cursor.getInt(0);
				entry.lat = cursor.getFloat(1);
				entry.lon = cursor.getFloat(2);
				entry.location = cursor.getString(3);
				list.add(entry);
			}
		}
		finally
		{
			if (cursor != null) cursor.close();
			
		}
		return list;
	}
	
	public final void deleteLocation(int id){
		// The id is an int, so the statement text holds only a number; when no row matches,
		// nothing is deleted.
		db.execSQL("delete from locations where id = "+id);
	}
	
	public final boolean addLocation ( float lat, float lon, String location )
	{
		ContentValues newValues = new ContentValues();
		newValues.put( "lat", lat );
		newValues.put( "lon", lon );
		newValues.put( "location", location );

		// insertOrThrow raises SQLException on failure, so reaching the return always means the
		// row was written.
		db.insertOrThrow( "locations", null, newValues );
		return true;
	}
	
	public final LocationDao openReadable(){
		helper = new LocationDbHelper(context);
		db = helper.getReadableDatabase();
		return this;
	}
	
	public final LocationDao openWritable(){
		helper = new LocationDbHelper(context);
		db = helper.getWritableDatabase();
		return this;
	}
	
	public final void close(){
		db.close();
	}
}
