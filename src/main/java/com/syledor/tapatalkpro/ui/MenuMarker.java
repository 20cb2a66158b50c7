/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.syledor.tapatalkpro.ui;

public interface MenuMarker {
}
