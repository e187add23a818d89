/*
 * Shows a full-screen translucent dialog that loads the given URL in a JavaScript-enabled WebView,
 * so a web page can hand purchase requests back to Java. onCreate builds a progress spinner and
 * the hidden WebView. The page client shows the spinner when a page starts, then hides it and
 * reveals the WebView when loading ends; a load error closes everything. The page calls methods on
 * the object registered as js2java, and each one forwards its arguments to a Beldelin or
 * BeldelinSdkMarket purchase call and then dismisses the dialog. Leaving without buying, whether
 * through the back-button confirmation, a page request or a load error, calls
 * Beldelin.purchaseClose with a reason string.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BeldeLinDialog extends Dialog
{
	/**
	 * Passed to the purchase calls and toasts instead of getContext(). Several bridge methods cast
	 * it to Activity, so those throw ClassCastException unless the dialog was built with an
	 * Activity.
	 */
	private Context context;
	private ProgressDialog progressDialog;
	private WebView mWebView;
	private FrameLayout frameLayout;
	private String mUrl;
	/**
	 * Shared by every instance and applied to the WebView so it fills its parent.
	 */
	private static FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);

	public BeldeLinDialog(Context context, String url)
	{
		// The theme gives a full-screen, translucent window without a title bar. The URL is only
		// stored here; loading starts in onCreate.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.mUrl = url;
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Built before the WebView exists because the page client shows and hides this spinner.
		progressDialog = new ProgressDialog(getContext());
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Loading...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					// Closes the dialog and reports a purchase close only when mWebView is null.
					// mWebView is assigned in onCreate before any page can start and show this
					// spinner, so otherwise a cancel just hides the spinner and the page stays
					// open.
					public final void onCancel(DialogInterface dialog)
					{
						if (mWebView == null)
						{
							dismiss();
							Beldelin.purchaseClose("BeldelinDialog Cancel");
						}
					}
				});

		// Window features must be requested before addContentView adds content, or Android throws
		// an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		frameLayout = new FrameLayout(getContext());

		LinearLayout localLinearLayout = new LinearLayout(getContext());
		mWebView = new WebView(getContext());
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebChromeClient(new JsChromeClient());
		mWebView.setWebViewClient(new PageWebViewClient());

		mWebView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach JavaScriptInterface as window.js2java. On API 17 and later, only its
		// @JavascriptInterface methods are visible to them.
		mWebView.addJavascriptInterface(new JavaScriptInterface(), "js2java");

		mWebView.setLayoutParams(layoutParams);
        // Stays hidden until onPageFinished, so the user sees the spinner instead of a
        // half-rendered page.
        mWebView.setVisibility(View.INVISIBLE);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.loadUrl(mUrl);
		localLinearLayout.addView(mWebView);
		frameLayout.addView(localLinearLayout);
		addContentView(frameLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Back does not close the dialog directly; it asks for confirmation first. The positive button
	 * dismisses the dialog and reports the close, while the negative button does nothing, so the
	 * purchase page stays open.
	 */
	public void onBackPressed()
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(getContext());
		localBuilder.setTitle(Beldelin.NOTICE_LANAGE_1);
        
		localBuilder.setPositiveButton(Beldelin.NOTICE_LANAGE_2, new DialogInterface.OnClickListener()
		{
			public final void onClick(DialogInterface dialog, int which)
			{
				dismiss();
				Beldelin.purchaseClose("BeldelinDialog onBackPressed");
			}
		});
		localBuilder.setNegativeButton(Beldelin.NOTICE_LANAGE_3, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}

		});
		localBuilder.create().show();
	}

	/**
	 * Ties the spinner and the WebView's visibility to the page load cycle.
	 */
	private final class PageWebViewClient extends WebViewClient
	{

		private PageWebViewClient()
		{
		}

		public final void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			progressDialog.dismiss();
			// Clears the frame background so the translucent theme shows through around the page.
			frameLayout.setBackgroundColor(Color.TRANSPARENT);
			mWebView.setVisibility(View.VISIBLE);
		}

		public final void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			progressDialog.show();
		}

		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl)
		{
			// An error reported here ends the whole purchase session instead of leaving an error
			// page on screen.
			super.onReceivedError(view, errorCode, description, failingUrl);
			dismiss();
			Beldelin.purchaseClose("BeldelinDialog Network received error");
		}

		public final boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning false lets the WebView load every link inside this dialog rather than
			// handing it to another app.
			return false;
		}
	}

	private final class JsChromeClient extends WebChromeClient
	{
		private JsChromeClient()
		{
		}

		public final boolean onJsAlert(WebView view, String url,
				String message, JsResult result)
		{
			// A non-empty alert message becomes a toast, and the result is cancelled so the script
			// continues; returning true suppresses the native alert. A null or empty message
			// returns false, so alert("") shows the WebView's default dialog.
			boolean handled = true;
			if ((message == null) || ("".equals(message)))
				handled = false;
			else
			{
				BeldelinToastUtil.showMessage(context, message);
				result.cancel();
			}
			return handled;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// Hides the spinner once progress reaches 100, which can happen before onPageFinished
			// does the same.
			if(progress == 100)
			{
				progressDialog.dismiss();
			}
		}

	}

	/**
	 * Called from page JavaScript on a WebView-owned thread, not the UI thread. Each payment
	 * method logs its arguments, starts one purchase call and dismisses the dialog without calling
	 * purchaseClose; only beldelinClose reports a close.
	 */
	final class JavaScriptInterface
	{
		JavaScriptInterface()
		{
		}
		@JavascriptInterface
		public final void beldelinAlipay(String paramString1, String paramString2)
		{
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinAliPay:"+paramString1+":"+paramString2);
			Beldelin.alipayPurchase(context, paramString1, paramString2);
			dismiss();
		}
		@JavascriptInterface
		public final void beldelinClose()
		{
			dismiss();
			Beldelin.purchaseClose("BeldelinDialog beldelinClose");
		}
		@JavascriptInterface
		public final void beldelinGooglePlay(String paramString)
		{
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinGooglePlay:" + paramString);
		    Beldelin.googlePlayPurchase(context, paramString);
		    dismiss();
		}
		@JavascriptInterface
		public final void beldelinGooglePlayV3(String paramString)
		{
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinGooglePlayV3:" + paramString);
		    Beldelin.googlePlayPurchaseV3(context, paramString);
		    dismiss();
		}
		@JavascriptInterface
		public final void beldelinKT(String param1,String param2)
		{
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinKT:" + param1+":"+param2);
			Beldelin.kTPurchase(context, param1,param2);
			dismiss();
		}
		@JavascriptInterface
		public final void beldelinPayPal(String paramString1, String paramString2)
		{
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinAliPay:"+paramString1+":"+paramString2);
		    Beldelin.paypalPurchase(context, paramString1, paramString2);
		    dismiss();
		}
		@JavascriptInterface
		public void beldelinTStore(String paramString, String appID)
		{
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinTStore:" + paramString + ":"+ appID);
			Beldelin.tStorePurchase(context, paramString,appID);
			dismiss();
		}
		@JavascriptInterface
		public void beldelinTStoreV13(String paramString, String appID)
		{
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinTStore:" + paramString + ":"+ appID);
			Beldelin.tStroePurchaseV13(context, paramString,appID);
			dismiss();
		}
		@JavascriptInterface
		public final void beldelinTaiWanMobile(String paramString)
		{
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinTaiWanMobile:" + paramString);
		    Beldelin.twMobilePurchase(context, paramString);
		    dismiss();
		}
		@JavascriptInterface
		public final void beldelinAppotaSms(String payMethod)
		{
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinAppota:"+payMethod);
			// Four literal values select the sms, card, bank or paypal purchase call, each using
			// Beldelin.PAY_PARTENERS_ORDER_ID. Any other value starts nothing but still dismisses
			// the dialog, and a null payMethod throws NullPointerException here.
			if (payMethod.equals("sms"))
		    {
				BeldelinSdkMarket.AppotaSmsPurchase((Activity) context,Beldelin.PAY_PARTENERS_ORDER_ID,null);
		    }
			else if (payMethod.equals("card")) {
				BeldelinSdkMarket.AppotaCardPurchase((Activity) context,Beldelin.PAY_PARTENERS_ORDER_ID,null);
			}
			else if (payMethod.equals("bank")){
				BeldelinSdkMarket.AppotaBankPurchase((Activity) context,Beldelin.PAY_PARTENERS_ORDER_ID,null);
			}
			else if (payMethod.equals("paypal"))
			{
				BeldelinSdkMarket.AppotaPaypalPurchase((Activity) context,Beldelin.PAY_PARTENERS_ORDER_ID,null);

			}
			dismiss();
		}
		@JavascriptInterface
		public final void beldelinAmazon(String paramString)
		{
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinAmazon:"+paramString);
			Beldelin.amazonPurchase((Activity) context,paramString);
			dismiss();
		}
		@JavascriptInterface
		public final void beldelinZingMe(String paramString1,String paramString2,String paramString3,String paramString4,String paramString5,String paramString6)
		{
			BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinDialog", ":beldelinZingMe:"+paramString1+"|"+paramString2+"|"+paramString3+"|"+paramString4+"|"+paramString5+"|"+paramString6);
			// The six page arguments are passed in order, followed by the shared order id.
			BeldelinSdkMarket.zingMePay(context, paramString1, paramString2, paramString3, paramString4, paramString5, paramString6,Beldelin.PAY_PARTENERS_ORDER_ID);
			dismiss();
		}
	}
}
