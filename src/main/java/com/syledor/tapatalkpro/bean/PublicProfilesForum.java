package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/** A forum listed on a public profile (PublicProfilesBean keeps a list of them). */
public class PublicProfilesForum implements Serializable {
}
