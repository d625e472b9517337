/*
 * Carries the texts of one promotion screen and a revenue id that defaults to 1; the secondary
 * constructor fills in built-in texts unless the matching mask bit is set.
 */
package app.promo

/**
 * With nullMask 0 every text is filled and bodyText is the one passed in; nullMask 0x18 sets bits
 * 8 and 0x10, so bodyText and bodyText1 become null while the button and header texts stay.
 */
data class SinglePromotion(
    val button1Text: String? = null,
    val buttonText: String? = null,
    val headerText: String? = null,
    val bodyText: String? = null,
    val bodyText1: String? = null,
    val consumerRevenueId: Long = 1
) {
    // Each set bit of nullMask leaves the matching text null
    constructor(bodyText: String?, nullMask: Int) : this(
        button1Text = if ((nullMask and 1) != 0) null else "No thanks, maybe late",
        buttonText = if ((nullMask and 2) != 0) null else "See offers",
        headerText = if ((nullMask and 4) != 0) null else "Your state. Your exclusive story.",
        bodyText = if ((nullMask and 8) != 0) null else bodyText,
        bodyText1 = if ((nullMask and 0x10) == 0) "Around-the-clock local news coverage Important regional investigative reporting Exclusive text messages from news and sports reporters Podcasts and email newsletters" else null
    )
}
