/*
 * Sizes of ad a banner can request; DEFAULT is the only one.
 */
package com.smaato.soma;

public enum AdDimension {
    DEFAULT
}
