/*
 * Sets an ad plan from a service tag, then for each show request picks a row of SDK slots and
 * starts a thread that steps through them. The thread polls Ad_show_result for that ad_id every
 * 100 ms: -1 means waiting for a callback, AD_Fail resets it to 0 to move on, and AD_Success sets
 * 1, which stops the loop.
 */
package com.rennerex.tank4.AD;

import android.app.Activity;
import android.util.Log;

import com.lemuellabs.payment.UnitedPay;

public class KongZhiFangAn {

	//广告方案，货源ID，下面对应的是所有可以选择的货源SDK
	static int[] ad_str_default = new int[0];
	//货源ID
	static int sdk_shunxu_default[][] = new int[][] { new int[] { 1, 0, 0, 0 },
			new int[] { 5, 1, 0, 0 } };
	//不同的满币、支付方案，对应不同的货源
	static int[][] ad_fangan_default = new int[][] {	{0}, {1}};
	//当前广告货源方案、货源对应的货源ID
	static int cur_ad_fangan[] = ad_fangan_default[0]; 
	static int[] cur_sdk_shunxu; 
	//当前实际已经显示广告的次数
	static int show_ad_times = 0;
	//当前尝试的SDK序号
	static int cur_sdk_index = 0;
	//当前广告ID
	static int cur_ad_id;
	//当前广告线程
	static volatile Thread cur_ad_thread;
	
	public void init(Activity cur_act) {

	}

	public void init_KongZhiFangAn() {
			
		show_ad_times = 0;
		
		if(UnitedPay.getInstance().serviceTagEnabled("kai") ){
			Log.d("qygad", "广告方案    jf+渠道");
			cur_ad_fangan = ad_fangan_default[1]; 
		} else {
			Log.d("qygad", "广告方案   默认渠道");
			cur_ad_fangan = ad_fangan_default[0]; 	
		}
		
	}

	public void ShowAdvertisement(int ad_id) {
		// Plan entries index rows of sdk_shunxu_default; plan {1} selects row {5,1,0,0}.
		cur_sdk_shunxu = sdk_shunxu_default[cur_ad_fangan[show_ad_times]];
		// Cycles through the plan and wraps to 0; a one-entry plan always uses entry 0.
		if(show_ad_times + 1 < cur_ad_fangan.length){
			show_ad_times++;
		} else {
			show_ad_times = 0;
		}
		
		
		OneAdShow(ad_id);
	}

	public void onResume() {

	}

	public void onPause() {

	}

	public void onDestroy() {

	}

	static void OneAdShow(final int ad_id) {
		cur_ad_id = ad_id;
		// ad_id is 1-based, so 1 to 50 fit Ad_show_result.
		Ad_show_result[ad_id - 1] = 0;
		Thread  ad_Thread = new Thread() {
			public void run() {
				try{
					cur_sdk_index = 0;
					int sdk_i = 0;
					int sdk_timeOut = 0;
					// Stops when a newer show (of any ad_id) replaces this one, all four slots are
					// tried, or the result turns 1 (shown); -1 means waiting for a callback.
					while (cur_ad_thread == this && cur_ad_id == ad_id && cur_sdk_index < 4  && Ad_show_result[ad_id - 1] <= 0) {// 广告没成功且还有SDK可尝试
						
						if(cur_sdk_index < 4 &&  Ad_show_result[ad_id - 1] == 0){
							sdk_i = cur_sdk_index;
							
							System.out.println("-------------sdk_ID------"+ KongZhiFangAn.cur_sdk_shunxu[sdk_i]);
							// Marks the slot pending so no new slot starts until a callback or
							// timeout resets it to 0.
							Ad_show_result[ad_id - 1] = -1;
							switch (KongZhiFangAn.cur_sdk_shunxu[sdk_i]) {
							case 1:
	
								break;
							default:
								// IDs other than 1 fail at once, so the next pass tries the next
								// slot.
								AD_Fail(ad_id);
								break;
							}
							cur_sdk_index++;
							sdk_timeOut = 0;
						}
						
						sdk_timeOut += 100;
						Thread.sleep(100);
						
						// Ten 100 ms sleeps give a 1000 ms timeout.
						if(sdk_timeOut>=1000 && cur_ad_thread == this){
							Log.d("qygad", "广告回调 超时");
							sdk_timeOut = 0;
							Ad_show_result[ad_id - 1] = 0;
						}
					}
	
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("qygad", "广告异常");
				}

			};
		};
		// Set before start so any older thread sees it is no longer current and exits.
		cur_ad_thread = ad_Thread;
		ad_Thread.start();

	}

	static volatile int[] Ad_show_result = new int[50];
	
	public static void AD_Fail(int ad_id) {
		Ad_show_result[ad_id - 1] = 0;
	}

	public static void AD_Success(int ad_id) {
		Ad_show_result[ad_id - 1] = 1;
	}

	private static int[] DianJiCount = { 2, 2, 2, 2 };
	// 重置上一个尝试的货源的点击计数
	public static void GengGaiShunXu() {
		// Needs cur_sdk_index of at least 1.
		DianJiCount[cur_sdk_index-1] = 2;
	}
}
