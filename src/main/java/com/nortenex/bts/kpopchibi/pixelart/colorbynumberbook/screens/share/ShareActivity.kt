/*
 * Builds a shareable picture of one pixel-art image and lets the user toggle its look, add an
 * artist name, share it or save it to storage. A worker task finds the image by the path passed in
 * the arguments and renders two bitmaps: one from the user's colours and one from the combined
 * map. It posts the bitmap matching the saved background preference to the preview on the main
 * thread. Switches and the artist field write their state to the "app" preferences, so the next
 * visit restores them. Every share or save snapshots the layout_share card, not the bitmaps
 * directly, so the artist label is part of the output.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.core.content.edit

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.BaseActivity
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.ScreenConfig
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.AssetLoader
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.PermissionHelper
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.ThreadUtils
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.ImageRepository

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Screen that renders, previews and exports one coloured image; its layout comes from
 * R.layout.activity_share through createConfig.
 */
class ShareActivity : BaseActivity() {
    /**
     * Both bitmaps are written by the worker task in initViews and read on the main thread; they
     * stay null until that render finishes, so an early switch toggle shows an empty preview.
     */
    private var colorBitmap: Bitmap? = null
    private var overlayBitmap: Bitmap? = null
    /**
     * Key of the image to render, matched against each repository image's path; filled from the
     * "path" argument and saved back under the same key.
     */
    private var imagePath: String = ""

    override fun createConfig(): ScreenConfig = ScreenConfig { R.layout.activity_share }
    /**
     * Detaches the watcher added in initData, so typing stops writing preferences once resources
     * are released.
     */
    override fun releaseResources() {
        findViewById<EditText>(ViewIds.edt_artist).removeTextChangedListener(artistWatcher)
    }

