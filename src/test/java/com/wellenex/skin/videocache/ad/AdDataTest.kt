/*
 * Tests AdData against plain classes shaped like an ad SDK response. Every string in a built entry
 * comes from one name, so each assertion shows which entry and which feature a value was taken
 * from. The tests cover reading the first entry, empty strings when any link is missing, the
 * display type rule, and the form a report posts to a local mock server.
 */
package com.wellenex.skin.videocache.ad

import com.chelun.support.ad.data.AdFormType
import com.chelun.support.ad.data.AdSourceType
import com.wellenex.skin.videocache.AdCacheHolder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

// Classes of the ad SDK's shape, as AdData reads them by field name.
class Feature(val coverUrl: String?, val materialUrl: String?)
class Material(val materialFeatureList: List<Feature>)
class BaseInfo(
    val adDescription: String?, val appPackageName: String?, val appVersion: String?,
    val corporationName: String?, val appName: String?, val appIconUrl: String?
)
class Conversion(val appDownloadUrl: String?)
class Info(val adBaseInfo: BaseInfo?, val adConversionInfo: Conversion?, val adMaterialInfo: Material?)
class Response(val adInfoList: List<Info>)
/**
 * AdData finds the response under the field name b, so that name must stay as it is.
 */
class Target(val b: Response?)

@RunWith(RobolectricTestRunner::class)
class AdDataTest {
    /**
     * For example, "first" gives "first ad", "com.first", "first Co", "icon/first" and
     * "apk/first". The second feature lets tests show that only the first feature is read.
     */
    private fun info(name: String, packageName: String? = "com.$name", version: String? = "1.0") = Info(
        BaseInfo("$name ad", packageName, version, "$name Co", name, "icon/$name"),
        Conversion("apk/$name"),
        Material(listOf(Feature("cover/$name", "material/$name"), Feature("cover2", "material2")))
    )

    private fun target(vararg ads: Info) = Target(Response(ads.toList()))

    /**
     * The list argument is null, so every one of the nine values must come from the held target.
     */
    private fun values(ad: AdData) = listOf(
        ad.getDescription(null), ad.getPackageName(null), ad.getAppVersion(null), ad.getCorporationName(null),
        ad.getAppName(null), ad.getAppIconUrl(null), ad.getDownloadUrl(null), ad.getCoverUrl(), ad.getMaterialUrl()
    )

    @Test
    fun readsTheFirstAdOfTheList() {
        val target = target(info("first"), info("second"))
        val ad = AdData(target, "id1")

        assertEquals(
            listOf("first ad", "com.first", "1.0", "first Co", "first", "icon/first", "apk/first", "cover/first", "material/first"),
            values(ad)
        )
        assertEquals("id1", ad.getAdId())
        assertSame(target, ad.getAdObject())
        assertEquals(AdFormType.REWARD, ad.getAdFormType())
        assertEquals(AdSourceType.KS, ad.getSourceType())
    }

    @Test
    fun absentOrNullValuesGiveEmptyStrings() {
        val noFeature = Info(BaseInfo(null, null, null, null, null, null), Conversion(null), Material(emptyList()))
        val nullFeature = Info(null, null, Material(listOf(Feature(null, null))))
        // Each target breaks the chain at a different link: no b field, a null response, an empty
        // list, null strings with no features, and a null base and conversion with a null-valued
        // feature.
        for (target in listOf(Any(), Target(null), target(), target(noFeature), target(nullFeature))) {
            assertEquals(List(9) { "" }, values(AdData(target, "id")))
        }
    }

    @Test
    fun displayTypeIsThreeOnlyWithoutPackageAndVersion() {
        // Type 3 needs both the package name and the version to be null; if either is present, or
        // there is no target, the type is 4.
        assertEquals(3, AdData(target(info("a", null, null)), "id").getDisplayType())
        assertEquals(4, AdData(target(info("a", null)), "id").getDisplayType())
        assertEquals(4, AdData(target(info("a", version = null)), "id").getDisplayType())
        assertEquals(4, AdData(null, "id").getDisplayType())
    }

    @Test
    fun reportActionPostsTheGatheredValues() {
        // One response is queued per report. Reports are sent asynchronously, so fields() waits
        // for each request.
        MockWebServer().use { server ->
            server.enqueue(MockResponse())
            server.enqueue(MockResponse())
            // ApiFactory takes its base URL from this property, so it must be set before
            // reportAction runs.
            System.setProperty("api.base.url", server.url("/").toString())
            // Maps id1 to the value sent as adSdk; id2 stays unmapped.
            AdCacheHolder.AdCache.getAdSdkMap()["id1"] = "ks"

            AdData(target(info("first"), info("second")), "id1").reportAction("click", "shown")
            assertEquals(
                mapOf(
                    "adSdk" to "ks", "source" to "1", "adStrategyId" to "id1", "action" to "click", "result" to "4",
                    "hostPackageName" to "com.wellenex.skin", "ms" to "1", "adTitle" to "first ad",
                    "shakeTextImage" to "material/first", "shakeUrl" to "", "appDownloadUrl" to "apk/first",
                    "imageUrl" to "cover/first", "appName" to "first", "packageName" to "com.first",
                    "appVersionName" to "1.0", "appCompany" to "first Co", "message" to "shown"
                ),
                fields(server)
            )

            // A null package name gives result 3. The unmapped id and the null message are dropped
            // from the form.
            AdData(target(info("a", null)), "id2").reportAction("show", null)
            val second = fields(server)
            assertEquals("3", second["result"])
            assertNull(second["adSdk"])
            assertNull(second["message"])
        }
    }

    /**
     * Takes requests in arrival order and fails if none comes within ten seconds. Only values are
     * URL-decoded, and "shakeUrl=" still splits into two parts.
     */
    private fun fields(server: MockWebServer): Map<String, String> {
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        return request.body.readUtf8().split("&").associate {
            val (key, value) = it.split("=")
            key to URLDecoder.decode(value, "UTF-8")
        }
    }
}
