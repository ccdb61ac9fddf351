// Stand-in for the Alipay pay-end notification config, which is not available here. It only
// holds the callback given to it.
package payconfig;

public final class PayEndConfig {

    /** Told when the Alipay app reports the end of a payment; the stand-in never reports one. */
    public interface Callback {
        void onPayEnd(Object payEndModel);
    }

    private final Callback callback;

    private PayEndConfig(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public static final class Builder {
        private Callback callback;

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public PayEndConfig build() {
            return new PayEndConfig(callback);
        }
    }
}
