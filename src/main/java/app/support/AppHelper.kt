/*
 * Gathers static Android helpers in a companion object, plus one abstract crypto hook. Permission
 * lookups map an integer type to the manifest permissions the app declares; result handling keeps
 * a per-permission "denied before" flag in SharedPreferences so a later denial can be reported as
 * permanent. Compose helpers build buttons, empty states and the auth screens, which nest inside
 * each other, and all read colours and spacing from ThemeTokens or DesignLocals. A reflection
 * chain finds a composable method by name and argument types and then fills in its Composer and
 * trailing Int parameters. The remaining helpers read Kotlin class metadata and built-ins package
 * fragments and reject versions that are not compatible.
 */
package app.support

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewParent

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntRect
import androidx.core.app.ActivityCompat
import androidx.core.widget.i_2

import buttons.ButtonViews

import builtins.BuiltInsPackageFragment
import builtins.BuiltInsProtocol
import builtins.BuiltInsVersion
import builtins.ExtensionRegistry
import builtins.PackageFragmentProto

import crypto.CryptoException

import de.blinkt.openvpn.core.OpenVPNService

import descriptors.JvmVisibilityMappings
import descriptors.MappedVisibility
import descriptors.ModuleDescriptor
import descriptors.Visibility
import descriptors.VisibilityDefaults

import design.ButtonStyle
import design.DefaultColors
import design.DesignLocals

import events.NoticeStream

import gestures.DragState
import gestures.GestureCancellationException

import images.ImageLoaders

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.file.Files
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

import metadata.AnnotationNames
import metadata.AnnotationReader
import metadata.ArgumentVisitor
import metadata.ClassHeader
import metadata.ClassIds
import metadata.HeaderKind
import metadata.HeaderVisitor
import metadata.IrArgumentVisitor
import metadata.KotlinClassHandle
import metadata.LegacyArgumentVisitor
import metadata.MetadataArgumentVisitor
import metadata.MetadataVersion
import metadata.QualifiedName
import metadata.StringEncoding

import nodes.NodeHandle
import nodes.NodeUtils

import notices.NoticeDisplay

import pipeline.FieldExpression
import pipeline.FieldReference
import pipeline.PublicFieldPath
import pipeline.Selectable

import ripple.RippleAlphas

import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.model.ApplicationInfo

import screens.ScreenParts

import scroll.DefaultViewportParent
import scroll.ScrollKeys
import scroll.ViewportParent

import selection.HandleDragObserver
import selection.HandlePositionProvider
import selection.SelectionHandles
import selection.SelectionManager
import selection.detectHandleDrag
import selection.visibleBounds

import state.EntryState

import storage.StorageManager

import theme.ThemeTokens

import vpn.Profile

/**
 * Subclasses supply the key algorithm name, the value and the filter; createKeyFactory is the only
 * concrete instance method, and everything else is in the companion.
 */
abstract class AppHelper : i_2 {

    // Abstract members
    abstract fun withFilter(name: String, streamer: Function1<*, *>): AppHelper
    abstract fun getValue(): Any
    /**
     * The string returned here goes unchanged to KeyFactory.getInstance in createKeyFactory, so it
     * must be a JCA algorithm name that some installed provider supports.
     */
    abstract fun getKeyAlgorithm(): String

    /**
     * Both provider lookup failures are rethrown as CryptoException with the original as cause, so
     * callers handle a single checked type. The no-algorithm message includes the requested name
     * for diagnosis.
     */
    @Throws(CryptoException::class)
    fun createKeyFactory(): KeyFactory {
        val algorithm = getKeyAlgorithm()

        return try {
            KeyFactory.getInstance(algorithm)
        } catch (e: NoSuchAlgorithmException) {
            throw CryptoException("Couldn't find $algorithm KeyFactory! $e", e)
        } catch (e: NoSuchProviderException) {
            throw CryptoException("Cannot get KeyFactory instance with provider null", e)
        }
    }

