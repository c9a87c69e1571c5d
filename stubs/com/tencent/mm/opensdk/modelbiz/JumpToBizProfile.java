/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelbiz.JumpToBizProfile): a request to open an
 * official account's profile in WeChat. Not the maker's code. */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class JumpToBizProfile {

    private JumpToBizProfile() {
    }

    public static class Req extends BaseReq {
        public String toUserName;
        public String extMsg;
        public int profileType;
    }
}
