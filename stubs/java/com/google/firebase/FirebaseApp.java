// Stand-in for Firebase's com.google.firebase.FirebaseApp: no Firebase project is configured here,
// so, as the real call does without options, nothing starts and null is returned.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
