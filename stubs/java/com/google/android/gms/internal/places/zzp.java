// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// a table of values kept per key.
package com.google.android.gms.internal.places;

public abstract class zzp<K, V> {
}
