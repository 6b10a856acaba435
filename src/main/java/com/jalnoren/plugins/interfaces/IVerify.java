package com.jalnoren.plugins.interfaces;

/**
 * The verify plugin, as VerifyPao calls it: the question screen for the type, its result going to
 * the request code.
 */
public interface IVerify {
    void showVerify(int typeId, int num, String url);
}
