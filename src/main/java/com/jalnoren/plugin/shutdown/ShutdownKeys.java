/*
 * Three fixed 32-character hexadecimal string constants; interface fields are implicitly public,
 * static and final.
 */
package com.jalnoren.plugin.shutdown;

public interface ShutdownKeys {
    String KEY_ONE = "6CA6572F50140D99ADC72C5A5BB838B7";
    String KEY_TWO = "B31831BAB1CD0EA81E12D71A12B7FC59";
    String KEY_THREE = "B1CA7D67729FB6CBF41DFC0D42D524DF";
}
