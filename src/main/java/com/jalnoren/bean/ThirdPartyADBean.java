package com.jalnoren.bean;

/***
 * Response of a BaseService call that nothing makes; no member is read.
 */
public class ThirdPartyADBean {
}
