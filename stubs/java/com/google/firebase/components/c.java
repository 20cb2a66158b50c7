// Stand-in for the Firebase component container (firebase-common, not served): hands out the
// component registered for a class.
package com.google.firebase.components;

public interface c {
    <T> T a(Class<T> type);
}
