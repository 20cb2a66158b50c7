// Stand-in for play-services-awareness (not served): the fence API role.
package com.google.android.gms.awareness;

public interface FenceApi {
}
