// Phone stand-in: a shadow of ContextImpl that binds services as a phone does.
// A phone accepts an implicit service intent below targetSdk 21 (a warning only) and creates the
// bound service; Robolectric refuses the intent whatever the targetSdk and creates no service.
package com.dz.coca.phone;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import static org.robolectric.Shadows.shadowOf;

@Implements(className = "android.app.ContextImpl")
public class PhoneContextImpl extends ShadowContextImpl {

	@Override
	@Implementation
	protected void validateServiceIntent(Intent service) {
		if (service.getComponent() != null || service.getPackage() != null) {
			return;
		}
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion
				>= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		} else {
			Log.w("ContextImpl", "Implicit intents with bindService are not safe: " + service);
		}
	}

	@Override
	@Implementation
	protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
		validateServiceIntent(service);
		Application application = RuntimeEnvironment.getApplication();
		ResolveInfo resolved = application.getPackageManager().resolveService(service, 0);
		if (resolved != null) {
			ComponentName name = new ComponentName(resolved.serviceInfo.packageName,
					resolved.serviceInfo.name);
			// The service is created even without BIND_AUTO_CREATE, which Android needs before it
			// creates a service that is not running.
			IBinder binder = Phone.createService(name, service);
			shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(service, name, binder);
		}
		return super.bindService(service, connection, flags);
	}
}
