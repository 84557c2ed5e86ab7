/*
 * Turns each query of the TianXingApi service into a cold Flow that, when collected, sends the
 * shared apiKey with the request and maps the reply into the caller's result type. Most methods
 * emit Resource.Loading, then Resource.Error when the reply's result is null and Resource.Success
 * with the result otherwise. Some also check the reply code and toast its message, and a few wrap
 * the whole BaseResponseEntity without inspecting it. The key is stored by init or getKey ahead of
 * time, or fetched on demand by getSecretKey before its request body runs. apiKey is read when a
 * flow is collected, not when the method building it is called.
 */
package com.bramevik.module_tianxing_net_jxx.net

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.lib_secretkey.BaseCallBackListener
import com.sy.lib_secretkey.SecretkeyUtils
import com.bramevik.module_tianxing_net_jxx.base.BaseResponseEntity
import com.bramevik.module_tianxing_net_jxx.base.Resource
import com.bramevik.module_tianxing_net_jxx.model.CarNumberEntity
import com.bramevik.module_tianxing_net_jxx.model.ChineseMedicineEntity
import com.bramevik.module_tianxing_net_jxx.model.ClassicLinesEntity
import com.bramevik.module_tianxing_net_jxx.model.ConstellPairResultModel
import com.bramevik.module_tianxing_net_jxx.model.CulturalProverbEntity
import com.bramevik.module_tianxing_net_jxx.model.DreamInfoData
import com.bramevik.module_tianxing_net_jxx.model.DuiLianResult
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
import com.bramevik.module_tianxing_net_jxx.model.StoryEntity
import com.bramevik.module_tianxing_net_jxx.model.TermSearchResult
import com.bramevik.module_tianxing_net_jxx.model.TongueTwisterContentEntity
import com.bramevik.module_tianxing_net_jxx.model.TrafficControlNewEntity
import com.bramevik.module_tianxing_net_jxx.model.ViolationCodeEntity
import com.bramevik.module_tianxing_net_jxx.utils.ErrorUtils

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.Calendar

/**
 * 天行数据接口，使用init(keyName)进行初始化
 */
object TianXingManage {
    /**
     * Passed as the first argument to SecretkeyUtils.getSecretkey by getKey and getSecretKey; init
     * passes an empty string in that place instead.
     */
    private const val DEF_KEY = "WqNFTLZ5R1Q2pEFc1YXYw7BIzRfB/09u5sdwDBf3n37OCiBL6PQ2Np9nYIl0N9bE"

    /**
     * 初始化 key
     * @param keyName key 名称
     */
    @JvmStatic
    fun init(keyName: String) {
        // Asks SecretkeyUtils for the key stored under the caller's keyName. The value arrives
        // through the listener, so apiKey changes only when onSuccess runs. On failure a toast is
        // shown and apiKey keeps its previous value.
        SecretkeyUtils.getSecretkey("", keyName, object : BaseCallBackListener<String> {
            override fun onSuccess(t: String) {
                apiKey = t
            }

            override fun onFailed(message: String) {
                ToastUtils.showShort("获取key错误")
            }

            override fun onHandlerStart() {}
        })
    }


    /**
     * An empty string marks "no key yet". getKey and getSecretKey fetch only while it is empty, so
     * once any path stores a key, later requests reuse it and those two methods never refresh it.
     * init overwrites it on every successful call.
     */
    private var apiKey = ""

    /**
     * Built by createApiService on first access, which happens inside the first collected request
     * flow, and then reused by every method here.
     */
    private val apiService: TianXingApi by lazy { createApiService() }

    /**
     * Runs block once a key is available. If apiKey is already set, block runs at once on the
     * caller's thread. Otherwise the key is fetched under the fixed name "TXSJ_CTS_key", not the
     * keyName given to init. If that fetch fails, block never runs and only a toast is shown.
     */
    fun getKey(
        block: () -> Unit = {}
    ) {
        if (apiKey.isEmpty()) {
            SecretkeyUtils.getSecretkey(DEF_KEY, "TXSJ_CTS_key", object : BaseCallBackListener<String> {
                override fun onSuccess(t: String) {
                    // Stored before block is called, so code in block that starts a request
                    // already sees the new key.
                    apiKey = t
                    block()
                }

                override fun onFailed(message: String) {
                    ToastUtils.showShort("获取key错误")
                }

                override fun onHandlerStart() {}
            })
        } else {
            block()
        }
    }

