package com.obtevik.module_mbti.mbti

/**
 * MBTI 题库（共 30 题：EI 8、SN 8、TF 8、JP 6）。
 * 记分：各轴「左向」选项（答案 0）记为第一字母
 *（E、S、T、J）一票；第一字母票数不少于另一方时胜出，平票时按 E、S、T、J 处理。
 */
object MbtiQuestionBank {

    /** 全量 30 题 */
    val full: List<MbtiItem> = listOf(
        MbtiItem("参加聚会时，你更可能：", "主动和陌生人交谈", "更多与熟悉的人待在一起", MbtiAxis.EI),
        MbtiItem("疲惫时，你更常用哪种方式恢复精力？", "外出走走或找人聊聊", "独处安静休息", MbtiAxis.EI),
        MbtiItem("面对新任务时，你通常：", "先说出来和大家讨论", "先在脑子里想清楚再开口", MbtiAxis.EI),
        MbtiItem("周围人更容易用哪个词形容你？", "外向、开朗", "内敛、沉静", MbtiAxis.EI),
        MbtiItem("接到电话时，你一般：", "很自然接起来聊几句", "更习惯先看情况或文字沟通", MbtiAxis.EI),
        MbtiItem("工作中你更偏好：", "团队协作、头脑风暴", "独立专注完成", MbtiAxis.EI),
        MbtiItem("周末你更倾向：", "有约外出、安排活动", "宅家充电、减少社交", MbtiAxis.EI),
        MbtiItem("理清思路时，你更常：", "边说边整理", "想清楚了再说", MbtiAxis.EI),

        MbtiItem("你更关注：", "眼前可见的事实与细节", "整体可能与趋势", MbtiAxis.SN),
        MbtiItem("学习新东西时，你更习惯：", "一步步按说明推进", "先把握大意再深入", MbtiAxis.SN),
        MbtiItem("描述事物时，你更常用：", "具体例子", "比喻与联想", MbtiAxis.SN),
        MbtiItem("做决定时，你更倚重：", "过往经验", "灵感与想象", MbtiAxis.SN),
        MbtiItem("阅读时，你更注意：", "字面意思", "弦外之音与可能性", MbtiAxis.SN),
        MbtiItem("规划旅行时，你更倾向：", "详细列出清单", "定大方向、随机应变", MbtiAxis.SN),
        MbtiItem("你更欣赏：", "务实可操作", "新颖有创意", MbtiAxis.SN),
        MbtiItem("解决问题时，你更常：", "沿用验证过的方法", "尝试不同新思路", MbtiAxis.SN),

        MbtiItem("做决定时，你优先考虑：", "逻辑与客观标准", "人的感受与关系和谐", MbtiAxis.TF),
        MbtiItem("朋友向你倾诉烦恼，你更先：", "帮 TA 分析解决办法", "先共情与安慰", MbtiAxis.TF),
        MbtiItem("被批评时，你更先注意到：", "事情本身的对错与改进点", "对方的语气与态度", MbtiAxis.TF),
        MbtiItem("团队出现分歧，你更先：", "辨明事理", "照顾氛围", MbtiAxis.TF),
        MbtiItem("你认为「公平」更接近：", "同样规则适用于所有人", "因人而异、更人性化", MbtiAxis.TF),
        MbtiItem("评价方案时，你更看：", "效率与结果", "对他人的影响", MbtiAxis.TF),
        MbtiItem("争论中你更倾向：", "坚持原则", "维护关系", MbtiAxis.TF),
        MbtiItem("做选择时，你更像：", "法官式裁决", "调解者式平衡", MbtiAxis.TF),

        MbtiItem("生活方式上，你更喜欢：", "有计划、可预期", "开放、保留弹性", MbtiAxis.JP),
        MbtiItem("面对截止日期，你通常：", "提前完成才安心", "临近截止效率更高", MbtiAxis.JP),
        MbtiItem("房间与物品，你更偏向：", "整齐有序", "随性不拘小节", MbtiAxis.JP),
        MbtiItem("收拾行李时，你更常：", "提前一晚整理好", "临走再收拾也行", MbtiAxis.JP),
        MbtiItem("空闲时间，你更常：", "列好待办再行动", "随心情决定做什么", MbtiAxis.JP),
        MbtiItem("对待规则与安排，你更希望：", "明确可依循", "保留调整空间", MbtiAxis.JP),
    )

    /** 精选 10 题，取自 full 中的固定下标 */
    val essence: List<MbtiItem> = listOf(0, 1, 8, 9, 10, 16, 17, 18, 24, 25).map { full[it] }
}
