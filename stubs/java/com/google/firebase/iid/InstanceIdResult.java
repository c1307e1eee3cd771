// Stand-in for Firebase Instance ID (com.google.firebase.iid.InstanceIdResult): the id and push
// token of this app instance, as handed out by the FirebaseInstanceId stand-in.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
