package jp.co.cylavik.hizuki.fortune

import org.junit.Assert.assertEquals
import org.junit.Test

class PrefixTest {
    @Test
    fun urlsFollowForDebugThroughThen() {
        assertEquals("https://app-api.vendor.example", Prefix.fortuneApiUrl())
        assertEquals("https://app-api.vendor.example/sampleuser/HDK/free009/result", Prefix.resultUrl("HDK", "free009"))
        assertEquals("https://app.vendor.example/NewAppInfoGenerator/json/show?flag[isAndroid]=true&flag[isTest]=false", Prefix.newAppInfoGeneratorUrl())
    }
}
