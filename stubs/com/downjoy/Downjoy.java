// Stand-in for the Downjoy channel SDK (a sign-in service, not rebuilt here): a plain member centre.
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;

public class Downjoy {
	private static final Downjoy instance = new Downjoy();

	public static Downjoy getInstance() {
		return instance;
	}

	public void openMemberCenterDialog(Activity activity, CallbackListener listener) {
		new AlertDialog.Builder(activity).setTitle("会员中心").setPositiveButton("关闭", null).show();
	}
}
