/*
 * Shows an update dialog that downloads an application archive and hands it to the system
 * installer. The caller passes the dialog text, a download URL and an update strategy as intent
 * extras, and the activity closes at once when the URL is empty. The positive button starts a
 * worker thread that saves the target path in shared preferences and runs the download, which
 * resumes a partial file with a Range request and shows progress in percent. The archive is
 * installed only when installing unknown apps is allowed and its package name and certificates
 * match this app; otherwise the settings screen opens and onActivityResult retries with the saved
 * path. The connection, stream and file fields are shared between the download thread and close,
 * which onDestroy also calls.
 */
package com.elretix.record.main.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.elretix.record.R
import com.elretix.record.databinding.LayoutDialogUpdateBinding
import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL

class UpdateActivity : Activity(), View.OnClickListener {
    private lateinit var binding: LayoutDialogUpdateBinding

    private var connection: HttpURLConnection? = null
    private var downloadUrl: String? = null
    private var inputStream: InputStream? = null
    private var randomAccessFile: RandomAccessFile? = null
    /**
     * Set on the UI thread by cancel, del or back; the download loop checks it after each written
     * buffer and stops without installing.
     */
    private var mUserCancel = false
    /**
     * Decides whether the dialog can be dismissed: with UPDATE_FORCE the cancel button is hidden
     * and back does nothing.
     */
    private var updateStrategy = UPDATE_NORMAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        downloadUrl = intent.getStringExtra(UPGRADE_URL)
        if (TextUtils.isEmpty(downloadUrl)) {
            finish()
            return
        }
        binding = LayoutDialogUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val wm: WindowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val lp = window?.attributes
        // The dialog window takes 90% of the display width, e.g. 972 px on a display 1080 px wide.
        lp?.width = (display.width * 0.9).toInt()
        window?.attributes = lp
        // Touches outside the window do not close it, so the dialog closes only through the
        // buttons or back, which set mUserCancel.
        setFinishOnTouchOutside(false)
        binding.tvContent.text = intent.getStringExtra(CONTENT)
        binding.positiveButton.setOnClickListener(this)
        binding.negativeButton.setOnClickListener(this)
        binding.del.setOnClickListener(this)
        // A missing extra counts as UPDATE_REMIND.
        updateStrategy = intent.getIntExtra(UPDATE_STRATEGY, UPDATE_REMIND)
        if (updateStrategy == UPDATE_FORCE) {
            binding.negativeButton.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.positiveButton -> {
                // Both buttons are hidden while downloading, so the download cannot be started
                // twice; the del view stays visible and can still cancel.
                binding.progressbar.visibility = View.VISIBLE
                binding.tvContent.text = "正在更新..."
                binding.negativeButton.visibility = View.GONE
                binding.positiveButton.visibility = View.GONE
                // The download runs off the UI thread because Android rejects network access on
                // the main thread.
                Thread {
                    val downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    val archivePath = File(downloadDir?.absolutePath, "/record.apk")
                    // The path is saved before downloading so onActivityResult can find the
                    // archive again after the permission screen.
                    saveUpdatePath(this, archivePath.absolutePath)
                    downloadAPK(downloadUrl, archivePath)
                }.start()
            }
            binding.negativeButton, binding.del -> {
                mUserCancel = true
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // With UPDATE_FORCE back is ignored, so the dialog stays until the update is installed.
        if (updateStrategy != UPDATE_FORCE) {
            mUserCancel = true
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // Closing plays no exit animation.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the connection and file that a running download may still hold when the
        // activity goes away.
        close()
    }

    /**
     * Runs when the user returns from the unknown-sources settings screen. If installing is now
     * allowed, the archive is installed from the path saved in preferences; otherwise a dialog
     * explains why and offers to open the settings again, and it can be dismissed only when the
     * update is not forced.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == INSTALL_PERMISSION_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (packageManager.canRequestPackageInstalls()) {
                    installAPK(getUpdatePath(this))
                } else {
                    val builder =
                        AlertDialog.Builder(this).setMessage(R.string.install_external_permission_purpose)
                    val cancelable = updateStrategy != UPDATE_FORCE
                    builder.setCancelable(cancelable)
                        .setPositiveButton(R.string.ok) { dialog, which ->
                            checkInstallPermission(this)
                        }.create().show()
                }
            }
        }
    }

    /**
     * Returns true when installing may go ahead now: below Android O in every case, otherwise only
     * when canRequestPackageInstalls is true. When it returns false it has already opened the
     * settings screen for this package, and the install continues in onActivityResult.
     */
    private fun checkInstallPermission(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!activity.packageManager.canRequestPackageInstalls()) {
                val packageURI: Uri = Uri.parse("package:${activity.packageName}")
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                activity.startActivityForResult(intent, INSTALL_PERMISSION_CODE)
                return false
            }
        }
        return true
    }

