package mapping

/** A named map of strings, the value of the checkout parameters' creator's last kind. */
class ParcelMap(val name: String, val values: Map<String, String>)
