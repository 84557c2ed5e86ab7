/*
 * Runs a two-choice quiz as Compose snapshot state. The mode picks the question list, select
 * records an answer and advances, and goBack steps back and clears that answer. Scoring goes to
 * MbtiScore over the answer list. UI that reads index, progress or currentQuestion recomposes when
 * these change.
 */
package com.obtevik.module_mbti.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obtevik.module_mbti.mbti.MbtiItem
import com.obtevik.module_mbti.mbti.MbtiQuestionBank
import com.obtevik.module_mbti.mbti.MbtiScore
import com.obtevik.module_mbti.mbti.MbtiTypeBlurbs

/**
 * 判分直接复用 module_mbti 的 [MbtiScore.computeType]。
 */
class MbtiTestViewModel(mode: MbtiMode) : ViewModel() {

    val questions: List<MbtiItem> = when (mode) {
        MbtiMode.FULL -> MbtiQuestionBank.full
        MbtiMode.ESSENCE -> MbtiQuestionBank.essence
    }

    private val indexState: MutableIntState = mutableIntStateOf(0)
    /**
     * One slot per question, null until answered; its size never changes, so each answer stays at
     * its question's index.
     */
    private val answerChoices: SnapshotStateList<Int?> = mutableStateListOf<Int?>().apply { repeat(questions.size) { add(null) } }

    val index: Int get() = indexState.intValue
    /**
     * On the last question, index equals size - 1, so this reaches exactly 1. For example,
     * after answering 3 of 10 questions it is 0.4. An empty bank reports 1.
     */
    val progress: Float
        get() = if (questions.isEmpty()) 1f else (index + 1).toFloat() / questions.size.toFloat()

    val currentQuestion: MbtiItem?
        get() = questions.getOrNull(index)

    val isFinished: Boolean
        get() = index >= questions.size

    fun select(option: Int) {
        // After the last answer index equals size, so later calls are ignored instead of writing
        // out of range.
        if (index >= questions.size) return
        require(option == 0 || option == 1)
        answerChoices[index] = option
        setIndex(index + 1)
    }

    /**
     * Returns false on the first question and changes nothing; otherwise the question returned to
     * loses its answer.
     */
    fun goBack(): Boolean {
        if (index <= 0) return false
        setIndex(index - 1)
        answerChoices[index] = null
        return true
    }

    fun resultCode(): String? = MbtiScore.computeType(questions, answerChoices.toList())
    fun resultBlurb(): String? = resultCode()?.let { MbtiTypeBlurbs.blurbFor(it) }

    private fun setIndex(i: Int) {
        indexState.intValue = i
    }

    class Factory(private val mode: MbtiMode) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Throws IllegalArgumentException for any class this factory cannot produce.
            require(modelClass.isAssignableFrom(MbtiTestViewModel::class.java))
            return MbtiTestViewModel(mode) as T
        }
    }
}
