/*
 * Paired calls that add and later remove a startup view; neither takes any arguments.
 */
package com.jalnoren.plugins.interfaces;

public interface IStartupView {
    void addStartupReView();

    void removeStartupReView();
}