    /**
     * Downloads into downloadFile on the calling worker thread, resuming where a partial file
     * ends. A 200 or 206 reply is streamed to disk, a 416 reply is checked for an already whole
     * file, and any other status ends the download with nothing more done. Once the archive is
     * complete it calls installAPK itself if permission allows.
     */
    private fun downloadAPK(downloadUrl: String?, downloadFile: File) {
        if (TextUtils.isEmpty(downloadUrl)) return
        var downloadedBytes = 0L
        try {
            val uri = URL(downloadUrl)
            connection = uri.openConnection() as HttpURLConnection
            // A connect that hangs fails after 5 s and a stalled read after 60 s; both end in the
            // catch block.
            connection?.connectTimeout = 5000
            connection?.readTimeout = 60000
            connection?.doInput = true
            // A file that already reads as a whole archive is one from an earlier update, not a
            // partial download: it is dropped and the archive downloaded whole.
            if (packageManager.getPackageArchiveInfo(downloadFile.absolutePath, 0) != null) {
                downloadFile.delete()
            }
            if (downloadFile.exists()) {
                // Example: a partial file of 3145728 bytes sends Range bytes=3145728- and counts
                // those bytes as done.
                downloadedBytes = downloadFile.length()
                connection?.setRequestProperty(
                    "Range",
                    "bytes=" + downloadFile.length() + "-"
                )
            } else {
                downloadFile.createNewFile()
            }
            connection?.setRequestProperty("Connection", "Keep-Alive")
            connection?.connect()
            if (connection?.responseCode == HttpURLConnection.HTTP_OK || connection?.responseCode == HttpURLConnection.HTTP_PARTIAL) {
                inputStream = connection?.inputStream
                val buf = ByteArray(8192)
                var len: Int
                // A server that ignores the Range header answers OK with the whole archive, which
                // then replaces the bytes on disk.
                if (connection?.responseCode == HttpURLConnection.HTTP_OK) {
                    downloadedBytes = 0
                }
                // contentLength covers only this reply, so the bytes already on disk are added: 3
                // MB on disk plus a 206 reply of 7 MB gives a total of 10 MB.
                val total = downloadedBytes + connection?.contentLength!!

                randomAccessFile = RandomAccessFile(downloadFile.absolutePath, "rw")
                // Writing starts after the bytes already on disk, at the same offset the Range
                // header requested; for a whole archive the old bytes are cut off first.
                randomAccessFile!!.setLength(downloadedBytes)
                randomAccessFile!!.seek(downloadedBytes)

                while (inputStream!!.read(buf).also { len = it } != -1) {
                    downloadedBytes += len
                    randomAccessFile!!.write(buf, 0, len)
                    if (mUserCancel) {
                        // 用户取消时不安装
                        return
                    }
                    // With 5 MB of 10 MB written, 5 * 100 / 10 gives 50.
                    val progress: Int = (downloadedBytes * 100 / total).toInt()
                    binding.progressbar.progress = progress
                }
                // Forces the written bytes to storage before the installer reads the file.
                randomAccessFile!!.fd.sync()
                if (checkInstallPermission(this))
                    installAPK(downloadFile.absolutePath)
            } else if (connection?.responseCode == 416) {
                val contentRange = connection?.getHeaderField("Content-Range")
                if (contentRange != null) {
                    val total = contentRange.split("/".toRegex(), 2)[1].toLong()
                    if (total == downloadedBytes) {
                        // 已经完全下载好了
                        binding.progressbar.progress = 100
                        if (checkInstallPermission(this))
                            installAPK(downloadFile.absolutePath)
                        return
                    }
                }
                // The file on disk is no part of this archive (it is longer): it is dropped and
                // the archive downloaded whole.
                close()
                downloadFile.delete()
                // The retry runs with the file gone, so it sends no Range header and expects a 200
                // reply.
                downloadAPK(downloadUrl, downloadFile)
            }
        } catch (e: Exception) {
            // A failed download puts the dialog back as it was opened, so it can be tried again.
            runOnUiThread {
                binding.tvContent.text = intent.getStringExtra(CONTENT)
                binding.positiveButton.visibility = View.VISIBLE
                // Cancel comes back only for updates that are not forced, as in onCreate.
                if (updateStrategy != UPDATE_FORCE) binding.negativeButton.visibility = View.VISIBLE
            }
        } finally {
            // Runs on every exit, including the early return on cancel and after the 416 retry.
            close()
        }
    }

