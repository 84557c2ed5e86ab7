/*
 * Supplies the built-in question sets for local self-assessment tests, keyed by a test-type
 * string. getByType matches the string against the SbtiIntents type constants. It returns a
 * LocalTest holding a display title and a fixed list of Chinese statements. The emotion and
 * fatigue sets have 32 statements each and the comprehensive set has 40, so callers should take
 * the count from the list rather than assume one. Nothing is stored between calls, and each lookup
 * builds its test from literals.
 */
package com.obtevik.module_sbti.ui.local

import com.obtevik.module_sbti.SbtiIntents

/**
 * A stateless singleton, internal to the module, so lookups need no instance and no setup first.
 */
internal object LocalTestBank {

    /**
     * Every input gets a test and there is no null or exception path, even for an unrecognised or
     * empty string. The test is rebuilt on every call, so two calls give separate objects with the
     * same content.
     */
    fun getByType(type: String): LocalTest {
        // The when compares whole strings for equality, so only exact matches of the two constants
        // select their sets. Any other value, such as one with different case or extra spaces,
        // falls to the comprehensive set, which reports TEST_COMPREHENSIVE as its type instead of
        // echoing the input.
        return when (type) {
            // The caller's type is passed through unchanged and equals TEST_EMOTION here. Its 32
            // statements mix strain, such as irritability and rumination, with coping, such as
            // recovering and asking for help, so they do not all point the same way.
            SbtiIntents.TEST_EMOTION -> LocalTest(
                type = type,
                title = "情绪测试",
                questions = listOf(
                    "我最近容易因为小事烦躁。",
                    "我能很快从坏情绪中恢复。",
                    "最近经常感觉压抑或提不起劲。",
                    "我能清楚表达自己的情绪需求。",
                    "最近睡前容易想太多。",
                    "我对未来有明显担忧感。",
                    "我会主动做让自己放松的事。",
                    "我最近常有无力感或空心感。",
                    "最近我容易因为别人的一句话反复内耗。",
                    "我能较快识别自己情绪变化的原因。",
                    "当事情不顺时，我会明显自责。",
                    "我会通过运动或散步来稳定情绪。",
                    "我最近容易感到委屈却说不出口。",
                    "我能在冲突中保持基本冷静。",
                    "我会因社交后感到情绪透支。",
                    "我最近经常对喜欢的事也提不起兴趣。",
                    "我能主动向信任的人求助或倾诉。",
                    "我最近会出现突然情绪低落的时刻。",
                    "我能把焦虑转化为可执行的行动。",
                    "我最近对噪音和打断更敏感。",
                    "我能容许自己有情绪，不强行压抑。",
                    "我最近经常担心最坏情况会发生。",
                    "我能在压力下维持稳定作息。",
                    "我最近容易情绪化地做决定。",
                    "我会通过写下来梳理情绪。",
                    "我最近常常感到紧绷或烦闷。",
                    "我能觉察到身体在情绪来临前的信号。",
                    "我最近与亲近的人更容易起摩擦。",
                    "我能在一天结束时把情绪放下。",
                    "最近我有持续性的负面情绪困扰。",
                    "我能保持对日常生活的基本掌控感。",
                    "我最近常有“什么都不想做”的状态。"
                )
            )

            // The 32 statements here each describe a sign of tiredness or poor recovery, such as
            // daytime sleepiness or more caffeine. Like the emotion branch, this one keeps the
            // caller's type.
            SbtiIntents.TEST_FATIGUE -> LocalTest(
                type = type,
                title = "疲劳测试",
                questions = listOf(
                    "我起床后依旧感觉没休息够。",
                    "白天经常犯困、注意力不集中。",
                    "工作/学习一小时后就明显疲惫。",
                    "最近肩颈、头部容易酸胀。",
                    "我会因为疲劳拖延任务。",
                    "休息后疲惫感仍持续较久。",
                    "近期睡眠质量较差（易醒/多梦）。",
                    "最近体能或精力明显下降。",
                    "我最近容易在下午出现明显电量见底。",
                    "我做简单家务也会感到费力。",
                    "我最近咖啡/提神饮料摄入变多。",
                    "我常觉得脑子转不动、反应变慢。",
                    "我最近需要更长时间才能进入状态。",
                    "午休后依旧感觉困倦乏力。",
                    "我最近眼睛干涩或酸胀更明显。",
                    "我经常在非睡觉时间打哈欠。",
                    "我最近爬楼或快走更容易气短。",
                    "连续工作后我恢复得比以前慢。",
                    "我最近常有身体沉重感。",
                    "我会因为疲劳取消原本的计划。",
                    "我最近记忆力和专注力有下降。",
                    "晚上明明很累却不易入睡。",
                    "我最近一周至少有 3 天明显疲惫。",
                    "我经常感觉休息“没有休息到位”。",
                    "我最近醒后容易再次赖床。",
                    "我对日常活动的耐力下降明显。",
                    "我最近经常觉得“提不起精神”。",
                    "我近期工作后恢复到常态需要更久。",
                    "我最近出现过头昏或注意力飘散。",
                    "我需要不断休息才能完成日常任务。",
                    "我最近常常在晚间提前疲惫。",
                    "我能感到身体发出过劳信号。"
                )
            )

            else -> LocalTest(
                type = SbtiIntents.TEST_COMPREHENSIVE,
                title = "综合测试",
                questions = listOf(
                    "我最近的精力状态总体不错。",
                    "我能稳定推进日常计划。",
                    "我近期情绪波动在可控范围。",
                    "我与他人的沟通整体顺畅。",
                    "我睡眠与作息相对规律。",
                    "我能处理好压力与恢复节奏。",
                    "我对当前生活有基本掌控感。",
                    "我能兼顾效率与身心状态。",
                    "我近期很少出现持续性疲惫。",
                    "我对接下来一周状态有信心。",
                    "我能按优先级完成关键任务。",
                    "我近期饮食节律较稳定。",
                    "我在工作/学习中专注时段充足。",
                    "我最近拖延情况可控。",
                    "我能留出固定的放松时间。",
                    "我近期人际关系整体平稳。",
                    "我能较好地平衡工作与生活。",
                    "我最近很少因为焦虑影响执行。",
                    "我能把复杂任务拆解成小步骤。",
                    "我最近的睡眠时长基本达标。",
                    "我能在压力来临时及时调整节奏。",
                    "我近期对生活仍有兴趣和投入感。",
                    "我能及时觉察并修正不良状态。",
                    "我最近的身体小毛病不影响日常。",
                    "我能维持稳定的起床和入睡时间。",
                    "我近期思路清晰，决策效率正常。",
                    "我能在忙碌中保持基本运动量。",
                    "我最近对任务完成度总体满意。",
                    "我能应对临时变化而不过度慌乱。",
                    "我近期较少出现情绪失控情况。",
                    "我能从休息中获得明显恢复感。",
                    "我最近有稳定的自我照顾习惯。",
                    "我能对自己保持合理期待。",
                    "我近期有明确、可执行的小目标。",
                    "我能在一天结束时感到充实而非透支。",
                    "我最近整体状态比上月有改善。",
                    "我能维持对未来的基本积极感。",
                    "我近期能量水平支持日常职责。",
                    "我能在压力后较快回到稳态。",
                    "我对当前综合状态总体满意。"
                )
            )
        }
    }
}
