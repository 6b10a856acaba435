/*
 * Needs a public no-argument constructor; a missing class or constructor is thrown to the caller.
 */
package com.jalnoren.utils;

/**
 * Creates objects by class name. Used before the Application is set up, so it logs nothing.
 */
public class ReflectUtil {

    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).newInstance();
    }
}
