/*
 * Secure-pay service stand-in (the real service and its app are not to be had): the binder the
 * device hands out for the bind intent com.alipay.android.app.IAlixPay. It keeps the registered
 * callback and answers every order unpaid.
 */
package airhost;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

public class SecurePayStandIn extends IAlixPay.Stub {

	public volatile IRemoteServiceCallback callback;

	@Override
	public String Pay(String orderInfo) {
		return answer(orderInfo);
	}

	/** The service's reply to an order: unpaid. */
	protected String answer(String orderInfo) {
		return "resultStatus={6001};memo={未支付};result={}";
	}

	@Override
	public void registerCallback(IRemoteServiceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback callback) {
		if (this.callback == callback)
			this.callback = null;
	}
}
