/*
 * Holds one untyped target whose meaning is set by the constructor used. It may be a sign-in
 * request, an application context, a notification repository, an executor or main-thread handler,
 * a URL, or any object. Each method casts the target to the type it needs: accept uses the
 * request, the font loaders a Context, postDelayed and removeCallbacks a Handler, construct a
 * reflective Type, parseSettingsResponse the URL, and onResult the billing proxy activity. A
 * method called on an instance built with an unrelated target fails with ClassCastException. The
 * companion object builds request headers and a metadata map from a ConfigEntry.
 */
package app.util3

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import androidx.activity.result.ActivityResult
import app.activity.ResultCallback
import app.client.RemoteServiceClient
import app.concurrent.MainThreadExecutor
import app.core.ConfigEntry
import app.fonts.AsyncFontDescriptor
import app.fonts.FontDescriptor
import app.fonts.ResourceFontCallback
import app.fonts.ResourceFontDescriptor
import app.fonts.TypefaceAdjuster
import app.http.HttpRequest
import app.http.HttpResponse
import app.install.InstallationIds
import app.logging.Logger
import app.net.RequestFactory
import app.notifications.NotificationRepository
import app.os.AsyncHandlers
import app.remote.RemoteCall
import app.res.ResourceFonts
import app.signin.ParcelUtils
import app.signin.ServiceProxy
import app.signin.SignInClient
import app.signin.SignInClientImpl
import app.signin.SignInIntentCallback
import app.signin.SignInServiceProxy
import app.tasks.TaskResultSource
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.internal.play_billing.L0_2
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.HashMap

class ConfigHelper : ResultCallback, RemoteCall, ObjectConstructor<Any> {

        /**
         * The target is assigned once by exactly one constructor and never changes afterwards.
         */
        val target: Any?

        constructor(client: SignInClient, request: GetSignInIntentRequest) {
                // The client is not kept; only the request is stored, for accept to send later.
                target = request
        }

        constructor(target: Any?) {
                this.target = target
        }

        constructor(context: Context) {
                // Only the application context is stored, so holding this object does not keep an
                // Activity or another short-lived context alive.
                target = context.applicationContext
        }

        constructor(notificationRepository: NotificationRepository) {
                target = notificationRepository
        }

        constructor(mainThreadExecutor: Int) {
                // A value of 9 stores a MainThreadExecutor. Any other value stores a main-looper
                // handler, which postDelayed and removeCallbacks require.
                when (mainThreadExecutor) {
                        9 -> {
                                target = MainThreadExecutor()
                        }
                        else -> {
                                target = AsyncHandlers.create(Looper.getMainLooper())
                        }
                }
        }

        constructor(url: String?, requestFactory: RequestFactory?) {
                // A null URL is rejected at construction. The request factory is not kept.
                if (url == null) {
                        throw IllegalArgumentException("url must not be null.")
                }
                target = url
        }

