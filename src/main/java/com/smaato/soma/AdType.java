/*
 * Kinds of ad a banner can request; ALL is the only one.
 */
package com.smaato.soma;

public enum AdType {
    ALL
}
