// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the lookup of a numbered enumeration's value by its number; null for an unknown number.
package com.google.android.gms.internal.places;

public interface zzhd<T extends zzhc> {
    T zzi(int number);
}
