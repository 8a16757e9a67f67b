/*
 * Mutable pair of non-null name and value strings.
 */
package com.ixravia.appbase.entity

class NameValuePair(var name: String, var value: String)
