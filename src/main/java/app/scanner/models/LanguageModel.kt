/*
 * Holds a language entry: an image resource id, a name and a mutable selection flag. Equality and
 * the hash cover all three fields, so toggling isSelected changes both the equality and the hash.
 */
package app.scanner.models

class LanguageModel constructor(
    val imageResource: Int,
    val language: String,
    var isSelected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguageModel) return false

        if (imageResource != other.imageResource) return false
        if (language != other.language) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Follows the same field order as equals, using the multiplier 31, with the flag counted as 1
     * or 0.
     */
    override fun hashCode(): Int {
        var result = imageResource
        result = 31 * result + language.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "LanguageModel(imageResource=$imageResource, language=$language, isSelected=$isSelected)"
    }
}
