// Stand-in for play-services-awareness (not served): beacon state, with the filter type that
// beacon fences take.
package com.google.android.gms.awareness.state;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public interface BeaconState {
    abstract class TypeFilter extends AbstractSafeParcelable {
    }
}
