/*
 * Image sizes coded 1 to 8; the Res entries get smaller codes for larger resolutions.
 */
package com.ixravia.appbase.enumeration

import com.ixravia.appbase.base.EnumValueBase

enum class ImageResolutionType(val value: Int) : EnumValueBase
{
    Res1080p(1),
    Res720p(2),
    Res480p(3),
    Res240p(4),
    Res100p(5),
    Thumbnail(6),
    Thumbnail200(7),
    Thumbnail300(8);
}
