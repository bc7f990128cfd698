/*
 * Collects device and process facts for reports: theme attribute lookups, CPU time from procfs,
 * the network type, memory figures written into JSON, the process name and foreground state, plus
 * array helpers, an IV builder and an RC4 transform with an embedded key. The network type is
 * cached in the top-level networkType and lastNetworkCheckTime, and getCachedNetworkType registers
 * a broadcast receiver only once, tracked by receiverRegistered. Memory data flows from
 * addMemoryInfo into addProcessMemoryInfo, addSysMemoryInfo and addAppMemoryInfo, and each of
 * these puts its own object under a separate key of the caller's JSONObject. The process name and
 * the BuildConfig class are looked up lazily and kept in top-level vars.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import android.app.ActivityManager
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Debug
import android.os.Process
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.TypedValue

import com.bytedance.apm.common.utility.c_2
import com.bytedance.bdtracker.h3_2
import com.bytedance.bdtracker.y4

import config.ConfigManager2

import crash.CrashData

import crypto.Rc4State

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.reflect.Field
import java.security.SecureRandom
import java.util.Arrays
import java.util.LinkedHashSet

import javax.crypto.Cipher

import kotlinx.coroutines.internal.Symbol

import log.Logger2

import org.json.JSONObject

import app.ui.dimen.AttrRes
import app.ui.dimen.DimenIds

import sdk.stats.ResourceSource

import app.di.a_2

/**
 * Uses the theme's value only when the attribute resolves to TYPE_INT_BOOLEAN, and any nonzero
 * data counts as true. A missing value or a value of another type yields default.
 */
fun getBooleanAttribute(context: Context, attrRes: Int, default: Boolean): Boolean {
    val typedValue = resolveThemeAttr(context, attrRes)
    return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
        typedValue.data != 0
    } else {
        default
    }
}

/**
 * A theme dimension is converted with the display metrics, and otherwise the library's dimen
 * resource is used. toInt truncates, so 47.9px becomes 47.
 */
fun getMinTouchTargetSize(context: Context): Int {
    val typedValue = resolveThemeAttr(context, AttrRes.minTouchTargetSize)
    val mTargetSize = if (typedValue != null && typedValue.type == TypedValue.TYPE_DIMENSION) {
        typedValue.getDimension(context.resources.displayMetrics)
    } else {
        context.resources.getDimension(DimenIds.mtrl_min_touch_target_size)
    }
    return mTargetSize.toInt()
}

/**
 * When attrRes does not resolve, throws IllegalArgumentException naming the widget and the
 * attribute's resource name. getResourceName can itself throw if the id is not a known resource.
 */
fun requireThemeValue(attrRes: Int, widgetName: String, context: Context): TypedValue {
    return resolveThemeAttr(context, attrRes)
        ?: throw IllegalArgumentException(
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                widgetName,
                context.resources.getResourceName(attrRes)
            )
        )
}

fun resolveThemeAttr(context: Context, attrRes: Int): TypedValue? {
    val typedValue = TypedValue()
    // Passing true follows references, so the TypedValue holds the final value rather than a
    // reference to another resource.
    return if (context.theme.resolveAttribute(attrRes, typedValue, true)) {
        typedValue
    } else {
        null
    }
}

/**
 * Sums utime and stime, which are fields 14 and 15 of /proc/<pid>/stat and so indices 13 and 14
 * after the split, in clock ticks. Any failure returns -1.
 */
fun getProcessCpuTime(): Long {
    var reader: BufferedReader? = null
    return try {
        reader = BufferedReader(
            InputStreamReader(FileInputStream("/proc/" + Process.myPid() + "/stat")), 1000
        )
        reader.readLine().split(" ")
            .let { it[13].toLong() + it[14].toLong() }
            .also { reader.close() }
    } catch (th: Throwable) {
        // The reader is null if opening failed, and runCatching swallows any error from close.
        reader?.runCatching { this.close() }
        -1L
    }
}

/**
 * Negative kilobyte counts clamp to 0. Multiplying by 1024L widens to Long first, so 3,000,000 KB
 * gives 3,072,000,000 without Int overflow.
 */
fun kbToBytes(kbs: Int): Long = if (kbs < 0) 0 else kbs * 1024L

/**
 * 获取网络类型
 *
 * @return 网络类型
 */
