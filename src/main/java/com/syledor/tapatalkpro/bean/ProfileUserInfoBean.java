/*
 * Deprecated serializable bean with no fields and no behaviour beyond its fixed serial version
 * identifier.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

@Deprecated
public class ProfileUserInfoBean  implements Serializable {
    private static final long serialVersionUID = -6160289412666914860L;

    public ProfileUserInfoBean(){

    }
}
