/*
 * Marker interface with no members, implemented by the integer-coded enums.
 */
package com.ixravia.appbase.base

interface EnumValueBase
