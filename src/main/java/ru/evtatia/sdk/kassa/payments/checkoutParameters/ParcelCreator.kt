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
import ru.evtatia.sdk.kassa.payments.navigation.NavigationTarget
import ru.evtatia.sdk.kassa.payments.payment.tokenize.TokenizeParams
import ru.evtatia.sdk.kassa.payments.payment.tokenize.TokenizeWithOptions
import ru.evtatia.sdk.kassa.payments.ui.color.ColorScheme
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.exception.ActiveSessionIsExpiredFailure
import ru.evtatia.sdk.two_fa.exception.InvalidSecretFailure
import ru.evtatia.sdk.two_fa.exception.InvalidTokenFailure2
import ru.evtatia.sdk.two_fa.exception.NetworkConnectionFailure2
import ru.evtatia.sdk.two_fa.exception.NoAttemptsLeftFailure
import ru.evtatia.sdk.two_fa.exception.ProcessingRequestFailure2
import ru.evtatia.sdk.two_fa.exception.TechnicalFailure2
import ru.evtatia.sdk.two_fa.exception.VelocityCheckFailure
import config.ConfigParcelable
import layout.ParcelGridState
import layout.ParcelLayoutState
import layout.ParcelState
import mapping.ParcelMap

// Shared Parcelable creator; kind selects which type is read or which array is created.
internal class ParcelCreator(@JvmField val kind: Int): Parcelable.Creator<Any> {
    /**
     * Each branch must read fields in exactly the order and encoding the matching writer used, or
     * every later read is misaligned. A null string in any !! position throws
     * NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when(kind) {
            // Both values come back through Java serialization, BigDecimal first and then
            // Currency.
            0 -> { Amount((parcel.readSerializable() as BigDecimal), (parcel.readSerializable() as Currency)) }
            // The list is an int count followed by that many enum names. valueOf throws on an
            // unknown name. LinkedHashSet keeps first-seen order and drops duplicates.
            1 -> { val googlePayCardNetworks = parcel.readInt().let { ArrayList<GooglePayCardNetwork>(it).apply { for (i in 0..<it) add(
                GooglePayCardNetwork.valueOf(
                    parcel.readString()!!
                )
            ) } }; GooglePayParameters(LinkedHashSet(googlePayCardNetworks)) }
            2 -> { HostParameters((parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!)) }
            // A nullable nested value is an int presence flag: 0 means null and nothing more is
            // read. Any other value means an Amount follows inline.
            3 -> { MockConfiguration((parcel.readInt() != 0), (parcel.readInt() != 0), (parcel.readInt()), (if ((parcel.readInt() == 0)) null else { Amount.CREATOR.createFromParcel(parcel) })) }
            // The parameter order here is the wire order. Inserting a field means changing the
            // writer at the same position.
            4 -> { PaymentParameters(Amount.CREATOR.createFromParcel(parcel), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), SavePaymentMethod.valueOf(parcel.readString()!!), parcel.readInt().let { ArrayList<PaymentMethodType>(it).apply { for (i in 0..<it) add(PaymentMethodType.valueOf(parcel.readString()!!)) } }.let { LinkedHashSet(it) }, (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), GooglePayParameters.CREATOR.createFromParcel(parcel), (parcel.readString()!!), (parcel.readString()!!)) }
            5 -> { SavedBankCardPaymentParameters(Amount.CREATOR.createFromParcel(parcel), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), SavePaymentMethod.valueOf(parcel.readString()!!), (parcel.readString()!!)) }
            6 -> { TestParameters((parcel.readInt() != 0), (parcel.readInt() != 0), (if ((parcel.readInt() == 0)) null else { MockConfiguration.CREATOR.createFromParcel(parcel) }), HostParameters.CREATOR.createFromParcel(parcel), (parcel.readString()!!)) }
            7 -> { UiParameters((parcel.readInt() != 0), (parcel.readParcelable<ColorScheme>(UiParameters::class.java.getClassLoader())!!)) }
            8 -> { AdditionalInfoEntry((parcel.readString()!!), (parcel.readString()!!)) }
            9 -> { AdditionalInfoFlag((parcel.readString()!!), (parcel.readInt() != 0)) }
            10 -> { NavigationTarget((parcel.readString()!!)) }
            11 -> { TokenizeParams((parcel.readInt()), (parcel.readInt() != 0), (CardInfo.CREATOR.createFromParcel(parcel)), (parcel.readInt() != 0), (parcel.readParcelable<PaymentMethodModel>(TokenizeParams::class.java.getClassLoader())!!), (parcel.readString()!!)) }
            12 -> { TokenizeWithOptions((parcel.readInt()), (parcel.readInt() != 0), (parcel.readInt() != 0), (parcel.readParcelable<PaymentMethodModel>(TokenizeWithOptions::class.java.getClassLoader())!!), (parcel.readParcelable<TokenizeOptions>(TokenizeWithOptions::class.java.getClassLoader())!!), (parcel.readInt() != 0), (if ((parcel.readInt() == 0)) null else { CardInfo.CREATOR.createFromParcel(parcel) }), (parcel.readString()!!)) }
            13 -> { Config((parcel.readString()!!), (parcel.readString()!!), (parcel.readString()!!), (parcel.readInt() != 0), (parcel.readParcelable<ConfigParcelable>(Config::class.java.getClassLoader())!!)) }
            // These failures are singletons, but one int is still consumed so the parcel position
            // stays in step with what was written.
            14 -> { parcel.readInt(); InvalidTokenFailure2 }
            15 -> { NetworkConnectionFailure2((parcel.readString()!!)) }
            // The optional Int uses two slots, a flag and then the value, so null costs one int
            // and a present value costs two.
            16 -> { ProcessingRequestFailure2((parcel.readString()!!), (if ((parcel.readInt() == 0)) null else (parcel.readInt()))) }
            17 -> { parcel.readInt(); ActiveSessionIsExpiredFailure }
            18 -> { parcel.readInt(); InvalidSecretFailure }
            19 -> { parcel.readInt(); NoAttemptsLeftFailure }
            20 -> { parcel.readInt(); VelocityCheckFailure }
            21 -> { TechnicalFailure2((parcel.readString()!!)) }
            // Booleans are true only when the stored int is exactly 1; any other value reads as
            // false.
            22 -> { ParcelState().apply { first = parcel.readInt(); second = parcel.readInt(); third = parcel.readInt() == 1 } }
            // When size is 0 or negative, no array is read and ints keeps its default, so the
            // writer must write no elements in that case.
            23 -> { ParcelLayoutState().apply { first =  parcel.readInt(); second = parcel.readInt(); flag = parcel.readInt() == 1; val size = parcel.readInt(); if (size > 0) { ints = IntArray(size)
                    parcel.readIntArray(ints)}}}
            // Both arrays follow the count-then-elements layout and are skipped when their count
            // is not positive.
            24 -> { ParcelGridState().apply {  first =  parcel.readInt(); second = parcel.readInt();firstCount = parcel.readInt(); if (firstCount > 0) { firstArray = IntArray(firstCount)
                parcel.readIntArray(firstArray)}; secondCount = parcel.readInt(); if (secondCount > 0) { secondArray = IntArray(secondCount)
                // If the read list is not an ArrayList of this type, the safe cast leaves layouts
                // null.
                parcel.readIntArray(secondArray)};  flag1 =  parcel.readInt() == 1; flag2 =  parcel.readInt() == 1;flag3 =  parcel.readInt() == 1; layouts = parcel.readArrayList(ParcelLayoutState::class.java.classLoader) as? ArrayList<ParcelLayoutState> } }
            else -> {val first =  parcel.readString()!!;val size =   parcel.readInt(); val map = mutableMapOf<String, String>()
                repeat(size) {val key = parcel.readString()!!; val value = parcel.readString()!!; map[key] = value}
                ParcelMap(first, map)
            }
        }
    }

    /**
     * Must cover the same kinds as createFromParcel, with the same fallback to ParcelMap.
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
            10 -> { arrayOfNulls<NavigationTarget>(size) }
            11 -> { arrayOfNulls<TokenizeParams>(size) }
            12 -> { arrayOfNulls<TokenizeWithOptions>(size) }
            13 -> { arrayOfNulls<Config>(size) }
            14 -> { arrayOfNulls<InvalidTokenFailure2>(size) }
            15 -> { arrayOfNulls<NetworkConnectionFailure2>(size) }
            16 -> { arrayOfNulls<ProcessingRequestFailure2>(size) }
            17 -> { arrayOfNulls<ActiveSessionIsExpiredFailure>(size) }
            18 -> { arrayOfNulls<InvalidSecretFailure>(size) }
            19 -> { arrayOfNulls<NoAttemptsLeftFailure>(size) }
            20 -> { arrayOfNulls<VelocityCheckFailure>(size) }
            21 -> { arrayOfNulls<TechnicalFailure2>(size) }
            22 -> { arrayOfNulls<ParcelState>(size) }
            23 -> { arrayOfNulls<ParcelLayoutState>(size) }
            24 -> { arrayOfNulls<ParcelGridState>(size) }
            else -> { arrayOfNulls<ParcelMap>(size) }
        }
    }
}
