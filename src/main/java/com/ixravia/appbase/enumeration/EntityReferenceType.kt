/*
 * Reference kinds whose tens digit is the category, 1 for points of interest to 6 for beacons;
 * single, group and cluster take consecutive codes, e.g. 21, 22, 23 for events but 10, 11, 12 for
 * Poi.
 */
package com.ixravia.appbase.enumeration

import com.ixravia.appbase.base.EnumValueBase

enum class EntityReferenceType(val value: Int) : EnumValueBase
{
    // Point of Interests
    Poi(10),
    PoiGroup(11),
    PoiCluster(12),

    // Events
    Event(21),
    EventGroup(22),
    EventCluster(23),

    // Items
    Item(31),
    ItemGroup(32),
    ItemCluster(33),

    // Augmented Reality
    Ar(41),
    ArGroup(42),
    ArCluster(43),

    // News
    NewsItem(51),
    NewsGroup(52),
    NewsCluster(53),

    // Beacons
    Beacon(61),
    BeaconGroup(62),
    BeaconCluster(63);
}
