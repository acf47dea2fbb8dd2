// Stand-in for Play Billing's BillingClient: there is no store here, so a connection always ends as
// BILLING_UNAVAILABLE (posted on the main Looper), the client is never ready and Pro is never bought.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract boolean isReady();

    public abstract void endConnection();

    public static final class Builder {

        private Builder() {
        }

        /**
         * The listener is dropped here; the real builder keeps it for purchase updates.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient() {
                @Override
                public void startConnection(BillingClientStateListener listener) {
                    new Handler(Looper.getMainLooper()).post(() -> listener.onBillingSetupFinished(
                            new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE)));
                }

                @Override
                public boolean isReady() {
                    return false;
                }

                @Override
                public void endConnection() {
                }
            };
        }
    }
}
