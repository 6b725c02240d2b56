/*
 * Tests the billing path. tradeRequest sets a buy type and starts the pay screen. UCGameSdk.pay
 * logs the order and then answers at once with event 8, unpaid, while event 7, delivered by hand,
 * counts as paid. The product and amount of each order are read back from the last UCGameSdk log
 * line.
 */
package com.priratix.CPTT.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.uc.gamesdk.UCGameSdk;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends GameRun {
	/**
	 * Word boundaries keep partial numbers from matching: order_amount=1 does not match a logged
	 * order_amount=14, because no boundary follows the 1.
	 */
	private static void assertLastOrder(Object product, Object amount) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UCGameSdk.TAG);
		String order = logs.get(logs.size() - 1).msg;
		assertTrue(order, order.matches(".*\\bproduct_name=" + product + "\\b.*"));
		assertTrue(order, order.matches(".*\\border_amount=" + amount + "\\b.*"));
	}

	@Test
	public void unpaidOrderFailsAndClosesTheScreen() throws Exception {
		// The second argument becomes the buy type. With the served pay value type 0, buy type 2
		// orders 10500 coins at amount 14, as in the table below.
		game.tradeRequest(1, 2);
		assertEquals(2, game.getBuyType());
		ActivityController<PayActivity> pay = open(game, PayActivity.class);
		assertLastOrder("10500金币", 14);
		// pay answers with event 8 before returning, so the screen only needs the looper to run
		// before it finishes with the failure toast.
		idleUntil(() -> pay.get().isFinishing());
		assertEquals("支付失败，请检查联网状态。", ShadowToast.getTextOfLatestToast());
		pay.pause().stop().destroy();
		assertEquals(-1, game.fnGetBuyFlags());
	}

	@Test
	public void paidEventSucceeds() throws Exception {
		game.tradeRequest(0, 1);
		ActivityController<PayActivity> pay = open(game, PayActivity.class);
		// Event 7 is the paid result; the empty Bundle goes to the receiver's handler as its
		// argument.
		UCGameSdk.defaultSdk().deliver(7, new Bundle());
		idleUntil(() -> pay.get().isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		pay.pause().stop().destroy();
		assertEquals(1, game.fnGetBuyFlags());
	}

	@Test
	public void orderFollowsThePayValueTypeAndTheBuyType() throws Exception {
		Object[][] table = {
				{0, 1, "5000金币", "9"}, {0, 2, "10500金币", "14"}, {0, 3, "16000金币", "19"},
				{1, 1, "5000金币", "7"}, {1, 2, "10500金币", "10"}, {1, 3, "16000金币", "15"},
				{2, 1, "5000金币", "1"}, {2, 2, "10500金币", "2"}, {2, 3, "30000电子弹", "10"}};
		// A single pay screen is opened first. Each row then changes m_iPayValueSet by reflection
		// and calls buyCoin on UCActivity directly, so the whole table runs without more screens.
		// Row {2, 3} shows that the pay value type can change the product itself, to 30000 of a
		// different item at 10.
		game.tradeRequest(1, 1);
		open(game, PayActivity.class);
		for (Object[] row : table) {
			ReflectionHelpers.setField(game, "m_iPayValueSet", row[0]);
			game.tradeRequest(1, (Integer) row[1]);
			UCActivity.getInstance().buyCoin();
			assertLastOrder(row[2], row[3]);
		}
		idleUntil(() -> PayActivity.getInstance().isFinishing());
	}
}
