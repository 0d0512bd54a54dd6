package repository

/** Keeps the auxiliary token the kit gets for a process, for the account selection's steps. */
interface AuxTokenRepository
