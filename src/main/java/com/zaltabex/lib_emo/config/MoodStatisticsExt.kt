/*
 * Assigns each mood level a set of mood names, and picks a two-line encouraging message for a
 * monthly mood index.
 */
package com.zaltabex.lib_emo.config

// 各心情等级对应的心情名称
val levelMoodNames: Map<MoodLevel, Set<String>> = mapOf(
    MoodLevel.A_PP to setOf("笑发财了", "快乐超标", "高光时刻", "欧气爆棚", "欧气满满", "非常棒"),
    MoodLevel.A_P to setOf(
        "被治愈了", "安心", "心软", "心软软", "愉悦", "好", "wink", "释然", "躺赢快乐", "憧憬",
        "岁月静好", "平淡", "心动", "吃瓜好奇", "慵懒", "摸鱼放空", "摸鱼防空"
    ),
    MoodLevel.A to setOf("困觉", "哼", "日常摆烂", "麻木", "无感", "发呆", "白眼", "佛系状态", "平平无奇"),
    MoodLevel.A_M to setOf(
        "担心", "累", "忧郁", "emo了", "精神内耗", "迷茫", "无聊", "委屈", "人生迷路", "压抑", "纠结",
        "疲惫", "孤寡本寡", "孤单本寡", "失落", "心累", "累到瘫倒", "落寞", "烦躁", "赌气", "惊吓",
        "好气哦", "醉了", "蚌埠住了"
    ),
    MoodLevel.A_MM to setOf(
        "气坏了", "颓废", "上头", "邪恶", "愤怒", "气愤", "被气笑了", "生气", "越想越气",
        "闷", "气到炸毛", "恐怖"
    )
)

// ====================== 工具函数 ======================
/**
 * 根据月度心情指数，返回对应文案
 * @param monthIndex 月度心情指数（0-100）
 */
fun getPromptText(monthIndex: Int): String {
    // Ranges are checked from the top. Anything outside 10..100 falls to the last message,
    // including 0..9, negatives and values above 100. For example, 79 gets the second message and
    // 9 gets the last.
    return when {
        monthIndex in 80..100 -> "你就是小太阳，快乐满溢呀✨\n好心情续航一整月，超棒！"
        monthIndex in 60..79 -> "日子温温柔柔，情绪稳稳当当💫\n平和也是一种小确幸🌿"
        monthIndex in 40..59 -> "允许情绪放个小假，没关系的🌧️\n平淡日常里，藏着小温柔🎈"
        monthIndex in 20..39 -> "累了就抱抱自己，会好起来的🤗\n阴天终会放晴，慢慢来💛"
        monthIndex in 10..19 -> "你已经很努力了，别硬撑🫂\n再难的路，也会有微光🌱"
        else -> "空白也是时光，等你落笔\n日子在走，慢慢记录就好"
    }
}
