// Phone stand-in: the parts of a phone that the app runs on, under Robolectric.
// It gives the app a SIM with a numeric subscriber id, mobile data (Wi-Fi off unless a test turns
// it on), its permissions and mounted external storage with 1 GB free; it starts the launcher activity that the manifest declares, brings
// up each activity the app starts in turn, creates the services the app binds, runs the app's
// AsyncTasks as Android does for the manifest's target, and prints each screen and dialog as it
// appears.
package com.dz.coca.phone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {

	/** The SIM's subscriber id (IMSI). */
	public static final String SUBSCRIBER_ID = "460001234567890";

	private static final long STEP_MILLIS = 50;

	private static final Map<String, Service> services = new HashMap<String, Service>();

	private final Application application = RuntimeEnvironment.getApplication();
	private final PrintStream out;
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	private Activity shown;
	private Dialog shownDialog;
	private Intent otherApp;

	/** A phone with a SIM of the given subscriber id; screens are printed to out (null: silent). */
	public Phone(String subscriberId, PrintStream out) {
		this.out = out;
		services.clear();
		TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony).setSubscriberId(subscriberId);
		shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setFreeStorage(1024);
		setWifi(false);
		// A phone of its own runs the app's AsyncTasks as Android does for the manifest's target,
		// on an executor that no task of an earlier phone still occupies: on a thread pool for
		// targets of 12 (HONEYCOMB_MR1) or lower, one after another above it.
		ThreadFactory daemons = runnable -> {
			Thread thread = new Thread(runnable, "AsyncTask");
			thread.setDaemon(true);
			return thread;
		};
		ShadowPausedAsyncTask.overrideExecutor(
				application.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.HONEYCOMB_MR1
						? Executors.newCachedThreadPool(daemons) : Executors.newSingleThreadExecutor(daemons));
	}

	public Phone() {
		this(SUBSCRIBER_ID, null);
	}

	/** Turns Wi-Fi on (connected, the active network) or off (mobile data only). */
	public void setWifi(boolean on) {
		ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, on, on);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, true);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(connectivity).setActiveNetworkInfo(on ? wifi : mobile);
	}

	/** Sets the megabytes free on the external storage. */
	public void setFreeStorage(int megabytes) {
		int blocks = megabytes * (1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
	}

	/** Creates the service once, as the system does for its first binding, and returns its binder. */
	static IBinder createService(ComponentName name, Intent intent) {
		Service service = services.get(name.getClassName());
		// A service stays until the next Phone is built, unlike Android, which destroys a bound
		// service when its last client unbinds.
		if (service == null) {
			try {
				Class<? extends Service> type = Class.forName(name.getClassName()).asSubclass(Service.class);
				service = Robolectric.buildService(type, intent).create().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			services.put(name.getClassName(), service);
		}
		return service.onBind(intent);
	}

	/** The launcher icon is tapped: the manifest's MAIN / LAUNCHER activity starts. */
	public Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(application.getPackageName());
		ResolveInfo launcher = application.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		bringUp(main);
		return shown;
	}

	/** Lets the phone run for the given time, bringing up the screens the app opens. */
	public Activity run(long millis) {
		for (long waited = 0; waited < millis; waited += STEP_MILLIS) {
			step();
		}
		return shown;
	}

	/** Runs until the shown screen is of the given class; fails after the timeout. */
	public <T extends Activity> T waitFor(Class<T> screen, long timeoutMillis) {
		if (!runUntil(() -> screen.isInstance(shown), timeoutMillis)) {
			throw new AssertionError("no " + screen.getSimpleName() + " after " + timeoutMillis
					+ " ms; shown: " + (shown == null ? "nothing" : shown.getClass().getSimpleName()));
		}
		return screen.cast(shown);
	}

	/** Runs until the condition holds; false when it still does not after the timeout. */
	public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
		for (long waited = 0; waited <= timeoutMillis; waited += STEP_MILLIS) {
			step();
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	/** The screen in front, or null when every screen has closed. */
	public Activity shown() {
		return shown;
	}

	/** The last intent the app sent to another app (settings, installer), or null. */
	public Intent otherApp() {
		return otherApp;
	}

	/** The dialog in front of the shown screen, or null; dialogs of closed screens are gone. */
	public Dialog dialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Dialog dialog = dialogs.get(i);
			Activity owner = activityOf(dialog.getContext());
			if (dialog.isShowing() && (owner == null || owner == shown)) {
				return dialog;
			}
		}
		return null;
	}

	/** The activity a dialog was built on, under the theme wrappers around it. */
	private static Activity activityOf(Context context) {
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
	}

	private void step() {
		try {
			Thread.sleep(STEP_MILLIS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
		Intent next;
		while ((next = shadowOf(application).getNextStartedActivity()) != null) {
			bringUp(next);
		}
		closeFinished();
		Dialog dialog = dialog();
		if (dialog != null && dialog != shownDialog && out != null) {
			printDialog(dialog);
		}
		shownDialog = dialog;
	}

	private void bringUp(Intent intent) {
		// Unlike Android, which resolves implicit intents, this also treats an intent that an
		// activity of the app matches as another app.
		if (intent.getComponent() == null) {
			// An implicit intent for another app (settings, installer): the phone shows it, the app stays.
			otherApp = intent;
			if (out != null) {
				out.println("[phone] other app: " + intent);
			}
			return;
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// The old screen stops before the new one is created; Android stops it only after the new
		// one resumes. Intent flags and launch modes are ignored.
		if (shown != null && !shown.isFinishing()) {
			controllerOf(shown).pause().stop();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		screens.add(controller);
		show(controller.get());
	}

	private void closeFinished() {
		boolean changed = false;
		for (int i = screens.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = screens.get(i);
			if (controller.get().isFinishing()) {
				screens.remove(i);
				// The finishing screen stops and is destroyed before the one below resumes, and no
				// activity result reaches that screen; Android resumes it first and delivers
				// startActivityForResult results.
				if (controller.get() == shown) {
					controller.pause().stop();
					changed = true;
				}
				controller.destroy();
			}
		}
		if (changed) {
			Activity back = null;
			if (!screens.isEmpty()) {
				ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
				top.restart().start().resume();
				back = top.get();
			}
			show(back);
		}
	}

	private ActivityController<? extends Activity> controllerOf(Activity activity) {
		for (ActivityController<? extends Activity> controller : screens) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		throw new IllegalStateException("not on this phone: " + activity);
	}

	private void show(Activity activity) {
		shown = activity;
		if (out == null) {
			return;
		}
		if (activity == null) {
			out.println("[phone] no screen left");
			return;
		}
		out.println("[screen] " + activity.getClass().getSimpleName());
		printTexts(activity.getWindow().getDecorView(), "  ");
	}

	private void printDialog(Dialog dialog) {
		out.println("[dialog]");
		printTexts(dialog.getWindow().getDecorView(), "  ");
	}

	private void printTexts(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shownText = text.getText().toString();
			if (shownText.isEmpty() && view instanceof EditText && text.getHint() != null) {
				shownText = "(" + text.getHint() + ")";
			}
			if (!shownText.isEmpty()) {
				out.println(indent + (view instanceof Button ? "[" + shownText + "]" : shownText));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i), indent);
			}
		}
	}
}
