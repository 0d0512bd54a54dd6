package Ca

/** Retrofit's Call under its short name. */
typealias T_2<T> = retrofit2.Call<T>
