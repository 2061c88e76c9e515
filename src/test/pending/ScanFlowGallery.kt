// Waits for galleryImagesBecomePages; moves back into ScanFlowTest.kt once it passes.
    @Test
    fun galleryImagesBecomePages() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val activity = startCamera()
        activity.binding.ivGallery.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(10, picker.requestCode)
        val uri = android.net.Uri.fromFile(File(System.getProperty(FileCameraView.PICTURE_PROPERTY)!!))
        val result = Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(uri, uri))
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result)
        settle("imported") { pages(activity.document.docId).size == 2 }
        assertEquals(2, activity.pageCount)
        assertTrue(pages(activity.document.docId).all { File(it.filePath).isFile })
    }

