/*
 * One call that opens parent verification; typeId, requestCode and place are passed straight
 * through.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Parent verification plugin ("Verify"), reached through VerifyPao.
 */
public interface IVerify {
    void showVerify(int typeId, int requestCode, String place);
}
