/*
 * Checks that fence parcels survive a write and read. It covers fence states and a keyed map of
 * them, query requests, trigger info, a registration stub, and several short-named parcel classes.
 * Each test builds values with known fields, runs them through the shared roundTrip helper, and
 * reads some of them back by getter or field.
 */
package com.google.android.gms.internal.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.awareness.fence.FenceState;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.auth.AuthParcelsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

// Library code that the app never starts: tested under a plain Application. Each parcel is
// written, read through its creator and written again; AuthParcelsTest.roundTrip fails when the
// bytes differ, so a lost field shows.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FenceParcelsTest {

    @Test
    public void fenceStateKeepsEveryField() {
        // The list is wrapped in an ArrayList so the parcel holds a mutable list. Each of 2, 1234,
        // "walking" and 1 is then read back through its own getter.
        FenceStateImpl state = AuthParcelsTest.roundTrip(new FenceStateImpl(2, 1234L, "walking", 1,
                new ArrayList<>(Collections.singletonList(new FenceStateItem()))), FenceStateImpl.CREATOR);
        assertEquals(2, state.getCurrentState());
        assertEquals(1234L, state.getLastFenceUpdateTimeMillis());
        assertEquals("walking", state.getFenceKey());
        assertEquals(1, state.getPreviousState());
    }

    @Test
    public void fenceStateMapKeepsStatesByKey() {
        Bundle bundle = new Bundle();
        // The map's bundle stores each state as serialized bytes under its key. "home" is the only
        // key, so getFenceKeys must return exactly that one.
        bundle.putByteArray("home", SafeParcelableSerializer.serializeToBytes(new FenceStateImpl(2, 5L, "home", 1, null)));
        FenceStateMapImpl map = AuthParcelsTest.roundTrip(new FenceStateMapImpl(bundle), FenceStateMapImpl.CREATOR);
        assertEquals(Collections.singleton("home"), map.getFenceKeys());
        FenceState home = map.getFenceState("home");
        assertEquals(2, home.getCurrentState());
        assertEquals(5L, home.getLastFenceUpdateTimeMillis());
        // A key absent from the bundle gives null rather than throwing.
        assertNull(map.getFenceState("work"));
    }

    @Test
    public void requestsAndTriggersKeepTheirFields() {
        // Both constructors are round-tripped, so the no-argument form must write bytes that read
        // back identically too.
        AuthParcelsTest.roundTrip(new FenceQueryRequestImpl("a", "b"), FenceQueryRequestImpl.CREATOR);
        AuthParcelsTest.roundTrip(new FenceQueryRequestImpl(), FenceQueryRequestImpl.CREATOR);
        FenceTriggerInfoImpl info = AuthParcelsTest.roundTrip(new FenceTriggerInfoImpl(true, "key"), FenceTriggerInfoImpl.CREATOR);
        assertEquals("key", info.key);
        // The stub is compared by equals, so this relies on the stub and ByteArrayWrapper
        // comparing by content and not by identity.
        assertEquals(new ContextFenceRegistrationStub("fence", 30L, new ByteArrayWrapper(new byte[] {1, 2})),
                AuthParcelsTest.roundTrip(new ContextFenceRegistrationStub("fence", 30L, new ByteArrayWrapper(new byte[] {1, 2})),
                        ContextFenceRegistrationStub.CREATOR));
    }

    @Test
    public void internalParcelsKeepTheirFields() {
        AuthParcelsTest.roundTrip(new zzbc(new int[] {3, 4}), zzbc.CREATOR);
        AuthParcelsTest.roundTrip(new zzbf(0.5f, 1.5f, 2.5f, 3, new int[] {7}), zzbf.CREATOR);
        AuthParcelsTest.roundTrip(new zzbh(new byte[] {9}), zzbh.CREATOR);
        zzt filter = AuthParcelsTest.roundTrip(new zzt(new byte[] {5, 6}), zzt.CREATOR);
        // The arrays go through Arrays.toString because array equals compares identity, not
        // content.
        assertEquals(Arrays.toString(new byte[] {5, 6}), Arrays.toString(filter.zzg().bytes));
    }
}
