package ru.evtatia.sdk.auth.location.di

import ru.evtatia.sdk.auth.location.LocationHeaderManager

/** What the phone entry's logic finds the user's country with. */
class LocationDependencies(val locationHeaderManager: LocationHeaderManager)
