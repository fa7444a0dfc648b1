/*
 * Reads any field by name through reflection, including private and inherited ones.
 */
package com.wellenex.skin.videocache

object AdJsonHelper {
    /**
     * 读取 target 的类或其父类中声明的字段值，无论可见性；找不到该字段时抛出 NoSuchFieldException
     */
    fun getFieldValue(name: String, target: Any): Any? {
        // The nearest declaring class wins, so a subclass field hides a parent field of the same
        // name.
        val field = generateSequence<Class<*>>(target.javaClass) { it.superclass }
            .firstNotNullOfOrNull { type -> type.declaredFields.find { it.name == name } }
            ?: throw NoSuchFieldException(name)
        field.isAccessible = true
        return field.get(target)
    }
}
