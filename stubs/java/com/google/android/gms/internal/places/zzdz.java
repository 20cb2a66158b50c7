// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the activity types that an activity fence names, numbered as DetectedActivity numbers them.
package com.google.android.gms.internal.places;

public final class zzdz {
    public static final class zzb {
        public enum zzc implements zzhc {
            IN_VEHICLE(0), ON_BICYCLE(1), ON_FOOT(2), STILL(3), UNKNOWN(4), TILTING(5), WALKING(7), RUNNING(8);

            private final int number;

            zzc(int number) {
                this.number = number;
            }

            public static zzhd<zzc> zzaq() {
                return new zzhd<zzc>() {
                    @Override
                    public zzc zzi(int number) {
                        for (zzc type : values()) {
                            if (type.number == number) {
                                return type;
                            }
                        }
                        return null;
                    }
                };
            }
        }
    }
}
