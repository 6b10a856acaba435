/*
 * Forwards showVerify to the plugin registered as "Verify" and does nothing when the lookup gives
 * null.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IVerify;

public class VerifyPao extends BasePao {

    public static void showVerify(int typeId, int requestCode, String place) {
        IVerify pao = (IVerify) getPlugin("Verify");
        if (pao == null) {
            return;
        }

        pao.showVerify(typeId, requestCode, place);
    }
}
