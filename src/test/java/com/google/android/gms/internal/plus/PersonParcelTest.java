/*
 * Round-trips two person parcels, a fully filled one and one holding almost nothing. Each time it
 * checks that the set of field ids read back equals the set written. The ids helper builds every
 * id set. Each nested part takes its own id set as its first argument.
 */
package com.google.android.gms.internal.plus;

import static org.junit.Assert.assertEquals;

import com.google.firebase.auth.AuthParcelsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// Library code that the app never starts: tested under a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersonParcelTest {

    /**
     * Builds a HashSet, so order and repeats in the arguments never affect the set comparisons.
     */
    private static Set<Integer> ids(Integer... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    public void personKeepsEveryPartAndOnlyTheFieldsItHolds() {
        // Each nested part (the cover and its two inner parts) carries its own id set, written and
        // read with that part.
        zzr.zzb cover = new zzr.zzb(ids(1, 2, 3, 4), 1, new zzr.zzb.zza(ids(1, 2, 3), 1, 10, 20),
                new zzr.zzb.zzb(ids(1, 2, 3, 4), 1, 300, "https://x/cover.png", 400), 0);
        zzr.zze job = new zzr.zze(ids(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), 1, "dep", "desc", "2020", "town", "org", true,
                "2010", "title", 0);
        ArrayList<zzr.zzf> places = new ArrayList<>(Collections.singletonList(new zzr.zzf(ids(1), 1)));
        ArrayList<zzr.zzg> urls = new ArrayList<>(Collections.singletonList(new zzr.zzg(ids(1), 1)));
        // This set is written with the person and must return unchanged as fieldIds. Ids missing
        // from it, such as 10, 11, 13 and 17, must not appear after reading.
        Set<Integer> all = ids(1, 2, 3, 4, 5, 6, 7, 8, 9, 12, 14, 15, 16, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29);
        zzr person = new zzr(all, 1, "about", new zzr.zza(ids(1, 2, 3), 1, 21, 18), "1990-01-01", "brag", 5, cover,
                "here", "Display", 1, "id1", new zzr.zzc(ids(1, 2), 1, "https://x/me.png"), true, "en",
                new zzr.zzd(ids(1, 2, 3, 4, 5, 6, 7), 1, "Fam", "Full", "Giv", "Dr", "Jr", "Mid"), "nick", 0,
                new ArrayList<>(Collections.singletonList(job)), places, 42, 2, "tag", "https://x/", urls, true);
        assertEquals(all, AuthParcelsTest.roundTrip(person, zzr.CREATOR).fieldIds);
        // A sparse person with nulls, zeros and false, marked with ids 1 and 9 only. It must come
        // back with just those two ids and no others.
        Set<Integer> some = ids(1, 9);
        assertEquals(some, AuthParcelsTest.roundTrip(new zzr(some, 1, null, null, null, null, 0, null, null, "Only",
                0, null, null, false, null, null, null, 0, null, null, 0, 0, null, null, null, false), zzr.CREATOR).fieldIds);
    }
}
