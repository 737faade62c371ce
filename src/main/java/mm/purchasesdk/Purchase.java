/*
 * Singleton entry point for init, order, query and unsubscribe requests. Each request checks its
 * arguments, claims a request slot through d.a with its own code (init 0, query 1, order 2,
 * unsubscribe 3), stores its parameters through static calls on d, then runs f_2.a(context). A
 * nonzero check result goes straight to a b_2 dispatcher; otherwise a message with what 0 and the
 * dispatcher as obj is sent to the handler taken from the g_2 worker. Each dispatcher also holds
 * handler b, which runs on a separate response thread.
 */
package mm.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.f.a;
import mm.purchasesdk.g.b;
import mm.purchasesdk.l.d;
import mm.purchasesdk.l.e;
import mm.purchasesdk.l.g;
import mm.purchasesdk.ui.u;

public class Purchase {
	public static final String TAG = Purchase.class.getSimpleName();

	private static Purchase a_3;

	/**
	 * Worker thread that the constructor starts and initialises; a_6 is taken from it only after
	 * both steps.
	 */
	private g_2 a_4 = new g_2("purchase-task");

	private HandlerThread a_5;

	Handler b;

	Handler a_6;

	private Purchase() {

		this.a_4.start();
		this.a_4.init();
		
		a_5 = new HandlerThread("Response-thread");
		a_5.start();

		// d_2 runs on the Response-thread looper and is passed to the worker before a_6 is
		// fetched.
		b = new d_2(this, a_5.getLooper());
		a_4.a(b);
		
		a_6 = a_4.a_6();
	}

	public static String getDescription(int result) {
		return PurchaseCode.getDescription(result);
	}

	/**
	 * Creates the single instance on the first call, so the constructor's two threads start only
	 * then.
	 */
	public static Purchase getInstance() {
		if (a_3 == null) {
			a_3 = new Purchase();
		}
		return a_3;
	}

	public static String getReason(int result) {
		return PurchaseCode.getReason(result);
	}

	public void clearCache(Context context) throws Exception {
		// A null context also fails the instanceof test; the check only requires an Activity.
		if (context == null || !(context instanceof Activity)) {
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}
		new b().b(context);

	}

	public void enableCache(boolean switcher) {
		d.enableCache(switcher);
	}

	public String getSDKVersion(Context context) throws Exception {
		if (context == null || !(context instanceof Activity)) {
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}
		String ret = mm.purchasesdk.g.d.b(context);
		// A null version becomes "unknown"; otherwise surrounding whitespace is trimmed.
		return ret == null ? "unknown" : ret.trim();
	}

	public void init(Context context, OnPurchaseListener listener)
			throws Exception {
		if (context == null || !(context instanceof Activity)) {
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}
		if (listener == null) {
			throw new Exception("OnPurchaseListener Object is null");
		}
		// If d.a(0) returns false the call throws before any state is set.
		if(!d.a(0)){
			throw new Exception("Another request is processing");
		}

		d.setContext(context);

		b_2 resultDispatcher = new b_2(listener,a_6,b);

		int checkResult;
		d.z();
		u.a().r();
		checkResult = f_2.a(context);
		// Three outcomes: a nonzero check code goes to onInitFinish as is, a false d.d() gives
		// 100, and only otherwise is the worker message sent after c_2.init and setting a.z to 1.
		if (checkResult != 0) {
			resultDispatcher.onInitFinish(checkResult);

		} else if(!d.d()) {
			resultDispatcher.onInitFinish(100);
		}else {
			c_2.init(context, d.F(),d.t());

			a.z = 1;
			Message request = a_6.obtainMessage();
			request.what = 0;
			request.obj = resultDispatcher;
			request.sendToTarget();
		}
	}

	public String order(Context context, String productCode, int orderCount,
			String extraInfo, OnPurchaseListener listener) throws Exception {
		// extraInfo is stored only when it has non-blank text; in every case this delegates with
		// subscribe false.
		if (extraInfo != null && extraInfo.trim().length() > 0) {
			d.J(extraInfo);
		}
		return order(context, productCode, orderCount, false, listener);
	}

	public String order(Context context, String productCode, int orderCount,
			OnPurchaseListener listener) throws Exception {
		return order(context, productCode, orderCount, false, listener);
	}


