/*
 * Keeps a user's cart and single-purchase orders in two local SQLite files: Shopcar.db holds one
 * row per shop order and ShopcarItem.db holds that shop's goods rows. addOrderList merges an Order
 * and its item list into both files, getOrder rebuilds Orders with nested item lists, and
 * deleteOrderItem removes goods and then updates or deletes the parent shop row. The two database
 * fields are shared state: the public entry points open them and close them before returning,
 * while changeOrderInner and changeOrderItemInner use whichever connection is already in the
 * field, so they only work while a caller such as addOrderList holds it open. Prices, postage and
 * counts are stored as text and parsed to numbers when merged.
 */
package com.renrorio.sxgy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.renrorio.sxgy.beans.Order;

import java.util.ArrayList;
import java.util.List;

public class ShopcarSqliteHelper {

	/**
	 * Set once by getInstance and kept for the life of the process.
	 */
	private static ShopcarSqliteHelper shopcarSqliteHelper;

	/**
	 * Shared connections, reassigned by each entry point; the Inner update methods read them
	 * without opening anything.
	 */
	SQLiteDatabase shopcarDatabase;
	SQLiteDatabase itemDatabase;

	/**
	 * The open helpers create each table the first time their file is opened.
	 */
	ShopcarSqlitOpenHelper shopcarOpenHelper;
	ShopcarItemSqlitOpenHelper itemOpenHelper;

	/**
	 * Only builds the helpers; no file is opened until a method calls getReadableDatabase or
	 * getWritableDatabase. Both files are at version 1 and both onUpgrade bodies are empty, so an
	 * existing file keeps its current schema.
	 */
	public ShopcarSqliteHelper(Context context) {
		shopcarOpenHelper = new ShopcarSqlitOpenHelper(context,
				"Shopcar.db", null, 1);
		itemOpenHelper = new ShopcarItemSqlitOpenHelper(context,
				"ShopcarItem.db", null, 1);
	}

	/**
	 * The Context of the first caller is kept; Context arguments on later calls are ignored once
	 * the instance exists.
	 */
	public static ShopcarSqliteHelper getInstance(Context context) {
		if (shopcarSqliteHelper == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// building an instance.
			synchronized (ShopcarSqliteHelper.class) {
				if (shopcarSqliteHelper == null) {
					shopcarSqliteHelper = new ShopcarSqliteHelper(context);
				}
			}
		}
		return shopcarSqliteHelper;
	}

