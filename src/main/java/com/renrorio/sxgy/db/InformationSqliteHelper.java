/*
 * Keeps two local SQLite tables, one of information categories and one of information items, each
 * in its own database file with its own open helper. The add methods replace a table's whole
 * contents with the given list, and the get methods read every row back into new bean objects.
 * Each call opens its database through the helper, stores it in a shared field and closes it
 * before returning normally. Every column is text, so values go in and come out as strings.
 */
package com.renrorio.sxgy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.renrorio.sxgy.beans.ClassBeans;
import com.renrorio.sxgy.beans.InformationBean;

import java.util.ArrayList;
import java.util.List;

public class InformationSqliteHelper {

	
	/**
	 * Each public method assigns these afresh from its helper and closes them again, so they hold
	 * no open connection between calls.
	 */
	SQLiteDatabase classdatabase;
	SQLiteDatabase informationdatabase;

	ClassSqlitOpenHelper classhelper;
	InformationSqlitOpenHelper informationhelper;

	/**
	 * Building the helpers does not open or create a file; SQLiteOpenHelper does that on the first
	 * getWritableDatabase or getReadableDatabase call.
	 */
	public InformationSqliteHelper(Context context) {
		classhelper = new ClassSqlitOpenHelper(context, "information_class.db",
				null, 1);
		informationhelper = new InformationSqlitOpenHelper(context,
				"information_list.db", null, 1);
	}

	

