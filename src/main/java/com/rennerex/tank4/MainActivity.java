/*
 * Creates one KongZhiFangAn per activity, hands it this activity, then sets up its scheme and
 * requests ad 1 at once. The resume, pause and destroy callbacks reach it only after the
 * framework's own handling.
 */
package com.rennerex.tank4;

import android.app.Activity;
import android.os.Bundle;

import com.rennerex.tank4.AD.KongZhiFangAn;

public class MainActivity extends Activity {

	/**
	 * Set only in onCreate, so the later callbacks rely on onCreate having run first.
	 */
	private KongZhiFangAn kongZhiFangAn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		kongZhiFangAn = new KongZhiFangAn();
		kongZhiFangAn.init(this);
		kongZhiFangAn.init_KongZhiFangAn();
		kongZhiFangAn.ShowAdvertisement(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		kongZhiFangAn.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		kongZhiFangAn.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		kongZhiFangAn.onDestroy();
	}
}
