/*
 * Sets up the shared API client once, when the app process starts.
 */
package pro.delim

import android.app.Application
import pro.delim.data.api.ApiClient

class DelimApp : Application() {
    override fun onCreate() {
        super.onCreate()
        ApiClient.init(this)
    }
}