fun getNetworkType(context: Context?): y4.a {
    // Starts as MOBILE and is returned unchanged if the service lookup fails. A null context also
    // lands here, because casting null to the non-null ConnectivityManager throws.
    var ret = y4.a.MOBILE
    var info: NetworkInfo? = null
    try {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        info = connectivityManager.activeNetworkInfo
    } catch (th: Throwable) {
        return ret
    }

    // No active network, or one that is not available, maps to NONE.
    if (info == null) {
        ret = y4.a.NONE
    } else {
        try {
            if (!info.isAvailable()) {
                ret = y4.a.NONE
            } else {
                if (ConnectivityManager.TYPE_WIFI == info.type) {
                    ret = y4.a.WIFI
                } else {
                    // Only cellular networks consult TelephonyManager. Other transport types keep
                    // MOBILE, and so do cellular subtypes that are not listed below, such as EDGE.
                    if (info.type == ConnectivityManager.TYPE_MOBILE) {
                        val telManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                        if (telManager == null) {
                            ret = y4.a.NONE
                        } else {
                            when (telManager.networkType) {
                                TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP -> ret =
                                    y4.a.MOBILE_3G
                                TelephonyManager.NETWORK_TYPE_LTE -> ret = y4.a.MOBILE_4G
                                TelephonyManager.NETWORK_TYPE_NR -> ret = y4.a.MOBILE_5G
                            }
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            // Any throwable while inspecting the network falls back to MOBILE rather than failing
            // the caller.
            ret = y4.a.MOBILE
        }
    }
    return ret
}

/**
 * Maps the cached value to a lowercase label. Values with no case here, including NONE and
 * UNKNOWN, give an empty string.
 */
fun getNetworkTypeName(context: Context, foreground: Boolean): String {
    return when (getCachedNetworkType(context, foreground)) {
        y4.a.WIFI -> "wifi"
        y4.a.WIFI_24GHZ -> "wifi24ghz"
        y4.a.WIFI_5GHZ -> "wifi5ghz"
        y4.a.MOBILE_2G -> "2g"
        y4.a.MOBILE_3G -> "3g"
        y4.a.MOBILE_3G_H -> "3gh"
        y4.a.MOBILE_3G_HP -> "3ghp"
        y4.a.MOBILE_4G -> "4g"
        y4.a.MOBILE_5G -> "5g"
        y4.a.MOBILE -> "mobile"
        else -> ""
    }
}

/**
 * If any step throws, the remaining steps are skipped silently, so output may hold only some
 * sections. App memory is still added when the manager is null, just without the memory classes.
 */
fun addMemoryInfo(context: Context, output: JSONObject) {
    try {
        addProcessMemoryInfo(output)
        val activityManager = context.getSystemService("activity") as ActivityManager?
        if (activityManager != null) {
            addSysMemoryInfo(output, activityManager)
        }
        addAppMemoryInfo(output, activityManager)
    } catch (th: Throwable) {
    }
}

/**
 * 获取Process Memory
 *
 * @param dataJson
 */
fun addProcessMemoryInfo(dataJson: JSONObject) {
    // Debug.MemoryInfo reports sizes in kilobytes, and each one is stored in bytes through
    // kbToBytes.
    val memInfo = Debug.MemoryInfo()
    Debug.getMemoryInfo(memInfo)
    val memoryInfo = JSONObject()
    memoryInfo.put("dalvikPrivateDirty", kbToBytes(memInfo.dalvikPrivateDirty))
    memoryInfo.put("dalvikPss", kbToBytes(memInfo.dalvikPss))
    memoryInfo.put("dalvikSharedDirty", kbToBytes(memInfo.dalvikSharedDirty))
    memoryInfo.put("nativePrivateDirty", kbToBytes(memInfo.nativePrivateDirty))
    memoryInfo.put("nativePss", kbToBytes(memInfo.nativePss))
    memoryInfo.put("nativeSharedDirty", kbToBytes(memInfo.nativeSharedDirty))
    memoryInfo.put("otherPrivateDirty", kbToBytes(memInfo.otherPrivateDirty))
    memoryInfo.put("otherPss", kbToBytes(memInfo.otherPss))
    memoryInfo.put("otherSharedDirty", kbToBytes(memInfo.otherSharedDirty))
    try {
        // This stat comes as a kilobyte string. If it is absent or cannot be parsed, only this key
        // is skipped.
        val graphicsStr = memInfo.getMemoryStat("summary.graphics")
        if (!TextUtils.isEmpty(graphicsStr)) {
            memoryInfo.put("summary.graphics", kbToBytes(Integer.parseInt(graphicsStr)))
        }
    } catch (th: Throwable) {
    }
    memoryInfo.put("totalPrivateClean", kbToBytes(memInfo.totalPrivateClean))
    memoryInfo.put("totalPrivateDirty", kbToBytes(memInfo.totalPrivateDirty))
    memoryInfo.put("totalPss", kbToBytes(memInfo.totalPss))
    memoryInfo.put("totalSharedClean", kbToBytes(memInfo.totalSharedClean))
    memoryInfo.put("totalSharedDirty", kbToBytes(memInfo.totalSharedDirty))
    memoryInfo.put("totalSwappablePss", kbToBytes(memInfo.totalSwappablePss))
    dataJson.put("memory_info", memoryInfo)
}

/**
 * 获取内存信息
 */
fun addAppMemoryInfo(dataJson: JSONObject, activityManager: ActivityManager?) {
    val memoryInfo = JSONObject()
    val tmpTag = "filters"
    // The threshold 209715200 equals 200 × 1024 × 1024 bytes. The flag is stored as the string
    // "true" or "false" under filters.native_heap_leak.
    val nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize()
    // native 堆超过 200MB 视为泄漏
    CrashData.putNested(
        dataJson,
        tmpTag,
        "native_heap_leak",
        (nativeHeapAllocatedSize > 209715200L).toString()
    )
    memoryInfo.put("native_heap_size", Debug.getNativeHeapSize())
    // This reads the allocated size again, so it can differ slightly from the value used for the
    // leak flag.
    memoryInfo.put("native_heap_alloc_size", Debug.getNativeHeapAllocatedSize())
    memoryInfo.put("native_heap_free_size", Debug.getNativeHeapFreeSize())
    val runtime = Runtime.getRuntime()
    val maxMemory = runtime.maxMemory()
    val freeMemory = runtime.freeMemory()
    val totalMemory = runtime.totalMemory()
    memoryInfo.put("max_memory", maxMemory)
    memoryInfo.put("free_memory", freeMemory)
    memoryInfo.put("total_memory", totalMemory)
    // Used Java heap is total minus free. It is flagged above 95% of maxMemory; for a 256 MB max,
    // the limit is 243.2 MB.
    val res = (totalMemory - freeMemory) > maxMemory * 0.95f
    CrashData.putNested(dataJson, "filters", "java_heap_leak", res.toString())
    if (activityManager != null) {
        // Both memory classes are in megabytes, unlike the byte values above.
        memoryInfo.put("memory_class", activityManager.getMemoryClass())
        memoryInfo.put("large_memory_class", activityManager.getLargeMemoryClass())
    }
    dataJson.put("app_memory_info", memoryInfo)
}

////////////////////////////////// 内存信息 End ////////////////////////////////////////////
/**
 * 判断是否连接wifi
 */
fun isWifiConnected(context: Context): Boolean {
    // True only for an available active network of TYPE_WIFI. Any exception leaves the result
    // false.
    var result = false
    try {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isAvailable
            && ConnectivityManager.TYPE_WIFI == networkInfo.type
        ) {
            result = true
        }
    } catch (e: Exception) {
    }
    return result
}

// 根据字符串生成iv向量
fun generateIv(cipher: Cipher, seed: String?): ByteArray {
    // A null or empty seed is replaced by the string form of a random double.
    var num = seed
    val random = SecureRandom()
    val blockSize = cipher.blockSize

    if (TextUtils.isEmpty(num)) {
        num = random.nextDouble().toString()
    }

    // The buffer holds two blocks, and only the second block ends up in the result. A cipher whose
    // blockSize is 0 yields an empty array.
    val ivs = ByteArray(
        blockSize * 2
    )
    val iv = ByteArray(blockSize)
    random.nextBytes(iv)

    for (i in 0 until ivs.size) {
        // Each byte is the seed character at i mod length with the top bit cleared. Second-block
        // bytes are also ANDed with ivs[0]. For the seed "ab" and blockSize 16: ivs[0]=0x61,
        // ivs[16]=0x61&0x61=0x61, and ivs[17]=0x62&0x61=0x60.
        ivs[i] = (num!!.codePointAt(i % num.length) and 0x7f.toInt()).toByte()
        if (i >= blockSize) {
            ivs[i] = (ivs[i].toInt() and ivs[0].toInt()).toByte()
        }
    }

    // Copies the second block over every byte that nextBytes wrote, so the returned IV is derived
    // from num alone.
    System.arraycopy(ivs, blockSize, iv, 0, blockSize)
    return iv
}

/**
 * XORs input in place with an RC4 keystream and returns the same array, so applying it twice
 * restores the data. The state is rebuilt on every call, so each call starts the keystream from
 * its beginning. Returns null only if key scheduling throws.
 */
fun rc4Crypt(input: ByteArray): ByteArray? {
    val s: IntArray
    var temp: Int
    val len = input.size
    val initial = Rc4State(0)
    initial.state = IntArray(256)
    for (i in 0..255) {
        (initial.state as IntArray)[i] = i
    }
    initial.x = 0
    initial.y = 0
    // 用内置密钥完成RC4密钥调度
    val rc4: Rc4State? = try {
        var keyIndex = 0
        var a: Int
        var b = 0
        for (i in 0..255) {
            val state = initial.state as IntArray
            a = state[i]
            b = ("QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK"[keyIndex].code + a + b) % 256
            state[i] = state[b]
            state[b] = a
            keyIndex = (keyIndex + 1) % 256
        }
        initial
    } catch (e: Exception) {
        null
    }
    if (rc4 != null) {
        var x = rc4.x
        var y = rc4.y
        s = rc4.state as IntArray
        var a: Int
        var xorIndex: Int
        // Keystream generation: x steps by one, y adds S[x], and the two entries are swapped.
        // After the swap, s[x] + a is the sum of the new S[x] and S[y], which selects the
        // keystream byte.
        for (i in 0 until len) {
            x = (x + 1) and 0xFF
            a = s[x]
            y = (y + a) and 0xFF
            s[x] = s[y]
            s[y] = a
            xorIndex = (s[x] + a) and 0xFF
            // toInt sign-extends negative bytes, but toByte keeps only the low 8 bits, so the XOR
            // result is still correct.
            temp = input[i].toInt() xor s[xorIndex]
            input[i] = temp.toByte()
        }
        rc4.x = x
        rc4.y = y
        return input
    }
    return null
}

/**
 * With a null context, only the config flag decides the result, and a true flag short-circuits the
 * check. Otherwise the result is true when the top activity of the first running task belongs to
 * this package. Newer Android versions limit getRunningTasks to the caller's own tasks.
 */
fun isAppInForeground(context: Context?): Boolean {
    if (context == null) return ConfigManager2.getInstance().foreground
    if (ConfigManager2.getInstance().foreground) return true
    var isForeground = false
    val packageName = context.packageName
    try {
        val am = context.getSystemService("activity") as ActivityManager?
        if (am != null) {
            @Suppress("DEPRECATION")
            val taskList = am.getRunningTasks(1)
            if (taskList != null && !taskList.isEmpty()) {
                @Suppress("DEPRECATION")
                val componentInfo = taskList[0].topActivity
                if (componentInfo != null && packageName.equals(componentInfo.getPackageName())) {
                    isForeground = true
                }
            }
        }
    } catch (th: Throwable) {
    }

    return isForeground
}

fun <T> Array<out T>.asList2(): List<T> = this.asList()

/**
 * With a null context, registration is skipped and getNetworkType(null) returns MOBILE.
 */
fun getCachedNetworkType(context: Context?, foreground: Boolean): y4.a {
    // 监听网络变化
    if (!receiverRegistered && context != null) {
        try {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            filter.addAction("android.net.wifi.STATE_CHANGE")
            context.applicationContext.registerReceiver(h3_2(), filter)
        } catch (t: Throwable) {
            (Logger2.getInstance() as Logger2).log("registerReceiver failed, because: " + t.message, arrayOf<Any>())
        } finally {
            // The flag is set in finally, so a failed registration is never retried.
            receiverRegistered = true
        }
    }
    // The first call always performs a real lookup.
    if (networkType === y4.a.UNKNOWN) {
        networkType = getNetworkType(context)
    }
    // Foreground calls refresh at most once every 2000 ms, and background calls return the cached
    // value. lastNetworkCheckTime starts at 0, so the first foreground call refreshes.
    if (foreground) {
        val now = System.currentTimeMillis()
        // 间隔大于2s才重新获取network type
        if (now - lastNetworkCheckTime > 2000) {
            networkType = getNetworkType(context)
            lastNetworkCheckTime = now
        }
    }
    return networkType
}

/**
 * ActivityManager.MemoryInfo values are already in bytes, so no conversion is applied.
 */
fun addSysMemoryInfo(dataJson: JSONObject, activityManager: ActivityManager) {
    val memoryInfo = JSONObject()
    val memoryInfo1 = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo1)
    memoryInfo.put("availMem", memoryInfo1.availMem)
    memoryInfo.put("lowMemory", memoryInfo1.lowMemory)
    memoryInfo.put("threshold", memoryInfo1.threshold)
    memoryInfo.put("totalMem", memoryInfo1.totalMem)
    dataJson.put("sys_memory_info", memoryInfo)
}

/**
 * A name containing ":" is treated as a sub-process. Otherwise it must equal the package name or
 * the manifest processName.
 */
fun isMainProcess(context: Context): Boolean {
    val mCurProcess = getCurrentProcessName()
    if (mCurProcess != null && mCurProcess.contains(":")) {
        // sub-process
        return false
    }
    if (mCurProcess != null && mCurProcess == context.packageName) {
        return true
    }
    return mCurProcess != null && mCurProcess == context.applicationInfo.processName
}

/**
 * Only a nonempty name is cached, so an empty result or a failed lookup is retried on the next
 * call.
 */
fun getCurrentProcessName(): String {
    if (!TextUtils.isEmpty(processName)) return processName ?: ""
    try {
        processName = c_2.a()
    } catch (th: Throwable) {
    }
    return processName ?: ""
}

fun copyBytesInto(
    toIndex: Int,
    startIndex: Int,
    endIndex: Int,
    fromArray: ByteArray,
    toArray: ByteArray
) {
    // Copies fromArray[startIndex, endIndex) to toArray at toIndex. If endIndex < startIndex, the
    // length is negative and arraycopy throws.
    System.arraycopy(fromArray, startIndex, toArray, toIndex, endIndex - startIndex)
}

fun copyIntsInto(
    toIndex: Int,
    startIndex: Int,
    endIndex: Int,
    fromArray: IntArray,
    toArray: IntArray
) {
    System.arraycopy(fromArray, startIndex, toArray, toIndex, endIndex - startIndex)
}

fun <T : Any?> Array<out T>.copyInto(
    destination: Array<T>,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = size
) {
    // With the defaults, copies the whole array to the start of destination.
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
}

fun checkToIndex(
    toIndex: Int,
    size: Int
) {
    // Checks only the upper bound. toIndex equal to size is allowed because it is an exclusive
    // end.
    if (toIndex > size)
        throw java.lang.IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
}

fun <T> Array<T>.fill(element: T, fromIndex: Int, toIndex: Int): Unit {
    // Fills the half-open range [fromIndex, toIndex).
    java.util.Arrays.fill(this, fromIndex, toIndex, element)
}

internal fun Array<Any?>.fill(element: Symbol): Unit {
    fill(element, 0, size)
}

/**
 * Walks depth-first in preorder, so parents precede their instances in the set. A node that is
 * already present keeps its first position, but its children are walked again.
 */
fun collectNodes(nodes: List<a_2>, set: LinkedHashSet<a_2>) {
    nodes.forEach {
        set.add(it)
        collectNodes(it.instances, set)
    }
}

fun getBuildConfigClass(context: Context): Class<*>? {
    // buildConfigLookedUp records that a lookup was made, so a missing class is not searched for
    // again.
    if (buildConfigClass == null && !buildConfigLookedUp) {
        try {
            buildConfigClass = Class.forName(context.packageName + ".BuildConfig")
        } catch (e: ClassNotFoundException) {
            // Ignore
        }
        buildConfigLookedUp = true
    }
    return buildConfigClass
}

/**
 * Set by getCurrentProcessName.
 */
var processName: String? = null
var buildConfigClass: Class<*>? = null
var fieldCache: Field? = null
var fieldCacheAlt: Field? = null
var buildConfigLookedUp = false
/**
 * Stays UNKNOWN until the first getCachedNetworkType call.
 */
var networkType: y4.a = y4.a.UNKNOWN
/**
 * Time in milliseconds of the last foreground refresh in getCachedNetworkType.
 */
var lastNetworkCheckTime = 0L

@Volatile
var initialized: Boolean = false
val lock = ResourceSource()
/**
 * Set once registration has been attempted, whether or not it succeeded.
 */
var receiverRegistered = false