	/**
	 * Goods table, one row per goods line. number holds the quantity as text, and price and
	 * postage hold decimal text that addOrderList and deleteOrderItem parse with
	 * Double.parseDouble.
	 */
	public class ShopcarItemSqlitOpenHelper extends SQLiteOpenHelper {
		public ShopcarItemSqlitOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both branches issue the same CREATE TABLE; the second sends it through
			// SQLiteInstrumentation.
			if (!(db instanceof SQLiteDatabase))
				db.execSQL("create table ShopcarItem("
						+ "_id integer primary key autoincrement," + "id text,"
						+ "gid text," + "uid text," + "comment text,"
						+ "goodsName text," + "number text," + "time text,"
						+ "state text," + "infoId text," + "path text,"
						+ "nature text," + "price varchar(32)," + "e_uid text,"
						+ "className text," + "single integer,"
						+ "postage varchar(32))");
			else
				SQLiteInstrumentation
						.execSQL(
								db,
								"create table ShopcarItem("
										+ "_id integer primary key autoincrement,"
										+ "id text," + "gid text," + "uid text,"
										+ "comment text," + "goodsName text,"
										+ "number text," + "time text,"
										+ "state text," + "infoId text,"
										+ "path text," + "nature text,"
										+ "price varchar(32)," + "e_uid text,"
										+ "className text," + "single integer,"
										+ "postage varchar(32))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Shop-level table holding one order header per shop.
	 */
	public class ShopcarSqlitOpenHelper extends SQLiteOpenHelper {
		public ShopcarSqlitOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The unique (e_uid, uid, single) constraint allows at most one shop row per shop,
			// user and mode, which is why addOrderList looks for an existing row before inserting.
			if (!(db instanceof SQLiteDatabase))
				db.execSQL("create table Shopcar("
						+ "_id integer primary key autoincrement,"
						+ "name text," + "totalPrice varchar(32)," + "e_uid text,"
						+ "tel text," + "time text,"
						+ "postage varchar(32)," + "pay text,"
						+ "orderNum text," + "orderInfo text," + "address text,"
						+ "single integer ," + "uid text,"
						+ "unique (e_uid,uid,single))");
			else
				SQLiteInstrumentation
						.execSQL(db,
								"create table Shopcar("
										+ "_id integer primary key autoincrement,"
										+ "name text," + "totalPrice varchar(32),"
										+ "e_uid text," + "tel text," + "time text,"
										+ "postage varchar(32)," + "pay text,"
										+ "orderNum text," + "orderInfo text,"
										+ "address text," + "single integer ,"
										+ "uid text,"
										+ "unique (e_uid,uid,single))");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Merges one shop Order into the tables for the given mode. An existing shop row gets its
	 * total increased, and each goods line either has its count added to a matching row or is
	 * inserted. Returns the result of the last write: a row id from an insert, a row count from an
	 * update, or -1 if the files are not open.
	 */
	public int addOrderList(Order order, int single, String uid) {
		// Stays -1 on the early return below.
		int result = -1;

		shopcarDatabase = shopcarOpenHelper.getReadableDatabase();
		itemDatabase = itemOpenHelper.getReadableDatabase();

		// Both connections are needed, so if either one is not open, both are closed and the
		// method returns -1.
		if (!shopcarDatabase.isOpen() || !itemDatabase.isOpen()) {
			shopcarDatabase.close();
			itemDatabase.close();
			return result;
		}

		// 由于订单信息和订单中的商品信息分别存储，所以在点击单购按钮后，清除购物车数据库中的订单数据
		if (single == 2) {
			// After this delete, the lookup below finds no single-purchase row for this user, so a
			// fresh shop row is inserted.
			if (!(shopcarDatabase instanceof SQLiteDatabase))
				shopcarDatabase.delete("Shopcar", "single=? and uid=?",
						new String[] { String.valueOf(single), uid });
			else
				SQLiteInstrumentation.delete((SQLiteDatabase) shopcarDatabase,
						"Shopcar", "single=? and uid=?",
						new String[] { String.valueOf(single), uid });
			if (!(itemDatabase instanceof SQLiteDatabase))
				itemDatabase.delete("ShopcarItem", "single=? and uid=?",
						new String[] { String.valueOf(single), uid });
			else
				SQLiteInstrumentation.delete(
						(SQLiteDatabase) itemDatabase, "ShopcarItem",
						"single=? and uid=?",
						new String[] { String.valueOf(single), uid });
		}
		// 查询订单是否存在
		Cursor cursor;
		// Looks for this user's existing row for the same shop and mode.
		if (!(shopcarDatabase instanceof SQLiteDatabase))
			cursor = shopcarDatabase.query("Shopcar", null,
					"single=? and e_uid=? and uid=?", new String[] {
							String.valueOf(single), order.getE_uid(), uid },
					null, null, null);
		else
			cursor = SQLiteInstrumentation.query(
					(SQLiteDatabase) shopcarDatabase, "Shopcar", null,
					"single=? and e_uid=? and uid=?", new String[] {
							String.valueOf(single), order.getE_uid(), uid },
					null, null, null);

		// 订单已存在时累加总价并更新
		if (cursor.getCount() > 0) {
			// 更新商铺的总价格
			while (cursor.moveToNext()) {
				// Adds each matching row's stored total to the incoming total; for example, an
				// incoming "20" with a stored "30.5" gives "50.5". The unique key allows at most
				// one match.
				order.setTotalPrice(String.valueOf(Double.parseDouble(order
						.getTotalPrice())
						+ Double.parseDouble(cursor.getString(cursor
								.getColumnIndex("totalPrice")))));

			}
			cursor.close();
			// changeOrderInner writes only totalPrice, through the connection opened above, and
			// filters on single "1".
			result = changeOrderInner(order, uid);

		} else {
			// No existing row was found, so a new shop row is inserted.
			Log.v("print", "insert_freight:" + order.getFreight());
			// 条件不成立就添加
			// 数据封装
			ContentValues values = new ContentValues();
			values.put("name", order.getName());
			values.put("time", order.getTime());
			values.put("e_uid", order.getE_uid());
			values.put("tel", order.getTel());
			values.put("address", order.getAddress());
			values.put("orderNum", order.getOrderNum());
			values.put("postage", order.getFreight());
			values.put("pay", order.getPay());
			values.put("single", single);
			values.put("uid", uid);
			values.put("totalPrice", order.getTotalPrice());

			// insert returns the new row id, or -1 if it fails, for example on a unique-key clash;
			// the long is cast to int.
			if (!(shopcarDatabase instanceof SQLiteDatabase))
				result = (int) shopcarDatabase.insert("Shopcar", null, values);
			else
				result = (int) SQLiteInstrumentation.insert(
						(SQLiteDatabase) shopcarDatabase, "Shopcar", null,
						values);

		}
		// The update branch has already closed the cursor; this close covers the insert branch.
		if (!(cursor.isClosed())) {
			cursor.close();
		}

		// 添加订单中的商品信息、去重，若存在表中，更新单个商品的总数量
		if (order.getE_uid() != null) {
			if (order.getOrderList().size() > 0) {
				Cursor subCursor = null;
				for (int j = 0; j < order.getOrderList().size(); j++) {
					Order subItem = order.getOrderList().get(j);
					// The lookup keys on gid, uid and single but not e_uid, so the same gid for
					// the same user and mode merges into one row whatever its shop.
					if (!(itemDatabase instanceof SQLiteDatabase))
						subCursor = itemDatabase.query("ShopcarItem", null,
								"gid=? and uid=? and single=? ", new String[] {
										subItem.getGid(), uid,
										String.valueOf(single) }, null, null,
								null);
					else
						subCursor = SQLiteInstrumentation.query(
								(SQLiteDatabase) itemDatabase, "ShopcarItem",
								null, "gid=? and uid=? and single=? ",
								new String[] { subItem.getGid(), uid,
										String.valueOf(single) }, null, null,
								null);

					Log.v("local", "count--:::" + subCursor.getCount());
					if (subCursor.getCount() > 0) {
						// 累加数量，并更新
						while (subCursor.moveToNext()) {
							// Adds the stored quantity to the incoming one; a stored "2" plus an
							// incoming "3" gives "5". Integer.parseInt throws if either value is
							// not a whole number.
							subItem.setCount(String.valueOf(Integer
									.parseInt(subCursor.getString(subCursor
											.getColumnIndex("number")))
									+ Integer.parseInt(subItem.getCount())));
							subItem.setE_uid(order.getE_uid());
							// The new postage is the shop order's freight plus the row's stored
							// postage, not the item's own freight; for example, "5" plus "2.5"
							// gives "7.5".
							subItem.setFreight(String.valueOf(Double
									.parseDouble(order.getFreight())
									+ Double.parseDouble(subCursor
											.getString(subCursor
													.getColumnIndex("postage")))));
						}

						// changeOrderItemInner matches the cart's row (single 1) by gid and uid.
						// It relies on itemDatabase still being open here.
						result = changeOrderItemInner(subItem, uid);
						subCursor.close();
					} else {
						// 不存在就添加
						ContentValues sub_values = new ContentValues();
						// A new goods row takes its postage from the item's own freight and its
						// e_uid from the parent order.
						sub_values.put("gid", subItem.getGid());
						sub_values.put("id", subItem.getId());
						sub_values.put("comment", subItem.getComment());
						sub_values.put("goodsName", subItem.getGoodsName());
						sub_values.put("number", subItem.getCount());
						sub_values.put("time", subItem.getTime());
						sub_values.put("state", subItem.getState());
						sub_values.put("infoId", subItem.getInfoId());
						sub_values.put("path", subItem.getIcon());
						sub_values.put("e_uid", order.getE_uid());
						sub_values.put("uid", uid);
						sub_values.put("nature", subItem.getNature());
						sub_values.put("price", subItem.getPrice());
						sub_values.put("single", single);
						sub_values.put("postage", subItem.getFreight());

						Log.i("wowo", "price" + subItem.getPrice());

						sub_values.put("className", subItem.getClassName());
						// An exception here is logged and skipped; result keeps its earlier value
						// and the loop continues.
						try {
							if (!(itemDatabase instanceof SQLiteDatabase))
								result = (int) itemDatabase.insert(
										"ShopcarItem", null, sub_values);
							else
								result = (int) SQLiteInstrumentation.insert(
										(SQLiteDatabase) itemDatabase,
										"ShopcarItem", null, sub_values);
						} catch (Exception e) {
							Log.v("local", e.getMessage());
						}

					}
					// Closes the cursor in the insert branch, where it is still open.
					if (!(subCursor.isClosed())) {
						subCursor.close();
					}

				}
			}
		}

		// Both shared connections are closed here, so any later Inner call must reopen them first.
		if (shopcarDatabase != null) {
			shopcarDatabase.close();
		}

		if (itemDatabase != null) {

			itemDatabase.close();
		}

		return result;

	}

	// 根据订单id查找订单是否存在
	public boolean checkOrderbyId(String id) {
		// Returns true when a Shopcar row has this _id. Returns false when the file is not open or
		// no row matches.
		boolean result = false;
		shopcarDatabase = shopcarOpenHelper.getReadableDatabase();
		if (!shopcarDatabase.isOpen()) {
			shopcarDatabase.close();
			return result;
		}
		Cursor cursor;
		if (!(shopcarDatabase instanceof SQLiteDatabase))
			cursor = shopcarDatabase.rawQuery(
					"select * from Shopcar where _id=?", new String[] { id });
		else
			cursor = SQLiteInstrumentation.rawQuery(
					(SQLiteDatabase) shopcarDatabase,
					"select * from Shopcar where _id=?", new String[] { id });
		if (cursor.getCount() > 0) {
			result = true;
		} else {
			result = false;
		}
		cursor.close();
		if (shopcarDatabase != null) {
			shopcarDatabase.close();
		}
		return result;
	}

	// 根据单购或者购物车查询订单
	public List<Order> getOrder(int single, String uid) {
		// A single item cursor is reused for each shop row and closed at the end of each pass.
		Cursor sub_cursor = null;// 商品信息
		Cursor cursor = null;
		// 存放所有订单
		List<Order> orderList = new ArrayList<Order>();
		// 先查商铺的信息，
		shopcarDatabase = shopcarOpenHelper.getReadableDatabase();
		itemDatabase = itemOpenHelper.getReadableDatabase();
		Log.i("Tag", "xxxxxx");
		// If either file is not open, an empty list is returned.
		if (!shopcarDatabase.isOpen() || !itemDatabase.isOpen()) {
			itemDatabase.close();
			shopcarDatabase.close();
			Log.v("local", "list:" + orderList.size());
			return orderList;

		} else {
			Log.i("Tag", "if");
			// 加用户ID 条件
			if (!(shopcarDatabase instanceof SQLiteDatabase))
				cursor = shopcarDatabase.query("Shopcar", null,
						"single=? and uid=?", new String[] {
								String.valueOf(single), uid }, null, null, null);
			else
				cursor = SQLiteInstrumentation.query(
						(SQLiteDatabase) shopcarDatabase, "Shopcar", null,
						"single=? and uid=?", new String[] {String.valueOf(single), uid}, null, null, null);
			
			
			Log.v("local", "merchant:" + cursor.getCount());
		}
		// Builds one Order per shop row matching the mode and user, in the order the query returns
		// them.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				
				Log.i("Tag", "while");
				Order order = new Order();
				order.setName(cursor.getString(cursor.getColumnIndex("name")));
				Log.v("db", "name:" + order.getName());
				order.setE_uid(cursor.getString(cursor.getColumnIndex("e_uid")));
				order.setTime(cursor.getString(cursor.getColumnIndex("time")));
				// 当并非未注册的店铺时才查
				if (order.getE_uid() != ""
						&& order.getE_uid() != null) {
					if (!(itemDatabase instanceof SQLiteDatabase))
						sub_cursor = itemDatabase.query("ShopcarItem", null,
								"e_uid=? and single=? and uid=?", new String[] {
										order.getE_uid(),
										String.valueOf(single), uid }, null,
								null, null, null);
					else
						sub_cursor = SQLiteInstrumentation.query(
								(SQLiteDatabase) itemDatabase, "ShopcarItem",
								null, "e_uid=? and single=? and uid=?",
								new String[] { order.getE_uid(),
										String.valueOf(single), uid }, null,
								null, null, null);

					List<Order> subList = new ArrayList<Order>();
					Log.v("local", "goods:" + sub_cursor.getCount());
					Log.i("Tag", "111111");
					// The sub-list is attached only when goods rows exist; a shop with none keeps
					// its default item list.
					if (sub_cursor.getCount() > 0) {
						while (sub_cursor.moveToNext()) {
							Log.i("Tag", "1ehile");
							Order subOrder = new Order();

							subOrder.setId(sub_cursor.getString(sub_cursor
									.getColumnIndex("id")));
							subOrder.setGid(sub_cursor.getString(sub_cursor
									.getColumnIndex("gid")));
							subOrder.setComment(sub_cursor.getString(sub_cursor
									.getColumnIndex("comment")));
							subOrder.setGoodsName(sub_cursor
									.getString(sub_cursor
											.getColumnIndex("goodsName")));
							subOrder.setCount(sub_cursor.getString(sub_cursor
									.getColumnIndex("number")));
							subOrder.setTime(sub_cursor.getString(sub_cursor
									.getColumnIndex("time")));
							subOrder.setState(sub_cursor.getString(sub_cursor
									.getColumnIndex("state")));
							subOrder.setInfoId(sub_cursor.getString(sub_cursor
									.getColumnIndex("infoId")));
							subOrder.setIcon(sub_cursor.getString(sub_cursor
									.getColumnIndex("path")));
							subOrder.setUid(sub_cursor.getString(sub_cursor
									.getColumnIndex("uid")));
							// String.valueOf turns a null column into the text "null" rather than
							// null, for price and nature only.
							subOrder.setPrice(String
									.valueOf(sub_cursor.getString(sub_cursor
											.getColumnIndex("price"))));
							subOrder.setNature(String
									.valueOf(sub_cursor.getString(sub_cursor
											.getColumnIndex("nature"))));
							subOrder.setE_uid(sub_cursor.getString(sub_cursor
									.getColumnIndex("e_uid")));
							subOrder.setClassName(sub_cursor
									.getString(sub_cursor
											.getColumnIndex("className")));
							subOrder.setFreight(sub_cursor.getString(sub_cursor
									.getColumnIndex("postage")));

							subList.add(subOrder);
						}
						Log.v("local", "sublist:" + subList.size());
						order.setOrderList(subList);
					}
					sub_cursor.close();

				}

				// The remaining header fields are copied after the goods, from the same shop row.
				order.setTel(cursor.getString(cursor.getColumnIndex("tel")));
				order.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				order.setOrderNum(cursor.getString(cursor
						.getColumnIndex("orderNum")));
				order.setFreight(cursor.getString(cursor
						.getColumnIndex("postage")));
				order.setPay(cursor.getString(cursor.getColumnIndex("pay")));
				order.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				order.setTotalPrice(cursor.getString(cursor
						.getColumnIndex("totalPrice")));

				orderList.add(order);

			}

		}

		// Null when no shop row had an e_uid, so the item query never ran.
		if (sub_cursor != null) {
			sub_cursor.close();
		}
		if (cursor != null) {
			cursor.close();
		}

		if (itemDatabase != null) {
			itemDatabase.close();
		}
		if (shopcarDatabase != null) {
			shopcarDatabase.close();
		}
		Log.v("local", "list:" + orderList.size());
		return orderList;

	}

