/*
 * Turns the device's last cached location into country, administrative-area and city names,
 * working on the IO dispatcher. The context comes lazily from the injected holder, so the holder
 * must hold a context by the first call. A fix from the network provider, or else from GPS, is
 * reverse geocoded under a five-second timeout. Android 13 and later use the callback API; older
 * versions use the blocking call. No fix, no geocoder, a geocoder error, a timeout or a caught
 * exception all return a LocationInfo whose three fields are null.
 */
package io.pelledex.shared.util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import holder.AppActivityHolder
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LocationUtils : KoinComponent {

    companion object {
        private const val TAG = "LocationUtils"
    }

    private val contextWrapper: AppActivityHolder by inject()

    private val context: Context by lazy {
        // Throws if the holder's context is null; the lazy delegate caches nothing then, so the
        // next access runs this again.
        contextWrapper.context!!
    }
    
    suspend fun getLocationInfo(): LocationInfo = withContext(Dispatchers.IO) {
        try {
            // 获取 LocationManager
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
            
            // 优先尝试 network provider
            val location = when {
                // Only whether a provider is enabled picks it: if network is enabled but has no
                // cached fix, GPS is never tried and the empty result is returned.
                locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER) -> {
                    locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER)
                }
                locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) -> {
                    locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER)
                }
                else -> null
            } ?: return@withContext LocationInfo(null, null, null)
            
            // 检查 Geocoder 是否可用
            if (!Geocoder.isPresent()) {
                return@withContext LocationInfo(null, null, null)
            }
            
            val geocoder = Geocoder(context, Locale.getDefault())
            
            // 反地理编码，添加超时机制（5秒）
            val result = withTimeoutOrNull(5000L) {
                // TIRAMISU is API 33, the first level with the listener overload of
                // getFromLocation.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    suspendCancellableCoroutine { continuation ->
                        try {
                            geocoder.getFromLocation(
                                location.latitude,
                                location.longitude,
                                1,
                                object : Geocoder.GeocodeListener {
                                    override fun onGeocode(addresses: MutableList<Address>) {
                                        val address = addresses.firstOrNull()
                                        // The city uses locality, falling back to subAdminArea
                                        // when locality is null; an empty list gives all-null
                                        // fields.
                                        continuation.resume(
                                            LocationInfo(
                                                address?.countryName,
                                                address?.adminArea,
                                                address?.locality ?: address?.subAdminArea
                                            )
                                        )
                                    }

                                    override fun onError(errorMessage: String?) {
                                        android.util.Log.e(TAG, "Geocoder error: " + errorMessage)
                                        // Resuming with an empty result ends the suspension, so an
                                        // error returns at once instead of waiting out the
                                        // timeout.
                                        continuation.resume(LocationInfo(null, null, null))
                                    }
                                }
                            )
                        } catch (e: Exception) {
                            // A synchronous throw from getFromLocation means no callback will
                            // follow, so the continuation is resumed here.
                            android.util.Log.e(TAG, "Geocoder error: " + e.message)
                            continuation.resume(LocationInfo(null, null, null))
                        }
                    }
                } else {
                    // Coroutine cancellation is cooperative, so the timeout cannot interrupt this
                    // blocking call while it runs.
                    @Suppress("DEPRECATION")
                    val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                    val address = addresses?.firstOrNull()
                    LocationInfo(
                        address?.countryName,
                        address?.adminArea,
                        address?.locality ?: address?.subAdminArea
                    )
                }
            }
            
            // Both branches above produce a non-null LocationInfo, so null here can only come from
            // the timeout.
            if (result == null) {
                android.util.Log.w(TAG, "Geocoder 超时（5s），返回空位置信息")
            }
            
            result ?: LocationInfo(null, null, null)
        } catch (e: Exception) {
            // Also catches a SecurityException from the location calls when location permission is
            // missing.
            LocationInfo(null, null, null)
        }
    }
}
