package app.net

/** The app's Retrofit client under the name most callers use. */
typealias ApiClient = SimpleRetrofitClient
