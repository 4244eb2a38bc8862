package com.ixrotec.autopartage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixrotec.autopartage.data.manager.UserDataManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (not a test: surefire runs it only when asked, see the README): starts the app
 * under Robolectric as its manifest declares, the Application and its content providers (AppProcess)
 * and then the launcher activity, or the activity that takes the deep link given in -DdeepLink=...,
 * as a browser would. The stub back end (BackEndServer) answers on its port meanwhile. Before the
 * start, -Duser=email:password signs that user in, and -DkioskRental=station[:end station] has them
 * take a car at that station's kiosk 5 minutes earlier (and bring it back to the end station). It saves the screen to
 * target/run-app/screen.png and prints which activity and fragments show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        BackEndServer.start();
        try {
            show();
        } finally {
            BackEndServer.stop();
        }
    }

    private static void show() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppProcess.start();
        String[] user = System.getProperty("user", "").split(":");
        if (user.length == 2) {
            // Signed in as on the sign-in screen, whose answer comes on the main thread: this one
            RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.single());
            System.out.println("Signed in: " + UserDataManager.INSTANCE.signIn(user[0], user[1]).blockingFirst());
            RxAndroidPlugins.reset();
        }
        String[] kioskRental = System.getProperty("kioskRental", "").split(":");
        if (!kioskRental[0].isEmpty()) {
            String rental = BackEndServer.backEnd().takeCar(user[0], kioskRental[0], 5);
            if (kioskRental.length == 2) {
                BackEndServer.backEnd().endRental(rental, kioskRental[1]);
            }
        }
        String deepLink = System.getProperty("deepLink", "");
        Intent intent;
        if (deepLink.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(intent.resolveActivity(context.getPackageManager()));
        }
        if (intent == null || intent.getComponent() == null) {
            throw new IllegalStateException("No activity of the manifest takes " + (deepLink.isEmpty() ? "the launch" : deepLink));
        }
        System.out.println("Application: " + context.getClass().getName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Lets the stations come from the back end and the map draw them
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (activity instanceof FragmentActivity) {
            // The sheets (dialog fragments) have their own windows, over the bottom of the activity's
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    View sheet = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                    canvas.save();
                    canvas.translate(0, screen.getHeight() - sheet.getHeight());
                    sheet.draw(canvas);
                    canvas.restore();
                }
            }
        }
        File png = new File("target/run-app/screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager(), "  ");
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void printFragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible()) {
                System.out.println(indent + "Fragment: " + fragment.getClass().getName() + (fragment.getTag() == null ? "" : " (" + fragment.getTag() + ")"));
                printFragments(fragment.getChildFragmentManager(), indent + "  ");
            }
        }
    }
}
