package viewmodel

typealias LocalStoreOwner = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
