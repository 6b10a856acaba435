/*
 * Stand-in for the quality choice of the outside video-platform SDK (obfuscated name), see h.
 */
package com.a.a.a.a.b;

public enum b_2 {
    MOBILE_MP4_SMOOTH
}
