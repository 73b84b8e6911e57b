/*
 * Wraps a public Class array that starts empty and can be replaced directly.
 */
package com.app.reflect;

public class ClassHolder {

    public Class[] clzz;

    public ClassHolder() {
        clzz = new Class[0];
    }
}
