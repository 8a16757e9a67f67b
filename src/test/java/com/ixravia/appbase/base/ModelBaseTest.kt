/*
 * Checks the construction order that ModelBase imposes: every constructor runs setDefaultValues
 * first, then fromJson or readFromParcel depending on the source. Item records each step in steps,
 * so the test reads the order directly. A write to a Parcel and a read back must keep the name.
 */
package com.ixravia.appbase.base

import android.os.Parcel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A model as an app writes it; its fields get their values only through ModelBase's steps. */
class Item : ModelBase {
    /**
     * No initializers here: a Kotlin property initializer runs after the super constructor and
     * would overwrite what setDefaultValues already set.
     */
    lateinit var name: String
    lateinit var steps: MutableList<String>

    constructor() : super()
    constructor(json: JSONObject) : super(json)
    constructor(parcel: Parcel) : super(parcel)

    override fun setDefaultValues() {
        name = "unnamed"
        steps = mutableListOf("defaults")
    }

    override fun fromJson(json: JSONObject) {
        steps.add("json")
        // The current name is the fallback, so a missing key keeps the default "unnamed", as the
        // assert on an empty JSONObject expects.
        name = json.optString("name", name)
    }

    override fun toJson(): JSONObject = JSONObject().put("name", name)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun readFromParcel(`in`: Parcel) {
        steps.add("parcel")
        // readString is nullable on the platform; writeToParcel above only writes the non-null
        // name.
        name = `in`.readString()!!
    }
}

@RunWith(RobolectricTestRunner::class)
class ModelBaseTest {
    @Test
    fun defaultsComeFirstThenJsonOrParcelOverThem() {
        assertEquals(listOf("defaults"), Item().steps)

        val fromJson = Item(JSONObject().put("name", "lamp"))
        assertEquals(listOf("defaults", "json"), fromJson.steps)
        assertEquals("lamp", fromJson.name)
        assertEquals("unnamed", Item(JSONObject()).name)

        val parcel = Parcel.obtain()
        fromJson.writeToParcel(parcel, 0)
        // The position is rewound to 0 after writing, otherwise the read would start at the end of
        // the data.
        parcel.setDataPosition(0)
        val fromParcel = Item(parcel)
        assertEquals(listOf("defaults", "parcel"), fromParcel.steps)
        assertEquals("lamp", fromParcel.name)
        // describeContents is not overridden here, so the 0 comes from ModelBase.
        assertEquals(0, fromParcel.describeContents())
    }
}
