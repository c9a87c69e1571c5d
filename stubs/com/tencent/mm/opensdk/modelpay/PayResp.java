/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelpay.PayResp): WeChat's answer to a PayReq.
 * Not the maker's code. */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
