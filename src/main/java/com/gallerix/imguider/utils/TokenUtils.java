/*
 * Checks and reads the login token stored in preferences. Each call reads the stored login info
 * afresh, with no caching.
 */
package com.gallerix.imguider.utils;

import android.text.TextUtils;

import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;

public class TokenUtils {
	private  static TokenUtils mInstatnce;

	private  String mOldToken ="";

	private TokenUtils() {
	}

	/**
	 * An empty token string counts as available here, while getToken turns an empty token into
	 * null.
	 */
	public boolean isTokenAvaliable() {
        boolean result =false;
		RpLoginInfo userInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
		if(userInfo!=null){
			String token = userInfo.getToken();
			if(token!=null)
			{
			  result =true;
			}
		}
		return result;
	}

	public static String getToken() {
		String result =null;
		RpLoginInfo userInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
		if(userInfo == null){
            result = null;
        }else {
            result =userInfo.getToken();
			// Empty tokens become null, so callers need only a null check.
			if(TextUtils.isEmpty(result)){
				result =null;
			}
        }
		return result;
	}



}
