package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import ads.AppFlags

/**
 * The one base of the app's screens: makes the binding, shows its root, then runs the hooks in
 * order: setupScreen, loadData, setupListeners.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    abstract fun inflateBinding(): VB

    protected open fun setupScreen() {}

    protected open fun loadData() {}

    protected open fun setupListeners() {}

    /** Clicks wait while a full-screen ad is showing. */
    fun isActionBlocked(): Boolean = AppFlags.adShowing

    fun isClickBlocked(): Boolean = AppFlags.adShowing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
        setupScreen()
        loadData()
        setupListeners()
    }
}
