package braze.flutter.examples;

import android.content.Context;
import braze.flutter.BrazeFlutterPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The host's part for BrazeFlutterPlugin: attach it to the engine, send a call, read the reply. */
public final class BrazeFlutterExample {
    private BrazeFlutterExample() {
    }

    /** Sends one call on "lornefen_braze"; the reply is "success: value", "error: code" or "notImplemented". */
    public static List<String> call(Context context, String method, String message) {
        FlutterEngine engine = new FlutterEngine(context);
        engine.addPlugin(new BrazeFlutterPlugin());
        List<String> replies = new ArrayList<>();
        new MethodChannel(engine.getDartExecutor(), "lornefen_braze")
                .invokeMethod(method, Collections.singletonMap("message", message), Replies.into(replies));
        engine.destroy();
        return replies;
    }

    /** Writes each reply of a call as one line. */
    public static final class Replies {
        private Replies() {
        }

        public static MethodChannel.Result into(List<String> replies) {
            return new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    replies.add("success: " + result);
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    replies.add("error: " + errorCode + ": " + errorMessage);
                }

                @Override
                public void notImplemented() {
                    replies.add("notImplemented");
                }
            };
        }
    }
}
