// Stand-in for the Chelun ad library's AdInfo, which no registry serves: the members AdData overrides.
package com.chelun.support.ad.data

interface AdInfo {
    fun getAdId(): String
    fun getDescription(adInfoList: Any?): String
    fun getPackageName(adInfoList: Any?): String
    fun getAdObject(): Any?
    fun getDownloadUrl(adInfoList: Any?): String
    fun getAdFormType(): AdFormType
    fun getSourceType(): AdSourceType
    fun getAppVersion(adInfoList: Any?): String
    fun getCorporationName(adInfoList: Any?): String
    fun getAppName(adInfoList: Any?): String
    fun getAppIconUrl(adInfoList: Any?): String
}
