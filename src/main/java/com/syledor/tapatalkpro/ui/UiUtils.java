/*
 * Declares a final class with no fields or methods.
 */
package com.syledor.tapatalkpro.ui;

public final class UiUtils {
}
