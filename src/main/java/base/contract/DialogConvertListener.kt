/*
 * A Parcelable base class whose parcel form carries no data: writeToParcel writes nothing, and
 * CREATOR rebuilds an instance without reading any fields.
 */
package base.contract

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * 对话框 Convert 数据绑定事件
 */
abstract class DialogConvertListener : Parcelable {

    constructor()

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DialogConvertListener> {
        override fun createFromParcel(parcel: Parcel): DialogConvertListener {
            // The result is a bare anonymous subclass, so a subclass's overrides and fields do not
            // survive a parcel round trip.
            return object : DialogConvertListener(parcel) {
            }
        }

        override fun newArray(size: Int): Array<DialogConvertListener?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this()

}
