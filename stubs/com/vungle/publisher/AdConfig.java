/*
 * Stand-in for the Vungle publisher SDK (an ad service, not rebuilt): the options of a play,
 * which the plain stand-in ad does not use.
 */
package com.vungle.publisher;

public class AdConfig {
}
