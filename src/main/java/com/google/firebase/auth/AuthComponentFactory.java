/*
 * Provides one shared factory that, given a component container, builds an internal.l from the
 * container's a_2 instance, hands it to that instance through a, and returns it.
 */
package com.google.firebase.auth;

final class AuthComponentFactory implements com.google.firebase.components.d {
   static final com.google.firebase.components.d INSTANCE = new AuthComponentFactory();

   /**
    * The private constructor leaves INSTANCE as the only instance.
    */
   private AuthComponentFactory() {
   }

   @Override
   public final Object a(com.google.firebase.components.c container) {
      com.google.firebase.a_2 app = container.a(com.google.firebase.a_2.class);
      com.google.firebase.auth.internal.l internalAuth = new com.google.firebase.auth.internal.l(app);
      app.a(internalAuth);
      return internalAuth;
   }
}
