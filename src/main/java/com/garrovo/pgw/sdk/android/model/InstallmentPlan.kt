/*
 * Holds one installment option and moves it through Android Parcels and kotlinx.serialization. Its
 * fields are a sequence number, period, interest type and rate, monthly amount and interest,
 * currency code, label, terms and pay-later period. Properties have private setters, so only the
 * nested serializer and the companion's CREATOR, both inside the class, fill them. Deserialize
 * reads all ten elements in order or by index, marks each one read in a ten-bit mask, and uses the
 * default for each unmarked bit. Serialize goes through writeSelf, which omits values equal to
 * their defaults unless the format asks for them. Plans order by sequenceNo.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // UnknownFieldException is @PublishedApi internal
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = InstallmentPlan.InstallmentPlanSerializer::class)
class InstallmentPlan() : Parcelable, Comparable<InstallmentPlan> {

    /**
     * These defaults (0, 0.00 and "") match the fallbacks in deserialize and the skip checks in
     * writeSelf, so changing one default means changing all three places.
     */
    var sequenceNo: Int = 0
        private set
    var period: Int = 0
        private set
    var interestType: String = ""
        private set
    var interestRate: Double = 0.00
        private set
    var monthlyAmount: Double = 0.00
        private set
    var monthlyInterest: Double = 0.00
        private set
    var currencyCode: String = ""
        private set
    var label: String = ""
        private set
    var terms: String = ""
        private set
    var payLaterPeriod: Int = 0
        private set

    /**
     * Orders plans by ascending sequenceNo: comparing a plan with 2 against one with 5 gives -3,
     * so sorting puts the plan with 2 first.
     */
    override fun compareTo(other: InstallmentPlan): Int {
        return this.sequenceNo - other.sequenceNo
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every field is written in declaration order. createFromParcel reads them back in the
        // same order, so writer and reader must change together.
        dest.writeInt(sequenceNo)
        dest.writeInt(period)
        dest.writeString(interestType)
        dest.writeDouble(interestRate)
        dest.writeDouble(monthlyAmount)
        dest.writeDouble(monthlyInterest)
        dest.writeString(currencyCode)
        dest.writeString(label)
        dest.writeString(terms)
        dest.writeInt(payLaterPeriod)
    }

    object InstallmentPlanSerializer : KSerializer<InstallmentPlan> {

        /**
         * Element indices 0 to 9 follow property declaration order. Deserialize, writeSelf and the
         * mask bits all depend on this order (index n uses bit 1 shl n), so reordering here must
         * be mirrored in all of them.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.garrovo.pgw.sdk.android.model.InstallmentPlan") {
                element<Int>("sequenceNo", isOptional = true)
                element<Int>("period", isOptional = true)
                element<String>("interestType", isOptional = true)
                element<Double>("interestRate", isOptional = true)
                element<Double>("monthlyAmount", isOptional = true)
                element<Double>("monthlyInterest", isOptional = true)
                element<String>("currencyCode", isOptional = true)
                element<String>("label", isOptional = true)
                element<String>("terms", isOptional = true)
                element<Int>("payLaterPeriod", isOptional = true)
            }

        override fun deserialize(decoder: Decoder): InstallmentPlan {

            val dec = decoder.beginStructure(descriptor)
            var flag = true
            // Bit n is set once element n has been read; all ten bits together give 1023, which is
            // 2^10 - 1.
            var bitMap = 0
            var sequenceNo = 0
            var period = 0
            var interestType = ""
            var interestRate = 0.toDouble()
            var monthlyAmount = 0.toDouble()
            var monthlyInterest = 0.toDouble()
            var currencyCode = ""
            var label = ""
            var terms = ""
            var payLaterPeriod = 0

            if (dec.decodeSequentially()) {
                // Sequential formats supply every element in declaration order
                sequenceNo = dec.decodeIntElement(descriptor, 0)
                period = dec.decodeIntElement(descriptor, 1)
                interestType = dec.decodeStringElement(descriptor, 2)
                interestRate = dec.decodeDoubleElement(descriptor, 3)
                monthlyAmount = dec.decodeDoubleElement(descriptor, 4)
                monthlyInterest = dec.decodeDoubleElement(descriptor, 5)
                currencyCode = dec.decodeStringElement(descriptor, 6)
                label = dec.decodeStringElement(descriptor, 7)
                terms = dec.decodeStringElement(descriptor, 8)
                payLaterPeriod = dec.decodeIntElement(descriptor, 9)
                // Sequential decoding reads all ten elements, so every bit is set at once.
                bitMap = 1023
            } else {
                // Keyed formats may send elements in any order or leave some out. Each case
                // decodes one element and sets its bit, and an index above 9 throws
                // UnknownFieldException.
                loop@ while (flag) {
                    when (val index = dec.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> flag = false

                        0 -> {
                            sequenceNo = dec.decodeIntElement(descriptor, 0)
                            bitMap = bitMap or 1
                        }

                        1 -> {
                            period = dec.decodeIntElement(descriptor, 1)
                            // For example, input holding only sequenceNo and period leaves bitMap
                            // at 1 or 2 = 3.
                            bitMap = bitMap or 2
                        }

                        2 -> {
                            interestType = dec.decodeStringElement(descriptor, 2)
                            bitMap = bitMap or 4
                        }

                        3 -> {
                            interestRate = dec.decodeDoubleElement(descriptor, 3)
                            bitMap = bitMap or 8
                        }

                        4 -> {
                            monthlyAmount = dec.decodeDoubleElement(descriptor, 4)
                            bitMap = bitMap or 16
                        }

                        5 -> {
                            monthlyInterest = dec.decodeDoubleElement(descriptor, 5)
                            bitMap = bitMap or 32
                        }

                        6 -> {
                            currencyCode = dec.decodeStringElement(descriptor, 6)
                            bitMap = bitMap or 64
                        }

                        7 -> {
                            label = dec.decodeStringElement(descriptor, 7)
                            bitMap = bitMap or 128
                        }

                        8 -> {
                            terms = dec.decodeStringElement(descriptor, 8)
                            bitMap = bitMap or 256
                        }

                        9 -> {
                            payLaterPeriod = dec.decodeIntElement(descriptor, 9)
                            bitMap = bitMap or 512
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // All element reads must finish before endStructure, which closes the structure before
            // the object is built.
            dec.endStructure(descriptor)

            val obj = InstallmentPlan()

            // Each unset bit gives the property its default. With bitMap 3, sequenceNo and period
            // keep their decoded values, and the other eight take 0, 0.00 or "". The locals start
            // at those same defaults, so unread elements end up at the default either way.
            obj.sequenceNo = if ((bitMap and 1) == 0) 0 else sequenceNo
            obj.period = if ((bitMap and 2) == 0) 0 else period
            obj.interestType = if ((bitMap and 4) == 0) "" else interestType
            obj.interestRate = if ((bitMap and 8) == 0) 0.00 else interestRate
            obj.monthlyAmount = if ((bitMap and 16) == 0) 0.00 else monthlyAmount
            obj.monthlyInterest = if ((bitMap and 32) == 0) 0.00 else monthlyInterest
            obj.currencyCode = if ((bitMap and 64) == 0) "" else currencyCode
            obj.label = if ((bitMap and 128) == 0) "" else label
            obj.terms = if ((bitMap and 256) == 0) "" else terms
            obj.payLaterPeriod = if ((bitMap and 512) == 0) 0 else payLaterPeriod

            return obj
        }
        
        /**
         * writeSelf writes elements only, so the beginStructure and endStructure calls here frame
         * them.
         */
        override fun serialize(encoder: Encoder, value: InstallmentPlan) {
            val encoder = encoder.beginStructure(descriptor)
            InstallmentPlan.writeSelf(value, encoder, descriptor)
            encoder.endStructure(descriptor)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallmentPlan> = object : Parcelable.Creator<InstallmentPlan> {
            // Reads in exactly the order writeToParcel wrote. A null from readString becomes "",
            // so the String properties stay non-null.
            override fun createFromParcel(parcel: Parcel): InstallmentPlan {
                val plan = InstallmentPlan()
                plan.sequenceNo = parcel.readInt()
                plan.period = parcel.readInt()
                plan.interestType = parcel.readString() ?: ""
                plan.interestRate = parcel.readDouble()
                plan.monthlyAmount = parcel.readDouble()
                plan.monthlyInterest = parcel.readDouble()
                plan.currencyCode = parcel.readString() ?: ""
                plan.label = parcel.readString() ?: ""
                plan.terms = parcel.readString() ?: ""
                plan.payLaterPeriod = parcel.readInt()
                return plan
            }

            // Required by Parcelable.Creator; it returns an array of the requested size with every
            // slot null.
            override fun newArray(size: Int): Array<InstallmentPlan?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        internal fun writeSelf(self: InstallmentPlan, output: CompositeEncoder, serialDesc: SerialDescriptor) {

            // Each element is written only when the format requests defaults or the value differs
            // from its default. Under default settings, a plan with sequenceNo 0 and label ""
            // emits neither, and deserialize restores both to those same defaults.
            if (
                output.shouldEncodeElementDefault(serialDesc, 0) ||
                self.sequenceNo != 0
            ) {
                output.encodeIntElement(serialDesc, 0, self.sequenceNo)
            }

            if (
                output.shouldEncodeElementDefault(serialDesc, 1) ||
                self.period != 0
            ) {
                output.encodeIntElement(serialDesc, 1, self.period)
            }

            if (
                output.shouldEncodeElementDefault(serialDesc, 2) ||
                self.interestType != ""
            ) {
                output.encodeStringElement(serialDesc, 2, self.interestType)
            }

            // Doubles are checked with compareTo rather than !=, so -0.0 counts as different from
            // 0.00 and is written. NaN also differs from 0.00 under compareTo and is written.
            if (
                output.shouldEncodeElementDefault(serialDesc, 3) ||
                self.interestRate.compareTo(0.00) != 0
            ) {
                output.encodeDoubleElement(serialDesc, 3, self.interestRate)
            }

            if (
                output.shouldEncodeElementDefault(serialDesc, 4) ||
                self.monthlyAmount.compareTo(0.00) != 0
            ) {
                output.encodeDoubleElement(serialDesc, 4, self.monthlyAmount)
            }

            if (
                output.shouldEncodeElementDefault(serialDesc, 5) ||
                self.monthlyInterest.compareTo(0.00) != 0
            ) {
                output.encodeDoubleElement(serialDesc, 5, self.monthlyInterest)
            }

            if (
                output.shouldEncodeElementDefault(serialDesc, 6) ||
                self.currencyCode != ""
            ) {
                output.encodeStringElement(serialDesc, 6, self.currencyCode)
            }

            if (
                output.shouldEncodeElementDefault(serialDesc, 7) ||
                self.label != ""
            ) {
                output.encodeStringElement(serialDesc, 7, self.label)
            }

            if (
                output.shouldEncodeElementDefault(serialDesc, 8) ||
                self.terms != ""
            ) {
                output.encodeStringElement(serialDesc, 8, self.terms)
            }

            // Like the other Int elements, a payLaterPeriod of 0 is left out unless defaults are
            // requested, and deserialize turns its absence back into 0.
            if (
                output.shouldEncodeElementDefault(serialDesc, 9) ||
                self.payLaterPeriod != 0
            ) {
                output.encodeIntElement(serialDesc, 9, self.payLaterPeriod)
            }
        }
    }
    }
