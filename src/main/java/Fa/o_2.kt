package Fa

/** Retrofit's POST under its short name. */
typealias o_2 = retrofit2.http.POST
