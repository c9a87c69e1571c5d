/* Stand-in for the PayPal SDK (com.paypal.android.sdk.payments.PayPalAuthorization): the authorization code of a
 * future-payment consent (Parcelable). Nothing on this host grants one. Not the maker's code. */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

public class PayPalAuthorization implements Parcelable {
    private final String mAuthorizationCode;

    public PayPalAuthorization(String authorizationCode) {
        mAuthorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return mAuthorizationCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAuthorizationCode);
    }
}
