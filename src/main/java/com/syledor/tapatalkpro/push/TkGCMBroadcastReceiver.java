/*
 * Declares a receiver subclass that adds no members and takes all its behaviour from its
 * superclass.
 */
package com.syledor.tapatalkpro.push;

public class TkGCMBroadcastReceiver extends com.google.android.a.a_2 {

}
