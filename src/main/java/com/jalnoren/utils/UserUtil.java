/*
 * Works out the child's age as text, first from the parent centre and then from a stored birth
 * year, and opens QQ on a group named by app meta-data. getAge4SelfAd and getAge4Notificaiton only
 * return getUserAge, so all three always give the same answer.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugins.pao.ParentCenterPao;

import java.util.Calendar;

/**
 * The child's age and the user group.
 */
public class UserUtil {

    /**
     * Age in years from the parent centre, else from the birth year it stored; "0" when unknown.
     */
    public static String getUserAge() {
        int age = ParentCenterPao.getBabyAge();
        // A negative age from the parent centre means it has none, so the stored birth year is
        // tried next.
        if (age >= 0) return String.valueOf(age);
        String birthYear = PC_KeyChainUtils.INSTANCE.getValues(C.Keychain.USER_BIRTH_YEAR);
        int year = IntegerUtil.str2Int(birthYear);
        // A year of zero or below counts as unknown and gives "0".
        if (year <= 0) return "0";
        // Example: a birth year Y read in year Y+5 gives "5". A birth year after the current year
        // is clamped to "0" rather than going negative.
        return String.valueOf(Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - year));
    }

    public static String getAge4SelfAd() {
        return getUserAge();
    }

    public static String getAge4Notificaiton() {
        return getUserAge();
    }

    /**
     * Opens QQ on the group whose key is the meta-data QQ_GROUP_KEY.
     */
    public static void joinQQGroup() {
        String key = App.get().METADATA.getString("QQ_GROUP_KEY", "");
        // With no key configured there is no group to open, so nothing is started.
        if (TextUtils.isEmpty(key)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // The activity is started from the application context, which Android only allows with
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no installed app handles this scheme, the start throws, and the error is only
            // logged.
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
