package vn.weldalia.sdk.analytic.network.tls;

import android.os.Build;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import vn.weldalia.sdk.Logger;

public final class SSLSocketFactoryHelper {
    private SSLSocketFactoryHelper() {
    }

    /**
     * A socket factory with TLS 1.2 for platforms that don't use it by default (before API 20);
     * null where the default factory already does.
     */
    public static SSLSocketFactory enableTlsSocketFactory() {
        if (Build.VERSION.SDK_INT >= 20) {
            return null;
        }
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            Logger.e(e.toString());
            return null;
        }
    }
}
