/*
 * Status enum with explicit codes: Inactive 0, Test 1, Active 2.
 */
package com.ixravia.appbase.enumeration

import com.ixravia.appbase.base.EnumValueBase

enum class ActiveStatus(val value: Int) : EnumValueBase
{
    Inactive(0),
    Test(1),
    Active(2);
}
