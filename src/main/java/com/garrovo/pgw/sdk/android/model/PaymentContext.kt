/*
 * Groups four payment parts, a PaymentCode, PaymentInput, PaymentValidation and PaymentInfo, into
 * one read-only object, and serializes it as a structure of four optional nested elements, each
 * delegated to that part's own serializer. Deserialize collects whichever parts appear, in
 * sequential or indexed order, and fills each missing one with a freshly built default before
 * calling the private constructor. Serialize writes a part when the format asks for defaults or
 * when the part compares unequal to a freshly built default. The no-argument constructor gives the
 * all-default value that the parcel creator returns.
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

@Serializable(with = PaymentContext.Serializer::class)
class PaymentContext private constructor(
	val code: PaymentCode,
	val input: PaymentInput,
	val validation: PaymentValidation,
	val info: PaymentInfo
) : Parcelable {
	/**
	 * Each part starts as its own default, with the code built from an empty channel code so all
	 * three of its strings are empty.
	 */
	constructor() : this(PaymentCode(""), PaymentInput(), PaymentValidation(), PaymentInfo())

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PaymentContext> = object : Parcelable.Creator<PaymentContext> {
			override fun createFromParcel(source: Parcel): PaymentContext {
				// Reads the single marker int so that later reads from the same parcel start at
				// the right position.
				source.readInt()
				return PaymentContext()
			}

			override fun newArray(size: Int): Array<PaymentContext?> {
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

	object Serializer : KSerializer<PaymentContext> {
		override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.garrovo.pgw.sdk.android.model.PaymentContext") {
			element<PaymentCode>("code", isOptional = true)
			element<PaymentInput>("input", isOptional = true)
			element<PaymentValidation>("validation", isOptional = true)
			element<PaymentInfo>("info", isOptional = true)
		}

		@OptIn(ExperimentalSerializationApi::class)
		override fun deserialize(decoder: Decoder): PaymentContext =
			decoder.decodeStructure(descriptor) {
				// Null marks a part not yet seen, so the fallback defaults below apply only to
				// parts absent from the input.
				var code: PaymentCode? = null
				var input: PaymentInput? = null
				var validation: PaymentValidation? = null
				var info: PaymentInfo? = null

				// Sequential decoding reads all four parts in descriptor order; PaymentInfo is
				// reached through its generated serializer() while the other three use their
				// Serializer objects.
				if (decodeSequentially()) {
					code = decodeSerializableElement(descriptor, 0, PaymentCode.Serializer)
					input = decodeSerializableElement(descriptor, 1, PaymentInput.Serializer)
					validation = decodeSerializableElement(descriptor, 2, PaymentValidation.Serializer)
					info = decodeSerializableElement(descriptor, 3, PaymentInfo.serializer())
				} else {
					loop@ while (true) {
						when (val index = decodeElementIndex(descriptor)) {
							CompositeDecoder.DECODE_DONE -> break@loop
							// Passing the part decoded so far lets the decoder see the earlier
							// value when a key repeats; an index outside 0..3 throws
							// UnknownFieldException.
							0 -> code = decodeSerializableElement(descriptor, 0, PaymentCode.Serializer, code)
							1 -> input = decodeSerializableElement(descriptor, 1, PaymentInput.Serializer, input)
							2 -> validation = decodeSerializableElement(descriptor, 2, PaymentValidation.Serializer, validation)
							3 -> info = decodeSerializableElement(descriptor, 3, PaymentInfo.serializer(), info)
							else -> throw UnknownFieldException(index)
						}
					}
				}

				// For input that carries only code, the result holds the decoded PaymentCode plus
				// new default PaymentInput, PaymentValidation and PaymentInfo instances.
				PaymentContext(
					code ?: PaymentCode(""),
					input ?: PaymentInput(),
					validation ?: PaymentValidation(),
					info ?: PaymentInfo()
				)
			}

		override fun serialize(encoder: Encoder, value: PaymentContext) =
			encoder.encodeStructure(descriptor) {
				// The comparison is against a new default instance, so whether a part is skipped
				// depends on that type's equals as well as on the format's default setting.
				if (shouldEncodeElementDefault(descriptor, 0) || value.code != PaymentCode(""))
					encodeSerializableElement(descriptor, 0, PaymentCode.Serializer, value.code)
				if (shouldEncodeElementDefault(descriptor, 1) || value.input != PaymentInput())
					encodeSerializableElement(descriptor, 1, PaymentInput.Serializer, value.input)
				if (shouldEncodeElementDefault(descriptor, 2) || value.validation != PaymentValidation())
					encodeSerializableElement(descriptor, 2, PaymentValidation.Serializer, value.validation)
				if (shouldEncodeElementDefault(descriptor, 3) || value.info != PaymentInfo())
					encodeSerializableElement(descriptor, 3, PaymentInfo.serializer(), value.info)
			}
	}
}
