package repository

/**
 * Settings of the repositories that the component holder's event handling uses.
 */
class RepositoryConfig
