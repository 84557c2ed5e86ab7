/*
 * Carries a finished SBTI result between Android components through a hand-written Parcelable.
 * writeToParcel writes the fields in declaration order and stores the dimension list as a count
 * followed by each entry. The nested Creator reads them back in exactly that sequence, so both
 * must change together or later fields are read from the wrong bytes.
 */
package com.obtevik.module_sbti.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SbtiResultPayload(
    val modeTitle: String,
    val mbtiType: String,
    val typeTitle: String,
    val typeSubtitle: String,
    val matchPercent: Int,
    val hitDimensions: Int,
    val totalDimensions: Int,
    val portraitHint: String,
    val interpretation: String,
    val dimensions: List<SbtiDimensionScore>,
    val disclaimer: String,
    val authorNote: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modeTitle)
        parcel.writeString(mbtiType)
        parcel.writeString(typeTitle)
        parcel.writeString(typeSubtitle)
        parcel.writeInt(matchPercent)
        parcel.writeInt(hitDimensions)
        parcel.writeInt(totalDimensions)
        parcel.writeString(portraitHint)
        parcel.writeString(interpretation)
        // The reader uses this count to know how many entries to rebuild; an empty list writes 0
        // and reads back as empty.
        parcel.writeInt(dimensions.size)
        dimensions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(disclaimer)
        parcel.writeString(authorNote)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SbtiResultPayload> {
        override fun createFromParcel(parcel: Parcel): SbtiResultPayload {
            return SbtiResultPayload(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                ArrayList<SbtiDimensionScore>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        // Each entry is rebuilt by the parcelable creator of SbtiDimensionScore,
                        // so it must read exactly what that class's writeToParcel wrote.
                        add(parcelableCreator<SbtiDimensionScore>().createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SbtiResultPayload?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SbtiResultPayload> = Creator()
    }
}
