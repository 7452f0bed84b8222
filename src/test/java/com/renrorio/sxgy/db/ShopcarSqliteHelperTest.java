/*
 * Drives ShopcarSqliteHelper through getInstance, adding shop orders built from Order beans and
 * reading them back per user and per type, where the int argument picks the type (1 or 2 here).
 * The database outlives each test, so each test passes its own user string and reads only that
 * user's rows. Every add, change and delete is checked through getOrder, which returns each shop
 * with its goods lines in orderList.
 */
package com.renrorio.sxgy.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrorio.sxgy.beans.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cart, reached as the app reaches it. Its files outlive a test, so each test has a user of its
 * own.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopcarSqliteHelperTest {

	/**
	 * Reaches the helper the way the app does, through getInstance rather than a constructor.
	 */
	private static ShopcarSqliteHelper cart() {
		return ShopcarSqliteHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * The goods are copied into an ArrayList because the list Arrays.asList gives is fixed-size
	 * and later steps change the list.
	 */
	private static Order shop(String e_uid, String totalPrice, String freight, Order... goods) {
		Order order = new Order();
		order.setE_uid(e_uid);
		order.setName("shop " + e_uid);
		order.setTotalPrice(totalPrice);
		order.setFreight(freight);
		order.setOrderList(new ArrayList<Order>(Arrays.asList(goods)));
		return order;
	}

	private static Order goods(String gid, String count, String price, String freight) {
		Order item = new Order();
		item.setGid(gid);
		item.setGoodsName("goods " + gid);
		item.setCount(count);
		item.setPrice(price);
		item.setFreight(freight);
		return item;
	}

	@Test
	public void addingTheSameShopAgainMergesTotalsAndGoodsOfThatUserOnly() {
		ShopcarSqliteHelper cart = cart();
		// The fourth add repeats shop s1 and goods g1 for the same user and type 1, so it merges
		// into the first: total 30.5 + 12 = 42.5, count 2 + 3 = 5, freight 4.0 + 6.0 = 10.0. The
		// adds for user other and for type 2 stay apart.
		assertTrue(cart.addOrderList(shop("s1", "30.5", "4.0", goods("g1", "2", "10", "4.0")), 1, "merger") > 0);
		cart.addOrderList(shop("s1", "7", "1.0", goods("g1", "1", "7", "1.0")), 1, "other");
		cart.addOrderList(shop("s1", "7", "1.0", goods("g1", "1", "7", "1.0")), 2, "merger");
		cart.addOrderList(shop("s1", "12", "6.0", goods("g1", "3", "10", "6.0")), 1, "merger");

		List<Order> mine = cart.getOrder(1, "merger");
		assertEquals(1, mine.size());
		assertEquals("42.5", mine.get(0).getTotalPrice());
		assertEquals(1, mine.get(0).getOrderList().size());
		assertEquals("5", mine.get(0).getOrderList().get(0).getCount());
		assertEquals("10.0", mine.get(0).getOrderList().get(0).getFreight());

		Order others = cart.getOrder(1, "other").get(0);
		assertEquals("7", others.getTotalPrice());
		assertEquals("1", others.getOrderList().get(0).getCount());
		assertEquals("1", cart.getOrder(2, "merger").get(0).getOrderList().get(0).getCount());
	}

	@Test
	public void buyingNowKeepsOnlyTheNewestOrderAndLeavesTheCart() {
		ShopcarSqliteHelper cart = cart();
		// Type 2 keeps only the newest shop: adding s3 drops s2 for this user, while s1 under type
		// 1 is untouched.
		cart.addOrderList(shop("s1", "10", "0", goods("g1", "1", "10", "0")), 1, "buyer");
		cart.addOrderList(shop("s2", "20", "0", goods("g2", "1", "20", "0")), 2, "buyer");
		cart.addOrderList(shop("s3", "30", "0", goods("g3", "1", "30", "0")), 2, "buyer");

		List<Order> bought = cart.getOrder(2, "buyer");
		assertEquals(1, bought.size());
		assertEquals("s3", bought.get(0).getE_uid());
		assertEquals(1, bought.get(0).getOrderList().size());
		assertEquals("g3", bought.get(0).getOrderList().get(0).getGid());

		List<Order> kept = cart.getOrder(1, "buyer");
		assertEquals(1, kept.size());
		assertEquals("g1", kept.get(0).getOrderList().get(0).getGid());
	}

	@Test
	public void readingTheCartGivesEachShopItsOwnGoods() {
		ShopcarSqliteHelper cart = cart();
		cart.addOrderList(shop("s1", "10", "0", goods("g1", "1", "10", "0")), 1, "reader");
		cart.addOrderList(shop("s2", "30", "0", goods("g2", "1", "10", "0"),
				goods("g3", "2", "10", "0")), 1, "reader");

		// Shops come back in the order they were added, each holding only its own goods lines.
		List<Order> shops = cart.getOrder(1, "reader");
		assertEquals(2, shops.size());
		assertEquals("s1", shops.get(0).getE_uid());
		assertEquals(1, shops.get(0).getOrderList().size());
		assertEquals("s2", shops.get(1).getE_uid());
		assertEquals(2, shops.get(1).getOrderList().size());
		assertEquals("goods g3", shops.get(1).getOrderList().get(1).getGoodsName());
	}

	@Test
	public void changingAShopsOrderWritesItsFields() {
		ShopcarSqliteHelper cart = cart();
		// The changed bean carries no id, so changeOrder finds the shop from its e_uid and the
		// user; a shop without goods lines is enough.
		cart.addOrderList(shop("s1", "10", "2.0"), 1, "changer");
		Order changed = shop("s1", "15", "3.0");
		changed.setName("renamed");
		changed.setAddress("2 Side St");
		changed.setTel("05718888");

		// A return of 1 means one shop row changed; every field set on changed then reads back.
		assertEquals(1, cart.changeOrder(changed, "changer"));
		Order read = cart.getOrder(1, "changer").get(0);
		assertEquals("renamed", read.getName());
		assertEquals("2 Side St", read.getAddress());
		assertEquals("05718888", read.getTel());
		assertEquals("15", read.getTotalPrice());
		assertEquals("3.0", read.getFreight());

		// An empty totalPrice is refused with -1.
		assertEquals(-1, cart.changeOrder(shop("s1", "", "3.0"), "changer"));
	}

	@Test
	public void changingAGoodsLineWritesItsFieldsAndAnEmptyGidGivesMinusOne() {
		ShopcarSqliteHelper cart = cart();
		// The same shop and goods go in under type 2 first, to show that changing the type 1 line
		// leaves the type 2 copy at count 1.
		cart.addOrderList(shop("s1", "10", "0", goods("g1", "1", "10", "0")), 2, "editor");
		cart.addOrderList(shop("s1", "10", "0", goods("g1", "1", "10", "0")), 1, "editor");
		// The line is taken from a read, so it carries what the helper filled in; only count and
		// price are then changed.
		Order line = cart.getOrder(1, "editor").get(0).getOrderList().get(0);
		line.setCount("4");
		line.setPrice("9.5");

		assertEquals(1, cart.changeOrderItem(line, "editor"));
		Order read = cart.getOrder(1, "editor").get(0).getOrderList().get(0);
		assertEquals("4", read.getCount());
		assertEquals("9.5", read.getPrice());
		assertEquals("1", cart.getOrder(2, "editor").get(0).getOrderList().get(0).getCount());

		// With gid empty, the change is refused with -1.
		line.setGid("");
		assertEquals(-1, cart.changeOrderItem(line, "editor"));
	}

	@Test
	public void removingGoodsUpdatesOrRemovesTheShop() {
		ShopcarSqliteHelper cart = cart();
		// User remover has rs1 with two lines under type 1; the same shop under type 2 and under
		// user keeper must survive the deletes below.
		cart.addOrderList(shop("rs1", "25", "3.0", goods("rg1", "2", "10", "1.0"),
				goods("rg2", "1", "5", "1.0")), 1, "remover");
		cart.addOrderList(shop("rs1", "10", "1.0", goods("rg1", "1", "10", "1.0")), 2, "remover");
		cart.addOrderList(shop("rs1", "10", "1.0", goods("rg1", "1", "10", "1.0")), 1, "keeper");
		List<Order> shops = cart.getOrder(1, "remover");
		// Removing index 1 leaves rg1 alone in the list, and rg1 is the line deleteOrderItem then
		// removes: the lines passed in are the ones deleted.
		shops.get(0).getOrderList().remove(1);

		assertTrue(cart.deleteOrderItem(shops, "remover"));
		Order left = cart.getOrder(1, "remover").get(0);
		// The shop now holds only rg2, and its totals match that line alone: price 5 times count 1
		// gives 5.0, and freight is 1.0.
		assertEquals("5.0", left.getTotalPrice());
		assertEquals("1.0", left.getFreight());
		assertEquals(1, left.getOrderList().size());
		assertEquals("rg2", left.getOrderList().get(0).getGid());
		assertEquals(1, cart.getOrder(2, "remover").get(0).getOrderList().size());
		assertEquals(1, cart.getOrder(1, "keeper").get(0).getOrderList().size());

		// Passing the shop with all of its remaining lines removes the shop itself.
		shops = cart.getOrder(1, "remover");
		assertTrue(cart.deleteOrderItem(shops, "remover"));
		assertTrue(cart.getOrder(1, "remover").isEmpty());

		// The same list again finds nothing to delete and gives false, as does a null list.
		assertFalse(cart.deleteOrderItem(shops, "remover"));
		assertFalse(cart.deleteOrderItem(null, "remover"));
	}

	@Test
	public void removingAShopEmptiesItFromTheCart() {
		ShopcarSqliteHelper cart = cart();
		cart.addOrderList(shop("s1", "10", "0"), 1, "dropper");
		// deleteOrder takes the shop's e_uid and the user and removes the whole shop.
		cart.deleteOrder("s1", "dropper");
		assertTrue(cart.getOrder(1, "dropper").isEmpty());
	}

	@Test
	public void anOrderIsFoundByTheIdItWasAddedUnder() {
		ShopcarSqliteHelper cart = cart();
		// addOrderList returns the id that checkOrderbyId looks up; an id that was never returned
		// gives false.
		int id = cart.addOrderList(shop("s1", "10", "0"), 1, "checker");
		assertTrue(cart.checkOrderbyId(String.valueOf(id)));
		assertFalse(cart.checkOrderbyId("999999"));
	}
}
