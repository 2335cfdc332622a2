// Part of the input-mask stand-in (see MaskedTextChangedListener.kt): the one strategy the form uses.
package com.redmadrobot.inputmask.helper

/**
 * Only PREFIX exists here; the library's enum also has WHOLE_STRING and CAPACITY strategies.
 */
enum class AffinityCalculationStrategy { PREFIX }
