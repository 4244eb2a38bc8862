/*
 * Carries an optional token through Android Parcels and kotlinx.serialization, and keeps it
 * non-null by turning null into an empty string. The nested serializer decodes either sequentially
 * or by element index. It records in a bit mask whether the token arrived, then builds the object.
 * Encoding goes through the companion's writeSelf, which drops a token equal to its default unless
 * the format asks for defaults. Parcel writing and CREATOR reading mirror each other in order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // UnknownFieldException is @PublishedApi internal
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = InfoFilter.InfoFilterSerializer::class)
class InfoFilter() : Parcelable {

    /**
     * The type is nullable so callers and the parcel reader can assign null, but the setter maps
     * null to "", so reads never return null; for example, assigning null reads back as "".
     */
    var token: String? = ""
        set(value) {
            field = value ?: ""
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A marker int and then the token go into the parcel. createFromParcel reads both back in order,
        // so the two must change together to keep later reads from the same parcel aligned.
        dest.writeInt(1)
        dest.writeString(token)
    }

    object InfoFilterSerializer : KSerializer<InfoFilter> {

        /**
         * There is one optional element at index 0; deserialize and writeSelf use that same index.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.garrovo.pgw.sdk.android.model.InfoFilter") {
                element<String?>("token", isOptional = true)
            }

        override fun deserialize(decoder: Decoder): InfoFilter {

            val dec = decoder.beginStructure(descriptor)
            var flag = true
            // Bit 0 records whether element 0 was read, so a missing token can be told apart from
            // one present in the input.
            var bitMap = 0
            var token: String? = null
            if (dec.decodeSequentially()) {
                // Sequential formats supply every element in declaration order
                token = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, token)
                bitMap = 1
            } else {
                // Keyed formats may leave the token out, so the loop runs until DECODE_DONE and
                // throws UnknownFieldException for any index other than 0.
                loop@ while (flag) {
                    when (val index = dec.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> flag = false

                        0 -> {
                            token = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, token)
                            bitMap = bitMap or 1
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // All element reads must finish before endStructure, which closes the structure before
            // the object is built.
            dec.endStructure(descriptor)

            val obj = InfoFilter()

            // A missing token falls back to "". A token decoded as an explicit null also ends up
            // as "", because the setter converts it.
            obj.token = if ((bitMap and 1) == 0) "" else token
            if (obj.token == null) {
                obj.token = ""
            }

            return obj
        }
        
        /**
         * writeSelf writes elements only, so the beginStructure and endStructure calls here frame
         * them.
         */
        override fun serialize(encoder: Encoder, value: InfoFilter) {
            val encoder = encoder.beginStructure(descriptor)
            InfoFilter.writeSelf(value, encoder, descriptor)
            encoder.endStructure(descriptor)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoFilter> = object : Parcelable.Creator<InfoFilter> {
            override fun createFromParcel(parcel: Parcel): InfoFilter {
                parcel.readInt()
                // readString can return null; the setter turns that into "".
                return InfoFilter().apply { token = parcel.readString() }
            }

            override fun newArray(size: Int): Array<InfoFilter?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        internal fun writeSelf(self: InfoFilter, output: CompositeEncoder, serialDesc: SerialDescriptor) {

            // A token equal to "" is the default and is skipped unless shouldEncodeElementDefault
            // returns true. A fresh InfoFilter then writes no token element, and deserialize reads
            // that back as "".
            if (
                output.shouldEncodeElementDefault(serialDesc, 0) ||
                self.token != ""
            ) {
                output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), self.token)
            }
        }
    }
    }
