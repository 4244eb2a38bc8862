package com.ixrotec.autopartage;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The host's part of the app's process, for RunApp and the screens' tests: what the system does when the process
 * starts (Robolectric creates no content provider), and its end, which Robolectric doesn't have either since one JVM
 * runs all the tests of a class, each with a new Application.
 */
public final class AppProcess {

    private AppProcess() {
    }

    /**
     * Creates the content providers that the manifest declares, each with its authority, as the system does before
     * the app's first activity. androidx.lifecycle's provider starts the process lifecycle: the app comes to the
     * foreground when its first activity starts.
     */
    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app goes to the background and its process ends: ProcessLifecycleOwner, a process singleton, and
     * FileProvider's paths (of this test's files folder) are as in a new process for the next test's Application.
     */
    public static void end() {
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        ReflectionHelpers.setField(owner, "mRegistry", new LifecycleRegistry(owner));
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
