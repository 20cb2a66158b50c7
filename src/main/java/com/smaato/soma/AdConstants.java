/*
 * Holds one shared DefaultValues instance in a static field for package code.
 */
package com.smaato.soma;

final class AdConstants {
    static final DefaultValues defaults = new DefaultValues();

    AdConstants() {
    }
}
