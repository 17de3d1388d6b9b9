/*
 * Exposes the apps table of an AppDatabaseHelper as a content provider, with every URI mapped to
 * that one table.
 */
package com.caldanix.applockex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class ProtectedAppProvider extends ContentProvider
{
  private AppDatabaseHelper database;

  public int delete(final Uri uri, final String selection,
      final String[] selectionArgs)
  {
    // The selection is ignored; an empty where clause makes SQLiteDatabase delete every row and
    // return how many it removed.
    return this.database.getWritableDatabase().delete("apps", "", null);
  }

  public String getType(final Uri uri)
  {
    return "vnd.android.cursor.item/applockpname";
  }

  public Uri insert(final Uri uri, final ContentValues values)
  {
    // PNAMES is the null-column hack, which lets an empty ContentValues still insert a row; no row
    // URI is returned.
    this.database.getWritableDatabase().insert("apps", "PNAMES",
        values);
    return null;
  }

  public boolean onCreate()
  {
    this.database = new AppDatabaseHelper(getContext());
    return true;
  }

  public Cursor query(final Uri uri,
      final String[] projection, final String selection,
      final String[] selectionArgs, final String sortOrder)
  {
    SQLiteDatabase db = this.database.getReadableDatabase();
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    builder.setTables("apps");
    // The URI is ignored; projection, selection and sort pass through, with no grouping, having or
    // limit.
    return builder.query(db,
        projection, selection, selectionArgs, null, null,
        sortOrder, null);
  }

  public int update(final Uri uri, final ContentValues values,
      final String selection, final String[] selectionArgs)
  {
    throw new UnsupportedOperationException();
  }

@Override
public int bulkInsert(Uri uri, ContentValues[] values)
{
	int r=0;
	if(values!=null){
		SQLiteDatabase db=this.database.getWritableDatabase();
		for(ContentValues v:values){
			if(v!=null) db.insert("apps", "PNAMES", v);
		}
		
		// The result is the array length, which counts the null entries skipped above; a null
		// array returns 0.
		r=values.length;
	}
	
	return r;
}
}
