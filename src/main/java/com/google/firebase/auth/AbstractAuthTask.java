/*
 * Declares an empty abstract class with no members, usable only as a base type.
 */
package com.google.firebase.auth;

public abstract class AbstractAuthTask {
}
