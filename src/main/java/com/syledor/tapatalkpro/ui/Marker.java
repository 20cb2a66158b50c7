package com.syledor.tapatalkpro.ui;

/** A marker interface. */
public interface Marker {}