        @Throws(RemoteException::class)
        override fun accept(client: Any?, taskSource: Any?) {
                // Writes the interface token, the callback binder and the stored request into a
                // parcel, then sends transaction 3 to the sign-in service. The result comes back
                // through the callback into the given task source.
                val signInClient: RemoteServiceClient = client as SignInClientImpl
                val completion = taskSource as TaskResultSource
                val callback = SignInIntentCallback(completion)
                val service: ServiceProxy = signInClient.getService() as SignInServiceProxy
                val request = target as GetSignInIntentRequest
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.descriptor)
                parcel.writeStrongBinder(callback)
                ParcelUtils.writeParcelable(parcel, request)
                service.transact(3, parcel)
        }

        suspend fun suspendLoad(font: FontDescriptor): Typeface? {

                // An async descriptor throws NullPointerException, and an unknown descriptor type
                // throws IllegalArgumentException. Only resource fonts are loaded.
                if (font is AsyncFontDescriptor) {
                        throw NullPointerException()
                }
                if (font !is ResourceFontDescriptor) {
                        throw IllegalArgumentException("Unknown font type: $font")
                }
                // Waits for the resource font callback to resume with the loaded typeface
                val typeface = suspendCancellableCoroutine<Typeface> { continuation ->
                        val resId = font.resId
                        val callback: ResourceFonts.FontCallback = ResourceFontCallback(continuation, font)
                        val context = target as Context
                        // A restricted context fails the callback at once with code -4 and does
                        // not load the font.
                        if (context.isRestricted) {
                                callback.onFailed(-4)
                        } else {
                                ResourceFonts.loadFont(context, resId, TypedValue(), 0, callback, false, false)
                        }
                }
                // Font variation settings are applied to the loaded typeface before it is
                // returned.
                return TypefaceAdjuster.applyVariations(typeface, font.variationSettings, target as Context)

        }

        /**
         * Works like suspendLoad but blocks instead of suspending, and returns null for
         * descriptors that are not resource fonts instead of throwing.
         */
        fun loadTypeface(font: FontDescriptor): Typeface? {
                if (font is AsyncFontDescriptor) {
                        throw NullPointerException()
                }
                if (font is ResourceFontDescriptor) {
                        val resId = font.resId
                        val context = target as Context
                        val typeface = ResourceFonts.getFont(context, resId)
                        // The font looked up from resources must be non-null, or the assertion
                        // throws.
                        return TypefaceAdjuster.applyVariations(typeface!!, font.variationSettings, context)
                }
                return null
        }

        /**
         * Requires the target to be a Handler, as set by the Int constructor with any value other
         * than 9.
         */
        fun removeCallbacks(runnable: Runnable) {
                (target as Handler).removeCallbacks(runnable)
        }

        /**
         * Posts on the main looper after delayMillis. It has the same Handler requirement as
         * removeCallbacks.
         */
        fun postDelayed(runnable: Runnable, delayMillis: Long) {
                (target as Handler).postDelayed(runnable, delayMillis)
        }

        override fun construct(): Any {
                // Builds an empty EnumMap for Gson from the stored generic type. For example,
                // EnumMap<Color, String> gives a map keyed by Color. A raw EnumMap type, or a key
                // argument that is not a plain Class, throws JsonIOException.
                val type = target as Type
                if (type !is ParameterizedType) {
                        throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                val elementType = type.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                        throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                @Suppress("UNCHECKED_CAST")
                return EnumMap<Nothing, Any>(elementType as Class<Nothing>)
        }

        fun parseSettingsResponse(response: HttpResponse): JSONObject? {
                val status = response.code
                val headersMessage = "Settings response code was: $status"
                val logger = Logger.instance
                logger.debug(headersMessage)
                val url = target as String
                // Only statuses 200 through 203 are parsed. For example, 204 or 404 logs at error
                // level (6) and returns null.
                if (status != 200 && status != 201 && status != 202 && status != 203) {
                        val message1 = "Settings request failed; (status: $status) from $url"
                        if (logger.canLog(6)) {
                                Log.e("FirebaseCrashlytics", message1, null)
                        }
                        return null
                }
                // The body must be a String. Text that is not valid JSON logs the URL and the raw
                // body and returns null instead of throwing.
                val payload1 = response.body as String
                return try {
                        JSONObject(payload1)
                } catch (e: Exception) {
                        logger.error("Failed to parse settings JSON from $url", e)
                        logger.error("Settings response $payload1", null)
                        null
                }
        }

        override fun onResult(result: Any?) {
                // Handles the end of the external offer dialog. The billing response code is read
                // from the returned data and forwarded, with the data's extras, to the activity's
                // result receiver, if one exists.
                val offerResult = result as ActivityResult
                val activity = target as ProxyBillingActivityV2

                val data = offerResult.data
                val responseCode = L0_2.d(data, "ProxyBillingActivityV2").a

                val resultReceiver = activity.n0
                resultReceiver?.send(
                        responseCode,
                        data?.extras
                )

                val resultCode = offerResult.resultCode
                // The outcome is logged when either the activity result is not RESULT_OK or the
                // billing code is not OK.
                if (resultCode != Activity.RESULT_OK
                        || responseCode != BillingResponseCode.OK
                ) {
                        L0_2.g(
                                "ProxyBillingActivityV2",
                                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
                        )
                }

                // The proxy activity finishes on every path, whatever the outcome.
                activity.finish()
        }

        companion object {

                /**
                 * The client type, version and Accept headers are always added. The app id, device
                 * model, OS versions and installation id are added only when they are non-null.
                 */
                @JvmStatic
                fun addCrashlyticsHeaders(request: HttpRequest, entry: ConfigEntry) {
                        val googleAppId = entry.googleAppId
                        if (googleAppId != null) {
                                request.header("X-CRASHLYTICS-GOOGLE-APP-ID", googleAppId)
                        }
                        request.header("X-CRASHLYTICS-API-CLIENT-TYPE", "android")
                        request.header("X-CRASHLYTICS-API-CLIENT-VERSION", "19.4.3")
                        request.header("Accept", "application/json")
                        val deviceModel = entry.deviceModel
                        if (deviceModel != null) {
                                request.header("X-CRASHLYTICS-DEVICE-MODEL", deviceModel)
                        }
                        val osBuildVersion = entry.osBuildVersion
                        if (osBuildVersion != null) {
                                request.header("X-CRASHLYTICS-OS-BUILD-VERSION", osBuildVersion)
                        }
                        val osDisplayVersion = entry.osDisplayVersion
                        if (osDisplayVersion != null) {
                                request.header("X-CRASHLYTICS-OS-DISPLAY-VERSION", osDisplayVersion)
                        }
                        // The installation id is read from its provider each time headers are
                        // built.
                        val installationId = (entry.installIdProvider.get() as InstallationIds).installationId
                        if (installationId != null) {
                                request.header("X-CRASHLYTICS-INSTALLATION-ID", installationId)
                        }
                }

                @JvmStatic
                fun createMetadataMap(entry: ConfigEntry): HashMap<String, String?> {
                        // The build and display versions are stored even when null, and the source
                        // is stored as its string form.
                        val hashMapOf = HashMap<String, String?>()
                        hashMapOf["build_version"] = entry.buildVersion
                        hashMapOf["display_version"] = entry.displayVersion
                        hashMapOf["source"] = entry.source.toString()
                        val instance = entry.instanceId
                        // The instance key is left out when the instance id is null or empty.
                        if (!TextUtils.isEmpty(instance)) {
                                hashMapOf["instance"] = instance
                        }
                        return hashMapOf
                }
        }
}
