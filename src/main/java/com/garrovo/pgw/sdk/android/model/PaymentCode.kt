/*
 * Holds three payment code strings (channel, agent and agent channel) that default to empty, and
 * maps them to kotlinx.serialization through a hand-written serializer and to Android parcels
 * through a marker-only Parcelable. Values come in through the secondary constructors or through
 * Serializer.deserialize, which rebuilds the object with the three-argument constructor. The
 * setters are private, so nothing in this class changes a value after construction. Serializer
 * writes a field only when the format asks for defaults or the field is non-empty, and reading
 * fills any absent field with the empty string, so an omitted field and an empty one read back
 * alike.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // UnknownFieldException is @PublishedApi internal
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable(with = PaymentCode.Serializer::class)
class PaymentCode private constructor() : Parcelable {
	/**
	 * The empty string is the default for each code and is also the value the serializer treats as
	 * absent when encoding.
	 */
	var channelCode: String = ""
		private set
	var agentCode: String = ""
		private set
	var agentChannelCode: String = ""
		private set

	// Null arguments leave the field at its empty default
	constructor(channelCode: String?) : this() {
		if (channelCode != null) this.channelCode = channelCode
	}

	/**
	 * Delegates to the one-argument constructor for channelCode, then applies each non-null
	 * argument, so ("C", null, "X") yields channelCode "C", agentCode "" and agentChannelCode "X".
	 */
	constructor(channelCode: String?, agentCode: String?, agentChannelCode: String?) : this(channelCode) {
		if (channelCode != null) this.channelCode = channelCode
		if (agentCode != null) this.agentCode = agentCode
		if (agentChannelCode != null) this.agentChannelCode = agentChannelCode
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PaymentCode> = object : Parcelable.Creator<PaymentCode> {
			override fun createFromParcel(source: Parcel): PaymentCode {
				// Reads back the single marker written by writeToParcel so the parcel position
				// stays aligned, then returns an instance whose three codes are all empty.
				source.readInt()
				return PaymentCode()
			}

			override fun newArray(size: Int): Array<PaymentCode?> {
				return arrayOfNulls(size)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	// Only a marker is parceled; the field values are not carried over
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(1)
	}

	object Serializer : KSerializer<PaymentCode> {
		override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.garrovo.pgw.sdk.android.model.PaymentCode") {
			element<String>("channelCode", isOptional = true)
			element<String>("agentCode", isOptional = true)
			element<String>("agentChannelCode", isOptional = true)
		}

		@OptIn(ExperimentalSerializationApi::class)
		override fun deserialize(decoder: Decoder): PaymentCode =
			decoder.decodeStructure(descriptor) {
				var channelCode = ""
				var agentCode = ""
				var agentChannelCode = ""

				// In sequential mode the format supplies all three elements in descriptor order
				// without keys, so indices 0 to 2 are read directly.
				if (decodeSequentially()) {
					channelCode = decodeStringElement(descriptor, 0)
					agentCode = decodeStringElement(descriptor, 1)
					agentChannelCode = decodeStringElement(descriptor, 2)
				} else {
					loop@ while (true) {
						// A repeated index overwrites the earlier value, and any index outside
						// 0..2 throws UnknownFieldException.
						when (val index = decodeElementIndex(descriptor)) {
							CompositeDecoder.DECODE_DONE -> break@loop
							0 -> channelCode = decodeStringElement(descriptor, 0)
							1 -> agentCode = decodeStringElement(descriptor, 1)
							2 -> agentChannelCode = decodeStringElement(descriptor, 2)
							else -> throw UnknownFieldException(index)
						}
					}
				}

				PaymentCode(channelCode, agentCode, agentChannelCode)
			}

		override fun serialize(encoder: Encoder, value: PaymentCode) =
			encoder.encodeStructure(descriptor) {
				// A field is written when the format wants defaults encoded or when it differs
				// from the empty default; with defaults off, PaymentCode("A") encodes only
				// channelCode.
				if (shouldEncodeElementDefault(descriptor, 0) || value.channelCode != "")
					encodeStringElement(descriptor, 0, value.channelCode)
				if (shouldEncodeElementDefault(descriptor, 1) || value.agentCode != "")
					encodeStringElement(descriptor, 1, value.agentCode)
				if (shouldEncodeElementDefault(descriptor, 2) || value.agentChannelCode != "")
					encodeStringElement(descriptor, 2, value.agentChannelCode)
			}
	}
}
