/*
 * Holds one promo puzzle's title, image, description, data set and premium flag. Equality comes
 * from the data class over all five fields, and hashCode uses the same five, so equal puzzles hash
 * alike.
 */
package app.promo

data class Puzzle(
    val title: String,
    val imageName: String,
    val description: String,
    val isPremium: Boolean,
    val dataSet: String
) {
    // Hash and text list the data set before the premium flag
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + imageName.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + dataSet.hashCode()
        return result * 31 + isPremium.hashCode()
    }

    override fun toString(): String =
        "Puzzle(title=$title, imageName=$imageName, description=$description, dataSet=$dataSet, isPremium=$isPremium)"
}
