package billing;

/**
 * Stand-in for the app store's billing service, which can't be had here. It answers whether a
 * purchase is paid: unpaid, always, unless a test's own call to setPaidForTest says otherwise.
 */
public final class BillingStandIn {

    private static boolean paid;

    private BillingStandIn() {
    }

    public static boolean isPurchased(String productId) {
        return paid;
    }

    /** For tests only: no start, setting or app class calls this. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
