// Stand-in for the Beldelin platform SDK's Appota and ZingMe channels (billing services, not rebuilt here):
// each answers unpaid.
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;

public class BeldelinSdkMarket {

	public static void AppotaSmsPurchase(Activity activity, String orderId, Object callback) {
		Beldelin.unpaid("Appota sms 未支付");
	}

	public static void AppotaCardPurchase(Activity activity, String orderId, Object callback) {
		Beldelin.unpaid("Appota card 未支付");
	}

	public static void AppotaBankPurchase(Activity activity, String orderId, Object callback) {
		Beldelin.unpaid("Appota bank 未支付");
	}

	public static void AppotaPaypalPurchase(Activity activity, String orderId, Object callback) {
		Beldelin.unpaid("Appota paypal 未支付");
	}

	public static void zingMePay(Context context, String p1, String p2, String p3, String p4, String p5,
			String p6, String orderId) {
		Beldelin.unpaid("ZingMe 未支付");
	}
}