	// 删除购物车中的该店铺 （即整个订单都删除）
	public void deleteOrder(String e_uid, String uid) {
		// Removes only the cart row (single "1") for this shop and user. Its goods rows in
		// ShopcarItem are left in place.
		shopcarDatabase = shopcarOpenHelper.getWritableDatabase();
		if (!shopcarDatabase.isOpen()) {
			shopcarDatabase.close();
			return;
		}

		// 按店铺、用户ID 与单购状态删除
		if (!(shopcarDatabase instanceof SQLiteDatabase))
			shopcarDatabase.delete("Shopcar", "e_uid=? and uid=? and single=?",
					new String[] { e_uid, uid, "1" });
		else
			SQLiteInstrumentation.delete(
					(SQLiteDatabase) shopcarDatabase, "Shopcar",
					"e_uid=? and uid=? and single=?", new String[] { e_uid, uid,
							"1" });
		if (shopcarDatabase != null) {
			shopcarDatabase.close();
		}

	}

	// 更新订单总价（使用已打开的数据库）
	public int changeOrderInner(Order order, String uid) {
		// Updates only totalPrice on the matching cart row, through whatever connection is
		// currently in shopcarDatabase. This method neither opens nor closes it. Returns the
		// updated row count, or -1 for a null order or an empty total.
		int result = -1;
		if (order != null) {
			Log.v("local", "order is not null");
			if (!TextUtils.isEmpty(order.getTotalPrice())) {

				// Parsing first makes a non-numeric total throw before anything is written.
				double totalPrice = Double.parseDouble(order.getTotalPrice());
				Log.v("local", "totalPrice:" + totalPrice);
				Log.v("print", "update_freight:" + order.getFreight());
				// 数据封装
				ContentValues values = new ContentValues();
				values.put("totalPrice", order.getTotalPrice());

				if (!(shopcarDatabase instanceof SQLiteDatabase))
					result = shopcarDatabase.update("Shopcar", values,
							"e_uid=? and uid=? and single=?", new String[] {
									order.getE_uid(), uid, "1" });
				else
					result = SQLiteInstrumentation.update(
							(SQLiteDatabase) shopcarDatabase, "Shopcar", values,
							"e_uid=? and uid=? and single=?", new String[] {
									order.getE_uid(), uid, "1" });
			}

		} else {
			Log.v("local", "order is null");
		}
		return result;
	}

