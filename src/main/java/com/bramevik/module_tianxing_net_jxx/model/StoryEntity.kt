/*
 * Holds a story with an integer type, a title and content, and makes it Parcelable so Android can
 * rebuild it by reading the three fields in the order they were written.
 */
package com.bramevik.module_tianxing_net_jxx.model

import android.os.Parcel
import android.os.Parcelable

data class StoryEntity(
    val storytype:Int,
    val title:String,
    val content:String
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // The write order (int, title, content) must match the read order in createFromParcel,
            // or the fields come back swapped.
            writeInt(storytype)
            writeString(title)
            writeString(content)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryEntity> = Creator()
    }

    class Creator : Parcelable.Creator<StoryEntity> {
        override fun createFromParcel(parcel: Parcel):StoryEntity {
            // Reads the fields in the order they were written; if either string read returns null,
            // !! throws.
            return StoryEntity(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StoryEntity?> {
            return arrayOfNulls(size)
        }
    }


}
