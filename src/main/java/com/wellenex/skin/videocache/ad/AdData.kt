/*
 * Wraps a raw ad SDK object as an AdInfo and reads its display and app details by field name
 * through AdJsonHelper.getFieldValue. The constructor reads the target's field "b", then that
 * holder's "adInfoList", and keeps the first entry as the stored ad. The detail getters then walk
 * nested fields of that stored entry, not of adTarget. Each lookup runs inside runCatching, so a
 * missing field, a null cast to a list or a wrong type gives an empty string instead of an
 * exception. reportAction collects all these values and sends them through an AdEventReporter
 * built by ApiFactory.
 */
package com.wellenex.skin.videocache.ad

import android.annotation.SuppressLint
import com.chelun.support.ad.data.AdFormType
import com.chelun.support.ad.data.AdInfo
import com.chelun.support.ad.data.AdSourceType
import com.chelun.support.network.ApiFactory
import com.wellenex.skin.AppHolder
import com.wellenex.skin.api.AdEventReporter
import com.wellenex.skin.videocache.AdCacheHolder
import com.wellenex.skin.videocache.AdJsonHelper

/**
 * 广告类信息
 */
class AdData
/**
 * adFormType and sourceType default to REWARD and KS when a caller passes only the target and the
 * id.
 */
constructor(
    private val adTarget: Any?,
    private val adId: String,
    private val adFormType: AdFormType = AdFormType.REWARD,
    private val sourceType: AdSourceType = AdSourceType.KS
) : AdInfo {

    // Holds the first entry of the target's ad list, or null when init found none; setAd can
    // replace it. All detail getters read from it, so they return empty strings while it is null.
    private var ad: Any? = null
    override fun getAdId(): String {
        return adId
    }

    // A null adTarget, a null "b" or an empty adInfoList leaves ad null. If "adInfoList" is
    // absent, the cast of null to List<*> throws, and runCatching swallows the exception.
    init {
        runCatching {
            adTarget?.let<Any, Unit> {
                val adInfoListObj = AdJsonHelper.getFieldValue("b", it)
                adInfoListObj?.let { holder ->
                    val adInfoList = AdJsonHelper.getFieldValue("adInfoList", holder) as List<*>
                    if (adInfoList.isNotEmpty()) {
                        setAd(adInfoList[0])
                    }
                }
            }
        }
    }

    // Follows adMaterialInfo to the first element of its materialFeatureList. When a step fails or
    // the list is empty, it returns an empty string rather than null, so the ?.let in getCoverUrl
    // and getMaterialUrl still runs on it.
    private fun findMaterialFeature(): Any? {
        runCatching {
            getAd()?.let {
                val adMaterialInfo = AdJsonHelper.getFieldValue("adMaterialInfo", it)
                adMaterialInfo?.let { materialInfo ->
                    val materialFeatureList =
                        AdJsonHelper.getFieldValue("materialFeatureList", materialInfo) as List<*>
                    if (materialFeatureList.isNotEmpty()) {
                        return materialFeatureList[0]
                    }
                }
            }
        }
        return ""
    }

    override fun getDescription(adInfoList: Any?): String {
        // runCatching is inline, so the return inside let leaves the method directly. Reaching the
        // final return means there was no stored ad or a lookup threw.
        runCatching {
            getAd()?.let {
                val adBaseInfo = AdJsonHelper.getFieldValue("adBaseInfo", it)
                return adBaseInfo?.let {
                    // A field that holds null gives an empty string, as a missing one does.
                    AdJsonHelper.getFieldValue("adDescription", it)?.toString()
                } ?: ""
            }
        }
        return ""
    }

    override fun getPackageName(adInfoList: Any?): String {
        runCatching {
            getAd()?.let {
                val adBaseInfo = AdJsonHelper.getFieldValue("adBaseInfo", it)
                return adBaseInfo?.let {
                    AdJsonHelper.getFieldValue("appPackageName", it)?.toString()
                } ?: ""
            }
        }
        return ""
    }

    override fun getAdObject(): Any? {
        return adTarget
    }

    override fun getDownloadUrl(adInfoList: Any?): String {
        runCatching {
            getAd()?.let {
                // Unlike the other app fields, the download URL sits under adConversionInfo, not
                // adBaseInfo.
                val adConversionInfo = AdJsonHelper.getFieldValue("adConversionInfo", it)
                return adConversionInfo?.let {
                    AdJsonHelper.getFieldValue("appDownloadUrl", it)?.toString()
                } ?: ""
            }
        }
        return ""
    }

    override fun getAdFormType(): AdFormType {
        return adFormType
    }

    override fun getSourceType(): AdSourceType {
        return sourceType
    }

    override fun getAppVersion(adInfoList: Any?): String {
        runCatching {
            getAd()?.let {
                val adBaseInfo = AdJsonHelper.getFieldValue("adBaseInfo", it)
                return adBaseInfo?.let {
                    AdJsonHelper.getFieldValue("appVersion", it)?.toString()
                } ?: ""
            }
        }
        return ""
    }

    override fun getCorporationName(adInfoList: Any?): String {
        runCatching {
            getAd()?.let {
                val adBaseInfo = AdJsonHelper.getFieldValue("adBaseInfo", it)
                return adBaseInfo?.let {
                    AdJsonHelper.getFieldValue("corporationName", it)?.toString()
                } ?: ""
            }
        }
        return ""
    }

    override fun getAppName(adInfoList: Any?): String {
        runCatching {
            getAd()?.let {
                val adBaseInfo = AdJsonHelper.getFieldValue("adBaseInfo", it)
                return adBaseInfo?.let {
                    AdJsonHelper.getFieldValue("appName", it)?.toString()
                } ?: ""
            }
        }
        return ""
    }

    override fun getAppIconUrl(adInfoList: Any?): String {
        runCatching {
            getAd()?.let {
                val adBaseInfo = AdJsonHelper.getFieldValue("adBaseInfo", it)
                return adBaseInfo?.let {
                    AdJsonHelper.getFieldValue("appIconUrl", it)?.toString()
                } ?: ""
            }
        }
        return ""
    }

    @SuppressLint("SuspiciousIndentation")
    @JvmName("getCoverUrl")
    fun getCoverUrl(): String {
        runCatching {
            getAd()?.let {
                // Takes the same path as getMaterialUrl and reads coverUrl from the first material
                // feature.
                val materialFeature = findMaterialFeature()
                materialFeature?.let {
                    val coverUrl = AdJsonHelper.getFieldValue("coverUrl", it)
                    return coverUrl?.toString() ?: ""
                }
            }
        }
        return ""
    }

    @JvmName("getMaterialUrl")
    fun getMaterialUrl(): String {
        runCatching {
            getAd()?.let {
                val materialFeature = findMaterialFeature()
                materialFeature?.let {
                    val materialUrl = AdJsonHelper.getFieldValue("materialUrl", it)
                    return materialUrl?.toString() ?: ""
                }
            }
        }
        return ""
    }

    fun getAd(): Any? {
        return ad
    }


    @JvmName("checkAd")
    fun checkAd(): String {
        runCatching {
            getAd()?.let {}
        }
        return ""
    }

    /**
     * @return 无包名且无版本号时为 3，否则为 4
     */
    @JvmName(name = "getDisplayType")
    fun getDisplayType(): Int {
        // A null target gives 4; otherwise the stored ad decides. For example, package "" and
        // version "" give 3, while package "com.x" with an empty version gives 4.
        return adTarget?.let {
            if (getPackageName(adTarget).isBlank() && getAppVersion(adTarget).isBlank()) 3 else 4
        } ?: 4
    }

    fun setAd(ad: Any?) {
        this.ad = ad
    }


    @JvmName("reportAction")
    fun reportAction(action: String, message: String?) {
        // Each getter call here repeats its own field walk. Each one falls back to an empty
        // string, so the report is still sent when fields are missing.
        val appCompany = getCorporationName(adTarget)
        val appVersionName = getAppVersion(adTarget)
        val packageName = getPackageName(adTarget)
        val appName = getAppName(adTarget)
        val adTitle = getDescription(adTarget)
        val imageUrl = getCoverUrl()
        val appDownloadUrl = getDownloadUrl(adTarget)
        val shakeTextImage = getMaterialUrl()
        val shakeUrl = checkAd()
        val hostPackageName = AppHolder.AppContext.getContext().packageName
        val adPackageTypeAndroid = 4
        // Uses isEmpty, not isBlank, so a whitespace-only package name still gives 4;
        // this can differ from getDisplayType.
        val result = when {
            // Example: package "com.x" with download URL "" gives 3, and both present give 4. An
            // empty package gives 3 without checking the URL.
            getPackageName(adTarget).isEmpty() -> 3
            getDownloadUrl(adTarget).isEmpty() -> 3
            else -> adPackageTypeAndroid
        }
        val adStrategyId = getAdId()
        val ms = 1
        val source = getSourceType().getValue()
        // The SDK name comes from a map keyed by this ad's id, so an id with no entry sends null.
        val adSdk = AdCacheHolder.AdCache.getAdSdkMap()[getAdId()] as String?
        ApiFactory.create(AdEventReporter::class.java).reportAdAction(
            adSdk, source, adStrategyId, action, result.toString(), hostPackageName, ms, adTitle,
            shakeTextImage, shakeUrl, appDownloadUrl, imageUrl, appName, packageName, appVersionName, appCompany, message
        ).enqueue(null)
    }
}
