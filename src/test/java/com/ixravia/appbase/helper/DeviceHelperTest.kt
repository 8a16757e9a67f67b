/*
 * Tests DeviceHelper, ConnectionHelper, DebugHelper and AppHelper against system state faked
 * through Robolectric shadows, settings and resource qualifiers. Each test first sets the platform
 * value that a helper reads, then asserts that the helper reports it. The expected values
 * therefore come from the fakes and not from the host machine.
 */
package com.ixravia.appbase.helper

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import com.ixravia.appbase.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class DeviceHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    @Config(qualifiers = "w400dp-h700dp-land-mdpi")
    fun deviceFactsComeFromTheSystem() {
        // ANDROID_ID and the GPS provider are faked before the calls. Under the landscape
        // qualifier, the helper is expected to report a screen width of 700.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        assertEquals(Build.BRAND, DeviceHelper.getDeviceMaker())
        assertEquals("device-1", DeviceHelper.getDeviceId(context))
        assertEquals(700, DeviceHelper.getScreenWidth(context))
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, DeviceHelper.getScreenOrientation(context))
        // The core count depends on the host running the tests, so only a lower bound is asserted.
        assertTrue(DeviceHelper.getNumCores() >= 1)
        assertTrue(DeviceHelper.isPackageInstalled(context.packageName, context))
        assertFalse(DeviceHelper.isPackageInstalled("com.example.absent", context))
        assertTrue(DeviceHelper.isGpsEnabled(context))
    }

    @Test
    fun cpuArchitectureMatchesArmByNameAndOthersExactly() {
        // Both ARM ABIs map to one constant. "X86" in capitals still maps to the x86 constant, and
        // an unrecognised ABI falls through to CPU_ARCHITECTURE_MIPS_64.
        val expected = mapOf("armeabi-v7a" to DeviceHelper.CPU_ARCHITECTURE_ARM, "arm64-v8a" to DeviceHelper.CPU_ARCHITECTURE_ARM,
            "X86" to DeviceHelper.CPU_ARCHITECTURE_X86, "x86_64" to DeviceHelper.CPU_ARCHITECTURE_X86_X64,
            "mips" to DeviceHelper.CPU_ARCHITECTURE_MIPS, "other" to DeviceHelper.CPU_ARCHITECTURE_MIPS_64)
        for ((abi, architecture) in expected) {
            // Build.CPU_ABI is a static final field, so it is overwritten by reflection for each
            // ABI. The ABI string is passed as the assertion message so a failure names the case
            // that broke.
            ReflectionHelpers.setStaticField(Build::class.java, "CPU_ABI", abi)
            assertEquals(abi, architecture, DeviceHelper.getCpuArchitecture())
        }
    }

    @Test
    fun connectionTellsWifiOtherNetworkAndNone() {
        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Both a Wi-Fi network and a mobile network count as available, but only Wi-Fi makes
        // isWifiAvailable true. With no active network, both calls are expected to be false.
        for ((type, wifi) in listOf(ConnectivityManager.TYPE_WIFI to true, ConnectivityManager.TYPE_MOBILE to false)) {
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED))
            assertEquals(wifi, ConnectionHelper.isWifiAvailable(context))
            assertTrue(ConnectionHelper.isNetworkAvaliable(context))
        }
        connectivity.setActiveNetworkInfo(null)
        assertFalse(ConnectionHelper.isWifiAvailable(context) || ConnectionHelper.isNetworkAvaliable(context))
    }

    @Test
    fun debuggableFollowsTheApplicationFlag() {
        // A null context is expected to give false. The debuggable flag is then cleared and set on
        // the shared ApplicationInfo, so each following call reads the changed flags.
        assertFalse(DebugHelper.isDebuggable(null))
        context.applicationInfo.flags = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        assertFalse(DebugHelper.isDebuggable(context))
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertTrue(DebugHelper.isDebuggable(context))
    }

    @Test
    @Config(qualifiers = "qwerty")
    fun appFactsAndKeyboard() {
        // The version name is written into the package manager's own package record, which
        // getAppVersion is expected to read.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.2"
        assertEquals("1.2", AppHelper.getAppVersion(context))
        assertEquals(context.packageName, AppHelper.getPackage(context))
        assertTrue(AppHelper.isHardwareKeyboardAvailable(context))
        assertFalse(AppHelper.isRunning(null))
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        // Right after setup the activity has no window focus and does not count as running. It
        // counts as running only once it gains focus.
        assertFalse(AppHelper.isRunning(controller.get()))
        assertTrue(AppHelper.isRunning(controller.windowFocusChanged(true).get()))
    }
}
