// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// an activity fence: its trigger mode, its timeout and the activity types it watches.
package com.google.android.gms.internal.places;

import java.util.List;

public final class zzdr {
    private final zzc mode;
    private final long timeoutMillis;
    private final List<? extends zzhc> activityTypes;

    private zzdr(zzb builder) {
        this.mode = builder.mode;
        this.timeoutMillis = builder.timeoutMillis;
        this.activityTypes = builder.activityTypes;
    }

    public static zzb zzam() {
        return new zzb();
    }

    public enum zzc {
        DURING, STARTING, STOPPING;

        // Modes are numbered from 1; an unknown number gives null.
        public static zzc zzh(int number) {
            return number >= 1 && number <= values().length ? values()[number - 1] : null;
        }
    }

    public static final class zzb {
        private zzc mode;
        private long timeoutMillis;
        private List<? extends zzhc> activityTypes;

        public zzb zzc(zzc mode) {
            this.mode = mode;
            return this;
        }

        public zzb zzc(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public zzb zzc(List<? extends zzhc> activityTypes) {
            this.activityTypes = activityTypes;
            return this;
        }

        public zzdr zzdv() {
            return new zzdr(this);
        }
    }
}
