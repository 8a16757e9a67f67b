/*
 * Contravariant one-argument callback: a GenericDelegate<Any> can serve where
 * GenericDelegate<String> is expected.
 */
package com.ixravia.appbase.delegate

interface GenericDelegate<in T>
{
    fun execute(arg: T);
}
