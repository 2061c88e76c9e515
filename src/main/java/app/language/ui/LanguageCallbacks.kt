package app.language.ui

import com.welsavel.adsmanager.advanced.CombinedNativeAdPair

internal object LanguageCallbacks {
    /**
     * The loaded ad is ignored, and logLanguage discards the message.
     */
    val adLoadedLogger: (CombinedNativeAdPair) -> Unit = { ad ->
        logLanguage("LANGUAGE ACTIVITY -> Language Native Ad Loaded")
    }

    /**
     * Discards every string it receives.
     */
    val stringLogger: (String) -> Unit = {
    }
}

// No-op log hook; the message is accepted but not written anywhere.
private fun logLanguage(msg: String) {
}
