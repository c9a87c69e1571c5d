/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.constants.ConstantsAPI): request/response type codes.
 * Not the maker's code. */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
