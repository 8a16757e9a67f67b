package com.ixravia.appbase.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.WindowManager

import java.io.File
import java.io.FileFilter
import java.util.regex.Pattern

/**
 * Device helper
 */
object DeviceHelper {


    //<editor-fold desc="Public static attributes">

    /**
     * Represents arm cpu architecture family
     */
    var CPU_ARCHITECTURE_ARM = 0

    /**
     * Represents x86 cpu architecture family
     */
    var CPU_ARCHITECTURE_X86 = 1

    /**
     * Represents x86 x64 cpu architecture family
     */
    var CPU_ARCHITECTURE_X86_X64 = 2

    /**
     * Represents mips cpu architecture family
     */
    var CPU_ARCHITECTURE_MIPS = 3

    /**
     * Represents mips 64 cpu architecture family
     */
    var CPU_ARCHITECTURE_MIPS_64 = 4

    //</editor-fold>

    //<editor-fold desc="Private static attributes">

    /**
     * Number of cores
     */
    private var numCores: Int? = null

    /**
     * Screen size
     */
    private var screenSize: Point? = null

    //</editor-fold>

    //<editor-fold desc="Public static methods">

    /**
     * Get device maker (brand)
     *
     * @return The device maker (brand)
     */
    fun getDeviceMaker(): String {
        return Build.BRAND
    }

    /**
     * Get device model
     *
     * @return The device model
     */
    fun getDeviceModel(): String {
        return Build.MODEL
    }

    /**
     * Get device model version
     *
     * @return The device model version
     */
    fun getDeviceModelVersion(): String {
        return Build.DEVICE
    }

    /**
     * Get platform version
     *
     * @return The device platform version
     */
    fun getPlatformVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * CPU architecture from current device
     *
     * @return The CPU architecture from current device. Any unmatched value is reported as mips 64.
     */
    fun getCpuArchitecture() : Int {
        // Order matters here. The "arm" substring check catches every ARM ABI name first. The
        // other values must match exactly, ignoring case, and anything else is reported as
        // CPU_ARCHITECTURE_MIPS_64.
        var cpuAbi : String = Build.CPU_ABI
        if (cpuAbi.contains("arm")) {
            return CPU_ARCHITECTURE_ARM
        } else if (cpuAbi.equals("x86", true)) {
            return CPU_ARCHITECTURE_X86
        } else if (cpuAbi.equals("x86_64", true)) {
            return CPU_ARCHITECTURE_X86_X64
        } else if (cpuAbi.equals("mips", true)) {
            return CPU_ARCHITECTURE_MIPS
        } else {
            return CPU_ARCHITECTURE_MIPS_64
        }
    }

    /**
     * Returns number of cores of current device
     * @return Number of cores
     */
    fun getNumCores():Int{
        //Check if cores number has been already calculated...
        if (numCores != null){
            // The count is computed once per process and then returned from cache.
            return numCores!!
        }

        /**
         * Private Class to display only CPU devices in the directory listing
         */
        class CpuFilter : FileFilter {
            override fun accept(pathname: File): Boolean {
                // Pattern.matches needs the whole name to match. Entries such as cpu0 and cpu7
                // count, while cpufreq and cpuidle do not.
                return Pattern.matches("cpu[0-9]+", pathname.name)
            }
        }

        // If the directory cannot be listed, listFiles returns null and reading its size throws.
        // Any failure here falls back to one core.
        try {
            //Get directory containing CPU info
            val dir = File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            val files = dir.listFiles(CpuFilter());
            //Return the number of cores (virtual CPU devices)
            numCores = files.size;
        } catch (e: Exception) {
            // The fallback value is also cached, so later calls never retry reading the directory.
            numCores = 1;
        }

        return numCores!!
    }

    /**
     * Get Device ID
     *
     * @return The device id
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
    }

    /**
     * Get screen width from the context
     *
     * @param context Application context
     * @return The screen width
     */
    @SuppressLint("NewApi")
    fun getScreenWidth(context: Context): Int? {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        // The size is in pixels for the current rotation, so the width changes with orientation.
        display.getSize(size)
        return size.x
    }

    /**
     * Get screen orientation
     *
     * @param context Application context
     * @return Screen orientation
     */
    fun getScreenOrientation(context: Context): Int {
        return context.resources.configuration.orientation
    }

    /**
     * Get screen size. The value is computed once and cached.
     *
     * @param context Application context
     * @return The screen size
     */
    @SuppressLint("NewApi")
    fun getScreenSize(context: Context): Point? {
        // The size is cached on the first call, so later rotations or display changes are not
        // reflected. Use getScreenWidth for the current value.
        if (screenSize == null) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            screenSize = size
        }
        return screenSize
    }

    /**
     * Get the network carrier/operator (if the phone has immediate access to that information).
     * This value may be null if the device is not connected to any mobile network, not registered
     * or no information is available on the operator.
     *
     * @param context Application context
     * @return The operator name. Null if not available.
     */
    fun getMobileOperator(context: Context): String? {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephony.networkOperatorName
    }

    /**
     * Check if the package is installed on the device
     *
     * @param packageName Package name to be checked (e.g. "com.example.demo")
     * @param context Application context
     * @return True if the package is already installed on the device. Otherwise returns false.
     */
    fun isPackageInstalled(packageName: String, context: Context): Boolean {
        try {
            // Only whether the lookup succeeds matters; the returned info is discarded.
            // NameNotFoundException means the package is not installed.
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }


    /**
     * Check if the device has GPS enabled
     *
     * @param context Application context
     *
     * @return True if the device has GPS enabled. False if no.
     */
    fun isGpsEnabled (context: Context): Boolean{
        val locationManager : LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. Network-based location being on does not make this
        // true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    //</editor-fold>
}
