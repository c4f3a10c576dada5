// Stand-in for the Android preferencesDataStore delegate of androidx.datastore: hands on to the
// served PreferenceDataStoreFactory, with the file under context.filesDir. One DataStore a file.
package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlin.properties.ReadOnlyProperty

fun preferencesDataStore(name: String): ReadOnlyProperty<Context, DataStore<Preferences>> {
    val stores = HashMap<File, DataStore<Preferences>>()
    return ReadOnlyProperty { context, _ ->
        val file = File(context.applicationContext.filesDir, "datastore/$name.preferences_pb")
        synchronized(stores) { stores.getOrPut(file) { PreferenceDataStoreFactory.create { file } } }
    }
}
