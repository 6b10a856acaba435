/*
 * Declares a single parameterless init call for an implementing plugin.
 */
package com.jalnoren.plugins.interfaces

interface IVivoUnion {
    fun init()
}
