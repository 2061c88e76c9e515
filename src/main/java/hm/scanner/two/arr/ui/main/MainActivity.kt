/*
 * Hosts the main tabs and the entry points to scanning, import, search and premium. setupScreen
 * pairs a ViewPager2 adapter over TagType with a TabLayoutMediator for the tab titles. loadData
 * starts storage preparation on an IO coroutine, observes the repository's document events and
 * requests consent. Gallery import calls AdUtils.setAoaDisabled with true before the picker opens.
 * onActivityResult undoes that when nothing usable returns, and otherwise saves the picked URIs on
 * an IO coroutine behind a processing dialog. Back always opens an exit dialog instead of closing.
 */
package hm.scanner.two.arr.ui.main

import hm.scanner.two.arr.ui.search.SearchActivity
import hm.scanner.two.arr.ui.subscription1.SubscriptionActivity1
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import ads.AdUtils
import ads.AppFlags
import app.data.documents.ConsentDismissListener
import app.data.documents.DocRepository
import app.data.documents.DrawerMenuClickListener
import app.data.documents.ExitDialogShowListener
import app.data.documents.MainActionLambda
import app.data.documents.MenuActionClickListener
import app.data.documents.PrepareDocDirectoryTask
import app.data.documents.RatingAnimatorListener
import app.data.documents.prepareStorageCoroutine
import app.data.documents.saveScannedPagesCoroutine
import app.databinding.MainBinding
import app.databinding.RatingBinding
import app.export.openGalleryPicker
import app.pdf.helpers.DocumentHelper
import base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.UserMessagingPlatform
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.main.fragments.favourite.FavouriteFragment
import hm.scanner.two.arr.ui.main.fragments.files.FilesFragment
import hm.scanner.two.arr.ui.main.fragments.home.HomeFragment
import hm.scanner.two.arr.ui.main.fragments.recent.RecentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The main screen: the four tabs of TagType (home, files, recent, favourite), the menu sheet, the
 * camera button, the native-ad slot and the exit dialog with its rating.
 */
class MainActivity : BaseActivity<MainBinding>() {

    companion object {
        /** Camera-permission denials in this process (CameraActivity counts them). */
        var sessionCount = 0

        /**
         * onActivityResult ignores every result with another request code, so the gallery picker
         * has to be started with this one.
         */
        private const val GALLERY_REQUEST_CODE = 10
    }

    /**
     * Koin resolves prefs on first access, not when the activity is built.
     */
    private val prefs: SharedPreferences by inject()

    val bindingLazy: Lazy<SharedPreferences.Editor> = inject()

    /**
     * Created by Koin on first access and kept across configuration changes in the activity's
     * view-model store.
     */
    private val homeVm: DocRepository by viewModel()

    /** The folder picked images are copied to (set by prepareStorageCoroutine). */
    var outputFile: File? = null

    /** Returns from the app's settings screen after a denied permission. */
    val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    fun getSharedPrefs(): SharedPreferences = prefs

    fun getHomeViewModel(): DocRepository = homeVm

    /** A confirmed result came back: the lists show it already, so nothing more is needed here. */
    fun handleConfirmedResult() {}

    /** Reloads the native ad under the tabs; premium users get none. */
    fun loadNativeAd() {
        // Only the premium case changes anything: the container is hidden, and for other users its
        // visibility stays as it was.
        if (AdUtils.isPremium(this)) {
            binding.contentLayout.adContainer.visibility = View.GONE
        }
    }

    fun importImages() {
        // Set before the picker opens; onActivityResult sets it back to false when the pick is
        // cancelled or empty.
        AdUtils.setAoaDisabled(this, true)
        openGalleryPicker()
    }

    override fun inflateBinding(): MainBinding = MainBinding.inflate(layoutInflater)

