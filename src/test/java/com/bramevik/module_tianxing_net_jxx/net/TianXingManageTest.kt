/*
 * Checks TianXingManage's flows against a local TianApiServer. The server is started once and kept
 * in the companion object. setUp re-initialises Utils, the key property and the manager before
 * every test. The helpers collect a flow to a list, unwrap the Success that must follow a single
 * Loading, and read the latest toast. Many failures reach the test only as toasts, not as flow
 * items. Tests that change the key rely on the next setUp to put it back. The network test
 * restarts the server on its old port.
 */
package com.bramevik.module_tianxing_net_jxx.net

import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.bramevik.module_tianxing_net_jxx.base.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tianapi.TianApiServer
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TianXingManageTest {
    companion object {
        const val KEY = "stand-in-key"
        /**
         * JUnit makes a new instance for every test, so the server lives in the companion object
         * and only the first setUp starts it.
         */
        var server: TianApiServer? = null
    }

    private val m = TianXingManage

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication()) // on a device utilcodex's own provider does this
        // tianxing.baseUrl is written only when the server is first started, and later tests reuse
        // it unchanged.
        if (server == null) server = TianApiServer.start(KEY).also { System.setProperty("tianxing.baseUrl", it.baseUrl) }
        System.setProperty("secretkey.TXSJ_CTS_key", KEY)
        m.init("TXSJ_CTS_key")
    }

    /**
     * Blocks until the flow completes and returns every item it emitted.
     */
    private fun <T> items(call: suspend () -> Flow<T>) = runBlocking { call().toList() }

    /** Loading, then Success: its data. */
    private fun <T> data(call: suspend () -> Flow<Resource<T>>): T {
        val items = items(call)
        // A call that toasts and ends after Loading gives a list of size 1 and fails here, rather
        // than at the cast below.
        assertEquals(2, items.size)
        assertEquals(Resource.Loading, items[0])
        @Suppress("UNCHECKED_CAST") return (items[1] as Resource.Success<T>).data
    }

    private fun toast(): String? {
        // Toasts are posted through the main looper, so it is idled first to make the latest toast
        // readable.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /**
     * Clears the manager's cached key through reflection, so the next call has to obtain the key
     * again.
     */
    private fun forgetKey() = TianXingManage::class.java.getDeclaredField("apiKey").apply { isAccessible = true }.set(null, "")

    @Test
    fun keyIsFetchedFromTheKeyServiceOrItsFailureToasted() {
        // With no cached key and no property, getKey never runs its callback, and getRiddle emits
        // nothing at all, not even Loading. The only sign of the failure is the toast.
        forgetKey()
        System.clearProperty("secretkey.TXSJ_CTS_key")
        var ran = false
        m.getKey { ran = true }
        assertEquals(emptyList<Any>(), items { m.getRiddle() })
        assertFalse(ran)
        assertEquals("获取key错误", toast())

        System.setProperty("secretkey.TXSJ_CTS_key", KEY)
        // Once the property is back, the callback runs. Forgetting the key again then shows that
        // getRiddle fetches the key by itself and succeeds.
        m.getKey { ran = true }
        assertTrue(ran)
        forgetKey()
        assertEquals("花生", items { m.getRiddle() }.single().answer)

        // The server rejects this key, so the call emits Loading and then Error, and the key
        // message is toasted.
        System.setProperty("secretkey.other", "wrong-key")
        m.init("other")
        assertEquals(listOf(Resource.Loading, Resource.Error), items { m.getTranslate("你好", "en") })
        assertEquals("key错误或为空", toast())
    }

    @Test
    fun textsAndQuotes() {
        assertTrue(data { m.getSongPoems() }.content.isNotEmpty())
        assertEquals("尼采", data { m.getOneInfoResult() }.wordfrom)
        assertTrue(data { m.getFamousQuotes("mingyan") }.author in listOf("孔子", "老子"))
        assertTrue(data { m.getBeautifulPhrase() }.isNotEmpty())
        assertEquals(listOf("福如东海长流水"), data { m.getDuiLianResult("寿联") }.result!!.list.map { it.shanglian })
        assertEquals(2, data { m.getTongueTwister() }.size)
        assertEquals(listOf("守株待兔", "亡羊补牢"), data { m.getStory(type = 2) }.map { it.title })
        // code 250: a toast, and the flow ends after Loading
        assertEquals(listOf(Resource.Loading), items { m.getStory(word = "西游") })
        assertEquals("抱歉，未查询到该故事~", toast())
    }

    @Test
    fun lookups() {
        // The expected date is built from the current year, so the assertion does not depend on
        // when the test runs.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("$year-03-20", data { m.getSolarTerm("春分") }.date)
        assertEquals(listOf("梦见飞翔"), data { m.getDreamInterpretationResult("飞翔") }.list.map { it.title })
        assertEquals("般配", data { m.getConstellPairResult("白羊座", "水瓶座") }.grade)
        assertEquals("诗人", data { m.getStarInfo("李白") }.occupation)
        assertEquals("440300", data { m.getRegionalSearchResult("深圳") }.result!!.list.single().adcode)
        // Here code 250 arrives inside a Success, unlike getStory and getInternetSlang, where 250
        // toasts and ends the flow after Loading.
        assertEquals(250, data { m.getComputerTermSearchResult("GPU") }.code)
        assertEquals("内卷", data { m.getInternetSlang("内卷") }.single().title)
        assertEquals(listOf(Resource.Loading), items { m.getInternetSlang("不存在") })
        assertEquals("抱歉，未查询到该流行语~", toast())
    }

    @Test
    fun healthVehiclesPetsTranslationAndRates() {
        assertEquals("枸杞", data { m.getChineseMedicine("枸杞") }.title)
        assertEquals("深圳市", data { m.getCarNumber("粤B12345") }.city)
        val limit = data { m.getTrafficControl("北京") }
        assertEquals(7, limit.limitinfo!!.size)
        assertEquals("五环路以内", limit.localcar!![0].remark[0].zone)
        // An unknown city gives Loading then Error, with the empty-content toast rather than the
        // not-found one.
        assertEquals(listOf(Resource.Loading, Resource.Error), items { m.getTrafficControl("火星") })
        assertEquals("抱歉，返回内容为空~", toast())
        assertEquals("驾驶机动车违反道路交通信号灯通行的", data { m.getViolationCode("1625") }.behavior)
        assertEquals(listOf("布偶猫"), data { m.getPets(name = "猫") }.result!!.list.map { it.name })
        assertEquals("thank you", data { m.getTranslate("谢谢", "en") })
        assertEquals("7.2000", data { m.getExchangeRate("USD", "CNY") })

        // network failure: ErrorUtils reports it
        val port = server!!.baseUrl.substringAfterLast(':').trim('/').toInt()
        server!!.stop()
        try {
            assertEquals(listOf(Resource.Loading), items { m.getTranslate("谢谢", "en") })
            assertEquals("网络异常，请稍后重试~", toast())
        } finally {
            // This runs in finally because later tests never restart the server themselves: server
            // is non-null, so setUp skips starting one.
            server = TianApiServer.start(KEY, port)
        }
    }
}
