// Stand-in for the Chelun ad library's AdSourceType, which no registry serves: the source AdData uses,
// with the value that goes into its report.
package com.chelun.support.ad.data

enum class AdSourceType(private val value: Int) {
    KS(1);

    fun getValue(): Int = value
}
