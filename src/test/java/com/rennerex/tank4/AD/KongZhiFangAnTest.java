/*
 * Drives KongZhiFangAn under Robolectric and reads its static state, which all tests share. A
 * running ad loop is detected as a live thread of one of its nested classes. Each test uses its
 * own ad ids. Most tests end by waiting for every loop to exit.
 */
package com.rennerex.tank4.AD;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lemuellabs.payment.UnitedPay;
import com.rennerex.tank4.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class KongZhiFangAnTest {

	/**
	 * Polls up to 50 times at 100 ms, so about five seconds, then asserts once more.
	 */
	static void await(BooleanSupplier state) throws InterruptedException {
		for (int i = 0; i < 50 && !state.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(state.getAsBoolean());
	}

	/**
	 * Counts live threads whose class name starts with KongZhiFangAn's name plus "$", meaning a
	 * nested or anonymous class of it.
	 */
	static long adLoops() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().startsWith(KongZhiFangAn.class.getName() + "$")).count();
	}

	static void awaitWaiting(int ad_id) throws InterruptedException {
		// Ad ids start at 1, so ad 4 uses slot 3.
		await(() -> KongZhiFangAn.Ad_show_result[ad_id - 1] == -1);
	}

	static void end(int ad_id) throws InterruptedException {
		KongZhiFangAn.AD_Success(ad_id);
		await(() -> adLoops() == 0);
	}

	static void setPay(UnitedPay pay) throws Exception {
		// Swaps the private singleton so that getInstance returns the replacement.
		Field instance = UnitedPay.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, pay);
	}

	@Test
	public void mainActivityStartsAd1WithDefaultScheme() throws Exception {
		// setup runs onCreate, which requests ad 1.
		Robolectric.buildActivity(MainActivity.class).setup().pause().destroy();
		assertEquals(1, KongZhiFangAn.cur_ad_id);
		assertArrayEquals(new int[] { 1, 0, 0, 0 }, KongZhiFangAn.cur_sdk_shunxu);
		await(() -> adLoops() == 0);
		// An index of 4, the length of the order array, shows that every entry was passed.
		assertEquals(4, KongZhiFangAn.cur_sdk_index);
		assertEquals(0, KongZhiFangAn.Ad_show_result[0]);
	}

	@Test
	public void kaiTagChoosesScheme() throws Exception {
		KongZhiFangAn kongZhiFangAn = new KongZhiFangAn();
		UnitedPay unpaid = UnitedPay.getInstance();
		// With only "kai" enabled, the order becomes {5, 1, 0, 0}.
		setPay(new UnitedPay() {
			public boolean serviceTagEnabled(String tag) {
				return tag.equals("kai");
			}
		});
		try {
			kongZhiFangAn.init_KongZhiFangAn();
		} finally {
			// Restored even on failure, so the next init sees no enabled tag and falls back to {1,
			// 0, 0, 0}.
			setPay(unpaid);
		}
		kongZhiFangAn.ShowAdvertisement(2);
		assertArrayEquals(new int[] { 5, 1, 0, 0 }, KongZhiFangAn.cur_sdk_shunxu);
		end(2);
		kongZhiFangAn.init_KongZhiFangAn();
		kongZhiFangAn.ShowAdvertisement(3);
		assertArrayEquals(new int[] { 1, 0, 0, 0 }, KongZhiFangAn.cur_sdk_shunxu);
		end(3);
	}

	@Test
	public void successEndsTriesAndGengGaiShunXuResetsThatSlot() throws Exception {
		new KongZhiFangAn().ShowAdvertisement(4);
		awaitWaiting(4);
		end(4);
		assertEquals(1, KongZhiFangAn.Ad_show_result[3]);
		assertEquals(1, KongZhiFangAn.cur_sdk_index);
		Field count = KongZhiFangAn.class.getDeclaredField("DianJiCount");
		count.setAccessible(true);
		int[] dianJiCount = (int[]) count.get(null);
		// Clears slot 0 so that the assertion below proves GengGaiShunXu writes 2 back.
		dianJiCount[0] = 0;
		KongZhiFangAn.GengGaiShunXu();
		assertEquals(2, dianJiCount[0]);
	}

	@Test
	public void failMovesOnAtOnce() throws Exception {
		new KongZhiFangAn().ShowAdvertisement(5);
		awaitWaiting(5);
		long failed = System.currentTimeMillis();
		KongZhiFangAn.AD_Fail(5);
		await(() -> adLoops() == 0);
		// AD_Fail must end the loop in under a second.
		assertTrue(System.currentTimeMillis() - failed < 1000);
		assertEquals(4, KongZhiFangAn.cur_sdk_index);
		assertEquals(0, KongZhiFangAn.Ad_show_result[4]);
	}

	@Test
	public void newerAdStopsOlderTries() throws Exception {
		KongZhiFangAn kongZhiFangAn = new KongZhiFangAn();
		kongZhiFangAn.ShowAdvertisement(6);
		awaitWaiting(6);
		kongZhiFangAn.ShowAdvertisement(7);
		awaitWaiting(7);
		await(() -> adLoops() == 1);
		KongZhiFangAn.AD_Success(6);
		// Slot 6 belongs to ad 7, so a late success for ad 6 leaves ad 7 still waiting.
		assertEquals(-1, KongZhiFangAn.Ad_show_result[6]);
		end(7);
	}
}
