/*
 * Rebuilds checkout, test, UI, tokenize and additional-info objects from a Parcel, picking the
 * target type by the integer kind given at construction. createFromParcel reads each field in a
 * fixed sequence. Nested values such as Amount, HostParameters or CardInfo are read in place
 * through their own CREATOR, so the reads consume the stream in the order the fields were written.
 * newArray maps the same kinds to typed arrays of nulls, and any kind without its own case,
 * including 10, falls to a branch that reads a ParcelMap.
 */
package ru.evtatia.sdk.kassa.payments.checkoutParameters

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Currency
import java.util.LinkedHashSet
import ru.evtatia.sdk.kassa.payments.contract.additional_info.AdditionalInfoEntry
import ru.evtatia.sdk.kassa.payments.contract.additional_info.AdditionalInfoFlag
import ru.evtatia.sdk.kassa.payments.model.CardInfo
import ru.evtatia.sdk.kassa.payments.model.PaymentMethodModel
import ru.evtatia.sdk.kassa.payments.model.TokenizeOptions
import ru.evtatia.sdk.kassa.payments.payment.tokenize.TokenizeParams
import ru.evtatia.sdk.kassa.payments.payment.tokenize.TokenizeWithOptions
import ru.evtatia.sdk.kassa.payments.ui.color.ColorScheme
import mapping.ParcelMap

// Shared Parcelable creator; kind selects which type is read or which array is created.
internal class ParcelCreator(@JvmField val kind: Int): Parcelable.Creator<Any> {
    /**
     * Every readString is asserted non-null with !!, so a null string in the stream throws
     * NullPointerException. An enum name that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when(kind) {
            0 -> { Amount((parcel.readSerializable() as BigDecimal), (parcel.readSerializable() as Currency)) }
            // Reads a count, then that many network names; for example, count 2 with names A and B
            // yields a set ordered A, B, and a repeated name is kept only once.
            1 -> { val googlePayCardNetworks = parcel.readInt().let { ArrayList<GooglePayCardNetwork>(it).apply { for (i in 0..<it) add(
                GooglePayCardNetwork.valueOf(
                    parcel.readString()!!
                )
            ) } }; GooglePayParameters(LinkedHashSet(googlePayCardNetworks)) }
            2 -> { HostParameters((parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!)) }
            // An int flag comes before the optional Amount: 0 gives null and nothing more is read,
            // while any other value means the Amount fields follow.
            3 -> { MockConfiguration((parcel.readInt() != 0), (parcel.readInt() != 0), (parcel.readInt()), (if ((parcel.readInt() == 0)) null else { Amount.CREATOR.createFromParcel(parcel) })) }
            // Payment method types are read as a counted list of names and wrapped in a
            // LinkedHashSet, which keeps their order and drops duplicates.
            4 -> { PaymentParameters(Amount.CREATOR.createFromParcel(parcel), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), SavePaymentMethod.valueOf(parcel.readString()!!), parcel.readInt().let { ArrayList<PaymentMethodType>(it).apply { for (i in 0..<it) add(PaymentMethodType.valueOf(parcel.readString()!!)) } }.let { LinkedHashSet(it) }, (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), GooglePayParameters.CREATOR.createFromParcel(parcel), (parcel.readString()!!), (parcel.readString()!!)) }
            5 -> { SavedBankCardPaymentParameters(Amount.CREATOR.createFromParcel(parcel), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), SavePaymentMethod.valueOf(parcel.readString()!!), (parcel.readString()!!)) }
            6 -> { TestParameters((parcel.readInt() != 0), (parcel.readInt() != 0), (if ((parcel.readInt() == 0)) null else { MockConfiguration.CREATOR.createFromParcel(parcel) }), HostParameters.CREATOR.createFromParcel(parcel), (parcel.readString()!!)) }
            7 -> { UiParameters((parcel.readInt() != 0), (parcel.readParcelable<ColorScheme>(UiParameters::class.java.getClassLoader())!!)) }
            8 -> { AdditionalInfoEntry((parcel.readString()!!), (parcel.readString()!!)) }
            9 -> { AdditionalInfoFlag((parcel.readString()!!), (parcel.readInt() != 0)) }
            // CardInfo is read inline here with no presence flag, unlike kind 12, where it is
            // optional.
            11 -> { TokenizeParams((parcel.readInt()), (parcel.readInt() != 0), (CardInfo.CREATOR.createFromParcel(parcel)), (parcel.readInt() != 0), (parcel.readParcelable<PaymentMethodModel>(TokenizeParams::class.java.getClassLoader())!!), (parcel.readString()!!)) }
            12 -> { TokenizeWithOptions((parcel.readInt()), (parcel.readInt() != 0), (parcel.readInt() != 0), (parcel.readParcelable<PaymentMethodModel>(TokenizeWithOptions::class.java.getClassLoader())!!), (parcel.readParcelable<TokenizeOptions>(TokenizeWithOptions::class.java.getClassLoader())!!), (parcel.readInt() != 0), (if ((parcel.readInt() == 0)) null else { CardInfo.CREATOR.createFromParcel(parcel) }), (parcel.readString()!!)) }
            else -> {val first =  parcel.readString()!!;val size =   parcel.readInt(); val map = mutableMapOf<String, String>()
                // A size of zero or less adds nothing, and a key that repeats keeps its last
                // value.
                repeat(size) {val key = parcel.readString()!!; val value = parcel.readString()!!; map[key] = value}
                ParcelMap(first, map)
            }
        }
    }

    /**
     * These kinds must match the cases in createFromParcel, with the same fallback to ParcelMap
     * for any other kind.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when(kind) {
            0 -> { arrayOfNulls<Amount>(size) }
            1 -> { arrayOfNulls<GooglePayParameters>(size) }
            2 -> { arrayOfNulls<HostParameters>(size) }
            3 -> { arrayOfNulls<MockConfiguration>(size) }
            4 -> { arrayOfNulls<PaymentParameters>(size) }
            5 -> { arrayOfNulls<SavedBankCardPaymentParameters>(size) }
            6 -> { arrayOfNulls<TestParameters>(size) }
            7 -> { arrayOfNulls<UiParameters>(size) }
            8 -> { arrayOfNulls<AdditionalInfoEntry>(size) }
            9 -> { arrayOfNulls<AdditionalInfoFlag>(size) }
            11 -> { arrayOfNulls<TokenizeParams>(size) }
            12 -> { arrayOfNulls<TokenizeWithOptions>(size) }
            else -> { arrayOfNulls<ParcelMap>(size) }
        }
    }
}
