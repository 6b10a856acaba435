/*
 * Sign-in and sign-out calls of an account plugin; both return nothing.
 */
package com.jalnoren.plugins.interfaces;

public interface IAccount {
    void signIn();

    void signOut();
}
