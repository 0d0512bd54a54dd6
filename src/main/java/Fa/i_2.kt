package Fa

/** Retrofit's Header under its short name. */
typealias i_2 = retrofit2.http.Header