	// 更新订单信息
	public int changeOrder(Order order, String uid) {
		// Rewrites every header column except uid on this user's cart row for the order's shop,
		// opening and then closing shopcarDatabase itself. deleteOrderItem relies on this to save
		// a recalculated total.
		int result = -1;
		if (order != null) {
			Log.v("local", "order is not null");
			shopcarDatabase = shopcarOpenHelper.getReadableDatabase();
			if (shopcarDatabase.isOpen()) {
				if (!TextUtils.isEmpty(order.getTotalPrice())) {

					double totalPrice = Double
							.parseDouble(order.getTotalPrice());
					Log.v("local", "totalPrice:" + totalPrice);
					Log.v("print", "update_freight:" + order.getFreight());
					// 数据封装
					ContentValues values = new ContentValues();
					values.put("name", order.getName());
					values.put("time", order.getTime());
					values.put("e_uid", order.getE_uid());
					values.put("tel", order.getTel());
					values.put("address", order.getAddress());
					values.put("orderNum", order.getOrderNum());
					values.put("postage", order.getFreight());
					values.put("pay", order.getPay());
					// Forced to cart mode whatever mode the Order came from.
					values.put("single", "1");
					values.put("totalPrice", order.getTotalPrice());

					if (!(shopcarDatabase instanceof SQLiteDatabase))
						result = shopcarDatabase.update("Shopcar", values,
								"e_uid=? and uid=? and single=?", new String[] {
										order.getE_uid(), uid, "1" });
					else
						result = SQLiteInstrumentation.update(
								(SQLiteDatabase) shopcarDatabase, "Shopcar", values,
								"e_uid=? and uid=? and single=?", new String[] {
										order.getE_uid(), uid, "1" });

				}

			}

			// Closed even when the update was skipped for an empty total.
			shopcarDatabase.close();
		} else {
			Log.v("local", "order is null");
		}
		return result;
	}

