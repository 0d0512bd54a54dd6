package app.spay

import android.view.LayoutInflater
import android.view.ViewGroup

// Inflates an item view of the BNPL payments list.
object BnplPaymentItemInflater {
    /**
     * JvmField exposes INFLATOR to Java as a plain static field.
     */
    @JvmField
    val INFLATOR: (LayoutInflater, ViewGroup?, Boolean) -> BnplPaymentItemBinding = BnplPaymentItemBinding::inflate
}
