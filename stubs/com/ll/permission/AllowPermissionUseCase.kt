/*
 * Runs onGranted when every listed permission is held; otherwise a dialog built from the groups'
 * titles and descriptions asks, and on confirm a launcher registered under
 * "com.ll.permission.<key>" requests only the missing ones, unregisters itself, and runs onGranted
 * only if all come back granted, else shows deniedTip.
 */
package com.ll.permission

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ll.permission.data.PermissionParis

/**
 * Stand-in for the in-house permission library (not served): explains the permissions in a
 * dialog, requests them through the activity and runs the callback once all are granted.
 */
object AllowPermissionUseCase {

    fun requestWithPreviewDialogMulti(
        activity: FragmentActivity,
        list: ArrayList<PermissionParis>,
        key: String,
        deniedTip: String,
        openSettingsOnDenied: Boolean,
        onGranted: () -> Unit
    ) {
        val permissions = list.flatMap { it.permissions }.distinct()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        AlertDialog.Builder(activity)
            .setIcon(list.firstOrNull()?.iconRes ?: 0)
            .setTitle(list.joinToString("、") { it.title })
            .setMessage(list.joinToString("\n") { it.desc })
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> request(activity, missing, key, deniedTip, onGranted) }
            .show()
    }

    private fun request(
        activity: FragmentActivity,
        permissions: List<String>,
        key: String,
        deniedTip: String,
        onGranted: () -> Unit
    ) {
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "com.ll.permission.$key", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (result.isNotEmpty() && result.values.all { it }) {
                onGranted()
            } else {
                Toast.makeText(activity, deniedTip, Toast.LENGTH_SHORT).show()
            }
        }
        launcher.launch(permissions.toTypedArray())
    }
}

/** Asks for read access to the gallery's images and runs [onGranted] once it is given. */
fun FragmentActivity.useGalleryImages(onGranted: () -> Unit) {
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }
    AllowPermissionUseCase.requestWithPreviewDialogMulti(
        this,
        arrayListOf(
            PermissionParis(
                "相册权限",
                "用于选择日记图片，需要访问您的相册。",
                R.drawable.icon_camera,
                mutableListOf(permission),
                "相册权限：该功能需要相册权限才可以正常运行，用于选择图片。"
            )
        ),
        "gallery_images",
        "请开启相册权限",
        false,
        onGranted
    )
}