	/**
	 * Replaces the category table with the list and returns the row id of the last insert, or -1
	 * if nothing was inserted. The delete and inserts are not in one transaction, so an exception
	 * part-way leaves the rows inserted up to that point.
	 */
	public int addInformationClass(List<ClassBeans> classList) {
		int pos = -1;
		try {
			classdatabase = classhelper.getWritableDatabase();
			 // The field is typed SQLiteDatabase, so for any non-null database the else branch
			 // runs and the delete goes through SQLiteInstrumentation.
			 if (!(classdatabase instanceof SQLiteDatabase)) {
    		    	
				classdatabase.delete("information_class", null, null);
    		    }else { SQLiteInstrumentation.delete((SQLiteDatabase)classdatabase,"information_class", null, null);}
			// Because _id uses AUTOINCREMENT, deleted ids are not reused: two saves of 3
			// categories give ids 1 to 3 and then 4 to 6, so the second call returns 6.
			for (int i = 0; i < classList.size(); i++) {
				ContentValues values = new ContentValues();
				ClassBeans usr = classList.get(i);
				values.put("id", usr.getId());
				values.put("name", usr.getName());
				values.put("count", usr.getCount());
				 if (!(classdatabase instanceof SQLiteDatabase)) {
	    		    	pos = (int) classdatabase.insert("information_class",
								null, values);
	    		    }else { 
						pos = (int) SQLiteInstrumentation.insert((SQLiteDatabase)classdatabase,"information_class",null,values);
						}
			}
			// On an exception this close is skipped, and the catch below returns whatever pos last
			// held.
			classdatabase.close();
			return pos;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pos;
	}

	/**
	 * Same delete-then-insert replacement as addInformationClass, for the item table; an empty
	 * list clears the table and returns -1.
	 */
	public int addInformationList(List < InformationBean > informationList) {
		int pos = -1;
		try {
			informationdatabase = informationhelper.getWritableDatabase();
			 if (!(informationdatabase instanceof SQLiteDatabase)) {
    		    	
				informationdatabase.delete("information_list", null, null);
    		    }else { SQLiteInstrumentation.delete((SQLiteDatabase)informationdatabase,"information_list", null, null);}
			for (int i = 0; i < informationList.size(); i++) {
				InformationBean usr = informationList.get(i);
				ContentValues values = new ContentValues();
				values.put("id", usr.getId());
				values.put("content", usr.getContent());
				values.put("title", usr.getTitle());
				values.put("time", usr.getTime());
				// The getter getIsnew is stored under the column named new, which
				// getInformationList reads back into setIsnew.
				values.put("new", usr.getIsnew());
				values.put("path", usr.getPath());
				 if (!(informationdatabase instanceof SQLiteDatabase)) {
	    		    	pos = (int) informationdatabase.insert("information_list", null,
								values);
	    		    }else { 
						pos = (int) SQLiteInstrumentation.insert((SQLiteDatabase)informationdatabase,"information_list",null,values);
						}
				
				
			}
			informationdatabase.close();
			return pos;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pos;
	}

	/**
	 * Reads every category row with no filter or ordering, mapping columns by name into new beans;
	 * on any exception the list built so far is returned.
	 */
	public List<ClassBeans> getInformationClass() {
		List<ClassBeans> classList = new ArrayList<ClassBeans>();
		try {
			classdatabase = classhelper.getReadableDatabase();
			Cursor cursor = null;
			if (!(classdatabase instanceof SQLiteDatabase)) {
					
    			cursor =classdatabase.query("information_class", null, null, null,
						null, null, null);
 		    }else { 
 		    cursor = SQLiteInstrumentation.query((SQLiteDatabase)classdatabase,"information_class", null, null, null,
						null, null, null);
 		    }
			// The while loop alone would also handle zero rows; with none, the returned list is
			// empty.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ClassBeans usr = new ClassBeans();
					usr.setId(cursor.getString(cursor.getColumnIndex("id")));
					usr.setName(cursor.getString(cursor
							.getColumnIndex("name")));
					usr.setCount(cursor.getString(cursor
							.getColumnIndex("count")));
					classList.add(usr);
				}
			}
			// Skipped if an exception is thrown above, leaving the cursor and database open.
			cursor.close();
			classdatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classList;
	}

	public List<InformationBean> getInformationList() {
		List<InformationBean> informationList = new ArrayList<InformationBean>();
		try {
			// getReadableDatabase creates the file and table through onCreate if they do not exist
			// yet, so a first read returns an empty list.
			informationdatabase = informationhelper.getReadableDatabase();
			Cursor cursor = null;
			if (!(informationdatabase instanceof SQLiteDatabase)) {
    		    	
				cursor =informationdatabase.query("information_list", null, null,
						null, null, null, null);
	 		    }else { 
	 		    	cursor = SQLiteInstrumentation.query((SQLiteDatabase)informationdatabase,"information_list", null, null, null,
								null, null, null);
	 		    }
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					InformationBean usr = new InformationBean();
					usr.setId(cursor.getString(cursor.getColumnIndex("id")));
					usr.setContent(cursor.getString(cursor
							.getColumnIndex("content")));
					usr.setTitle(cursor.getString(cursor
							.getColumnIndex("title")));
					usr.setTime(cursor.getString(cursor.getColumnIndex("time")));
					usr.setIsnew(cursor.getString(cursor.getColumnIndex("new")));
					usr.setPath(cursor.getString(cursor.getColumnIndex("path")));
					informationList.add(usr);
				}

			}
			cursor.close();
			informationdatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return informationList;
	}

	/**
	 * Inner open helper for the item database file; it is non-static, so each instance keeps a
	 * reference to its enclosing helper.
	 */
	public class InformationSqlitOpenHelper extends SQLiteOpenHelper {

		public InformationSqlitOpenHelper(Context context, String name,
				CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * SQLiteOpenHelper calls this only when the file is first created, and _id is the table's
		 * own key, separate from the bean's id column.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Columns declared "text" keep a value like "007" as it is.
			String sql = "create table information_list(_id integer primary key autoincrement,"
					+ "id text,content text,title text,time text,new text,path text)";
			 if (!(db instanceof SQLiteDatabase)) {
	    		    		db.execSQL(sql);
			 }else {
				 SQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
			 }
			}

		/**
		 * Left empty, so raising the version number passed in the constructor would not change the
		 * schema.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Open helper for the category file, built the same way as the item helper.
	 */
	public class ClassSqlitOpenHelper extends SQLiteOpenHelper {

		public ClassSqlitOpenHelper(Context context, String name,
				CursorFactory factory, int version) {
			super(context, name, factory, version);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The same "text" affinity applies here, so a count of "05" reads back as "05".
			String sql = "create table information_class(_id integer primary key autoincrement,"
					+ "id text,name text,count text)";
			
			 if (!(db instanceof SQLiteDatabase)) {
	    		    		db.execSQL(sql);
				}else {
				 SQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

}
