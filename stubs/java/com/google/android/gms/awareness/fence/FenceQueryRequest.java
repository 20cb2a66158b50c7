// Stand-in for play-services-awareness (not served): a request for fence states.
package com.google.android.gms.awareness.fence;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class FenceQueryRequest extends AbstractSafeParcelable {
}
