// Stand-in for the Chelun ad library's AdFormType, which no registry serves: the form AdData uses.
package com.chelun.support.ad.data

enum class AdFormType {
    REWARD
}
