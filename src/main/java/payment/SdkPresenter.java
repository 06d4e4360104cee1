/*
 * Base presenter that keeps its screen as a plain Object for subclasses to cast, and fetches the
 * SDK's shared instance on every sdk() call instead of caching it.
 */
package payment;

import com.midtrans.sdk.corekit.core.MidtransSDK;

// Base of the payment screens' presenters: the screen answers go to, and the SDK they ask.
public class SdkPresenter {
    public final Object view;

    public SdkPresenter(Object view) {
        this.view = view;
    }

    public MidtransSDK sdk() {
        return MidtransSDK.getInstance();
    }
}
