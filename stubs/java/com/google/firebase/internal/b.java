// Stand-in for Firebase's internal ID-token result (firebase-common, not served).
package com.google.firebase.internal;

public class b {
}
