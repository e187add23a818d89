/*
 * Robolectric tests of the payment flow: before each test the game starts and the server id is set
 * to s7, then every test charges through the same Lua-style call and checks the payment dialog
 * that opens. The dialog's web view is read from its private mWebView field, and its JavaScript
 * bridge is fetched under the name js2java. The tests then call the bridge as the page would, or
 * drive the web view's clients directly.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.pip.JavaParameter;
import com.rennodor.kdyh.downjoy.TogTest;
import com.rennodor.kdyh.downjoy.sdk.Sdk_DL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	@Before
	public void startOnServer() {
		TogTest.start();
		// The server id has to be set before any charge, because the payment URL carries it as
		// server=s7.
		Sdk_DL.setBeldelinServerId(new Object[] { parameter("s7", 0) });
	}

	/**
	 * Builds one Lua-style argument: text goes in m_strValue and numbers in m_intValue, and each
	 * caller fills only the slot it needs.
	 */
	private static JavaParameter parameter(String text, int number) {
		JavaParameter parameter = new JavaParameter();
		parameter.m_strValue = text;
		parameter.m_intValue = number;
		return parameter;
	}

	/** Charges as the Lua scripts do and returns the payment dialog that opens. */
	private static BeldeLinDialog charge() {
		// Arguments in order: product gem, price 600 and count 2 in the int slot, then order id
		// order9.
		Sdk_DL.charge(new Object[] { parameter("gem", 0), parameter(null, 600), parameter(null, 2), parameter("order9", 0) });
		// The cast fails if the latest dialog created is anything but the payment dialog.
		return (BeldeLinDialog) ShadowDialog.getLatestDialog();
	}

	private static WebView webView(BeldeLinDialog dialog) {
		// Reflection on the field name, so renaming mWebView breaks every test here.
		return ReflectionHelpers.getField(dialog, "mWebView");
	}

	private static BeldeLinDialog.JavaScriptInterface js2java(BeldeLinDialog dialog) {
		return (BeldeLinDialog.JavaScriptInterface) shadowOf(webView(dialog)).getJavascriptInterface("js2java");
	}

	@Test
	public void charge_opensPaymentPageForOrder() {
		BeldeLinDialog dialog = charge();
		assertTrue(dialog.isShowing());
		String url = shadowOf(webView(dialog)).getLastLoadedUrl();
		for (String part : new String[] { "http://localhost/", "server=s7", "product=gem", "price=600", "count=2", "order=order9" }) {
			assertTrue(url, url.contains(part));
		}
	}

	@Test
	public void paymentChannels_andClose_dismissDialog() {
		BeldeLinDialog dialog = charge();
		js2java(dialog).beldelinAlipay("order9", "gem");
		assertFalse(dialog.isShowing());
		// Each channel needs a fresh charge, since the dialog from the last one is already
		// dismissed.
		for (String kind : new String[] { "sms", "card", "bank", "paypal" }) {
			dialog = charge();
			js2java(dialog).beldelinAppotaSms(kind);
			assertFalse(kind, dialog.isShowing());
		}
		dialog = charge();
		js2java(dialog).beldelinClose();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backPressed_asksBeforeClosing() {
		BeldeLinDialog dialog = charge();
		dialog.onBackPressed();
		// Back must not close at once: it opens a confirm alert titled with the platform's notice
		// text.
		assertEquals(Beldelin.NOTICE_LANAGE_1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		TogTest.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(dialog.isShowing());

		dialog.onBackPressed();
		TogTest.press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pageEvents_showPage_toastAlerts_closeOnError() {
		BeldeLinDialog dialog = charge();
		WebView web = webView(dialog);
		// Once the page has finished loading, the web view must be visible.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost/pay");
		assertEquals(View.VISIBLE, web.getVisibility());

		// The result's receiver does nothing, because only the flag onJsAlert returns is checked.
		JsResult result = new JsResult(r -> { });
		assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "", "支付失败", result));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// An empty alert message is not handled, so onJsAlert returns false.
		assertFalse(shadowOf(web).getWebChromeClient().onJsAlert(web, "", "", result));

		// Any load error reported to the page client must dismiss the dialog.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://localhost/pay");
		assertFalse(dialog.isShowing());
	}
}
