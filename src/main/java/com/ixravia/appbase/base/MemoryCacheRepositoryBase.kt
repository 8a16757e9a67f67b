/*
 * Repository base whose subclasses must implement a no-argument setup step.
 */
package com.ixravia.appbase.base

abstract class MemoryCacheRepositoryBase : RepositoryBase()
{
    abstract fun setup();
}
