// Stand-in for the Firebase component factory role (firebase-common, not served).
package com.google.firebase.components;

public interface d {
    Object a(c container);
}
