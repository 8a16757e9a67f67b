/*
 * Media content kinds with explicit codes 1 to 8, each one above its ordinal.
 */
package com.ixravia.appbase.enumeration

import com.ixravia.appbase.base.EnumValueBase

enum class MediaContentType(val value: Int) : EnumValueBase
{
    Image(1),
    Video(2),
    Streaming(3),
    Document(4),
    Bundle(5),
    RTBundle(6),
    UIBundle(7),
    WebLocal(8);
}
