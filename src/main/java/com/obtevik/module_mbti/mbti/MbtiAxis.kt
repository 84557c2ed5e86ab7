/*
 * Pairs each personality axis with its first and second letter.
 */
package com.obtevik.module_mbti.mbti

enum class MbtiAxis(val firstLetter: Char, val secondLetter: Char) {
    EI('E', 'I'),
    SN('S', 'N'),
    TF('T', 'F'),
    JP('J', 'P'),
}
