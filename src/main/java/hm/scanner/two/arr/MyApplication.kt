package hm.scanner.two.arr

import android.app.Application
import app.modules.AppModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@MyApplication)
            modules(AppModules.main)
        }
    }
}
