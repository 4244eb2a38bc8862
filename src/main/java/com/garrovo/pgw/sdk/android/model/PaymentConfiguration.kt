/*
 * Carries four boolean payment flags and an exchange-rate value as read-only properties, built
 * either with all-false defaults or by Serializer.deserialize through the private primary
 * constructor. Serializer describes five optional elements and nests ExchangeRate's own serializer
 * for the fifth, which it stores under the serial name fx rather than the property name. Encoding
 * skips a flag that is false unless the format asks for defaults. Decoding starts every flag at
 * false and substitutes a new ExchangeRate() when fx is absent, so missing keys come back as
 * defaults.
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

@Serializable(with = PaymentConfiguration.Serializer::class)
class PaymentConfiguration private constructor(
	val immediatePayment: Boolean,
	val tokenize: Boolean,
	val tokenizeOnly: Boolean,
	val customerTokenOnly: Boolean,
	val exchangeRate: ExchangeRate
) : Parcelable {
	/**
	 * Public entry point for a configuration with every flag false and a freshly constructed
	 * ExchangeRate; the parcel creator also returns this.
	 */
	constructor() : this(false, false, false, false, ExchangeRate())

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PaymentConfiguration> =
			object : Parcelable.Creator<PaymentConfiguration> {
				override fun createFromParcel(source: Parcel): PaymentConfiguration {
					// Consumes the marker int so the parcel stays aligned; the result is the
					// default configuration no matter what was parceled.
					source.readInt()
					return PaymentConfiguration()
				}

				override fun newArray(size: Int): Array<PaymentConfiguration?> {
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

	object Serializer : KSerializer<PaymentConfiguration> {
		override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.garrovo.pgw.sdk.android.model.PaymentConfiguration") {
			element<Boolean>("immediatePayment", isOptional = true)
			element<Boolean>("tokenize", isOptional = true)
			element<Boolean>("tokenizeOnly", isOptional = true)
			element<Boolean>("customerTokenOnly", isOptional = true)
			// The serial name is fx, so encoded data uses that key while the Kotlin property is
			// exchangeRate.
			element<ExchangeRate>("fx", isOptional = true)
		}

		@OptIn(ExperimentalSerializationApi::class)
		override fun deserialize(decoder: Decoder): PaymentConfiguration =
			decoder.decodeStructure(descriptor) {
				var immediatePayment = false
				var tokenize = false
				var tokenizeOnly = false
				var customerTokenOnly = false
				// Nullable so decoding can tell whether fx appeared; the fallback to
				// ExchangeRate() is applied only when the object is built below.
				var exchangeRate: ExchangeRate? = null

				if (decodeSequentially()) {
					immediatePayment = decodeBooleanElement(descriptor, 0)
					tokenize = decodeBooleanElement(descriptor, 1)
					tokenizeOnly = decodeBooleanElement(descriptor, 2)
					customerTokenOnly = decodeBooleanElement(descriptor, 3)
					exchangeRate = decodeSerializableElement(descriptor, 4, ExchangeRate.serializer())
				} else {
					loop@ while (true) {
						when (val index = decodeElementIndex(descriptor)) {
							CompositeDecoder.DECODE_DONE -> break@loop
							0 -> immediatePayment = decodeBooleanElement(descriptor, 0)
							1 -> tokenize = decodeBooleanElement(descriptor, 1)
							2 -> tokenizeOnly = decodeBooleanElement(descriptor, 2)
							3 -> customerTokenOnly = decodeBooleanElement(descriptor, 3)
							// The value decoded so far is passed as the previous value, so if fx
							// repeats, the decoder is handed the earlier result.
							4 -> exchangeRate = decodeSerializableElement(descriptor, 4, ExchangeRate.serializer(), exchangeRate)
							else -> throw UnknownFieldException(index)
						}
					}
				}

				// Missing booleans stay false; for input {"tokenize":true} the result has tokenize
				// true, the other three flags false and a default ExchangeRate.
				PaymentConfiguration(immediatePayment, tokenize, tokenizeOnly, customerTokenOnly, exchangeRate ?: ExchangeRate())
			}

		override fun serialize(encoder: Encoder, value: PaymentConfiguration) =
			encoder.encodeStructure(descriptor) {
				// Each flag is written only when it is true or when the format encodes defaults,
				// so with defaults off a false flag produces no key.
				if (shouldEncodeElementDefault(descriptor, 0) || value.immediatePayment)
					encodeBooleanElement(descriptor, 0, value.immediatePayment)
				if (shouldEncodeElementDefault(descriptor, 1) || value.tokenize)
					encodeBooleanElement(descriptor, 1, value.tokenize)
				if (shouldEncodeElementDefault(descriptor, 2) || value.tokenizeOnly)
					encodeBooleanElement(descriptor, 2, value.tokenizeOnly)
				if (shouldEncodeElementDefault(descriptor, 3) || value.customerTokenOnly)
					encodeBooleanElement(descriptor, 3, value.customerTokenOnly)
				if (shouldEncodeElementDefault(descriptor, 4) || value.exchangeRate != ExchangeRate())
					encodeSerializableElement(descriptor, 4, ExchangeRate.serializer(), value.exchangeRate)
			}
	}
}
