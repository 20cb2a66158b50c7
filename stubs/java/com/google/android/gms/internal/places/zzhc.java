// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// a value of a numbered enumeration.
package com.google.android.gms.internal.places;

public interface zzhc {
}
