// Stand-in of Firebase's instance-id result (Google's push service is not here): the token and id
// that the push registration sends to the tools host.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
