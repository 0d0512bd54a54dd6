package ru.evtatia.sdk.two_fa

import android.util.Base64

// Decodes the Base64-encoded constant into a UTF-8 string.
internal val decodedValueProvider: () -> String = {
    String(Base64.decode("eW9vbW9uZXkucnU=", 0), Charsets.UTF_8)
}
