package w6

/** Gson's name of a JSON member, under the short name the API models use. */
typealias b_2 = com.google.gson.annotations.SerializedName
