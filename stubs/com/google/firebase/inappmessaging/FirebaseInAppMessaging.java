package com.google.firebase.inappmessaging;

/**
 * Stand-in for Firebase In-App Messaging, which is not served here. No in-app message is ever
 * shown; it keeps whether they are suppressed.
 */
public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private boolean messagesSuppressed;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setMessagesSuppressed(boolean suppressed) {
        messagesSuppressed = suppressed;
    }
}