    /**
     * 先确保 key 已获取，再执行 flowBuilder
     */
    fun <T> getSecretKey(flowBuilder: suspend FlowCollector<T>.() -> Unit): Flow<T> {
        // A producer that sends at most one value, the key, and then closes itself. The channel is
        // closed in every branch: after sending, after a failed fetch, or immediately when a key
        // already exists.
        return callbackFlow<String> {
            if (apiKey.isEmpty()) {
                SecretkeyUtils.getSecretkey(
                    DEF_KEY,
                    "TXSJ_CTS_key",
                    object : BaseCallBackListener<String> {
                        override fun onSuccess(t: String) {
                            apiKey = t
                            // trySend comes before close so the key is buffered in the channel and
                            // still delivered downstream after the channel is closed.
                            trySend(apiKey)
                            channel.close()
                        }

                        override fun onFailed(message: String) {
                            ToastUtils.showShort("获取key错误")
                            // Closing without sending means flatMapConcat receives nothing,
                            // flowBuilder never runs, and the returned flow completes with no
                            // values.
                            channel.close()
                        }

                        override fun onHandlerStart() {}
                    })
            } else {
                trySend(apiKey)
                channel.close()
            }
            // callbackFlow requires awaitClose to keep the producer suspended until the listener
            // closes the channel; without it the builder throws IllegalStateException. On close it
            // logs whether a key is present.
            awaitClose {
                LogUtils.dTag("天行数据key：", apiKey.isNotEmpty())
            }
        }.flatMapConcat {
            flow(flowBuilder)
        }.catch {
            ErrorUtils.error(it)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 宋词
     */
    suspend fun getSongPoems(): Flow<Resource<SongPoemsEntity>> {
        // Emits Loading, then exactly one of Error or Success depending on whether result is null.
        // With no flowOn or catch, the request runs in the collector's context and service
        // exceptions reach the collector.
        return flow {
            emit(Resource.Loading)
            val result = apiService.getSongPoems(apiKey).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 查询百家姓
     */
    suspend fun getFamilyName(xing: String): Flow<Resource<FamilyNameEntity>> {
        return flow {
            emit(Resource.Loading)
            // xing is forwarded unchanged as the surname query. The flow follows the same Loading,
            // then Error or Success, pattern as getSongPoems.
            val result = apiService.getFamilyName(apiKey, xing).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 查询中药信息
     */
    suspend fun getChineseMedicine(content: String): Flow<Resource<ChineseMedicineEntity>> {
        return flow {
            emit(Resource.Loading)
            // content is forwarded unchanged. Only a null result gives Error; the reply code is
            // not checked here.
            val result = apiService.getChineseMedicine(apiKey, content).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 车牌查询
     */
    suspend fun getCarNumber(content: String): Flow<Resource<CarNumberEntity>> {
        return flow {
            emit(Resource.Loading)
            // content is forwarded as-is. A reply whose result is present is treated as Success
            // regardless of its code.
            val result = apiService.getCarNumber(apiKey, content).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 医药说明书查询
     */
    suspend fun getPackageInsert(content: String): Flow<Resource<PackegeInsertEntity>> {
        return flow {
            emit(Resource.Loading)
            // Same null-result rule as the methods above, so an empty but non-null entity still
            // counts as Success.
            val result = apiService.getPackageInsert(apiKey, content).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 车辆限行查询
     */
    suspend fun getTrafficControl(city: String): Flow<Resource<TrafficControlNewEntity>> {
        return flow {
            emit(Resource.Loading)
            LogUtils.d("city==${city}")
            // The reply code is checked before result. Any code other than 200 shows a toast,
            // emits Error and ends the flow. The message "数据返回为空" (data returned empty) is
            // replaced by a friendlier text; any other msg is shown as-is.
            val entity = apiService.getTrafficControl(apiKey, city)
            if (entity.code != 200) {
                if (entity.msg == "数据返回为空") {
                    ToastUtils.showShort("抱歉，返回内容为空~")
                } else {
                    ToastUtils.showShort(entity.msg)
                }
                emit(Resource.Error)
                // Ends the flow here so result is never read from a failed reply.
                return@flow
            }
            val result = entity.result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
                // A plain flow's emit suspends until the collector has handled the value, so this
                // log runs only after the collector has processed Success.
                LogUtils.dTag("车辆限行查询", result)
            }
        }
    }


    /**
     * 车辆违章代码查询
     */
    suspend fun getViolationCode(content: String): Flow<Resource<ViolationCodeEntity>> {
        return flow {
            emit(Resource.Loading)
            LogUtils.d("content==${content}")
            // Same code check and toast mapping as getTrafficControl: a non-200 reply yields
            // Error, and only a 200 reply with a non-null result yields Success.
            val entity = apiService.getViolationCode(apiKey, content)
            if (entity.code != 200) {
                if (entity.msg == "数据返回为空") {
                    ToastUtils.showShort("抱歉，返回内容为空~")
                } else {
                    ToastUtils.showShort(entity.msg)
                }
                emit(Resource.Error)
                return@flow
            }
            val result = entity.result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
                LogUtils.dTag("违章代码查询", result)
            }
        }
    }


    /**
     * 查询二十四节气详细介绍
     */
    suspend fun getSolarTerm(word: String): Flow<Resource<SolarTermDetailEntity>> {
        return flow {
            emit(Resource.Loading)
            // Sends the current calendar year from the device clock in the default time zone as a
            // decimal string, so the answer follows the device date rather than a year the caller
            // chooses.
            val result = apiService.getSolarTerm(apiKey, word, Calendar.getInstance().get(Calendar.YEAR).toString()).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 成语典故查询
     */
    suspend fun getIdiomAllusion(word: String): Flow<Resource<IdiomAllusionEntity>> {
        return flow {
            emit(Resource.Loading)
            // word is forwarded unchanged; null result gives Error, anything else gives Success.
            val result = apiService.getIdiomAllusion(apiKey, word).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }


    /**
     *星座配对
     */
    suspend fun getConstellPairResult(
        me: String,
        he: String
    ): Flow<Resource<ConstellPairResultModel>> {
        return flow {
            emit(Resource.Loading)
            // me and he are passed in that order as the two query values.
            val result = apiService.getConstellPairResult(apiKey, me, he).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }


    /**
     * 周公解梦
     */
    suspend fun getDreamInterpretationResult(word: String): Flow<Resource<DreamInfoData>> {
        return flow {
            emit(Resource.Loading)
            val result = apiService.getDreamInterpretationResult(apiKey, 10, word).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }


    /**
     * 一个
     */
    suspend fun getOneInfoResult(): Flow<Resource<OneResult>> {
        return flow {
            emit(Resource.Loading)
            // Takes no input besides the key; the reply's result decides between Error and
            // Success.
            val result = apiService.getOneResult(apiKey).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 美文美句
     */
    fun getPopularCopyWriting(type: String): Flow<Resource<PopularCopyWritingEntity>> {
        // Unlike the methods above, this one is not suspend, but it builds the same cold flow.
        // Nothing runs until it is collected.
        return flow {
            emit(Resource.Loading)
            val result = apiService.getPopularCopyWriting(apiKey, type).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 励志名言
     */
    fun getFamousQuotes(type: String): Flow<Resource<FamousQuotesResult>> {
        return flow {
            emit(Resource.Loading)
            // type is forwarded unchanged; null result gives Error.
            val result = apiService.getFamousQuotes(apiKey, type).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 国学文化
     */
    fun getCulturalProverb(type: String): Flow<Resource<CulturalProverbEntity>> {
        return flow {
            emit(Resource.Loading)
            // Same pattern: Loading, then Error for a null result, otherwise Success.
            val result = apiService.getCulturalProverb(apiKey, type).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 经典语录
     */
    fun getClassicLines(type: String): Flow<Resource<ClassicLinesEntity>> {
        return flow {
            emit(Resource.Loading)
            // type is forwarded as-is; the reply code is not inspected.
            val result = apiService.getClassicLines(apiKey, type).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 神回复
     */
    fun getGodReply(type: String): Flow<Resource<GodReplyResult>> {
        return flow {
            emit(Resource.Loading)
            // Same null-result rule; the request runs in the collector's context.
            val result = apiService.getGodReply(apiKey, type).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }
    }

    /**
     * 成语 依赖：word
     */
    fun getExtensionSearchResult(word: String): Flow<Resource<BaseResponseEntity<ExtensionSearchResult>>> {
        return flow {
            emit(Resource.Loading)
            // Wraps the whole reply in Success without checking code or result, so callers must
            // inspect the BaseResponseEntity themselves. No Error is ever emitted, and exceptions
            // reach the collector.
            emit(Resource.Success(apiService.getExtensionSearchResult(apiKey, word)))
        }
    }

    /**
     * 对联 依赖：fenlei
     */
    fun getDuiLianResult(fenlei: String): Flow<Resource<BaseResponseEntity<DuiLianResult>>> {
        return flow {
            emit(Resource.Loading)
            // Same as getExtensionSearchResult: the full reply is passed through inside Success.
            emit(Resource.Success(apiService.getDuiLianResult(apiKey, fenlei)))
        }
    }

    /**
     * 宠物新闻
     */
    fun getPetNews(): Flow<Resource<BaseResponseEntity<PetNewsDto>>> {
        return flow {
            emit(Resource.Loading)
            // Full reply passed through; only the key is sent.
            emit(Resource.Success(apiService.getPetNews(apiKey)))
        }
    }

    /**
     * 宠物
     */
    fun getPets(name: String? = null, type: Int? = null): Flow<Resource<BaseResponseEntity<PetsDto>>> {
        return flow {
            emit(Resource.Loading)
            // Both filters default to null and are passed by name, so either can be left out
            // independently.
            emit(Resource.Success(apiService.getPets(apiKey, name = name, type = type)))
        }
    }

    /**
     * 计算机词语大全 计算机词语 依赖：word
     */
    fun getComputerTermSearchResult(word: String): Flow<Resource<BaseResponseEntity<TermSearchResult>>> {
        return flow {
            emit(Resource.Loading)
            // Full reply passed through unchanged.
            emit(Resource.Success(apiService.getComputerTermSearchResult(apiKey, word)))
        }
    }

    /**
     * 方言
     */
    fun getRegionalSearchResult(area: String): Flow<Resource<BaseResponseEntity<RegionalDto>>> {
        return flow {
            emit(Resource.Loading)
            // area is forwarded; the full reply is wrapped in Success.
            emit(Resource.Success(apiService.getRegionalSearchResult(apiKey, area)))
        }
    }

    /**
     * 绕口令
     */
    fun getTongueTwister(): Flow<Resource<List<TongueTwisterContentEntity>>> {
        return flow {
            emit(Resource.Loading)
            // Error covers both a null result and an empty list, so any Success carries at least
            // one item. The request runs on IO, and the flow context also carries
            // ErrorUtils.exceptionHandler.
            val result = apiService.getTongueTwister(apiKey).result
            if (result == null || result.list.isEmpty()) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success<List<TongueTwisterContentEntity>>(result.list))
            }
        }.flowOn(ErrorUtils.exceptionHandler + Dispatchers.IO)
    }

    /**
     * 明星百科
     */
    fun getStarInfo(name: String): Flow<Resource<StarEncyclopediaEntity>> {
        return flow {
            emit(Resource.Loading)
            // name is forwarded; null result gives Error. Runs on IO like getTongueTwister.
            val result = apiService.getStarInfo(apiKey, name).result
            if (result == null) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success(result))
            }
        }.flowOn(ErrorUtils.exceptionHandler + Dispatchers.IO)
    }

    /**
     * 网络流行语
     */
    fun getInternetSlang(name: String): Flow<Resource<List<InternetSlangDto.Content>>> {
        return flow {
            emit(Resource.Loading)
            val entity = apiService.getInternetSlang(apiKey, name)
            LogUtils.dTag("网络流行语", entity)
            // A non-200 code shows a toast, with "数据返回为空" mapped to a not-found message.
            if (entity.code != 200) {
                if (entity.msg == "数据返回为空") {
                    ToastUtils.showShort("抱歉，未查询到该流行语~")
                } else {
                    ToastUtils.showShort(entity.msg)
                }
                return@flow
            }
            val result = entity.result
            // Success carries only a non-empty list; a null result or an empty list gives Error.
            if (result == null || result.list.isEmpty()) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success<List<InternetSlangDto.Content>>(result.list))
            }
        }.flowOn(ErrorUtils.exceptionHandler + Dispatchers.IO)
    }

    /**
     * Yields a single phrase string. Error is emitted before the toast on a non-200 code. Success
     * is emitted only when result.content is non-empty, so a blank phrase counts as Error.
     */
    fun getBeautifulPhrase(): Flow<Resource<String>> {
        return flow<Resource<String>> {
            emit(Resource.Loading)
            val entity = apiService.getBeautifulPhrase(apiKey)
            LogUtils.dTag("精美句子", entity)
            if (entity.code != 200) {
                emit(Resource.Error)
                if (entity.msg == "数据返回为空") {
                    ToastUtils.showShort("抱歉，未查询到结果~")
                } else {
                    ToastUtils.showShort(entity.msg)
                }
                return@flow
            }
            val result = entity.result
            if (result == null || result.content.isEmpty()) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success<String>(result.content))
            }
        }.flowOn(ErrorUtils.exceptionHandler + Dispatchers.IO)
    }

    /**
     * 语言翻译
     */
    fun getTranslate(text: String, to: String): Flow<Resource<String>> {
        // Runs inside getSecretKey, so the key is fetched first when apiKey is empty. Exceptions
        // go to ErrorUtils.error, and the request runs on IO. If the key fetch fails, not even
        // Loading is emitted.
        return getSecretKey {
            emit(Resource.Loading)
            val entity = apiService.getTranslate(apiKey, text, to)
            LogUtils.dTag("语言翻译", entity)
            if (entity.code != 200) {
                emit(Resource.Error)
                if (entity.msg == "数据返回为空") {
                    ToastUtils.showShort("抱歉，翻译失败了~")
                } else {
                    ToastUtils.showShort(entity.msg)
                }
                // Leaves the getSecretKey block, ending the inner flow after Error has been
                // emitted.
                return@getSecretKey
            }
            val result = entity.result
            // Success requires a non-empty translated text in dst; an empty dst gives Error.
            if (result == null || result.dst.isEmpty()) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success<String>(result.dst))
            }
        }
    }

    /**
     * 故事大全
     */
    fun getStory(word: String? = null, type: Int? = null): Flow<Resource<List<StoryEntity>>> {
        return flow {
            emit(Resource.Loading)
            // type filters the story type. Both arguments may be null.
            val entity = apiService.getStory(apiKey, type = type, word = word)
            LogUtils.dTag("故事大全", entity)
            // A non-200 code shows a toast, with "数据返回为空" mapped to a not-found message.
            if (entity.code != 200) {
                if (entity.msg == "数据返回为空") {
                    ToastUtils.showShort("抱歉，未查询到该故事~")
                } else {
                    ToastUtils.showShort(entity.msg)
                }
                return@flow
            }
            val result = entity.result
            // Error for a null result or an empty list, so Success always holds at least one
            // story.
            if (result == null || result.list.isEmpty()) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success<List<StoryEntity>>(result.list))
            }
        }.flowOn(ErrorUtils.exceptionHandler + Dispatchers.IO)
    }


    /**
     * 谜语
     */
    fun getRiddle(): Flow<RiddlesEntity> {
        // Emits the bare RiddlesEntity, with no Loading or Error states. Every failure only shows
        // a toast, so a collector sees either one riddle or a flow that completes empty. The key
        // is ensured through getSecretKey.
        return getSecretKey<RiddlesEntity> {
            val entity = apiService.getRiddle(apiKey)
            LogUtils.dTag("谜语大全", entity)
            if (entity.code != 200) {
                ToastUtils.showShort(
                    if (entity.msg == "数据返回为空") {
                        "抱歉，未查询到谜语~"
                    } else {
                        entity.msg
                    }
                )
                return@getSecretKey
            }
            // A 200 reply with no result also ends with a toast and no emission.
            val result = entity.result
            if (result == null) {
                ToastUtils.showShort("抱歉，未查询到谜语~")
            } else {
                emit(result)
            }
        }
    }

    /**
     * 汇率查询
     */
    fun getExchangeRate(fromcoin: String? = null, tocoin: String? = null): Flow<Resource<String>> {
        return flow {
            LogUtils.d("汇率查询-----2")
            emit(Resource.Loading)
            // money is always sent as 1, so the returned string depends only on fromcoin and
            // tocoin, both of which may be null.
            val entity = apiService.getExchangeRate(apiKey, fromcoin, tocoin, money = 1)
            LogUtils.dTag("汇率查询", entity)
            if (entity.code != 200) {
                // msg may be null on this reply, so "未知错误" (unknown error) is shown in that case.
                ToastUtils.showShort(entity.msg ?: "未知错误")
                return@flow
            }
            val result = entity.result
            // Success only for a non-empty money string; a null result or an empty string gives
            // Error.
            if (result == null || result.money.isEmpty()) {
                emit(Resource.Error)
            } else {
                emit(Resource.Success<String>(result.money))
            }
        }.flowOn(ErrorUtils.exceptionHandler + Dispatchers.IO)
    }
}
