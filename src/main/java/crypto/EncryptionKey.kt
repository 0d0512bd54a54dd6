package crypto

/** The AES key that stored values are encrypted with. */
typealias EncryptionKey = javax.crypto.SecretKey
