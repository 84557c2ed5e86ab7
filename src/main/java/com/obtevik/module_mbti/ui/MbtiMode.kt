/*
 * Test variant, carried in the launch Intent by its constant name.
 */
package com.obtevik.module_mbti.ui

enum class MbtiMode {
    FULL,
    ESSENCE
}
