/*
 * Stores a list of merchants in a local SQLite table and reads it back as beans. addMerchantList
 * wipes the table and inserts the given rows, getMerchantList returns every stored row, and each
 * call opens the database through the inner open helper and closes it at the end of a normal run.
 * The table is created on first open with all columns as text.
 */
package com.renrorio.sxgy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.renrorio.sxgy.beans.MerchantListBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantSqliteHelper {

	/**
	 * Reassigned and closed by each public call rather than held open.
	 */
	SQLiteDatabase merchantdatabase;

	MerchantSqlitOpenHelper merchanthelper;

	
	public MerchantSqliteHelper(Context context) {

		merchanthelper = new MerchantSqlitOpenHelper(context, "merchant_list.db",
				null, 1);
	}

	

	public int addMerchantList(List<MerchantListBean> merchantList) { // 添加商家列表
		int pos = -1;
		try {
			merchantdatabase = merchanthelper.getWritableDatabase();
			 // For a non-null database the instanceof test is false, so the instrumented delete is
			 // the one that runs.
			 if (!(merchantdatabase instanceof SQLiteDatabase)) {
    		    	merchantdatabase.delete("merchant_list", null, null);
    		    }else { SQLiteInstrumentation.delete((SQLiteDatabase)merchantdatabase,"merchant_list", null, null);}
			// Each bean becomes one row; pos ends as the row id of the last insert, so three
			// merchants into an empty new table give 3.
			for (int i = 0; i < merchantList.size(); i++) {
				MerchantListBean usr = merchantList.get(i);
				ContentValues values = new ContentValues();
				values.put("id", usr.getId());
				values.put("platform_id", usr.getPlatform_id());
				values.put("business_id", usr.getBusiness_id());
				values.put("address", usr.getAddress());
				values.put("company", usr.getCompany());
				values.put("tel", usr.getTel());
				values.put("intro", usr.getIntro());
				values.put("admin", usr.getAdmin());
				// The bean's icon is written to the column named path, and getMerchantList reads
				// that column back into setIcon.
				values.put("path", usr.getIcon());
				 if (!(merchantdatabase instanceof SQLiteDatabase)) {
									pos = (int) merchantdatabase.insert("merchant_list",
											null, values);
	    		    }else { 
	    		    	pos = (int) SQLiteInstrumentation.insert((SQLiteDatabase)merchantdatabase,"merchant_list",null,values);
			}
				
			}
			// Not reached on an exception, in which case the catch falls through and returns pos
			// as it stood.
			merchantdatabase.close();
			return pos;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pos;
	}

	/**
	 * Returns all stored merchants in new beans, in no requested order; if opening or querying
	 * fails, an empty list is returned.
	 */
	public List < MerchantListBean > getMerchantList() { // 获取商家列表list
		List < MerchantListBean > merchantList = new ArrayList < MerchantListBean > ();
		try {
			merchantdatabase = merchanthelper.getReadableDatabase();
			Cursor cursor = null;
			if (!(merchantdatabase instanceof SQLiteDatabase)) {
    		    	cursor =merchantdatabase.query("merchant_list", null, null,
						null, null, null, null);
	    		    }else { 
					 cursor = SQLiteInstrumentation.query((SQLiteDatabase)merchantdatabase,"merchant_list", null, null, null,
							null, null, null);
				}
			// With no rows the loop is skipped and an empty list is returned.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					MerchantListBean usr = new MerchantListBean();
					usr.setId(cursor.getString(cursor.getColumnIndex("id")));
					usr.setPlatform_id(cursor.getString(cursor
							.getColumnIndex("platform_id")));
					usr.setBusiness_id(cursor.getString(cursor
							.getColumnIndex("business_id")));
					usr.setAddress(cursor.getString(cursor
							.getColumnIndex("address")));
					usr.setCompany(cursor.getString(cursor
							.getColumnIndex("company")));
					usr.setTel(cursor.getString(cursor
							.getColumnIndex("tel")));
					usr.setIntro(cursor.getString(cursor
							.getColumnIndex("intro")));
					usr.setAdmin(cursor.getString(cursor
							.getColumnIndex("admin")));
					usr.setIcon(cursor.getString(cursor
							.getColumnIndex("path")));
					merchantList.add(usr);
				}
			}
			// Both closes are skipped when an exception is thrown inside the try.
			cursor.close();
			merchantdatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return merchantList;
	}

	/**
	 * Creates merchant_list.db on first use; _id is an internal AUTOINCREMENT key and is not
	 * copied into the beans.
	 */
	public class MerchantSqlitOpenHelper extends SQLiteOpenHelper {

		public MerchantSqlitOpenHelper(Context context, String name,
				CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Columns typed "text" keep a tel of "0123" as it is.
			String sql = "create table merchant_list(_id integer primary key autoincrement,"
					+ "id text,platform_id text,business_id text,address text,company text,tel text,intro text,admin text,path text)";
			 if (!(db instanceof SQLiteDatabase)) {
	    		    	db.execSQL(sql);
				}else {
				 SQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
			}
		}

		/**
		 * Empty, so the schema made in onCreate stays as it is for any version change.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		}

	}
}
