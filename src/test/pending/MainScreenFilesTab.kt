// Waits for filesListsDevicePdfsAndOpensAPickedOneInTheExternalViewer; moves back into MainScreenTest.kt once it passes.
    @Test
    fun filesListsDevicePdfsAndOpensAPickedOneInTheExternalViewer() {
        FakeMediaProvider.install().rows += mapOf(
            "_id" to 1L, "_data" to "/sdcard/Download/report.pdf", "_size" to 100L, "bucket_display_name" to "Download",
            "date_modified" to 1L, "bucket_id" to "1", "mime_type" to "application/pdf"
        )
        val activity = launchMain()
        val list = currentList(activity, 1)
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals("report.pdf", row(list).findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())

        activity.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<View>(R.id.txtCopyLink).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        assertEquals("application/pdf", picker.intent.type)
        val picked = android.net.Uri.parse("content://picked/report.pdf")
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(picked))
        var viewer: Intent? = null
        waitFor { viewer = shadowOf(activity).nextStartedActivity; viewer?.component?.className?.endsWith("PdfViewExternalActivity") == true }
        assertEquals(picked, viewer!!.getParcelableExtra<android.net.Uri>("key_uri"))
    }

