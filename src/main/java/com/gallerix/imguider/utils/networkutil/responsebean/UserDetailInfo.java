package com.gallerix.imguider.utils.networkutil.responsebean;

/**
 * The user's detail record as received from the user info call; it is only stored in preferences,
 * so no property of it is read.
 */
public class UserDetailInfo {
}
