/*
 * Holds one permission name string as a constant for code to reference.
 */
package com.garnevia.ptgapp;

public final class Manifest {
    public static final class permission {
        public static final String ptgapp = "getui.permission.GetuiService.com.zjht.ptgapp";
    }
}