	// 更新订单里面商品的信息（使用已打开的数据库）
	public int changeOrderItemInner(Order orderItem, String uid) {
		// Rewrites a goods row matched by gid, uid and single "1" through the already-open
		// itemDatabase. Skips the update and returns -1 when gid is empty or the item is null.
		int result = -1;
		if (orderItem != null) {

			if (!TextUtils.isEmpty(orderItem.getGid())) {
				ContentValues sub_values = new ContentValues();
				sub_values.put("gid", orderItem.getGid());
				sub_values.put("id", orderItem.getId());
				sub_values.put("comment", orderItem.getComment());
				sub_values.put("goodsName", orderItem.getGoodsName());
				Log.v("local", "num-count:" + orderItem.getCount());
				sub_values.put("number", orderItem.getCount());
				sub_values.put("time", orderItem.getTime());
				sub_values.put("state", orderItem.getState());
				sub_values.put("infoId", orderItem.getInfoId());
				sub_values.put("path", orderItem.getIcon());
				// The e_uid comes from the item itself, which is why addOrderList copies the
				// parent's e_uid onto it before calling here.
				sub_values.put("e_uid", orderItem.getE_uid());
				sub_values.put("nature", orderItem.getNature());
				sub_values.put("price", orderItem.getPrice());
				sub_values.put("postage", orderItem.getFreight());
				sub_values.put("single", "1");

				Log.i("wowo", "price" + orderItem.getPrice());

				sub_values.put("className", orderItem.getClassName());
				if (!(itemDatabase instanceof SQLiteDatabase))
					result = itemDatabase.update("ShopcarItem", sub_values,
							"gid=? and uid=? and single=?", new String[] { orderItem.getGid(),
									uid, "1" });
				else
					result = SQLiteInstrumentation.update(
							(SQLiteDatabase) itemDatabase, "ShopcarItem",
							sub_values, "gid=? and uid=? and single=?", new String[] {
									orderItem.getGid(), uid, "1" });

			} else {
				Log.i("local", "gid is null");
			}

		}
		return result;
	}

