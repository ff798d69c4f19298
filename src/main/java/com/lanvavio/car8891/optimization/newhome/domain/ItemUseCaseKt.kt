/*
 * Regex used by ItemUseCase to capture the digit run following "page=".
 */
@file:JvmName("ItemUseCaseKt")

package com.lanvavio.car8891.optimization.newhome.domain

import java.util.regex.Pattern

val PATTERN: Pattern = Pattern.compile("(?<=page=)(\\d+)")
