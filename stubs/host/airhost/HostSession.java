/*
 * AIR host stand-in (the AIR runtime is not to be had): it does the runtime's part for one
 * extension. It loads the extension initializer by class name, creates its context on the AIR
 * app's Activity, calls the context's functions by name with typed arguments, runs the main
 * looper (starting and stopping the services the code asks for, as the system does), and
 * records each status event the context dispatches.
 */
package airhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public class HostSession implements FREContext.StatusEventSink {

	public final Activity activity;
	public final FREContext context;
	public final Map<String, FREFunction> functions;
	public final List<String[]> events = new ArrayList<String[]>();
	private final boolean echo;

	/** extension: a short name (AndroidLib, Syvinex) or an initializer's class name. */
	public HostSession(Activity activity, String extension, boolean echo) throws Exception {
		this.activity = activity;
		this.echo = echo;
		String className = extension.contains(".") ? extension
				: "com.obsatix.ane.context." + extension + "FREExtension";
		FREExtension initializer = (FREExtension) Class.forName(className).newInstance();
		initializer.initialize();
		context = initializer.createContext("");
		context.attach(activity, this);
		functions = context.getFunctions();
	}

	/** Calls a function with ActionScript values: String, Integer or Boolean. */
	public FREObject call(String function, Object... args) throws Exception {
		FREFunction fn = functions.get(function);
		if (fn == null)
			throw new IllegalArgumentException("no function " + function);
		FREObject[] values = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof Integer)
				values[i] = FREObject.newObject((Integer) args[i]);
			else if (args[i] instanceof Boolean)
				values[i] = FREObject.newObject((Boolean) args[i]);
			else
				values[i] = FREObject.newObject((String) args[i]);
		}
		return fn.call(context, values);
	}

	@Override
	public void onStatusEvent(String code, String level) {
		events.add(new String[] { code, level });
		if (echo)
			System.out.println("event " + code + " " + level);
	}

	/** The last event with this code, or null. */
	public String event(String code) {
		for (int i = events.size() - 1; i >= 0; i--)
			if (events.get(i)[0].equals(code))
				return events.get(i)[1];
		return null;
	}

	/**
	 * Runs the main looper in steps of 10 ms of its clock (replies from worker threads land on it)
	 * until it has had nothing to do for quietMs, or maxMs has passed.
	 */
	public static void runLooper(long quietMs, long maxMs) {
		long idleSince = System.currentTimeMillis();
		long stop = idleSince + maxMs;
		while (System.currentTimeMillis() < stop) {
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			boolean busy = !looper.isIdle() || looper.getNextScheduledTaskTime().toMillis() != 0;
			step();
			if (busy)
				idleSince = System.currentTimeMillis();
			else if (System.currentTimeMillis() - idleSince >= quietMs)
				return;
		}
	}

	/** Runs the main looper until the condition holds; false when maxMs passed first. */
	public static boolean runUntil(BooleanSupplier condition, long maxMs) {
		long stop = System.currentTimeMillis() + maxMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > stop)
				return false;
			step();
		}
		return true;
	}

	private static final Map<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();

	/** The system's part for services: starts those asked to start and destroys those asked to stop. */
	private static void runServices() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		while ((intent = app.getNextStartedService()) != null) {
			if (intent.getComponent() == null)
				continue; // a binding by action: the device's registered binder answers it
			String name = intent.getComponent().getClassName();
			if (!services.containsKey(name)) {
				try {
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			services.get(name).startCommand(0, 1);
		}
		while ((intent = app.getNextStoppedService()) != null) {
			ServiceController<?> service = services.remove(intent.getComponent().getClassName());
			if (service != null)
				service.destroy();
		}
	}

	/** A new device: the services of an earlier one end. */
	static void stopServices() {
		for (ServiceController<?> service : services.values())
			service.destroy();
		services.clear();
	}

	/** Whether the system runs that service now. */
	public static boolean isRunning(Class<? extends Service> service) {
		return services.containsKey(service.getName());
	}

	private static void step() {
		runServices();
		shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
