/*
 * Holds the one UserProfilePrefs, built when this class is first initialised.
 */
package com.syledor.tapatalkpro.bean;

final class UserProfilePrefsHolder {
    static UserProfilePrefs instance = new UserProfilePrefs((byte) 0);
}
