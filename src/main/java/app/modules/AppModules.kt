/*
 * Declares the app's dependency graph as one Koin module: singletons for preferences, Firebase
 * analytics and remote config, the Room database and the classes built on it, plus view model
 * factories. Each get() is resolved by the parameter's type, so every such type needs a definition
 * Koin can find.
 */
package app.modules

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.room.Room
import app.batch.PageViewModel
import app.data.dao.ScannerDao
import app.data.documents.DocRepository
import app.data.recent.FilesViewModel
import app.filter.FilterViewModel
import app.subscription.DataStorePref
import app.subscription.SubscriptionViewModel
import app.scanner.search.SearchViewModel
import app.pdf2.ViewerViewModel
import app.pdfviewer.actions.CloudDocRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import hm.scanner.two.arr.data.db.ScannerDatabase
import ixlalin.IxlaLinViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.pdf.PdfViewModel
import app.pdfconvert.PdfConvertViewModel
import pdffiles.PdfFilesViewModel
import preferences.PreferenceWriter
import repository.MyRepository

/** The app's Koin module, started by MyApplication. */
object AppModules {
    val main = module {
        // Default SharedPreferences of the app context; the Editor definition below is obtained
        // from this instance.
        single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
        single { FirebaseAnalytics.getInstance(androidContext()) }
        single { FirebaseRemoteConfig.getInstance() }
        single {
            // Stored in the file scanner_database; when a schema version change has no migration,
            // Room drops and recreates the tables, losing their rows.
            Room.databaseBuilder(androidContext(), ScannerDatabase::class.java, "scanner_database")
                .fallbackToDestructiveMigration().build()
        }
        single { ScannerDao(get()) }
        // A single Editor is shared by every class that injects one.
        single { get<SharedPreferences>().edit() }
        single { PreferenceWriter(get()) }
        single { MyRepository(get(), get(), get()) }
        viewModel { DocRepository(get()) }
        viewModel { FilesViewModel(get()) }
        viewModel { camera.capture.PageViewModel(get()) }
        viewModel { app.cropping.CroppingViewModel(get()) }
        viewModel { app.scanphoto.ScanViewModel(get()) }
        viewModel { FilterViewModel() }
        viewModel { ViewerViewModel(get()) }
        viewModel { CloudDocRepository(get()) }
        // DataStorePref is built inline, so each SubscriptionViewModel gets its own instead of a
        // shared definition.
        viewModel { SubscriptionViewModel(DataStorePref(get())) }
        viewModel { SearchViewModel(get()) }
        viewModel { PageViewModel(get()) }
        // View models with the same simple name in different packages are written fully qualified
        // so each definition binds its own class.
        viewModel { app.share.DocumentViewModel(get()) }
        viewModel { app.ralsano.DocumentViewModel(get()) }
        viewModel { IxlaLinViewModel(get()) }
        viewModel { PdfViewModel(get()) }
        viewModel { PdfConvertViewModel(get()) }
        viewModel { PdfFilesViewModel(get()) }
        viewModel { app.docs.ui.DocumentViewModel(get()) }
    }
}
