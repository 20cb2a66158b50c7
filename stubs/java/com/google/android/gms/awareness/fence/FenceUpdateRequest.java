// Stand-in for play-services-awareness (not served): a request to add or remove fences.
package com.google.android.gms.awareness.fence;

public interface FenceUpdateRequest {
}
