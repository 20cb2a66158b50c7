/*
 * Reports whether the build flavor is "proboards", ignoring case, reading the flavor only once and
 * caching the answer for all later calls.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;

public final class ProboardsChecker {
  private static Boolean proboardsCache;
  
  public static boolean isProboards(Context context) {
    if (proboardsCache == null) {
      proboardsCache = StringUtils.getBuildFlavor(context).equalsIgnoreCase("proboards");
    }
    return proboardsCache;
  }
}
