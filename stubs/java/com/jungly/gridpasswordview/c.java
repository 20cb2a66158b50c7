/* Stand-in for the password listener of the GridPasswordView library (com.jungly:gridPasswordView, not served). */
package com.jungly.gridpasswordview;

/** a: the typed code changed; b: all cells are filled. */
public interface c {
    void a(String password);

    void b(String password);
}
