package com.ixravia.appbase.base

/**
 * Base of the API, memory cache and preference repositories.
 */
abstract class RepositoryBase
