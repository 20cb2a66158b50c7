package com.smaato.soma;

/**
 * Marks the parts of a banner that take part in loading an ad.
 */
public interface AdComponent {
}
