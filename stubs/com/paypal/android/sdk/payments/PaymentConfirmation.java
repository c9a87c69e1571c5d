/* Stand-in for the PayPal SDK (com.paypal.android.sdk.payments.PaymentConfirmation): the answer of a completed
 * payment, returned in the PaymentActivity result (Parcelable). Only test code makes one (PaymentActivity.nextResult).
 * Not the maker's code. */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentConfirmation implements Parcelable {
    private final ProofOfPayment mProofOfPayment;

    public PaymentConfirmation(ProofOfPayment proofOfPayment) {
        mProofOfPayment = proofOfPayment;
    }

    public ProofOfPayment getProofOfPayment() {
        return mProofOfPayment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProofOfPayment == null ? null : mProofOfPayment.getPaymentId());
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            String paymentId = in.readString();
            return new PaymentConfirmation(paymentId == null ? null : new ProofOfPayment(paymentId));
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