    companion object {

        /**
         * Maps a permission type ID to the manifest permissions for that type, adding each one
         * only if hasPermission finds it declared in the app's manifest. Returns null for IDs 6,
         * 11 and 20, and for 18 and 19 below Android Q; any other ID returns a list, which is
         * empty when nothing matches or the ID is unknown. For example, ID 2 with only
         * READ_CONTACTS declared gives [READ_CONTACTS].
         */
        @JvmStatic
        fun collectPermissionsForType(
            context: Context,
            permissionID: Int
        ): ArrayList<String>? {
            val permissions = ArrayList<String>()

            when (permissionID) {
                // IDs 0 and 37 give both calendar permissions, while ID 36 further down gives only
                // WRITE_CALENDAR.
                0, 37 -> {
                    if (hasPermission(context, Manifest.permission.WRITE_CALENDAR, permissions)) {
                        permissions.add(Manifest.permission.WRITE_CALENDAR)
                    }
                    if (hasPermission(context, Manifest.permission.READ_CALENDAR, permissions)) {
                        permissions.add(Manifest.permission.READ_CALENDAR)
                    }
                }

                8 -> {
                    if (hasPermission(context, Manifest.permission.READ_PHONE_STATE, permissions)) {
                        permissions.add(Manifest.permission.READ_PHONE_STATE)
                    }
                    // The strict greater-than means READ_PHONE_NUMBERS is considered only from
                    // Android R onward; ANSWER_PHONE_CALLS below is considered from O onward.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                        && hasPermission(context, Manifest.permission.READ_PHONE_NUMBERS, permissions)
                    ) {
                        permissions.add(Manifest.permission.READ_PHONE_NUMBERS)
                    }
                    if (hasPermission(context, Manifest.permission.CALL_PHONE, permissions)) {
                        permissions.add(Manifest.permission.CALL_PHONE)
                    }
                    if (hasPermission(context, Manifest.permission.READ_CALL_LOG, permissions)) {
                        permissions.add(Manifest.permission.READ_CALL_LOG)
                    }
                    if (hasPermission(context, Manifest.permission.WRITE_CALL_LOG, permissions)) {
                        permissions.add(Manifest.permission.WRITE_CALL_LOG)
                    }
                    if (hasPermission(context, Manifest.permission.ADD_VOICEMAIL, permissions)) {
                        permissions.add(Manifest.permission.ADD_VOICEMAIL)
                    }
                    if (hasPermission(context, Manifest.permission.USE_SIP, permissions)) {
                        permissions.add(Manifest.permission.USE_SIP)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && hasPermission(context, Manifest.permission.ANSWER_PHONE_CALLS, permissions)
                    ) {
                        permissions.add(Manifest.permission.ANSWER_PHONE_CALLS)
                    }
                }

                // Below TIRAMISU this branch adds nothing, so the caller gets an empty list rather
                // than null. IDs 17, 31, 32, 33 and 35 behave the same way.
                9 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES, permissions)) {
                            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                        }
                    }
                }

                12 -> {
                    if (hasPermission(context, Manifest.permission.BODY_SENSORS, permissions)) {
                        permissions.add(Manifest.permission.BODY_SENSORS)
                    }
                }

                13 -> {
                    if (hasPermission(context, Manifest.permission.SEND_SMS, permissions)) {
                        permissions.add(Manifest.permission.SEND_SMS)
                    }
                    if (hasPermission(context, Manifest.permission.RECEIVE_SMS, permissions)) {
                        permissions.add(Manifest.permission.RECEIVE_SMS)
                    }
                    if (hasPermission(context, Manifest.permission.READ_SMS, permissions)) {
                        permissions.add(Manifest.permission.READ_SMS)
                    }
                    if (hasPermission(context, Manifest.permission.RECEIVE_WAP_PUSH, permissions)) {
                        permissions.add(Manifest.permission.RECEIVE_WAP_PUSH)
                    }
                    if (hasPermission(context, Manifest.permission.RECEIVE_MMS, permissions)) {
                        permissions.add(Manifest.permission.RECEIVE_MMS)
                    }
                }

                7, 14 -> {
                    if (hasPermission(context, Manifest.permission.RECORD_AUDIO, permissions)) {
                        permissions.add(Manifest.permission.RECORD_AUDIO)
                    }
                }

                15 -> {
                    if (hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE, permissions)) {
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                    // WRITE_EXTERNAL_STORAGE is offered below Q, and on Q only when the app still
                    // runs under legacy external storage. From R onward only READ_EXTERNAL_STORAGE
                    // can be returned for ID 15.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        || (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Environment.isExternalStorageLegacy())
                    ) {
                        if (hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions)) {
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                    }
                }

                17 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (hasPermission(context, Manifest.permission.POST_NOTIFICATIONS, permissions)) {
                            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                }

                // Null here tells the caller the type does not apply on this OS version, which
                // differs from an empty list meaning nothing is declared.
                18 -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        return null
                    }
                    if (hasPermission(context, Manifest.permission.ACCESS_MEDIA_LOCATION, permissions)) {
                        permissions.add(Manifest.permission.ACCESS_MEDIA_LOCATION)
                    }
                }

                19 -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        return null
                    }
                    if (hasPermission(context, Manifest.permission.ACTIVITY_RECOGNITION, permissions)) {
                        permissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
                    }
                }

                3, 4, 5 -> {
                    // On Q and later, ID 4 yields only ACCESS_BACKGROUND_LOCATION. IDs 3 and 5,
                    // and ID 4 below Q, yield coarse and fine location instead.
                    if (permissionID == 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION, permissions)) {
                            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        }
                    } else {
                        if (hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, permissions)) {
                            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                        }
                        if (hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, permissions)) {
                            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                    }
                }

                28 -> {
                    // resolveLocationPermission can return the Bluetooth permission itself or a
                    // location permission, so the list holds whichever one the manifest supports.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val permission = resolveLocationPermission(context, Manifest.permission.BLUETOOTH_SCAN)

                        if (permission != null) {
                            permissions.add(permission)
                        }
                    }
                }

                29 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val permission = resolveLocationPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE)
                        if (permission != null) {
                            permissions.add(permission)
                        }
                    }
                }

                30 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val permission = resolveLocationPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                        if (permission != null) {
                            permissions.add(permission)
                        }
                    }
                }

                31 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (hasPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES, permissions)) {
                            permissions.add(Manifest.permission.NEARBY_WIFI_DEVICES)
                        }
                    }
                }

                // IDs 20, 11 and 6 return null on every SDK level, before any manifest lookup.
                20 -> return null

                32 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (hasPermission(context, Manifest.permission.READ_MEDIA_VIDEO, permissions)) {
                            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                        }
                    }
                }

                33 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (hasPermission(context, Manifest.permission.READ_MEDIA_AUDIO, permissions)) {
                            permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
                        }
                    }
                }

                21 -> {
                    if (hasPermission(context, Manifest.permission.BLUETOOTH, permissions)) {
                        permissions.add(Manifest.permission.BLUETOOTH)
                    }
                }

                34 -> {
                    if (hasPermission(context, Manifest.permission.SCHEDULE_EXACT_ALARM, permissions)) {
                        permissions.add(Manifest.permission.SCHEDULE_EXACT_ALARM)
                    }
                }

                27 -> {
                    if (hasPermission(context, Manifest.permission.ACCESS_NOTIFICATION_POLICY, permissions)) {
                        permissions.add(Manifest.permission.ACCESS_NOTIFICATION_POLICY)
                    }
                }

                24 -> {
                    if (hasPermission(context, Manifest.permission.REQUEST_INSTALL_PACKAGES, permissions)) {
                        permissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                    }
                }

                22 -> {
                    // MANAGE_EXTERNAL_STORAGE is only considered from Android R.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (hasPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE, permissions)) {
                            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        }
                    }
                }

                23 -> {
                    if (hasPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW, permissions)) {
                        permissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW)
                    }
                }

                16 -> {
                    if (hasPermission(context, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, permissions)) {
                        permissions.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    }
                }

                35 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (hasPermission(context, Manifest.permission.BODY_SENSORS_BACKGROUND, permissions)) {
                            permissions.add(Manifest.permission.BODY_SENSORS_BACKGROUND)
                        }
                    }
                }

                11 -> return null

                36 -> {
                    if (hasPermission(context, Manifest.permission.WRITE_CALENDAR, permissions)) {
                        permissions.add(Manifest.permission.WRITE_CALENDAR)
                    }
                }

                1 -> {
                    if (hasPermission(context, Manifest.permission.CAMERA, permissions)) {
                        permissions.add(Manifest.permission.CAMERA)
                    }
                }

                6 -> return null

                2 -> {
                    if (hasPermission(context, Manifest.permission.READ_CONTACTS, permissions)) {
                        permissions.add(Manifest.permission.READ_CONTACTS)
                    }
                    if (hasPermission(context, Manifest.permission.WRITE_CONTACTS, permissions)) {
                        permissions.add(Manifest.permission.WRITE_CONTACTS)
                    }
                    if (hasPermission(context, Manifest.permission.GET_ACCOUNTS, permissions)) {
                        permissions.add(Manifest.permission.GET_ACCOUNTS)
                    }
                }
            }

            // The list is never null at this point; IDs not matched by any branch reach here
            // empty.
            return permissions
        }

        /**
         * Returns 4 when the permission counts as permanently denied, otherwise 0; a null activity
         * always gives 0. The flag lives in a SharedPreferences file named after the permission,
         * so each permission is tracked on its own. Trace: first denial with rationale true stores
         * the flag and returns 0; a later denial with the flag set and rationale false returns 4.
         */
        @JvmStatic
        fun getPermissionDeniedState(activity: Activity?, name: String): Int {
            if (activity != null) {
                // check if we should have request the permission before we set that we already asked
                val permissionStartedDenied = activity.getSharedPreferences(name, Context.MODE_PRIVATE)
                    .getBoolean("sp_permission_handler_permission_was_denied_before", false)

                // to determine the proper ongoing permission status we need to invert this logic in the case was denied before
                var canShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, name)

                // After the flag is set, rationale false means the system stopped offering the
                // dialog. Flipping it makes that case true, and the later check turns it into 4.
                if (permissionStartedDenied) {
                    canShowRationale = !canShowRationale
                }

                // The flag is written only once, on the first denial where a rationale can be
                // shown, and it is never cleared here.
                if (!permissionStartedDenied) {
                    if (canShowRationale) {
                        // first time the user actually denies the application, save that user did prompt it
                        activity.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                            .putBoolean("sp_permission_handler_permission_was_denied_before", true).apply()
                    }
                }

                if (permissionStartedDenied && canShowRationale) {
                    // denied permanently: the user has to allow the permission from the app settings
                    return 4
                }
            }

            return 0
        }

        /**
         * Returns true if the name is already in permissionsToRequest or is declared in the app's
         * manifest. This checks declaration in the manifest, not whether the user granted it. Any
         * failure is logged under the permissions_handler tag and gives false.
         */
        @JvmStatic
        fun hasPermission(
            context: Context?,
            name: String,
            permissionsToRequest: ArrayList<String>?
        ): Boolean {
            return try {
                // check if we already know that we have this basePermission
                // (case of multiple basePermission request in one shot)
                if (permissionsToRequest != null) {
                    // A name already queued for request counts as present without querying the
                    // PackageManager.
                    for (permission in permissionsToRequest) {
                        if (permission == name) {
                            return true
                        }
                    }
                }

                // With no context the manifest can't be read, so the permission is treated as not
                // declared.
                if (context == null) {
                    Log.d("permissions_handler", "Unable to detect current Activity or App Context.")
                    return false
                }

                //get the application packageinfo
                val info: PackageInfo? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // TIRAMISU and later use the PackageInfoFlags overload of getPackageInfo;
                        // older versions pass the int flag directly.
                        context.packageManager.getPackageInfo(
                            context.packageName,
                            PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
                        )
                    } else {
                        context.packageManager
                            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                    }

                if (info == null) {
                    Log.d(
                        "permissions_handler",
                        "Unable to get Package info, will not be able to " +
                                "determine permissions to request."
                    )
                    return false
                }

                // An app that declares no permissions has null requestedPermissions; the !! then
                // throws and the catch below returns false.
                for (permission in info.requestedPermissions!!) {
                    if (permission == name) {
                        return true
                    }
                }

                false
            } catch (e: Exception) {
                // Catches NameNotFoundException from getPackageInfo as well as the null case
                // above, so this method never throws.
                Log.d(
                    "permissions_handler",
                    "Unable to check manifest for permission: ",
                    e
                )
                false
            }
        }

        /**
         * Picks the permission to request for a Bluetooth operation. On S and later, the given
         * Bluetooth permission wins if declared. Otherwise fine location is preferred; below Q
         * coarse location is an accepted fallback, and on Q or later fine location is required.
         * Null means nothing suitable is declared.
         */
        @JvmStatic
        fun resolveLocationPermission(
            context: Context,
            bluetoothGranularPermission: String
        ): String? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && hasPermission(context, bluetoothGranularPermission, null)
            ) {
                return bluetoothGranularPermission
            }

            // Below Q: fine location undeclared but coarse declared returns coarse; neither
            // declared returns null; fine declared falls through to return fine.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, null)) {
                    if (hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, null)) {
                        return Manifest.permission.ACCESS_COARSE_LOCATION
                    }
                    return null
                }
            } else if (!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, null)) {
                // On Q and later, coarse location alone is not enough, so a missing fine location
                // gives null.
                return null
            }

            return Manifest.permission.ACCESS_FINE_LOCATION
        }

        /**
         * Converts a single-bit flag into its bit position, so 1 gives 0, 16 gives 4 and 512 gives
         * 9. Values that are not one of these ten powers of two, including 0 and combined flags
         * such as 3, throw IllegalArgumentException.
         */
        @JvmStatic
        fun typeToIndex(type: Int): Int {
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                512 -> 9
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
            }
        }

        /**
         * A denial is resolved to 0 or 4 through getPermissionDeniedState, which may also write
         * the denied-before flag; any other result value returns 1.
         */
        @JvmStatic
        fun handlePermissionResult(
            activity: Activity?,
            permission: String,
            permissionResult: Int
        ): Int {
            return if (permissionResult == PackageManager.PERMISSION_DENIED) {
                getPermissionDeniedState(activity, permission)
            } else {
                1
            }
        }

        /**
         * Start the VPN service for the given profile
         *
         * @param profile  the profile to start
         * @param context  current context
         */
        @JvmStatic
        fun startVpnService(profile: Profile, context: Context) {
            // Both extra keys are prefixed with the app's package name, so the service has to read
            // them with the same prefix. The UUID is sent as a string and the version is sent as
            // is.
            val packageName: String = context.packageName
            val intent = Intent(context, OpenVPNService::class.java)
            intent.putExtra("$packageName.profileUUID", profile.uuid.toString())
            intent.putExtra("$packageName.profileVersion", profile.version)
            // From Android O the service is started as a foreground service, which obliges it to
            // call startForeground shortly after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        @JvmStatic
        fun labelValue(value: Any, labelValue: String): String {
            // For example, labelValue(5, "Speed") returns "Speed value: 5".
            return "$labelValue value: $value"
        }

        /**
         * Deletes a file and throws IOException if it could not be removed. From Android O,
         * Files.delete throws for a missing file, and the exception is rethrown with the path and
         * the original message but without the cause.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun deleteFile(file: File) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    Files.delete(file.toPath())
                    return
                } catch (e: IOException) {
                    throw IOException("Failed to delete file $file: $e")
                }
            }
            // On the File.delete path a false result counts as failure only when the file still
            // exists, so deleting a missing file succeeds silently here.
            if (!file.delete() && file.exists()) {
                throw IOException("Failed to delete file $file")
            }
        }

        // Fast approximate cube root refined by two Newton iterations
        @JvmStatic
        fun cbrt(value: Float): Float {
            val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            // Newton step for x³ = value: x minus (x − value/x²)/3. For value 8 and estimate 2.1:
            // 8/4.41 ≈ 1.814, the difference is 0.286, and a third of it is 0.095, which gives
            // about 2.005.
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            // A second identical step tightens the result further; no error check follows, so
            // accuracy depends only on these two steps.
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        @JvmStatic
        fun findViewParent(view: View): ViewParent? {
            // The attached parent takes precedence; the tag is consulted only for a detached view.
            val parent = view.parent
            if (parent != null) {
                return parent
            }
            // A detached view can carry a ViewParent in this tag; tag values of any other type are
            // ignored and give null.
            val tag = view.getTag(2131362796)
            if (tag is ViewParent) {
                return tag
            }
            return null
        }

        /**
         * Returns false when the manager has no layout coordinates yet, so a handle is never shown
         * as visible before layout.
         */
        @JvmStatic
        fun isHandleInVisibleBounds(manager: SelectionManager, isStartHandle: Boolean): Boolean {
            val layoutCoordinates = manager.state?.layoutCoordinates ?: return false
            val bounds = layoutCoordinates.visibleBounds()
            val position = manager.handlePosition(isStartHandle)
            // Both ranges are inclusive, so a handle exactly on an edge of the visible bounds
            // counts as inside.
            return position.x in bounds.left..bounds.right && position.y in bounds.top..bounds.bottom
        }

        // Linear interpolation between start and stop
        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // Fraction is not clamped: lerp(10, 20, 0.25) = 5 + 7.5 = 12.5, and a fraction of 1.5
            // extrapolates to 25.
            return fraction * stop + (1 - fraction) * start
        }

        /**
         * Keeps keys whose EntryState is neither flagged nor hidden and that also pass the
         * predicate, in the map's iteration order. Values must be non-null EntryState instances,
         * because a null value makes the !! on the next line throw. Keys must be Strings, because
         * they are cast for the predicate.
         */
        @JvmStatic
        fun filterActiveKeys(map: Map<*, *>, predicate: (String) -> Boolean): ArrayList<Any?> {
            val active = LinkedHashMap<Any?, Any?>()
            for (entry in map.entries) {
                val value = entry.value as EntryState?
                val flagged = value?.flagged!!
                // The intermediate LinkedHashMap keeps the source order, so the returned list
                // follows the map's own iteration order.
                if (!flagged && !value!!.hidden) {
                    active[entry.key] = entry.value
                }
            }
            // For a map of a→visible, b→hidden, c→visible and a predicate that accepts keys other
            // than "c", the result is [a].
            return active.keys.filterTo(ArrayList()) { predicate(it as String) }
        }

        /**
         * Copies the whole Reader into a String in 8192-char chunks. The reader is not closed, so
         * the caller keeps ownership of it.
         */
        @JvmStatic
        fun readAll(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            // Reader.read returns -1 only at end of stream; a read of 0 chars loops again instead
            // of ending early.
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        @JvmStatic
        fun roundToIntRect(rect: Rect): IntRect {
            // Each edge is rounded independently with roundToInt, whose ties round up: left 1.5
            // becomes 2 and right 2.4 becomes 2, so the result can collapse to zero width.
            return IntRect(rect.left.roundToInt(), rect.top.roundToInt(), rect.right.roundToInt(), rect.bottom.roundToInt())
        }

        /**
         * Does nothing for a detached node. Otherwise it asks the nearest viewport ancestor to
         * bring the node into view, using the given bounds or, when they are null, the node's own
         * local bounds.
         */
        @JvmStatic
        suspend fun bringIntoView(node: NodeHandle, bounds: Rect?) {
            if (node.node.isAttached) {
                val coordinates = NodeUtils.requireCoordinates(node)
                val parent: ViewportParent? = if (!node.node.isAttached) {
                    null
                } else {
                    // The ancestor is found by the ScrollKeys.viewportParent key; when none
                    // exists, a DefaultViewportParent wrapping this node is used.
                    NodeUtils.findAncestor(node, ScrollKeys.viewportParent) as ViewportParent?
                        ?: DefaultViewportParent(node)
                }
                // The bounds lambda is evaluated by the parent and not here, so a null bounds
                // falls back to the coordinates' local bounds at that point.
                parent?.bringChildIntoView(coordinates) { bounds ?: coordinates.localBounds() }
            }
        }

        @JvmStatic
        fun resolveJvmMapping(predefinedKotlinType: Visibility): MappedVisibility {
            // Visibilities with an explicit JVM mapping use it; every other visibility goes
            // through VisibilityDefaults.map.
            val kotlinType = JvmVisibilityMappings.mappings[predefinedKotlinType] as MappedVisibility?

            return kotlinType ?: VisibilityDefaults.map(predefinedKotlinType)
        }

        /**
         * Checks are ordered: an existing Selectable is returned as is, a String becomes a
         * FieldExpression, a PublicFieldPath becomes a FieldReference over its internal path, and
         * any other type throws IllegalArgumentException.
         */
        @JvmStatic
        fun toSelectable(o: Any): Selectable {
            if (o is Selectable) {
                return o
            }
            if (o is String) {
                return FieldExpression.of(o)
            }
            if (o !is PublicFieldPath) {
                throw IllegalArgumentException("Unknown Selectable type: $o")
            }
            val path = o.internalPath
            return FieldReference(path)
        }

        /**
         * Centered column of optional icon, title and subtitle; each is skipped when null.
         * additionContent is always placed last. The test tags give UI tests stable handles on the
         * root, title and subtitle.
         */
        @JvmStatic
        @Composable
        fun EmptyStateLargeView(
            modifier: Modifier,
            icon: Painter?,
            title: String?,
            subtitle: String?,
            tinted: Boolean,
            additionContent: @Composable () -> Unit
        ) {
            Column(
                modifier = modifier
                    .testTag("EmptyStateLargeView.root")
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (icon != null) {
                    // The icon is drawn only when non-null, and the tinted flag is passed along
                    // with it.
                    ru.evtatia.sdk.kassa.payments.api.a_2.c(icon, null, tinted, false)
                }
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .testTag("EmptyStateLargeView.title")
                            .padding(
                                start = ThemeTokens.dimens().spacingM,
                                top = ThemeTokens.dimens().spacingM,
                                end = ThemeTokens.dimens().spacingM
                            ),
                        textAlign = TextAlign.Center,
                        style = ThemeTokens.typography().title
                    )
                }
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .testTag("EmptyStateLargeView.subtitle")
                            .padding(
                                start = ThemeTokens.dimens().spacingM,
                                top = ThemeTokens.dimens().spacingM,
                                end = ThemeTokens.dimens().spacingM
                            ),
                        color = ThemeTokens.colors().content.tertiary,
                        textAlign = TextAlign.Center,
                        style = ThemeTokens.typography().body
                    )
                }
                // Runs even when icon, title and subtitle are all null, so the view can show only
                // the extra content.
                additionContent()
            }
        }

        /**
         * Wraps EmptyStateLargeView and adds a full-width primary button only when buttonText is
         * non-null; with no text, onClick and enabled have no effect.
         */
        @JvmStatic
        @Composable
        fun EmptyStateActionView(
            modifier: Modifier = Modifier,
            icon: Painter?,
            title: String? = null,
            subtitle: String?,
            buttonText: String? = null,
            tinted: Boolean = false,
            enabled: Boolean = true,
            onClick: () -> Unit = {}
        ) {
            EmptyStateLargeView(modifier, icon, title, subtitle, tinted) {
                if (buttonText != null) {
                    TextLinkButton(text = buttonText, modifier = Modifier.fillMaxWidth(), enabled = enabled, onClick = onClick)
                }
            }
        }

        /**
         * Text button with transparent backgrounds, action-coloured content and disabled colours
         * from DesignLocals.
         */
        @JvmStatic
        @Composable
        fun FlatTextButton(text: String, modifier: Modifier, onClick: () -> Unit) {
            val colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = DesignLocals.colors.current.content.action,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = DesignLocals.colors.current.content.disabled
            )
            // The literal true means this button is always enabled; it has no enabled parameter.
            ThemeTokens.ColoredButton(text, modifier, colors, true, null, onClick)
        }

        /**
         * Same transparent layout as FlatTextButton, but content uses the flat button colour and
         * an enabled flag is passed through.
         */
        @JvmStatic
        @Composable
        fun LinkButton(
            text: String,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            onClick: () -> Unit
        ) {
            val colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = DesignLocals.colors.current.surfaces.buttons.flatContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = DesignLocals.colors.current.content.disabled
            )
            ThemeTokens.ColoredButton(text, modifier, colors, enabled, null, onClick)
        }

        /**
         * Primary filled button. When disabled it falls back to the primary fill and disabled
         * content colours; loading is forwarded to StyledButton.
         */
        @JvmStatic
        @Composable
        fun TextLinkButton(
            text: String,
            modifier: Modifier,
            loading: Boolean = false,
            enabled: Boolean = true,
            onClick: () -> Unit
        ) {
            val colors = ButtonDefaults.buttonColors(
                backgroundColor = ThemeTokens.colors().surfaces.buttons.primaryBackground,
                contentColor = ThemeTokens.colors().surfaces.buttons.primaryContent,
                disabledBackgroundColor = ThemeTokens.colors().fills.primary,
                disabledContentColor = ThemeTokens.colors().content.disabled
            )
            // TextLinkButton, ColoredTextButton and OutlinedTextButton all render through
            // StyledButton with ButtonStyle.Inverse and differ only in their colours.
            ButtonViews.StyledButton(text, modifier, colors, loading, enabled, ButtonStyle.Inverse, onClick)
        }

        /**
         * Like TextLinkButton but with caller-supplied enabled colours; the disabled colours still
         * come from DesignLocals.
         */
        @JvmStatic
        @Composable
        fun ColoredTextButton(
            text: String,
            modifier: Modifier,
            loading: Boolean,
            enabled: Boolean = true,
            onClick: () -> Unit,
            backgroundColor: Color,
            contentColor: Color
        ) {
            val colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                contentColor = contentColor,
                disabledBackgroundColor = DesignLocals.colors.current.fills.primary,
                disabledContentColor = DesignLocals.colors.current.content.disabled
            )
            ButtonViews.StyledButton(text, modifier, colors, loading, enabled, ButtonStyle.Inverse, onClick)
        }

        /**
         * Selects a ripple colour from the style's ordinal and provides it to content through
         * LocalRippleConfiguration. Ordinals 0–2 take colours from the current DesignLocals and
         * 3–4 from DefaultColors; any other ordinal throws NoWhenBranchMatchedException.
         */
        @OptIn(ExperimentalMaterialApi::class)
        @JvmStatic
        @Composable
        fun StyledBadge(
            style: ButtonStyle,
            content: @Composable () -> Unit
        ) {
            val configuration = when (style.ordinal) {
                0 -> {
                    val color = DesignLocals.colors.current.fills.primary
                    // White has luminance 1.0, so this test is true in every branch and
                    // RippleAlphas.light is the alpha for every style.
                    val alpha = if (Color.White.luminance() > 0.5) RippleAlphas.light else RippleAlphas.dark
                    RippleConfiguration(color, alpha)
                }
                1 -> {
                    val color = DesignLocals.colors.current.fills.secondary
                    val alpha = if (Color.White.luminance() > 0.5) RippleAlphas.light else RippleAlphas.dark
                    RippleConfiguration(color, alpha)
                }
                2 -> {
                    val color = DesignLocals.colors.current.surfaces.badge
                    val alpha = if (Color.White.luminance() > 0.5) RippleAlphas.light else RippleAlphas.dark
                    RippleConfiguration(color, alpha)
                }
                3 -> {
                    val color = DefaultColors.fills.primary
                    val alpha = if (Color.White.luminance() > 0.5) RippleAlphas.light else RippleAlphas.dark
                    RippleConfiguration(color, alpha)
                }
                4 -> {
                    val color = DefaultColors.fills.secondary
                    val alpha = if (Color.White.luminance() > 0.5) RippleAlphas.light else RippleAlphas.dark
                    RippleConfiguration(color, alpha)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Only composables inside content see this ripple configuration; siblings keep the
            // inherited one.
            CompositionLocalProvider(LocalRippleConfiguration provides configuration, content)
        }

        /**
         * Secondary-coloured variant of TextLinkButton with the same loading and enabled handling.
         */
        @JvmStatic
        @Composable
        fun OutlinedTextButton(
            text: String,
            modifier: Modifier,
            loading: Boolean = false,
            enabled: Boolean = true,
            onClick: () -> Unit
        ) {
            val colors = ButtonDefaults.buttonColors(
                backgroundColor = ThemeTokens.colors().surfaces.buttons.secondaryBackground,
                contentColor = ThemeTokens.colors().surfaces.buttons.secondaryContent,
                disabledBackgroundColor = ThemeTokens.colors().fills.primary,
                disabledContentColor = ThemeTokens.colors().content.disabled
            )
            ButtonViews.StyledButton(text, modifier, colors, loading, enabled, ButtonStyle.Inverse, onClick)
        }

        @JvmStatic
        @Composable
        fun LoadableImage(model: Any?, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
            // Draws through the image loader that is current at the call site, so a loader
            // provided higher in the tree takes effect.
            ThemeTokens.ImageContainer(model, ImageLoaders.current(), modifier, content)
        }

        /**
         * Draws one selection handle that can be dragged. The observer and position provider are
         * rebuilt only when the manager or the handle side changes, so recomposition does not
         * reset an ongoing drag.
         */
        @JvmStatic
        @Composable
        fun TextFieldSelectionHandle(
            isStartHandle: Boolean,
            direction: ResolvedTextDirection,
            manager: SelectionManager
        ) {
            val observer = remember(isStartHandle, manager) { HandleDragObserver(manager, isStartHandle) }
            val positionProvider = remember(manager, isStartHandle) { HandlePositionProvider(manager, isStartHandle) }
            // When the selection is reversed the handles are drawn as crossed, so a start handle
            // can appear at the visual end.
            val handlesCrossed = manager.value.selection.reversed
            SelectionHandles.SelectionHandle(
                positionProvider,
                isStartHandle,
                direction,
                handlesCrossed,
                DpSize.Zero,
                Modifier.pointerInput(observer) { detectHandleDrag(observer) }
            )
        }

        @JvmStatic
        @Composable
        fun LoadingContent() {
            // The box fills all available space so the spinner is centered in the whole area.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier, color = DesignLocals.colors.current.surfaces.progress)
            }
        }

        /**
         * Empty state with horizontal padding, strings and icon loaded from literal resource IDs,
         * and a button that calls onClick.
         */
        @JvmStatic
        @Composable
        fun AuxTokenEmptyView(onClick: () -> Unit) {
            val modifier = Modifier
                .padding(horizontal = DesignLocals.dimens.current.spacingM)
                .fillMaxSize()
            val title = stringResource(2131951803)
            val subtitle = stringResource(2131951802)
            val buttonText = stringResource(2131951801)
            EmptyStateActionView(modifier, painterResource(2131231018), title, subtitle, buttonText, onClick = onClick)
        }

        @JvmStatic
        @Composable
        fun UserAccountHeader(account: UserAccount) {
            // The row starts with larger top spacing than the side padding and vertically centers
            // the avatar against the name.
            Row(
                modifier = Modifier.padding(
                    start = ThemeTokens.dimens().spacingM,
                    top = ThemeTokens.dimens().spacingXl,
                    end = ThemeTokens.dimens().spacingM
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val url = account.avatar.url
                // The same drawable serves as placeholder, error and fallback, so a loading,
                // failed or null avatar URL all show one image.
                val placeholder = painterResource(2131230863)
                val error = painterResource(2131230863)
                ImageLoaders.AsyncImage(
                    model = url,
                    imageLoader = ImageLoaders.current(),
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(ThemeTokens.dimens().avatarSize),
                    placeholder = placeholder,
                    error = error,
                    fallback = error,
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )
                // A null display title shows an empty string, so the row keeps its layout.
                Text(
                    text = account.displayName.title ?: "",
                    modifier = Modifier.padding(
                        start = ThemeTokens.dimens().spacingM,
                        end = ThemeTokens.dimens().spacingM
                    ),
                    style = ThemeTokens.typography().body
                )
            }
        }

        /**
         * One text block: the formatted application title, then every title of every scope, each
         * on its own line.
         */
        @JvmStatic
        @Composable
        fun ApplicationScopesInfo(info: ApplicationInfo) {
            val modifier = Modifier.padding(
                start = DesignLocals.dimens.current.spacingM,
                top = DesignLocals.dimens.current.spacingL,
                end = DesignLocals.dimens.current.spacingM
            )
            val title = stringResource(2131951703, info.title)
            val scopeTitles = info.scopes.flatMap { it.titles }
            // For title "App" and scopes with titles [a, b] and [c], the text is "App\na\nb\nc";
            // with no scopes only the title is shown.
            Text(
                text = title + scopeTitles.joinToString("") { "\n$it" },
                modifier = modifier,
                style = DesignLocals.typography.current.body.copy(color = DesignLocals.colors.current.content.secondary)
            )
        }

        /**
         * Extension on ColumnScope so weight can be used; it must be called inside a Column.
         */
        @JvmStatic
        @Composable
        fun ColumnScope.AuxTokenScreenContent(
            state: ru.evtatia.sdk.auth.auxToken.presentation.j,
            onAccept: () -> Unit,
            onDeny: () -> Unit,
        ) {
            // weight(1f) gives the title, account and scopes all leftover height, which pushes
            // both buttons to the bottom.
            Column(Modifier.weight(1f)) {
                TitleText()
                UserAccountHeader(state.a)
                ApplicationScopesInfo(state.b)
            }
            // state.c drives both buttons: the accept button shows loading, and the deny button is
            // disabled while it is true.
            TextLinkButton(
                text = stringResource(2131951702),
                modifier = Modifier
                    .padding(
                        start = ThemeTokens.dimens().spacingM,
                        end = ThemeTokens.dimens().spacingM,
                        bottom = ThemeTokens.dimens().spacingM
                    )
                    .fillMaxWidth(),
                loading = state.c,
                onClick = onAccept
            )
            OutlinedTextButton(
                text = stringResource(2131951701),
                modifier = Modifier
                    .padding(
                        start = ThemeTokens.dimens().spacingM,
                        end = ThemeTokens.dimens().spacingM,
                        bottom = ThemeTokens.dimens().spacingM
                    )
                    .fillMaxWidth(),
                enabled = !state.c,
                onClick = onDeny
            )
        }

        /**
         * Empty state with no title: state.a is the subtitle and the button calls onRetry.
         */
        @JvmStatic
        @Composable
        fun AuxTokenErrorView(state: ru.evtatia.sdk.auth.auxToken.presentation.k_2, onRetry: () -> Unit) {
            val modifier = Modifier
                .padding(horizontal = DesignLocals.dimens.current.spacingM)
                .fillMaxSize()
            val buttonText = stringResource(2131951696)
            EmptyStateActionView(
                modifier,
                painterResource(2131231018),
                subtitle = state.a,
                buttonText = buttonText,
                onClick = onRetry
            )
        }

        @JvmStatic
        @Composable
        fun TitleText() {
            // Heading text with top and side spacing but no bottom padding; the header below
            // supplies its own top spacing.
            Text(
                text = stringResource(2131951704),
                modifier = Modifier.padding(
                    start = ThemeTokens.dimens().spacingM,
                    top = ThemeTokens.dimens().spacingM,
                    end = ThemeTokens.dimens().spacingM
                ),
                style = ThemeTokens.typography().heading
            )
        }

        /**
         * AcceptTermsScreen, OAuthFailureScreen and QrAuthFailureScreen share one layout: system
         * bar padding, a back top bar, a snackbar host for notices and the background colour; only
         * the content and callbacks differ.
         */
        @JvmStatic
        @Composable
        fun AcceptTermsScreen(
            state: ru.evtatia.sdk.auth.auxToken.presentation.m_2,
            notices: NoticeStream,
            onBack: () -> Unit,
            onAccess: () -> Unit,
            onDeny: () -> Unit,
            onRetry: () -> Unit
        ) {
            // The host state and the display are remembered together so both survive
            // recomposition, and the snackbar host shows through the same instance.
            val snackbarHostState = remember { SnackbarHostState() }
            val noticeDisplay = remember { NoticeDisplay(snackbarHostState) }
            // The notice stream and a callback that shows each notice are passed to o_2.g on every
            // composition.
            ru.evtatia.sdk.auth.utils.o_2.g(notices) { notice -> noticeDisplay.show(notice) }
            Scaffold(
                modifier = Modifier.systemBarsPadding(),
                topBar = { ScreenParts.BackTopBar(onBack) },
                snackbarHost = { ScreenParts.NoticeSnackbarHost(snackbarHostState, noticeDisplay) },
                backgroundColor = DesignLocals.colors.current.surfaces.background,
                content = { ScreenParts.AuxTokenStateContent(state, onAccess, onDeny, onRetry) }
            )
        }

        @JvmStatic
        @Composable
        fun OAuthFailureScreen(
            state: ru.evtatia.sdk.auth.oauth.failure.presentation.a_2,
            notices: NoticeStream,
            onActionClick: () -> Unit,
            onBack: () -> Unit
        ) {
            // Same remembered snackbar setup as AcceptTermsScreen; the content slot shows the
            // OAuth failure content with onActionClick.
            val snackbarHostState = remember { SnackbarHostState() }
            val noticeDisplay = remember { NoticeDisplay(snackbarHostState) }
            ru.evtatia.sdk.auth.utils.o_2.g(notices) { notice -> noticeDisplay.show(notice) }
            Scaffold(
                modifier = Modifier.systemBarsPadding(),
                topBar = { ScreenParts.BackTopBar(onBack) },
                snackbarHost = { ScreenParts.NoticeSnackbarHost(snackbarHostState, noticeDisplay) },
                backgroundColor = DesignLocals.colors.current.surfaces.background,
                content = { ScreenParts.OAuthFailureContent(state, onActionClick) }
            )
        }

        @JvmStatic
        @Composable
        fun QrAuthFailureScreen(
            state: ru.evtatia.sdk.auth.qrAuth.failure.presentation.b_2,
            notices: NoticeStream,
            onBack: () -> Unit,
            onRetryScan: () -> Unit
        ) {
            // Same remembered snackbar setup as AcceptTermsScreen; the content slot shows the QR
            // auth failure content with onRetryScan.
            val snackbarHostState = remember { SnackbarHostState() }
            val noticeDisplay = remember { NoticeDisplay(snackbarHostState) }
            ru.evtatia.sdk.auth.utils.o_2.g(notices) { notice -> noticeDisplay.show(notice) }
            Scaffold(
                modifier = Modifier.systemBarsPadding(),
                topBar = { ScreenParts.BackTopBar(onBack) },
                snackbarHost = { ScreenParts.NoticeSnackbarHost(snackbarHostState, noticeDisplay) },
                backgroundColor = DesignLocals.colors.current.surfaces.background,
                content = { ScreenParts.QrAuthFailureContent(state, onRetryScan) }
            )
        }

        /**
         * Runs onStart and then block in a child scope. GestureCancellationException is swallowed
         * so the caller returns normally; every other exception propagates.
         */
        @JvmStatic
        suspend fun invokeSuspendSafely(onStart: () -> Unit, block: suspend CoroutineScope.() -> Unit) {
            try {
                // coroutineScope waits for all coroutines launched by block before returning, so
                // the try also covers their failures.
                coroutineScope {
                    onStart()
                    block()
                }
            } catch (e: GestureCancellationException) {
                // a cancelled gesture ends the operation quietly
            }
        }

        @JvmStatic
        suspend fun animateToTarget(state: DragState, targetValue: Any?, velocity: Float) {
            // Drags at default priority, which can be interrupted by a higher-priority mutation,
            // and the drag body settles with the given velocity.
            state.drag(targetValue, MutatePriority.Default) { state.settle(velocity) }
        }

        /**
         * Converts a fractional duration between units without losing precision to TimeUnit's
         * integer truncation.
         */
        @JvmStatic
        fun convertDuration(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            // Converting one source unit into the target unit gives a whole factor when the target
            // is finer: one second to milliseconds gives 1000, so 2.5 seconds becomes 2500.0.
            val sourceToTargetFactor = targetUnit.toTimeUnit().convert(1L, sourceUnit.toTimeUnit())
            if (sourceToTargetFactor > 0) {
                return value * sourceToTargetFactor
            } else {
                // When the target is coarser the factor above truncates to 0, so the reverse
                // factor is used as a divisor: 1500 ms ÷ 1000 = 1.5 seconds.
                val targetToSourceFactor = sourceUnit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
                return value / targetToSourceFactor
            }
        }

        /**
         * Returns the first of 4, 2, 0, 3 that is present; otherwise 1, which is also the result
         * for an empty set.
         */
        @JvmStatic
        fun pickPriority(incomingHashSet: HashSet<Int>): Int {
            return when {
                incomingHashSet.contains(4) -> 4
                incomingHashSet.contains(2) -> 2
                incomingHashSet.contains(0) -> 0
                incomingHashSet.contains(3) -> 3
                else -> 1
            }
        }

        @JvmStatic
        fun handlePermissionResultCount(): Int = 0.also { }

        /**
         * Looks up a method on the class for the given arguments: first by exact signature with a
         * Composer and trailing Int parameters, then, if that throws, by name alone. Null
         * arguments are dropped, so they take no part in the type match.
         */
        @JvmStatic
        fun getMatchedMethod(preview: Class<*>, method: String, vararg args: Any?): Method? {
            val argsTypes = mutableListOf<Class<*>>()
            for (arg in args) { // args will be an empty array if none but can't be null
                val type = arg?.javaClass ?: continue
                argsTypes.add(type)
            }

            try {
                // One trailing Int per ten argument types, with at least one: 0 or 3 types give 1
                // Int, and 12 types give 2.
                val defaultParamGroups = if (argsTypes.size == 0) 1 else ceil(argsTypes.size / 10.0).toInt()

                val defaultParameters = (0 until defaultParamGroups).map { Int::class.java }.toTypedArray()

                return findMatchingMethod(
                    preview.declaredMethods,
                    method,
                    *argsTypes.toTypedArray(),
                    Composer::class.java,
                    *defaultParameters
                )
            } catch (e: ReflectiveOperationException) {
                // Captures scenarios where no Composer + Default Args signatured function is found
                try {
                    // The fallback returns the first declared method whose name matches, ignoring
                    // parameters, so overloads are resolved by declaration order.
                    preview.declaredMethods.forEach { m -> if (m.name == method || m.name.startsWith("$method-")) return m }
                } catch (ignored: ReflectiveOperationException) {
                    return null
                }
            }

            return null
        }

        /**
         * Finds a method named name, or name followed by "-", whose parameter count equals the
         * number of given classes and where each parameter matches by Kotlin class or is a
         * supertype of the given class. Throws NoSuchMethodException if none does.
         */
        @JvmStatic
        @Throws(NoSuchMethodException::class)
        fun findMatchingMethod(
            methods: Array<Method>,
            name: String,
            vararg args: Class<*>
        ): Method {
            for (method in methods) {
                if (name == method.name || method.name.startsWith("$name-")) {
                    val params = method.parameterTypes
                    val targetParams = arrayOf(*args)

                    if (params.size == targetParams.size) {
                        // Comparing Kotlin classes lets a boxed class such as Integer match a
                        // primitive int parameter; isAssignableFrom also accepts subclasses.
                        val matches = params.mapIndexed { index, type ->
                            type.kotlin == targetParams[index].kotlin || type.isAssignableFrom(targetParams[index])
                        }

                        if (matches.all { it }) {
                            return method
                        }
                    }
                }
            }

            throw NoSuchMethodException("$name not found")
        }

        /**
         * Loads the class by name, resolves the method through getMatchedMethod and calls it with
         * the given Composer. Any exception is logged under PreviewLogger and then rethrown.
         */
        @JvmStatic
        fun callPreviewInvocation(fqName: String, funcName: String, composer: Composer, vararg args: Any?) {
            try {
                val previewClass = Class.forName(fqName)
                val previewMethod = getMatchedMethod(previewClass, funcName, *args)
                    ?: throw NoSuchMethodException("Composable $fqName.$funcName not found")

                // This allows private preview functions to be invoked via reflection.
                previewMethod.isAccessible = true

                // Static methods get a null receiver; otherwise an instance is built with the
                // public no-arg constructor, which must exist.
                if (java.lang.reflect.Modifier.isStatic(previewMethod.modifiers)) {
                    previewMethod.invokeComposableMethod(null, composer, *args)
                } else {
                    previewMethod.invokeComposableMethod(previewClass.getConstructor().newInstance(), composer, *args)
                }
            } catch (e: Exception) {
                Log.w("PreviewLogger", "Failed to invoke Composable Method '$fqName.$funcName'", null)
                throw e
            }
        }

        /**
         * Fills in every JVM parameter of a composable method: positional args before the
         * Composer, the Composer itself, 0 for each changed-flag Int and one constant for each
         * default-mask Int. Throws IllegalStateException when these groups do not add up to the
         * method's parameter count.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun Method.invokeComposableMethod(preview: Any?, composer: Composer?, vararg args: Any?) {
            // indexOfLast takes the final Composer parameter, so every slot before it is treated
            // as a user parameter.
            val composerParamIndex = this.parameterTypes.indexOfLast { it == Composer::class.java }
            // The receiver counts as one parameter when non-null. For example, an instance method
            // with Composer at index 2 gives ceil(3/10) = 1 changed Int.
            val changedParams = if (composerParamIndex != 0) {
                ceil(((if (preview != null) 1 else 0) + composerParamIndex) / 10.0).toInt()
            } else {
                1
            }

            val changedStartIndex = composerParamIndex + 1
            val defaultStartIndex = changedParams + changedStartIndex
            val totalParams = this.parameterTypes.size
            // Example: (String, Composer, int, int) gives Composer index 1, changed slot 2,
            // default start 3, total 4, and ceil(1/31) = 1 default Int, so 3 + 1 = 4 passes the
            // check. With only (String, Composer, int), the total equals 3 and no default Int is
            // expected.
            val defaultParams = if (totalParams != defaultStartIndex) ceil(composerParamIndex / 31.0).toInt() else 0

            if (defaultStartIndex + defaultParams != totalParams) {
                throw IllegalStateException("params don't add up to total params")
            }

            val methodArgs = arrayOfNulls<Any?>(totalParams)
            for (paramInd in 0 until totalParams) {
                // Args fill the leading slots by position; missing trailing slots get the
                // parameter type's zero value, or null for object types.
                methodArgs[paramInd] = when (paramInd) {
                    in 0 until composerParamIndex -> if (paramInd in 0..args.lastIndex) {
                        args[paramInd]
                    } else {
                        // preview should only have primitive params, and they would be null if not specified in the preview
                        when (this.parameterTypes[paramInd].name) {
                            "double" -> 0.0
                            "int" -> 0
                            "byte" -> 0.toByte()
                            "char" -> '\u0000'
                            "long" -> 0L
                            "boolean" -> false
                            "float" -> 0f
                            "short" -> 0.toShort()
                            else -> null
                        }
                    }
                    // Every changed slot gets 0, and every default-mask slot gets the same
                    // constant.
                    composerParamIndex -> composer
                    in changedStartIndex until defaultStartIndex -> 0
                    in defaultStartIndex until totalParams -> 2097151
                    else -> throw IllegalStateException("Unexpected index")
                }
            }

            this.invoke(preview, *methodArgs)
        }

        /**
         * Reads the class's annotations into a HeaderVisitor and builds a ClassHeader from it.
         * Returns null when no kind or version was found, or when a compatible class, file facade
         * or multifile part carries no data.
         */
        @JvmStatic
        fun createKotlinClass(klass: Class<*>): KotlinClassHandle? {
            val visitor = HeaderVisitor()
            for (annotation in klass.declaredAnnotations) {
                val annotationClass = annotation.annotationClass.java
                val classId = ClassIds.of(annotationClass)
                val fqName = classId.asFqName()
                // Metadata and IR metadata annotations always get a visitor. A legacy annotation
                // is read only while legacy reading is enabled and no kind has been set yet.
                val argumentVisitor: ArgumentVisitor? =
                    if (fqName == AnnotationNames.METADATA) {
                        MetadataArgumentVisitor(visitor, 16)
                    } else if (fqName == AnnotationNames.IR_METADATA) {
                        IrArgumentVisitor(visitor)
                    } else if (!HeaderVisitor.skipLegacy && visitor.kind == null) {
                        // The first legacy annotation with a known class ID fixes the kind, and
                        // later ones are skipped because visitor.kind is then non-null.
                        val kind = HeaderVisitor.kindsByClassId[classId]
                        if (kind != null) {
                            visitor.kind = kind
                            LegacyArgumentVisitor(visitor, 14)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                if (argumentVisitor != null) {
                    AnnotationReader.visitArguments(argumentVisitor, annotation, annotationClass)
                }
            }
            val currentVersion = MetadataVersion.current
            val header: ClassHeader? = run {
                val versionArray = visitor.versionArray
                if (visitor.kind == null || versionArray == null) {
                    return@run null
                }
                // A flag bit of extraInt is passed along with the version array to build the
                // version.
                val version = MetadataVersion(versionArray, (visitor.extraInt and 8) != 0)
                // An incompatible version does not give null: its data moves to incompatibleData
                // and data is cleared, so the header still records the kind and version.
                if (!version.isCompatible(currentVersion)) {
                    visitor.incompatibleData = visitor.data
                    visitor.data = null
                } else {
                    val kind = visitor.kind
                    if ((kind == HeaderKind.CLASS || kind == HeaderKind.FILE_FACADE || kind == HeaderKind.MULTIFILE_CLASS_PART)
                        && visitor.data == null
                    ) {
                        return@run null
                    }
                }
                // Serialized strings are checked before the header is built, so a failure there
                // prevents any header from being returned.
                visitor.serializedStrings?.let { StringEncoding.verify(it) }
                ClassHeader(
                    visitor.kind,
                    version,
                    visitor.data,
                    visitor.incompatibleData,
                    visitor.strings,
                    visitor.extraString,
                    visitor.extraInt
                )
            }
            if (header == null) {
                return null
            }
            return KotlinClassHandle(klass, header)
        }

        /**
         * Reads the built-ins version from the start of the stream and, if it is compatible,
         * parses the remaining bytes as a package fragment proto. An incompatible version throws
         * UnsupportedOperationException naming both versions.
         */
        @JvmStatic
        fun readBuiltInsPackageFragment(
            fqName: QualifiedName,
            storageManager: StorageManager,
            module: ModuleDescriptor,
            stream: InputStream
        ): BuiltInsPackageFragment {
            val ourVersion = BuiltInsVersion.current
            val version: BuiltInsVersion
            // use closes the stream on every path, including the incompatible case and parse
            // failures.
            val proto: PackageFragmentProto? = stream.use {
                version = BuiltInsVersion.readFrom(stream)
                // Major 0 needs an exact minor match and our major also 0; otherwise the majors
                // must match and the minor may be older. With ours at 1.4, 1.2 passes while 1.5
                // and 2.0 fail; with ours at 0.3, only 0.3 passes.
                val compatible = if (version.major == 0) {
                    ourVersion.major == 0 && version.minor == ourVersion.minor
                } else {
                    version.major == ourVersion.major && version.minor <= ourVersion.minor
                }
                if (compatible) {
                    // All built-ins extensions are registered before parsing; without them,
                    // extension fields would not be read as typed extensions.
                    val registry = ExtensionRegistry()
                    BuiltInsProtocol.registerAllExtensions(registry)
                    PackageFragmentProto.parseFrom(stream, registry)
                } else {
                    null
                }
            }
            if (proto == null) {
                throw UnsupportedOperationException(
                    "Kotlin built-in definition format version is not supported: expected $ourVersion, actual $version. Please update Kotlin"
                )
            }
            return BuiltInsPackageFragment(fqName, storageManager, module, proto, version)
        }
    }
}
