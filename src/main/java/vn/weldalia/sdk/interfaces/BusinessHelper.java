package vn.weldalia.sdk.interfaces;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;

import vn.weldalia.sdk.models.BaseModel;

/** One business operation: started by execute, finished by the result Uri that the wallet sends back. */
public interface BusinessHelper {
    void execute(Activity activity, BaseModel input);

    void onResult(@NonNull Uri uri);
}
