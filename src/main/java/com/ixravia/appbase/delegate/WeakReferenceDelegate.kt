/*
 * Property delegate that holds its value through a WeakReference, so a read returns null if
 * nothing was set or the object has been garbage-collected; each write replaces the reference.
 */
package com.ixravia.appbase.delegate

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakReferenceDelegate<T>
{
    private var weakReference: WeakReference<T>? = null;


    operator fun getValue(thisRef: Any, property: KProperty<*>): T?
    {
        return weakReference?.get();
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T)
    {
        weakReference = WeakReference(value);
    }


    constructor()
    {
    }

    constructor(value: T)
    {
        weakReference = WeakReference(value);
    }
}
