// Stand-in for the Beldelin platform SDK's entry point (sign-in and billing services, not rebuilt here):
// a plain account dialog signs in, purchases open the payment page on this machine, exit leaves the
// dialog to the game, and the lifecycle calls are logged.
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import java.util.UUID;

public class BeldelinProxy {
	private static final String TAG = "BeldelinProxy";
	private static final String PAY_PAGE = "http://localhost/pay";
	private static final BeldelinProxy instance = new BeldelinProxy();
	private Activity activity;
	private Beldelin.LogoutListener logoutListener;
	private String serverId;

	public static BeldelinProxy getInstance() {
		return instance;
	}

	public void init(Activity activity, Beldelin.initCallback callback) {
		this.activity = activity;
		callback.onComplete(0, null);
	}

	public Bundle getMetaData() {
		try {
			return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setLogoutListener(Beldelin.LogoutListener listener) {
		logoutListener = listener;
	}

	public void doLogin(Activity activity, final Beldelin.LoginListener listener) {
		final EditText account = new EditText(activity);
		account.setHint("账号");
		new AlertDialog.Builder(activity).setTitle("登录").setView(account)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = account.getText().toString().trim();
						if (name.isEmpty()) {
							listener.onComplete(1, "账号不能为空", null);
						} else {
							listener.onComplete(0, null, new BeldelinEntity(name, UUID.randomUUID().toString()));
						}
					}
				}).show();
	}

	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		logoutListener.onLogout(null);
		doLogin(activity, listener);
	}

	public void setBeldelinServerId(String serverId) {
		this.serverId = serverId;
	}

	public void purchase(Activity activity, String product, int price, int count, String orderId,
			Beldelin.PurchaseDialogListener listener) {
		Beldelin.purchaseListener = listener;
		Beldelin.PAY_PARTENERS_ORDER_ID = orderId;
		String url = Uri.parse(PAY_PAGE).buildUpon().appendQueryParameter("server", serverId)
				.appendQueryParameter("product", product).appendQueryParameter("price", String.valueOf(price))
				.appendQueryParameter("count", String.valueOf(count)).appendQueryParameter("order", orderId)
				.build().toString();
		new BeldeLinDialog(activity, url).show();
	}

	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		callback.onNodialog();
	}

	public void onResume(Activity activity) {
		BeldelinUtil.logd(TAG, "onResume");
	}

	public void onPause(Activity activity) {
		BeldelinUtil.logd(TAG, "onPause");
	}

	public void onStop(Activity activity) {
		BeldelinUtil.logd(TAG, "onStop");
	}

	public void onRestart(Activity activity) {
		BeldelinUtil.logd(TAG, "onRestart");
	}

	public void onDestroy(Activity activity) {
		BeldelinUtil.logd(TAG, "onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd(TAG, "onActivityResult");
	}
}
