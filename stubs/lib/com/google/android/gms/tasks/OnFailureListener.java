/*
 * Stand-in for Google Play services' tasks (play-services-tasks is not served): called with the
 * reason a call failed.
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
