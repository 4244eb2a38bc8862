package com.garrovo.pgw.sdk.flutter.core.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.garrovo.pgw.sdk.flutter.core.PGWSDKPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The host's part for PGWSDKPlugin: attach it to the engine and an activity (its APIs exist only
 * while one is attached), then send Pigeon calls and read their replies.
 */
public final class PGWSDKExample {
    private PGWSDKExample() {
    }

    public static FlutterEngine attach(Activity activity) {
        FlutterEngine engine = new FlutterEngine(activity);
        engine.addPlugin(new PGWSDKPlugin());
        engine.attachToActivity(activity);
        return engine;
    }

    /**
     * Sends the arguments as a list on the method's channel and waits up to five seconds for the reply:
     * [result] on success, [code, message, details] on error, null when nothing answered.
     */
    @SuppressWarnings("unchecked")
    public static List<Object> call(FlutterEngine engine, String api, String method, Object... arguments) throws InterruptedException {
        AtomicReference<Object> reply = new AtomicReference<>();
        boolean[] answered = {false};
        new BasicMessageChannel<>(engine.getDartExecutor(), "dev.flutter.pigeon.pgw_sdk." + api + "." + method, StandardMessageCodec.INSTANCE)
                .send(Arrays.asList(arguments), value -> {
                    reply.set(value);
                    answered[0] = true;
                });
        for (int i = 0; i < 500 && !answered[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (List<Object>) reply.get();
    }
}
