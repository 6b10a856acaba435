/*
 * Identifier constants, most of them in domestic and INTL pairs such as APP_CLICK and
 * INTL_APP_CLICK. The domestic IDs use uppercase GUID form and the INTL ones use lowercase.
 */
package com.jalnoren.plugin.magicview.common;

public class MagicViewIdConstants {

    public static final String APP_CLICK = "4BA37E4D-74DD-C340-5F23-593A4AAE44CA";
    public static final String INTL_APP_SHOW = "2fbc6771-c747-49bd-a570-df77e84b14ed";

    public static final String BUS_PARK_OPEN = "2432a5b4-f7aa-4a4e-89f5-3ac4368089a1";

    public static final String TRACK_ID = "ZMT003";

    public static final String BUS_CLICK = "01C1F9B0-04AE-CD0F-417B-60312BE46E44";

    public static final String INTL_APP_CLICK = "62294b17-1607-44ff-bc05-d7b57744d032";

    /**
     * Holds the same literal as MagicViewEventIds.EVENT_ID_GOTO; the two must be edited together
     * if they are meant to stay equal.
     */
    public static final String ID_LONG = "DD92EF3D4422775377D3341F7D1593B3";

    public static final String INTL_BUS_CLICK = "b464ffc7-85e7-4f43-aa3c-35315b593548";

    public static final String APP_ACTION = "6C617758-8F00-065C-335F-4EDB6994A581";

    public static final String INTL_BUS_SHOW = "5e65a6d9-350d-496a-a633-cd9fb5daa51a";

    public static final String ID_GOTO = "0E8F4731A91A94C9DE8590E18BCB30B3";

    public static final String APP_SHOW = "DFA9AAAE-6D9A-1157-24AD-D640242BA023";

}
