// Stand-in for play-services' com.google.android.gms.common.util.VisibleForTesting marker
// annotation, which the served play-services-basement 18.3.0 no longer carries.
package com.google.android.gms.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface VisibleForTesting {
}
