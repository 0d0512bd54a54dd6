package Fa

/** Retrofit's Body under its short name. */
typealias a_2 = retrofit2.http.Body
