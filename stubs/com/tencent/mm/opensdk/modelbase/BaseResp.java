/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelbase.BaseResp): WeChat's answer, carried in the
 * extras of the intent that opens the app's entry activity. toBundle writes those extras (a test uses it to make
 * the intent), IWXAPI.handleIntent reads them back. Not the maker's code. */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
    public static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";

    /** 0 success, -1 error, -2 cancelled by the user. */
    public int errCode;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_COMMAND_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
    }
}
