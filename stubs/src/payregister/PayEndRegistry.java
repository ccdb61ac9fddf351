// Stand-in for the Alipay pay-end registry, which is not available here. A registered config is
// kept but no pay-end event ever comes, since no Alipay app pays.
package payregister;

import payconfig.PayEndConfig;

public final class PayEndRegistry {
    private static PayEndConfig config;

    private PayEndRegistry() {
    }

    public static void register(PayEndConfig payEndConfig) {
        config = payEndConfig;
    }
}