    override fun setupScreen() {
        // The when below has one fragment per TagType value, and titles is indexed by the same
        // position, so its entries must follow TagType's declaration order.
        val tabs = TagType.values()
        binding.contentLayout.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size

            // A new fragment is made whenever the adapter asks for one; FragmentStateAdapter saves
            // and restores their state itself.
            override fun createFragment(position: Int): Fragment = when (tabs[position]) {
                TagType.HOME -> HomeFragment()
                TagType.FILES -> FilesFragment()
                TagType.RECENT -> RecentFragment()
                TagType.FAVOURITE -> FavouriteFragment()
            }
        }
        val titles = intArrayOf(R.string.home_tab_home, R.string.home_tab_files, R.string.home_tab_recent, R.string.home_tab_favourite)
        TabLayoutMediator(binding.tabLayout, binding.contentLayout.viewPager) { tab, position ->
            tab.setText(titles[position])
        }.attach()
    }

    override fun loadData() {
        PrepareDocDirectoryTask(this)
        // The view model is made here, on the main thread; the storage work reads it off it.
        getHomeViewModel()
        // Launched in lifecycleScope, so this work is cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) { prepareStorageCoroutine(this@MainActivity) }
        // A scan saved on the edit screen comes back as (document, camera mode): open its share screen.
        val openShare = MainActionLambda(1, this)
        // Tied to the activity's lifecycle, so no event is handled after the activity is
        // destroyed.
        homeVm.repository.documentEvents.observe(this) { openShare(it) }
        val consentInfo = UserMessagingPlatform.getConsentInformation(this)
        // The form shows only when the platform reports that consent is required;
        // ConsentDismissListener receives the same consent info object.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, ConsentDismissListener(consentInfo, this))
        loadNativeAd()
    }

    override fun setupListeners() {
        binding.ivMenu.setOnClickListener { showMenuSheet() }
        binding.ivSearch.setOnClickListener { startActivity(Intent(this, SearchActivity::class.java)) }
        binding.ivPremium.setOnClickListener { startActivity(Intent(this, SubscriptionActivity1::class.java)) }
        binding.fabCamera.setOnClickListener {
            // A tap while AppFlags.adShowing is true does nothing.
            if (!AppFlags.adShowing) {
                startActivity(Intent(this, hm.scanner.two.arr.ui.camera.CameraActivity::class.java).putExtra("user_came_from_screen", 2))
            }
        }
    }

    private fun showMenuSheet() {
        val sheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.main_menu_sheet, null, false)
        val rows = intArrayOf(
            R.id.menuImportPdf, R.id.menuImportImages, R.id.menuSettings, R.id.menuTheme, R.id.menuRate,
            R.id.menuFeedback, R.id.menuShare, R.id.menuWebsite, R.id.menuLanguage
        )
        // A row's index in this array is the action number DrawerMenuClickListener gets:
        // menuImportPdf is 0, menuSettings 2 and menuLanguage 8, so reordering the array changes
        // what each row does.
        rows.forEachIndexed { action, id ->
            view.findViewById<View>(id).setOnClickListener(DrawerMenuClickListener(this, sheet, action))
        }
        sheet.setContentView(view)
        sheet.show()
    }

    /**
     * super.onBackPressed is never called, so back always shows the exit dialog, and triggerView's
     * click is what closes the activity here.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The box starts empty and is filled before any click can reach MenuActionClickListener,
        // which receives the box rather than the dialog.
        val dialogRef = Ref.ObjectRef<Dialog>()
        val rating = RatingBinding.inflateCompact(layoutInflater)
        val dialog = Dialog(this)
        dialogRef.element = dialog
        dialog.setContentView(rating.root)
        dialog.setOnShowListener(ExitDialogShowListener())
        rating.animViewStars.addAnimatorListener(RatingAnimatorListener(rating, 0))
        rating.spacerView.setOnClickListener(MenuActionClickListener(0, dialogRef, rating, this))
        rating.triggerView.setOnClickListener {
            // Dismissed before finish so the dialog's window is not left attached to a finishing
            // activity.
            DocumentHelper.dismissDialogSafely(dialog)
            finish()
        }
        dialog.show()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != GALLERY_REQUEST_CODE) return
        // A null Intent or a missing extra gives null, which the check below treats like an empty
        // pick.
        val uris = data?.getParcelableArrayListExtra<Uri>("extra_result_selection")
        if (resultCode != RESULT_OK || uris.isNullOrEmpty()) {
            AdUtils.setAoaDisabled(this, false)
            return
        }
        // Created here on the main thread and handed to the IO coroutine.
        val progressDialog = DocumentHelper.createDefaultProcessingDialog(this)
        lifecycleScope.launch(Dispatchers.IO) { saveScannedPagesCoroutine(this@MainActivity, uris, progressDialog) }
    }
}