	// 更新订单里面商品的信息
	//注意：保证orderItem里面有gid
	public int changeOrderItem(Order orderItem, String uid) {
		// Same update as changeOrderItemInner, but it opens and closes itemDatabase itself. That
		// makes it a standalone call rather than one to make while another method holds the shared
		// connection.
		int result = -1;
		if (orderItem != null) {
			itemDatabase = itemOpenHelper.getWritableDatabase();

			if (!itemDatabase.isOpen()) {
				itemDatabase.close();
				return result;

			} else {

				if (!TextUtils.isEmpty(orderItem.getGid())) {
					ContentValues sub_values = new ContentValues();
					sub_values.put("gid", orderItem.getGid());
					sub_values.put("id", orderItem.getId());
					sub_values.put("comment", orderItem.getComment());
					sub_values.put("goodsName", orderItem.getGoodsName());
					Log.v("local", "num-count:" + orderItem.getCount());
					sub_values.put("number", orderItem.getCount());
					sub_values.put("time", orderItem.getTime());
					sub_values.put("state", orderItem.getState());
					sub_values.put("infoId", orderItem.getInfoId());
					sub_values.put("path", orderItem.getIcon());
					sub_values.put("e_uid", orderItem.getE_uid());
					sub_values.put("nature", orderItem.getNature());
					sub_values.put("price", orderItem.getPrice());
					sub_values.put("postage", orderItem.getFreight());
					sub_values.put("single", "1");

					Log.i("wowo", "price" + orderItem.getPrice());

					sub_values.put("className", orderItem.getClassName());
					if (!(itemDatabase instanceof SQLiteDatabase))
						result = itemDatabase.update("ShopcarItem", sub_values,
								"gid=? and uid=? and single=?", new String[] {
										orderItem.getGid(), uid, "1" });
					else
						result = SQLiteInstrumentation.update(
								(SQLiteDatabase) itemDatabase, "ShopcarItem",
								sub_values, "gid=? and uid=? and single=?", new String[] {
										orderItem.getGid(), uid, "1" });

				} else {
					Log.i("local", "gid is null");
				}

			}
			itemDatabase.close();
		}

		return result;
	}

