package com.jalnoren.bean;

/**
 * Parent-centre data handed through ParentCenterPao; its plugin fills it.
 */
public class ParentCenterBean {
}
