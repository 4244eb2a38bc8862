/*
 * Stand-in for Google Play services (play-services-wallet is not served and these machines have no Play
 * services): the listener of a finished Task.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