	public String order(Context context, String productCode, int orderCount,
			boolean subscribe, OnPurchaseListener listener) throws Exception {
		String orderId = null;

		if (context == null || !(context instanceof Activity)) {
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}
		if (listener == null) {
			throw new Exception("OnPurchaseListener Object is null");
		}
		if (productCode == null || productCode.trim().length() == 0) {
			throw new Exception("Paycode is null");
		}
		// For example an orderCount of 0 or -1 throws here, before the request slot is claimed.
		if (orderCount <= 0) {
			throw new Exception("orderCount must be greater than 0 ");
		}
		if(!d.a(2)){
			throw new Exception("Another request is processing");
		}

		d.setContext(context);
		d.e(productCode);
		d.f(orderCount);
		d.a(Boolean.valueOf(subscribe));

		u.a().s();

		b_2 resultDispatcher = new b_2(listener,a_6,b);
		
		int checkResult;
		d.z();
		checkResult = f_2.a(context);
		// orderId stays null on this path, so a failed check returns null while the listener gets
		// the code; on success the id from d.W is stored through d.T and returned.
		if (checkResult != 0) {
			resultDispatcher.a(checkResult, null);
		} else {
			orderId = d.W();
			d.T(orderId);
			c_2.init(context, d.F(),d.t());
			
			a.z = 2;
			Message request = a_6.obtainMessage();
			request.what = 0;
			request.obj = resultDispatcher;
			request.sendToTarget();
		}
		return orderId;
	}

	public String order(Context context, String productCode,
			OnPurchaseListener listener) throws Exception {

		// Defaults to a single, non-subscribe order.
		return order(context, productCode, 1, false, listener);
	}

	public void query(Context context, String productCode,OnPurchaseListener listener) throws Exception {
		// An empty order id means a query without one; see the branch in the overload below.
		query(context, productCode, "", listener);
	}

	public void query(Context context, String productCode, String orderID,
			OnPurchaseListener listener) throws Exception {
		if (context == null || !(context instanceof Activity)) {
			throw new Exception(
					"Context Object is null or Constext Objext is not instanse of Activity");
		}
		if (listener == null) {
			throw new Exception("OnPurchaseListener Object is null!");
		}
		if (productCode == null || productCode.trim().length() == 0) {
			throw new Exception("Error! Paycode is null!");
		}
		if(!d.a(1)){
			throw new Exception("Another request is processing");
		}

		d.setContext(context);
		d.e(productCode);

		// A null or blank order id is stored as "" with flag false; any other id is stored as
		// given with flag true.
		if (orderID == null || orderID.trim().length() == 0) {
			d.T("");
			d.e(Boolean.valueOf(false));
		} else {
			d.T(orderID);
			d.e(Boolean.valueOf(true));
		}

		b_2 resultDispatcher = new b_2(listener,a_6,b);
		
		int checkResult;
		d.z();
		checkResult = f_2.a(context);
		if (checkResult != 0) {
			resultDispatcher.onQueryFinish(checkResult, null);
		} else {

			Message request = a_6.obtainMessage();
			request.what = 0;
			request.obj = resultDispatcher;
			request.sendToTarget();
		}
	}

	public void setAppInfo(String appID, String appKey) throws Exception {
		// Both values must be non-blank; they are stored trimmed, after e.A() runs.
		if (appID == null || appKey == null || appID.trim().length() == 0
				|| appKey.trim().length() == 0) {
			throw new Exception("invalid app parameter, pls check it");
		}
		
		e.A();
		
		d.b(appID.trim(), appKey.trim());
	}

	public void setTimeout(int connectTimout, int readTimout) {
		g.setTimeout(connectTimout, readTimout);
	}

	public void unsubscribe(Context context, String productCode,OnPurchaseListener listener) throws Exception {

		if (context == null || !(context instanceof Activity)) {
			throw new Exception("Context Object is null");
		}
		if (listener == null) {
			throw new Exception("OnPurchaseListener Object is null");
		}
		if (productCode == null || productCode.trim().length() == 0) {
			throw new Exception("Paycode is null");
		}
		
		// Unlike order, this stores the product code before the context and sets no a.z value.
		if(!d.a(3)){
			throw new Exception("Another request is processing");
		}

		int checkResult;
		d.e(productCode);
		d.setContext(context);

		b_2 resultDispatcher = new b_2(listener,a_6,b);

		d.z();
		checkResult = f_2.a(context);
		if (checkResult != 0) {
			resultDispatcher.onUnsubscribeFinish(checkResult);
		} else {
			Message request = a_6.obtainMessage();
			request.what = 0;
			request.obj = resultDispatcher;
			request.sendToTarget();
		}
	}
}
