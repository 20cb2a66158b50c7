// Stand-in for the app store's billing service (in-app purchase of the VIP membership).
// It answers every purchase as unpaid; only a test may mark a product paid with setPaid().
package com.syledor.stubs.billing;

import java.util.HashSet;
import java.util.Set;

public final class BillingStandIn {
    private static final Set<String> paid = new HashSet<>();

    private BillingStandIn() {
    }

    /** Asks the store to buy a product; true only when the product was marked paid. */
    public static synchronized boolean purchase(String productId) {
        return paid.contains(productId);
    }

    public static synchronized boolean isPurchased(String productId) {
        return paid.contains(productId);
    }

    /** For tests only: marks a product paid (true) or unpaid (false). */
    public static synchronized void setPaid(String productId, boolean isPaid) {
        if (isPaid)
            paid.add(productId);
        else
            paid.remove(productId);
    }
}