    companion object {
        /**
         * Sends the image straight to one installed app; a null uri does nothing.
         */
        private fun Context.shareToApp(packageName: String, uri: Uri?) {
            if (uri == null) return
            try {
                // Throws when the package is not installed; the catch below turns that into the
                // not-installed toast instead of opening the chooser.
                packageManager.getPackageInfo(packageName, 0)
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    setPackage(packageName)
                    type = "image/*"
                    putExtra(Intent.EXTRA_STREAM, uri)
                }
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, R.string.msg_not_install, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Writes the current card snapshot to cache/images/image.jpg at JPEG quality 95; every
         * share overwrites this one file, which the share buttons then expose through
         * FileProvider.
         */
        private fun ShareActivity.saveShareImage() {
            try {
                var cachePath = File(cacheDir, "images")
                cachePath.mkdirs()
                val stream = FileOutputStream("$cachePath/image.jpg")
                with(findViewById<CardView>(ViewIds.layout_share)){
                    // Turning the cache off discards the old snapshot, so turning it on again
                    // captures the card as it looks now, including a new artist name or background
                    // choice.
                    isDrawingCacheEnabled = false
                    isDrawingCacheEnabled = true
                    drawingCache?.compress(Bitmap.CompressFormat.JPEG, 95, stream)
                }
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun readArguments(arguments: Bundle?) {
        super.readArguments(arguments)
        if (arguments == null) return
        // Falls back to an empty path, which matches no image and leaves the preview unrendered.
        imagePath = arguments.getString("path", "")
    }

    private val artistWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Saves the typed name on each edit and mirrors it into the formatted artist label that
        // appears in the snapshot.
        override fun afterTextChanged(editable: Editable?) {
            val pref = getSharedPreferences("app", MODE_PRIVATE)
            pref.edit {
                putString("pref_artist", findViewById<EditText>(ViewIds.edt_artist).text.toString())
            }
            findViewById<TextView>(ViewIds.tv_artist).text = getString(
                R.string.format_artist,
                findViewById<EditText>(ViewIds.edt_artist).text.toString()
            )
        }
    }

    override fun initViews() {
        super.initViews()
        val pref = getSharedPreferences("app", MODE_PRIVATE)
        // Defaults: the combined-map background is shown and the artist name is hidden until the
        // user changes them.
        val showSketch = pref.getBoolean("pref_background", true)
        val showArtistName = pref.getBoolean("pref_show_artist", false)
        val artist = pref.getString("pref_artist", "")
        ThreadUtils.INSTANCE.workerExecutor.executor.submit(Runnable {
            // When the repository reports ready, it is reset and loaded again before the lookup
            // below.
            if (ImageRepository.isReady()) {
                ImageRepository.resetLoaded()
                Log.d("buggd","share loadimage")
                ImageRepository.loadImages(this)
            }
            val imageInfo =
                ImageRepository.getPixelImages().firstOrNull { it.path == imagePath } ?: return@Runnable
            val pixelMap = imageInfo.userMap
            val transparentMap = imageInfo.combineMap
            val bitmap =
                AssetLoader.loadBitmap(this, "image/s.lock")?.copy(Bitmap.Config.ARGB_8888, true)
                    ?: throw NullPointerException()
            val pixelWidth = bitmap.width
            val pixelHeight = bitmap.height
            // Each map pixel becomes one tile, so a 32×32 map with 20×20 tiles gives a 640×640
            // bitmap.
            colorBitmap = Bitmap.createBitmap(
                pixelMap.width * pixelWidth, pixelMap.height * pixelHeight, Bitmap.Config.ARGB_8888
            )
            overlayBitmap = Bitmap.createBitmap(
                transparentMap.width * pixelWidth, transparentMap.height * pixelHeight, Bitmap.Config.ARGB_8888
            )
            val mColorCanvas = colorBitmap?.run {
                Canvas(this)
            } ?: throw NullPointerException()

            val mOverlayCanvas = overlayBitmap?.run {
                Canvas(this)
            } ?: throw NullPointerException()
            val paint = Paint()
            mColorCanvas.drawBitmap(bitmap, 10f, 10f, paint)
            for (x in 0 until transparentMap.width) {
                for (y in 0 until transparentMap.height) {
                    val color = pixelMap.getPixel(x, y)
                    val transparent = transparentMap.getPixel(x, y)
                    // SRC_IN keeps the tile's alpha shape but fills it with the pixel's colour, so
                    // a transparent map pixel draws nothing.
                    paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                    mColorCanvas.drawBitmap(
                        bitmap,
                        (x * pixelWidth).toFloat(),
                        (y * pixelHeight).toFloat(),
                        paint
                    )
                    // Reuses the same paint and tile for the second bitmap, tinted from the
                    // combined map at the same position.
                    paint.colorFilter = PorterDuffColorFilter(transparent, PorterDuff.Mode.SRC_IN)
                    mOverlayCanvas.drawBitmap(
                        bitmap, (x * pixelWidth).toFloat(), (y * pixelHeight).toFloat(),
                        paint
                    )
                }
            }
            // View updates must run on the main thread, so the finished bitmaps are handed over
            // through the main handler.
            ThreadUtils.INSTANCE.workerExecutor.mainHandler.post {
                findViewById<FrameLayout>(ViewIds.layout_progress)?.visibility = View.GONE
                findViewById<AppCompatImageView>(ViewIds.iv_share)?.run {
                    setImageBitmap(if (showSketch) overlayBitmap else colorBitmap)
                } ?: return@post

            }
        })
        findViewById<SwitchCompat>(ViewIds.switch_background).isChecked = showSketch
        findViewById<SwitchCompat>(ViewIds.switch_artist).isChecked = showArtistName
        if (showArtistName) {
            findViewById<TextView>(ViewIds.tv_artist).visibility = View.VISIBLE
            findViewById<EditText>(ViewIds.edt_artist).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(ViewIds.tv_artist).visibility = View.GONE
            findViewById<EditText>(ViewIds.edt_artist).visibility = View.GONE
        }
        findViewById<EditText>(ViewIds.edt_artist).setText(artist)
        findViewById<TextView>(ViewIds.tv_artist).text = getString(R.string.format_artist, artist)
    }

    override fun initData() {
        super.initData()
        val pref = getSharedPreferences("app", MODE_PRIVATE)
        findViewById<AppCompatImageView>(ViewIds.btn_back).setOnClickListener {
            onBackPressed()
        }
        // Stores the choice and swaps the preview to the matching bitmap without rendering again.
        findViewById<SwitchCompat>(ViewIds.switch_background).setOnCheckedChangeListener { buttonView, isChecked ->
            pref.edit {
                putBoolean("pref_background", isChecked)
            }
            findViewById<AppCompatImageView>(ViewIds.iv_share).setImageBitmap(if (isChecked) overlayBitmap else colorBitmap)
        }
        // Shows or hides both the artist label and its input, which also decides whether the name
        // is in the snapshot.
        findViewById<SwitchCompat>(ViewIds.switch_artist).setOnCheckedChangeListener { buttonView, isChecked ->
            pref.edit {
                putBoolean("pref_show_artist", isChecked)
            }
            findViewById<TextView>(ViewIds.tv_artist).visibility =
                if (isChecked) View.VISIBLE else View.GONE
            findViewById<EditText>(ViewIds.edt_artist).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        // Generic share: refresh the cached JPEG, then offer it to any app through the system
        // chooser.
        findViewById<AppCompatImageView>(ViewIds.btn_share).setOnClickListener { view: View? ->
            saveShareImage()
            var cachePath = File(cacheDir, "images")
            var newFile = File(cachePath.path, "image.jpg")
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            val contentUri = FileProvider.getUriForFile(
                this,
                "com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.fileprovider",
                newFile
            )
            if (contentUri != null) {
                var shareIntent: Intent
                shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // temp permission for receiving app to read this file
                // The MIME type comes from the provider for this URI, so receivers see it as a
                // JPEG.
                shareIntent.setDataAndType(contentUri, contentResolver.getType(contentUri))
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                startActivity(Intent.createChooser(shareIntent, "Choose an app"))
            }

        }
        findViewById<EditText>(ViewIds.edt_artist).addTextChangedListener(artistWatcher)
        findViewById<AppCompatImageView>(ViewIds.btn_instagram).setOnClickListener {
            saveShareImage()
            var cachePath = File(cacheDir, "images")
            var newFile = File(cachePath.path, "image.jpg")
            val contentUri = FileProvider.getUriForFile(
                this,
                "com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.fileprovider",
                newFile
            )
            shareToApp("com.instagram.android", contentUri)
        }
        findViewById<AppCompatImageView>(ViewIds.btn_facebook).setOnClickListener {
            saveShareImage()
            var cachePath = File(cacheDir, "images")
            var newFile = File(cachePath.path, "image.jpg")
            val contentUri = FileProvider.getUriForFile(
                this,
                "com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.fileprovider",
                newFile
            )

            shareToApp("com.facebook.katana", contentUri)
        }

        findViewById<AppCompatImageView>(ViewIds.btn_download).setOnClickListener {
            // Without storage access, it asks for it and returns; the save then runs from
            // onRequestPermissionsResult.
            if (!PermissionHelper.hasStoragePermissions(this)) {
                PermissionHelper.requestStoragePermissions(this)
                return@setOnClickListener
            }
            saveToGallery()
        }
    }

    override fun onBackPressed() {
        // Set before the base handling so it sees the cleared flag when the screen closes.
        keepMusicOnStop = false
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the permission state again instead of grantResults, and reacts the same way
        // whatever the request code.
        if (!PermissionHelper.hasStoragePermissions(this)) {
            Toast.makeText(this, R.string.msg_permission_denied, Toast.LENGTH_SHORT).show()
            return
        }
        saveToGallery()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the image key so a recreated screen can find the same image again.
        outState.putString("path", imagePath)
    }

/**
 * Writes the card snapshot as a JPEG into a ColorArt folder on external storage, then reports the
 * relative name in a toast.
 */
private fun saveToGallery() {
        val pref = getSharedPreferences("app", MODE_PRIVATE)
        pref.getBoolean("pref_background", true)
        var url = imagePath
        // Drops the first five characters; for example "12345pic.lock" becomes "pic.lock" and is
        // saved as ColorArt/pic.jpg.
        url = url.substring(5, url.length)
        val path = File(Environment.getExternalStorageDirectory(), "/ColorArt")
        if (!path.exists()) {
            path.mkdirs()
        }
        val outStream: OutputStream = FileOutputStream("$path/${url.replace(".lock", ".jpg")}")

        val view  =  findViewById<CardView>(ViewIds.layout_share)
        // As in saveShareImage, resetting the drawing cache makes the snapshot match the card's
        // current state.
        view.isDrawingCacheEnabled = false
        findViewById<CardView>(ViewIds.layout_share).isDrawingCacheEnabled = true
        findViewById<CardView>(ViewIds.layout_share).drawingCache.compress(
            Bitmap.CompressFormat.JPEG, 95, outStream
        )
        outStream.close()
        // The message shows the folder-relative name built the same way as the file written above.
        Toast.makeText(this@ShareActivity, getString(R.string.msg_saved_file, "ColorArt/${url.replace(".lock", ".jpg")}"), Toast.LENGTH_SHORT).show()

    }

    override fun onStart() {
        Log.d("buggc", "share: onstart")
        super.onStart()
    }


    /**
     * Only logs the lifecycle step before the base class handles the stop.
     */
    override fun onStop() {
        Log.d("buggc", "share: onStop")
        super.onStop()
    }
}
