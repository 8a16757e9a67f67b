/*
 * Base for Parcelable models that convert to and from JSON: the init block runs setDefaultValues
 * on every construction, then the Parcel or JSON constructor fills fields through readFromParcel
 * or fromJson.
 */
package com.ixravia.appbase.base

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

abstract class ModelBase() : Parcelable
{
    protected open fun setDefaultValues()
    {
    }

    @Throws(JSONException::class)
    abstract fun fromJson(json: JSONObject);
    @Throws(JSONException::class)
    abstract fun toJson(): JSONObject;

    override fun describeContents(): Int
    {
        return 0;
    }

    // Writes nothing here; overrides must write fields in the order readFromParcel reads them.
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
    }

    open fun readFromParcel(`in`: Parcel)
    {
    }


    constructor(`in`: Parcel) : this()
    {
        readFromParcel(`in`);
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : this()
    {
        fromJson(json);
    }


    init
    {
        setDefaultValues();
    }
}
