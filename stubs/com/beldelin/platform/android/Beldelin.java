// Stand-in for the Beldelin platform SDK (sign-in and billing services, not rebuilt here).
// Every payment channel answers unpaid: the pending purchase's listener gets a non-zero error.
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;

public class Beldelin {
	public static final String NOTICE_LANAGE_1 = "确定要离开支付页面吗？";
	public static final String NOTICE_LANAGE_2 = "确定";
	public static final String NOTICE_LANAGE_3 = "取消";
	public static String PAY_PARTENERS_ORDER_ID;
	static PurchaseDialogListener purchaseListener;

	public interface initCallback {
		void onComplete(int state, Object obj);
	}

	public interface LogoutListener {
		void onLogout(Object obj);
	}

	public interface LoginListener {
		void onComplete(int error, String message, BeldelinEntity uinInfo);
	}

	public interface PurchaseDialogListener {
		void onComplete(int error, String message);
	}

	public interface ExitCallback {
		void onComplete();

		void onNodialog();
	}

	static void unpaid(String reason) {
		if (purchaseListener != null) {
			purchaseListener.onComplete(1, reason);
		}
	}

	public static void purchaseClose(String reason) {
		unpaid(reason);
	}

	public static void alipayPurchase(Context context, String order, String info) {
		unpaid("Alipay 未支付");
	}

	public static void googlePlayPurchase(Context context, String product) {
		unpaid("Google Play 未支付");
	}

	public static void googlePlayPurchaseV3(Context context, String product) {
		unpaid("Google Play V3 未支付");
	}

	public static void kTPurchase(Context context, String product, String info) {
		unpaid("KT 未支付");
	}

	public static void paypalPurchase(Context context, String order, String info) {
		unpaid("PayPal 未支付");
	}

	public static void tStorePurchase(Context context, String product, String appId) {
		unpaid("T store 未支付");
	}

	public static void tStroePurchaseV13(Context context, String product, String appId) {
		unpaid("T store V13 未支付");
	}

	public static void twMobilePurchase(Context context, String product) {
		unpaid("Taiwan Mobile 未支付");
	}

	public static void amazonPurchase(Activity activity, String product) {
		unpaid("Amazon 未支付");
	}
}
