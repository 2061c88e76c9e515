package appstate

/** App-open ads on resume: cleared while another app (a share target) is in front. */
object ResumeState {
    @JvmField var enabled = true
}
