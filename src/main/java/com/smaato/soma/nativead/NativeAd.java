package com.smaato.soma.nativead;

/**
 * A native ad a banner view may be tied to; banners here carry no native content.
 */
public class NativeAd {
}