	//删除购物车中的订单商品信息
	public boolean deleteOrderItem(List<Order> orderlist, String uid) {
		Log.v("Tag", "delete");
		// Both counters start at -1, so they can be compared directly: for two goods that each
		// delete one row, toDetail becomes -1 + 2 = 1 and hasDetail becomes -1 + 1 + 1 = 1, which
		// gives true.
		int toDetail = -1; // 预期删除数
		int hasDetail = -1;
		boolean result = false;
		if (orderlist != null) {
			Cursor cursor;
			Log.i("Tag", "del-orderlist-size:" + orderlist.size());
			itemDatabase = itemOpenHelper.getReadableDatabase();
			if (itemDatabase.isOpen()) {
				// Each Order in the list is a shop whose item list names the goods to remove from
				// the cart.
				for (Order order : orderlist) {
					Log.i("Tag", "111111ddd");
					toDetail += order.getOrderList().size();
					for (Order orderItem : order.getOrderList()) {
						Log.i("Tag", "111111cccc");
						if (!(itemDatabase instanceof SQLiteDatabase))
							hasDetail += itemDatabase.delete("ShopcarItem",
									"gid=? and e_uid=? and uid=? and single=?", new String[] {
											orderItem.getGid(), order.getE_uid(), uid, "1" });
						else
							hasDetail += SQLiteInstrumentation.delete(
									(SQLiteDatabase) itemDatabase,
									"ShopcarItem", "gid=? and e_uid=? and uid=? and single=?",
									new String[] { orderItem.getGid(),
											order.getE_uid(), uid, "1" });
						// 更新总价与邮费
						order.setTotalPrice(String.valueOf(Double
								.parseDouble(order.getTotalPrice())
								- Double.parseDouble(orderItem.getPrice())
								* Integer.parseInt(orderItem.getCount())));
						// Freight is reduced the same way, by the item's freight times its count.
						order.setFreight(String.valueOf(Double
								.parseDouble(order.getFreight())
								- Double.parseDouble(orderItem.getFreight())
								* Integer.parseInt(orderItem.getCount())));
						Log.i("Tag", "totalprice:" + order.getTotalPrice());
					}
					Log.i("Tag", "222222");
					// 加状态
					if (!(itemDatabase instanceof SQLiteDatabase))
						cursor = itemDatabase.query("ShopcarItem", null,
								"e_uid=? and single=? and uid=?", new String[] {
										order.getE_uid(), "1", uid }, null,
								null, null, null);
					else
						cursor = SQLiteInstrumentation.query( (SQLiteDatabase) itemDatabase, "ShopcarItem", null,
								"e_uid=? and single=? and uid=?", new String[] {
										order.getE_uid(), "1", uid }, null,
								null, null, null);
					Log.i("Tag", "ccccccc");
					// Goods remain, so the recalculated total and freight are saved; changeOrder
					// opens and closes shopcarDatabase on its own.
					if (cursor != null && cursor.getCount() > 0) {
						Log.i("Tag", "yyyyy");
						// 更新订单信息
						changeOrder(order, uid);

					} else {
						// No goods remain, so the shop's cart row is removed.
						Log.i("Tag", "vvvvvvv");
						// 如果没有订单商品选项，删除店铺
						deleteOrder(order.getE_uid(), uid);
					}
					if (cursor != null) {
						cursor.close();
					}

				}

			}
			// itemDatabase stays open for the whole loop and is closed once here, even when it was
			// not open at the check above.
			itemDatabase.close();

			// True only when the total number of rows deleted equals the number of goods
			// requested.
			if (toDetail == hasDetail) {
				result = true;
			}

		} else {
			Log.i("Tag", "del-orderlist is null");
		}
		return result;

	}
	
	
}
