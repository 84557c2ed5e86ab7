/*
 * Declares the Retrofit service for a remote text-lookup API, with one suspend method per
 * endpoint. Every method sends a form-encoded POST to a relative "<name>/index" path, carries the
 * caller's "key" as its first field, and decodes the reply into BaseResponseEntity wrapped around
 * an endpoint-specific model. There is no shared state and no required call order: each call is an
 * independent request. Paging and count fields have defaults, and optional filters default to
 * null, which Retrofit leaves out of the form body.
 */
package com.bramevik.module_tianxing_net_jxx.net

import com.bramevik.module_tianxing_net_jxx.base.BaseResponseEntity
import com.bramevik.module_tianxing_net_jxx.model.BeautifulPhraseDto
import com.bramevik.module_tianxing_net_jxx.model.CarNumberEntity
import com.bramevik.module_tianxing_net_jxx.model.ChineseMedicineEntity
import com.bramevik.module_tianxing_net_jxx.model.ClassicLinesEntity
import com.bramevik.module_tianxing_net_jxx.model.ConstellPairResultModel
import com.bramevik.module_tianxing_net_jxx.model.CulturalProverbEntity
import com.bramevik.module_tianxing_net_jxx.model.DreamInfoData
import com.bramevik.module_tianxing_net_jxx.model.DuiLianResult
import com.bramevik.module_tianxing_net_jxx.model.ExchangeRateEntity
import com.bramevik.module_tianxing_net_jxx.model.ExtensionSearchResult
import com.bramevik.module_tianxing_net_jxx.model.FamilyNameEntity
import com.bramevik.module_tianxing_net_jxx.model.FamousQuotesResult
import com.bramevik.module_tianxing_net_jxx.model.GodReplyResult
import com.bramevik.module_tianxing_net_jxx.model.IdiomAllusionEntity
import com.bramevik.module_tianxing_net_jxx.model.InternetSlangDto
import com.bramevik.module_tianxing_net_jxx.model.OneResult
import com.bramevik.module_tianxing_net_jxx.model.PackegeInsertEntity
import com.bramevik.module_tianxing_net_jxx.model.PetNewsDto
import com.bramevik.module_tianxing_net_jxx.model.PetsDto
import com.bramevik.module_tianxing_net_jxx.model.PopularCopyWritingEntity
import com.bramevik.module_tianxing_net_jxx.model.RegionalDto
import com.bramevik.module_tianxing_net_jxx.model.RiddlesEntity
import com.bramevik.module_tianxing_net_jxx.model.SolarTermDetailEntity
import com.bramevik.module_tianxing_net_jxx.model.SongPoemsEntity
import com.bramevik.module_tianxing_net_jxx.model.StarEncyclopediaEntity
import com.bramevik.module_tianxing_net_jxx.model.StoryCollectionEntity
import com.bramevik.module_tianxing_net_jxx.model.TermSearchResult
import com.bramevik.module_tianxing_net_jxx.model.TongueTwisterEntity
import com.bramevik.module_tianxing_net_jxx.model.TrafficControlNewEntity
import com.bramevik.module_tianxing_net_jxx.model.TranslateDto
import com.bramevik.module_tianxing_net_jxx.model.ViolationCodeEntity

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface TianXingApi {

    /**
     * 获取经典句子(好词好句)
     */
    @FormUrlEncoded
    @POST("sentence/index")
    suspend fun getBeautifulPhrase(
        @Field("key") key: String
    ): BaseResponseEntity<BeautifulPhraseDto>

    /**
     * 查询车牌信息(车牌归属地)
     */
    @FormUrlEncoded
    @POST("chepai/index")
    suspend fun getCarNumber(
        @Field("key") key: String,
        @Field("word") word: String
    ): BaseResponseEntity<CarNumberEntity>

    /**
     * 获取中药大全(中药)
     */
    @FormUrlEncoded
    @POST("zhongyao/index")
    suspend fun getChineseMedicine(
        @Field("key") key: String,
        @Field("word") word: String
    ): BaseResponseEntity<ChineseMedicineEntity>

    /**
     * 获取经典语录
     */
    @FormUrlEncoded
    @POST("{type}/index")
    suspend fun getClassicLines(
        @Field("key") key: String,
        @Path("type") type: String
    ): BaseResponseEntity<ClassicLinesEntity>

    /**
     * 计算机通用术语接口(计算机术语)
     */
    @FormUrlEncoded
    @POST("pcterm/index")
    suspend fun getComputerTermSearchResult(
        @Field("key") key: String,
        @Field("word") word: String
    ): BaseResponseEntity<TermSearchResult>

    /**
     * 获取星座配对简评
     */
    @FormUrlEncoded
    @POST("xingzuo/index")
    suspend fun getConstellPairResult(
        @Field("key") key: String,
        @Field("me") me: String,
        @Field("he") he: String
    ): BaseResponseEntity<ConstellPairResultModel>

    /**
     * 获取人文历史名言(格言谚语)
     */
    @FormUrlEncoded
    @POST("{type}/index")
    suspend fun getCulturalProverb(
        @Field("key") key: String,
        @Path("type") type: String
    ): BaseResponseEntity<CulturalProverbEntity>

    /**
     * 获取梦境信息
     */
    @FormUrlEncoded
    @POST("dream/index")
    suspend fun getDreamInterpretationResult(
        @Field("key") key: String,
        @Field("num") num: Int,
        @Field("word") word: String
    ): BaseResponseEntity<DreamInfoData>

    /**
     * 获取对联信息
     */
    @FormUrlEncoded
    @POST("msdl/index")
    suspend fun getDuiLianResult(
        @Field("key") key: String,
        @Field("fenlei") fenlei: String,
        @Field("page") page: Int = 1,
        @Field("num") num: Int = 10
    ): BaseResponseEntity<DuiLianResult>

    /**
     * 汇率接口(外汇汇率)
     */
    @FormUrlEncoded
    @POST("fxrate/index")
    suspend fun getExchangeRate(
        @Field("key") key: String,
        @Field("fromcoin") fromcoin: String? = null,
        @Field("tocoin") tocoin: String? = null,
        @Field("money") money: Int
    ): BaseResponseEntity<ExchangeRateEntity>

    /**
     * 查询扩展名
     */
    @FormUrlEncoded
    @POST("targa/index")
    suspend fun getExtensionSearchResult(
        @Field("key") key: String,
        @Field("word") word: String
    ): BaseResponseEntity<ExtensionSearchResult>

    /**
     * 获取姓氏信息(姓氏)
     */
    @FormUrlEncoded
    @POST("surname/index")
    suspend fun getFamilyName(
        @Field("key") key: String,
        @Field("xing") xing: String
    ): BaseResponseEntity<FamilyNameEntity>

    /**
     * 获取名人名言
     */
    @FormUrlEncoded
    @POST("{type}/index")
    suspend fun getFamousQuotes(
        @Field("key") key: String,
        @Path("type") type: String
    ): BaseResponseEntity<FamousQuotesResult>

    /**
     * 获取神回复
     */
    @FormUrlEncoded
    @POST("{type}/index")
    suspend fun getGodReply(
        @Field("key") key: String,
        @Path("type") type: String
    ): BaseResponseEntity<GodReplyResult>

    /**
     * 获取成语典故(成语词典)
     */
    @FormUrlEncoded
    @POST("chengyu/index")
    suspend fun getIdiomAllusion(
        @Field("key") key: String,
        @Field("word") word: String,
        @Field("num") num: String = "50",
        @Field("mode") mode: String = "1"
    ): BaseResponseEntity<IdiomAllusionEntity>

    /**
     * 网络流行语查询
     */
    @FormUrlEncoded
    @POST("hotword/index")
    suspend fun getInternetSlang(
        @Field("key") key: String,
        @Field("word") word: String,
        @Field("num") num: Int = 10
    ): BaseResponseEntity<InternetSlangDto>

    /**
     * ONE-每日一词图文(一个)
     */
    @FormUrlEncoded
    @POST("one/index")
    suspend fun getOneResult(
        @Field("key") key: String
    ): BaseResponseEntity<OneResult>

    /**
     * 获取药品说明书(药品)
     */
    @FormUrlEncoded
    @POST("yaopin/index")
    suspend fun getPackageInsert(
        @Field("key") key: String,
        @Field("word") word: String
    ): BaseResponseEntity<PackegeInsertEntity>

    /**
     * 获取宠物新闻信息(宠物)
     */
    @FormUrlEncoded
    @POST("petnews/index")
    suspend fun getPetNews(
        @Field("key") key: String,
        @Field("num") num: Int = 10,
        @Field("page") page: Int = 1,
        @Field("rand") rand: Int = 1
    ): BaseResponseEntity<PetNewsDto>

    /**
     * 获取宠物信息(宠物)
     */
    @FormUrlEncoded
    @POST("pet/index")
    suspend fun getPets(
        @Field("key") key: String,
        @Field("num") num: Int = 10,
        @Field("page") page: Int = 1,
        @Field("name") name: String? = null,
        @Field("type") type: Int? = null
    ): BaseResponseEntity<PetsDto>

    /**
     * 获取文案信息(文案)
     */
    @FormUrlEncoded
    @POST("{type}/index")
    suspend fun getPopularCopyWriting(
        @Field("key") key: String,
        @Path("type") type: String
    ): BaseResponseEntity<PopularCopyWritingEntity>

    /**
     * 查询地区信息
     */
    @FormUrlEncoded
    @POST("citylookup/index")
    suspend fun getRegionalSearchResult(
        @Field("key") key: String,
        @Field("area") area: String
    ): BaseResponseEntity<RegionalDto>

    /**
     * 获取谜语信息(猜谜)
     */
    @FormUrlEncoded
    @POST("riddle/index")
    suspend fun getRiddle(
        @Field("key") key: String
    ): BaseResponseEntity<RiddlesEntity>

    /**
     * 节气查询接口(节气)
     */
    @FormUrlEncoded
    @POST("jieqi/index")
    suspend fun getSolarTerm(
        @Field("key") key: String,
        @Field("word") word: String,
        @Field("year") year: String
    ): BaseResponseEntity<SolarTermDetailEntity>

    /**
     * 获取诗词大全数据(诗词)
     */
    @FormUrlEncoded
    @POST("zmsc/index")
    suspend fun getSongPoems(
        @Field("key") key: String
    ): BaseResponseEntity<SongPoemsEntity>

    /**
     * 获取星座百科(星座)
     */
    @FormUrlEncoded
    @POST("starinfo/index")
    suspend fun getStarInfo(
        @Field("key") key: String,
        @Field("name") name: String
    ): BaseResponseEntity<StarEncyclopediaEntity>

    /**
     * 获取短故事数据(故事)
     */
    @FormUrlEncoded
    @POST("story/index")
    suspend fun getStory(
        @Field("key") key: String,
        @Field("num") num: Int = 10,
        @Field("page") page: Int = 1,
        @Field("type") type: Int? = null,
        @Field("word") word: String? = null
    ): BaseResponseEntity<StoryCollectionEntity>

    /**
     * 获取绕口令(绕口令)
     */
    @FormUrlEncoded
    @POST("rkl/index")
    suspend fun getTongueTwister(
        @Field("key") key: String,
        @Field("num") num: Int = 10
    ): BaseResponseEntity<TongueTwisterEntity>

    /**
     * 获取最新限行
     */
    @FormUrlEncoded
    @POST("vehiclelimit/index")
    suspend fun getTrafficControl(
        @Field("key") key: String,
        @Field("city") city: String
    ): BaseResponseEntity<TrafficControlNewEntity>

    /**
     * 语言翻译API(翻译api)
     */
    @FormUrlEncoded
    @POST("fanyi/index")
    suspend fun getTranslate(
        @Field("key") key: String,
        @Field("text") text: String,
        @Field("to") to: String
    ): BaseResponseEntity<TranslateDto>

    /**
     * 获取交通违法代码(违章代码)
     */
    @FormUrlEncoded
    @POST("jtwfcode/index")
    suspend fun getViolationCode(
        @Field("key") key: String,
        @Field("code") code: String
    ): BaseResponseEntity<ViolationCodeEntity>
}
