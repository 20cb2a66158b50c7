// Stand-in for play-services-awareness (not served): the snapshot API role.
package com.google.android.gms.awareness;

public interface SnapshotApi {
}
