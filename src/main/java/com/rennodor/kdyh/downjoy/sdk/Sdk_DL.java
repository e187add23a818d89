/*
 * Static bridge between game script and the Beldelin SDK proxy. Its static fields hold the
 * activity, session, user id and a Lua callback handle, and every method shares them. initSdk must
 * run first because later calls use m_activity. A successful showLogin stores the session and user
 * id; logout clears them and starts a new login; the SDK logout listener clears them and runs the
 * stored Lua callback. Script-facing methods receive JavaParameter arrays and unpack them by
 * position.
 */
package com.rennodor.kdyh.downjoy.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rennodor.kdyh.downjoy.Tog;
import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.pip.JavaParameter;
import com.pip.LuaJava;

public class Sdk_DL {
	public static Activity m_activity;
	static String m_session = "";
	static String m_userid = "";
	/**
	 * Lua function handle passed to LuaJava.callLuaFun; it stays 0 until setLuaLogoutCallback is
	 * called.
	 */
	static int m_luaCallback = 0;
	/**
	 * Kept so the listener registered in showLogin can delegate to it.
	 */
	private static Beldelin.LogoutListener logoutListener;

	public static void initSdk(Activity activity) {
		Sdk_DL.m_activity = activity;
		
		// 调用初始化"Beldelin.proxy"接口
		// proxy.initCallback是初始化后的callback
		BeldelinProxy.getInstance().init(m_activity,
				new Beldelin.initCallback() {
					@Override
					public void onComplete(int state,Object obj) {
						BeldelinProxy.getInstance().getMetaData().getString("Beldelin.channel");
					}
				});
		BeldelinProxy.getInstance().setLogoutListener(logoutListener = new Beldelin.LogoutListener() {
			@Override
			public void onLogout(Object obj) {
				BeldelinToastUtil.showMessage(m_activity, "用户已退出登录");
				m_session = "";
				m_userid = "";
				
				// Casts m_activity to Tog, so initSdk must receive a Tog. The Lua callback is
				// handed to the Cocos2d-x renderer through addRun instead of being called from
				// this listener's thread.
				Tog tog = (Tog) Sdk_DL.m_activity;
				tog.mGLSurfaceView.getmCocos2dxRenderer().addRun(new Runnable(){
					public void run() {
						LuaJava.callLuaFun(m_luaCallback,null);
					}
				});				
			}
		});		
	}
	
	public static void setLuaLogoutCallback(int call) {
		m_luaCallback = call;
	}	

	 public static String getSession() {
		 return m_session;
	 }	
	 
	 public static String getUid() {
		 return m_userid;
	 }	
	
	public static int isHaveGameCenter() {
		return 1;
	}
	
	public static void gameCenter() {
		// 打开"会员中心"
		Downjoy.getInstance().openMemberCenterDialog(m_activity, new CallbackListener(){

		});
	}
	
	private static Beldelin.LoginListener loginListener;
	public static void showLogin() {
		// Login starts only when both fields are empty, so after a successful login this does
		// nothing until a logout clears them.
		if (m_userid.equals("") && m_session.equals("")) {
			BeldelinProxy.getInstance().setLogoutListener(new Beldelin.LogoutListener() {
	
				@Override
				public void onLogout(Object obj) {
					logoutListener.onLogout(obj);
				}
	
			});
	
			BeldelinProxy.getInstance().doLogin(m_activity,
					loginListener = new Beldelin.LoginListener() {
	
						@Override
						public void onComplete(int error, String message,
								BeldelinEntity uinInfo) {
							// An error of 0 means success. Otherwise the SDK message is toasted
							// and both fields stay empty.
							if (error == 0) {
								m_session = uinInfo.getKLSSO();
								m_userid = uinInfo.getUserId();
								
								BeldelinToastUtil.showMessage(m_activity, "欢迎回来,主人!");
							} else {
								BeldelinToastUtil.showMessage(m_activity, message);
							}
						}
					});
		}
	}

	public static void setBeldelinServerId(Object[] java_args) {
		JavaParameter arg1 = (JavaParameter)java_args[0];
		String serverId = arg1.m_strValue ;
		BeldelinProxy.getInstance().setBeldelinServerId(serverId);
	}
	/**
	 * Expects at least four JavaParameter elements, read as string, int, int, string in that
	 * order; fewer elements, or any other type, throws.
	 */
	public static void charge(Object[] java_args) {
		JavaParameter arg1 = (JavaParameter)java_args[0];
		JavaParameter arg2 = (JavaParameter)java_args[1];
		JavaParameter arg3 = (JavaParameter)java_args[2];
		JavaParameter arg4 = (JavaParameter)java_args[3];		
		
		BeldelinProxy.getInstance().purchase(m_activity,
				arg1.m_strValue,arg2.m_intValue,arg3.m_intValue,arg4.m_strValue,
				new Beldelin.PurchaseDialogListener() {
					public void onComplete(int error, String message) {

					}
				});
	}

	
	public static void logout() {
		m_session = "";
		m_userid = "";
		
		// Reuses loginListener from showLogin, which is null if that login never started.
		BeldelinProxy.getInstance().reLogin(m_activity, loginListener);
	}
	
	public static void exitGame() {
		// 调用退出"proxy.exit"接口
		BeldelinProxy.getInstance().exit(m_activity,
				new Beldelin.ExitCallback() {
					public void onComplete() {
						m_activity.finish();
					}

					// nodialg回调是当渠道不需要处理退出逻辑时的回调
					@Override
					public void onNodialog() {
						// Used when the channel shows no exit dialog of its own. The game then
						// asks for confirmation itself, and the negative button, having no
						// listener, only closes the alert.
						new AlertDialog.Builder(m_activity)
								.setTitle("您确定要退出游戏吗？")
								.setNegativeButton(Beldelin.NOTICE_LANAGE_3, null)
								.setPositiveButton(Beldelin.NOTICE_LANAGE_2,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												m_activity.finish();
											}
										}).create().show();
					}
				});

	}
}
