package com.wellenex.skin.videocache

/**
 * 广告 id 到提供该广告的 SDK 的映射，由广告加载时填入
 */
enum class AdCacheHolder {
    AdCache;

    private val adSdkMap = HashMap<String, Any>()

    /**
     * Returns the live map itself, so callers' writes change the shared state.
     */
    fun getAdSdkMap(): MutableMap<String, Any> {
        return adSdkMap
    }
}
