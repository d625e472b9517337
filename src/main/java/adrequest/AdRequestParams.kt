package adrequest

/**
 * Size of an ad slot in dp, also used as the card style of an ad story item.
 */
enum class AdRequestParams(val width: Int, val height: Int) {
    BANNER(320, 50),
    /**
     * DEFAULT and STANDARD have the same size but are distinct card styles.
     */
    DEFAULT(300, 250),
    STANDARD(300, 250),
    TOP_RAIL(320, 50),
}
