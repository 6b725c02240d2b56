/*
 * Tests the share screen. After shareRequest sets buy type 4, OnekeyShare.show logs the fields and
 * reports completion at once, and the completed share rewards the player. Cancel and error
 * callbacks do not reward.
 */
package com.priratix.CPTT.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends GameRun {
	@Test
	public void shareWithTheServedTextsIsRewarded() throws Exception {
		game.shareRequest();
		assertEquals(4, game.getBuyType());
		ActivityController<ShareActivity> share = open(game, ShareActivity.class);
		idleUntil(() -> share.get().isFinishing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		String shared = ShadowLog.getLogsForTag(OnekeyShare.TAG).get(0).msg;
		// Whichever slot is shared, the character captured after the title prefix must also follow
		// the text and comment prefixes, so all three come from the same served index.
		Matcher slot = Pattern.compile("title=好玩(.)").matcher(shared);
		assertTrue(shared, slot.find());
		assertTrue(shared, shared.contains("text=分享" + slot.group(1)));
		assertTrue(shared, shared.contains("comment=评论" + slot.group(1)));
		assertTrue(shared, shared.contains("url=http://127.0.0.1/game.html"));
		share.pause().stop().destroy();
		assertEquals(1, game.fnGetBuyFlags());
	}

	@Test
	public void cancelledAndFailedSharesAreNotRewarded() throws Exception {
		String[] toasts = {"您取消分享", "分享失败"};
		for (int i = 0; i < 2; i++) {
			game.shareRequest();
			ActivityController<ShareActivity> share = open(game, ShareActivity.class);
			// ShareActivity handles the share callbacks itself, so the test calls onCancel or
			// onError on it directly; null is accepted as the platform.
			if (i == 0)
				share.get().onCancel(null, 0);
			else
				share.get().onError(null, 0, new Exception());
			idleUntil(() -> share.get().isFinishing());
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			share.pause().stop().destroy();
			// Neither path grants the reward, so fnGetBuyFlags stays -1 after each screen is
			// destroyed.
			assertEquals(-1, game.fnGetBuyFlags());
		}
	}
}