    /**
     * Hands the archive to the system installer and finishes the activity in every case. An
     * archive that fails the signature check, or any error while building the intent, deletes the
     * file so the next download starts from nothing.
     */
    private fun installAPK(filepath: String?) {
        if (filepath == null) {
            return
        }
        try {
            val installIntent = Intent()
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            installIntent.action = Intent.ACTION_VIEW
            // Uri.parse followed by path yields a file path both for a plain path and for a file
            // URI string.
            val file = File(Uri.parse(filepath).path!!)
            if (!isSignedLikeThisApp(file)) {
                if (file.isFile) {
                    file.delete()
                }
                return
            }
            // From Android N a file URI in an intent is rejected for apps targeting N or later, so
            // the archive is shared through the FileProvider with authority packageName plus
            // .fileProvider and a read grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val contentUri = FileProvider.getUriForFile(
                    this,
                    packageName + ".fileProvider",
                    file
                )
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive")
            } else {
                installIntent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive"
                )
            }
            startActivity(installIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val file = File(filepath)
                if (file.isFile) {
                    file.delete()
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        } finally {
            // Finishing removes the dialog while the installer opens; it also runs after a
            // rejected archive.
            finish()
        }
    }

    /**
     * Accepts the archive only when it declares this app's package name and its certificates match
     * the installed app. From Android P, with several signers every archive signer must be a
     * certificate of this app, and with one signer any certificate in its rotation history must
     * be; before P both signature sets must be equal and not empty. An unreadable archive or any
     * exception gives false.
     */
    @Suppress("DEPRECATION")
    private fun isSignedLikeThisApp(file: File): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val archive = packageManager.getPackageArchiveInfo(
                    file.absolutePath, PackageManager.GET_SIGNING_CERTIFICATES
                ) ?: return false
                if (archive.packageName != packageName) return false
                val info = archive.signingInfo ?: return false
                val matches = { s: Signature ->
                    packageManager.hasSigningCertificate(
                        packageName, s.toByteArray(), PackageManager.CERT_INPUT_RAW_X509
                    )
                }
                if (info.hasMultipleSigners()) {
                    val signers = info.apkContentsSigners
                    signers != null && signers.isNotEmpty() && signers.all(matches)
                } else {
                    val history = info.signingCertificateHistory
                    history != null && history.any(matches)
                }
            } else {
                val archive = packageManager.getPackageArchiveInfo(
                    file.absolutePath, PackageManager.GET_SIGNATURES
                ) ?: return false
                if (archive.packageName != packageName) return false
                val archiveSigners = archive.signatures?.toSet()
                val ownSigners = packageManager.getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES
                ).signatures?.toSet()
                !archiveSigners.isNullOrEmpty() && archiveSigners == ownSigners
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Called from the download's finally, before the 416 retry and from onDestroy, so it can run
     * more than once on the same fields; exceptions are ignored.
     */
    private fun close() {
        try {
            connection?.disconnect()
            closeSilently(randomAccessFile)
            closeSilently(inputStream)
        } catch (e: Exception) {
            //do nothing
        }
    }

    private fun closeSilently(closeable: Closeable?) {
        closeable?.close()
    }

    /**
     * Stores the archive path with commit, which writes at once on the worker thread and returns
     * whether the write succeeded.
     */
    fun saveUpdatePath(context: Context, path: String): Boolean {
        val editor = context.getSharedPreferences("update_path", MODE_PRIVATE).edit()
        editor.putString("updatePath", path)
        return editor.commit()
    }

    /**
     * Returns an empty string when no path has been saved.
     */
    fun getUpdatePath(context: Context): String {
        val preferences = context.getSharedPreferences("update_path", MODE_PRIVATE)
        return preferences.getString("updatePath", "")!!
    }

    companion object {
        /**
         * Values sent as UPDATE_STRATEGY: normal means no update is needed, remind lets the user
         * dismiss the dialog, force hides cancel and ignores back.
         */
        const val UPDATE_NORMAL = 0
        const val UPDATE_REMIND = 1
        const val UPDATE_FORCE = 2

        const val CONTENT = "content"
        const val UPDATE_STRATEGY = "UPDATE_STRATEGY"
        const val UPGRADE_URL = "upgradeUrl"

        /**
         * Request code for the settings screen, matched in onActivityResult.
         */
        private const val INSTALL_PERMISSION_CODE = 256
    }
}
