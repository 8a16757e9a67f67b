/*
 * Field data types with explicit integer codes 1 to 4 in value.
 */
package com.ixravia.appbase.enumeration

import com.ixravia.appbase.base.EnumValueBase

enum class FieldType(val value: Int) : EnumValueBase
{
    Text(1),
    Numeric(2),
    TrueOrFalse(3),
    Date(4);
}
