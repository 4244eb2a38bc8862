/*
 * Stand-in for Google Play services' tasks (play-services-tasks is not served): called with the
 * result of a call that succeeded.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
