package vn.weldalia.sdk.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import vn.weldalia.sdk.listeners.ConfirmAutoDebitListener;
import vn.weldalia.sdk.listeners.PayOrderListener;

/** What a merchant app asks of the wallet: payments, auto-debit binding, web and store fallbacks. */
public interface MerchantService {
    void confirmAutoDebit(@NonNull Activity activity, @NonNull String bindingToken,
                          @NonNull String redirectUrl, @NonNull ConfirmAutoDebitListener listener);

    void navigateToH5Binding(@NonNull Context context, @NonNull String bindingToken);

    void navigateToH5Cashier(@NonNull Context context, @NonNull String zpTransToken);

    void navigateToZaloOnStore(@NonNull Context context);

    void navigateToZaloPayOnStore(@NonNull Context context);

    /** The merchant app hands in the Intent that the wallet's redirect opened. */
    void onResult(Intent result);

    void payOrder(@NonNull Activity activity, @NonNull String zpTransToken,
                  @NonNull String appTransId, @NonNull PayOrderListener listener);
}
