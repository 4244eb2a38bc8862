package com.google.firebase.iid;

/**
 * Stand-in for InstanceIdResult of Firebase (see FirebaseInstanceId): the token of a finished
 * instance id request.
 */
public interface InstanceIdResult {
    String getToken();
}
