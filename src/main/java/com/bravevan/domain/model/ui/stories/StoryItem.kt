/*
 * A story node that nests further StoryItems (elements, citation, items, header, rows, lead,
 * secondary and auto items) and offers display helpers built on those fields. The date helpers
 * take the first non-null of displayDate, publishedDate and publishDate and return "" when
 * anything fails. arrangeElements rebuilds the element list. It inserts title, redeemed-gift,
 * audio and author items copied from this story, retypes or tags raw HTML and oEmbed children as
 * YouTube, Instagram, TikTok, Twitter or Facebook embeds, and drops two kinds of placeholder
 * block. writeToParcel and CREATOR must stay in step: each nullable nested value is preceded by a
 * 0/1 presence flag, and each list is preceded by its size.
 */
package com.bravevan.domain.model.ui.stories

import adrequest.AdRequestParams
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import com.bravevan.myapplication.R
import com.bravevan.domain.model.ui.interest.Interest
import com.bravevan.model.EmbedType
import com.bravevan.model.StoryAdditionalProperties
import com.bravevan.model.StoryDescription
import com.bravevan.model.StoryEmbed
import com.bravevan.model.StoryHeadline
import com.bravevan.model.StoryItemCredits
import java.util.Calendar
import java.util.regex.Pattern
import org.joda.time.DateTime
import org.joda.time.LocalDate
import util.dpToPixels
import util.isDateToday

/**
 * Only constructor properties take part in equals, hashCode and copy(). The body properties below
 * are reset to their initial values in every copy.
 */
data class StoryItem(
    val id: String = "",
    var type: StoryItemType? = null,
    val level: Int? = 1,
    val treatment: String? = null,
    val url: String? = null,
    val summary: String? = null,
    val publishedDate: String? = null,
    val displayDate: String? = null,
    val authors: String? = null,
    val isPremium: Boolean? = null,
    val label: String? = null,
    val tags: List<String>? = null,
    val image: String? = null,
    val content: String? = null,
    var embed: StoryEmbed? = null,
    var elements: List<StoryItem>? = null,
    val citation: StoryItem? = null,
    val additionalProperties: StoryAdditionalProperties? = null,
    val caption: String? = null,
    val items: List<StoryItem>? = null,
    val header: List<StoryItem>? = null,
    val rows: List<List<StoryItem>>? = null,
    val subtitle: String? = null,
    val credits: StoryItemCredits? = null,
    val taxonomy: Taxonomy? = null,
    val leadItem: StoryItem? = null,
    val secondaryItems: List<StoryItem>? = null,
    val autoItems: List<StoryItem>? = null,
    val headline: String? = null,
    val headlines: StoryHeadline? = null,
    val description: StoryDescription? = null,
    val publishDate: String? = null,
    val ctaHeadline: String? = null,
    val ctaUrl: String? = null,
    val websiteUrl: String? = null,
    val creditsIds: String? = null,
    val byLine: String? = null,
    val categoryId : String? = null,
    val firstPublishDate: String? = null,
    val lastUpdatedDate: String? = null,
    var isSaved: Boolean = false,
    var isGifted: Boolean = false,
    var expiresOn: String? = null,
    var audioFileUrl: String? = null,
    val interests: List<Interest>? = null
) : Parcelable {
    // view, overlayView, cardStyle and isLocked are not written by writeToParcel, so they return
    // to their defaults after a parcel round trip.
    var view: View? = null
    var overlayView: View? = null
    var cardStyle: AdRequestParams = AdRequestParams.BANNER

    // Set by the article view model: a premium story the reader has no access to (and no gift for).
    var isLocked: Boolean = false

    // A non-null authors wins even when it is empty. Otherwise the non-null names in credits.by
    // are joined with the default ", " separator, e.g. names "A", null and "B" give "A, B". The
    // result is null when both sources are missing.
    val authorsLabel: String?
        get() = authors ?: credits?.by
            ?.mapNotNull { it.name }
            ?.joinToString { it }

    val relativeTime: CharSequence
        get() {
            return runCatching {
                val dateTime = displayDate ?: publishedDate ?: publishDate
                // The return inside runCatching leaves the getter directly, so getOrElse only
                // takes effect when parsing or formatting throws. Minute resolution and
                // FORMAT_ABBREV_RELATIVE give short relative text, measured against the current
                // system time.
                return DateUtils.getRelativeTimeSpanString(
                    DateTime.parse(dateTime).millis,
                    Calendar.getInstance().time.time,
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE
                )
            }.getOrElse { "" }
        }

    // The first non-null of displayDate, publishedDate and publishDate in the pattern formatPattern
    // picks for it, e.g. "3:05 PM" today or "May 12, 2025" before yesterday. A missing or
    // unparseable date gives "".
    fun formattedDate(): String = runCatching {
        // The !! turns the all-null case into an exception that runCatching catches. formatPattern
        // receives the raw string and parses it again on its own.
        val dateTime = (displayDate ?: publishedDate ?: publishDate)!!
        DateTime.parse(dateTime).toString(formatPattern(dateTime))
    }.getOrElse { "" }

    val relativeTimeShort: CharSequence
        get() = runCatching {
            val dateTime = displayDate ?: publishedDate ?: publishDate
            val text = DateUtils.getRelativeTimeSpanString(
                DateTime.parse(dateTime).millis,
                Calendar.getInstance().time.time,
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE
            )
            // The text is cut just after its first ASCII letter and spaces are removed. For
            // example, a text of "5 min. ago" has its first letter at index 2, so subSequence(0,
            // 3) gives "5 m", which becomes "5m". Text with no ASCII letter is returned whole.
            val match = "[a-zA-Z]".toRegex().find(text)
            val firstAlphaCharIndex = match?.range?.first ?: -1

            if (firstAlphaCharIndex != -1) {
                text.subSequence(0, firstAlphaCharIndex + 1)
                    .toString().replace(" ", "")
            } else
                text
        }.getOrElse { "" }

    fun buildHeadlineWithIcon(context: Context): SpannableStringBuilder {
        // Three spaces are appended so the badge has room to replace the last two of them.
        val cdTitle = "${headline ?: headlines?.text}   "
        val spannableStringBuilder = SpannableStringBuilder(cdTitle)

        // Only items that isSubscriberExclusive accepts get the badge. isPremium plays no part
        // here.
        if (isSubscriberExclusive()) {
            val drawable = context.getDrawable(R.drawable.ic_premium_badge)
            drawable?.setBounds(
                0,
                0,
                16.dpToPixels(),
                8.dpToPixels()
            )

            val badgeLength = 1
            // The span covers the last two characters. For example, "Hi   " has length 5, so the
            // image covers indices 3 to 5 and one space stays between the text and the badge. The
            // drawable bounds are 16dp by 8dp, and ALIGN_BASELINE sits the badge on the text
            // baseline.
            spannableStringBuilder.setSpan(
                ImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE),
                cdTitle.length - badgeLength - 1,
                cdTitle.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return spannableStringBuilder
    }

    fun isSubscriberExclusive(): Boolean {
        // The item's own tags are used unless they are null or empty; only then are the taxonomy
        // tag texts used. A null result from both sources means not exclusive.
        val tags = tags.takeIf { !it.isNullOrEmpty() } ?: taxonomy?.tags?.mapNotNull { it.text }

        // "@exmeter" overrides everything else, so ["@meter", "@exmeter"] gives false. Otherwise,
        // any one of the three tags below is enough to give true.
        if (tags == null || tags.contains("@exmeter")) return false

        return tags.intersect(listOf("@subscriberexclusive", "@subex-insider", "@meter")).isNotEmpty()
    }

    // The list is copied, but the child objects are shared, so the type and embed changes below
    // also show up in the old list. The synthetic items are copy() of this whole story, with only
    // the type changed. Each insert first checks for an existing item of its type, so repeated
    // calls add no duplicates.
    fun arrangeElements() {
        val elements = this.elements?.toMutableList() ?: mutableListOf()
        val titleIndex = elements.indexOfFirst { it.type == StoryItemType.TITLE }
        // The insert point sits just after the existing title. When there is no title, a TITLE
        // copy is put at index 0 and the insert point becomes 1.
        val titlePosition = if (titleIndex >= 0) titleIndex + 1
        else 1.also { elements.add(0, copy(type = StoryItemType.TITLE)) }
        // Gift, audio and author items follow the lead image (if it precedes the text) or the title
        var imagePosition = elements.indexOfFirst { it.type == StoryItemType.IMAGE }
            .let { position -> position.takeIf { it >= 0 && it < elements.indexOfFirst { it.type == StoryItemType.TEXT } } }
            ?.run { this + 1 }
            ?: titlePosition

        // The image position is used only when the first IMAGE comes before the first TEXT; when
        // there is no TEXT the index -1 fails the check. For example, [TITLE, IMAGE, TEXT] inserts
        // at 2, while [TITLE, TEXT, IMAGE] inserts at 1. The position is incremented after each
        // insert so the order stays gift, audio, author.
        if (isGifted && elements.none { it.type == StoryItemType.REDEEMED_GIFT }) {
            elements.add(imagePosition++, copy(type = StoryItemType.REDEEMED_GIFT))
        }

        // An audio item is added only when audioFileUrl is non-null.
        if(audioFileUrl != null && elements.none { it.type == StoryItemType.AUDIO }) {
            elements.add(imagePosition++, copy(type = StoryItemType.AUDIO))
        }

        if (elements.none { it.type == StoryItemType.AUTHOR }) {
            elements.add(imagePosition, copy(type = StoryItemType.AUTHOR))
        }

        // The YouTube pass runs first. It retypes matches to YOUTUBE, so a RAW_HTML block that
        // mentions both youtube and instagram is treated as YouTube and the RAW_HTML passes below
        // no longer see it. map is used only for its side effects.
        elements.filter {
            when (it.type) {
                StoryItemType.OEMBED_RESPONSE, StoryItemType.EMBED -> it.embed?.type == EmbedType.YOUTUBE
                StoryItemType.RAW_HTML -> it.content?.let { content ->
                    return@let content.contains("youtube") || content.contains("youtu.be")
                } ?: false
                else -> false
            }
        }.map {
            // Items whose embed already has a type keep that embed and are only retyped. Items
            // with no embed type get a YouTube embed built from their content.
            if(it.embed?.type == null) {
                val content = it.content!!
                val vid: String? = with(Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*")) {
                    val matcher = this.matcher(content)
                    if(matcher.find()) matcher.group() else null
                }
                // The thumbnail and watch URLs are both built from the extracted id.
                val thumb = "https://img.youtube.com/vi/${vid}/hqdefault.jpg"
                val url = "https://youtube.com/watch?v=${vid}"

                it.embed = StoryEmbed(
                    type = EmbedType.YOUTUBE,
                    url = url,
                    thumbnailUrl = thumb
                )
            }
            it.type = StoryItemType.YOUTUBE
        }

        // RAW_HTML blocks that mention instagram and have no typed embed get an embed holding the
        // raw content as html. Because setting the type excludes a block from the later passes,
        // the first match wins, in the order Instagram, TikTok, Twitter, Facebook.
        elements.filter {
            it.type == StoryItemType.RAW_HTML &&
                    it.content?.let { content -> content.contains("instagram") } == true &&
                    it.embed?.type == null
        }.map {
            val content = it.content!!
            with(Pattern.compile("(http(s)?://)?(www\\.)?(instagram\\.com)/.+")) {
                val matcher = this.matcher(content)
                if (matcher.find()) matcher.group()
            }
            it.embed = StoryEmbed(
                html = it.content,
                type = EmbedType.INSTAGRAM
            )
        }

        elements.filter {
            it.type == StoryItemType.RAW_HTML &&
                    it.content?.let { content -> content.contains("tiktok") } == true &&
                    it.embed?.type == null
        }.map {
            it.embed = StoryEmbed(
                html = it.content,
                type = EmbedType.TIKTOK
            )
        }

        elements.filter {
            it.type == StoryItemType.RAW_HTML &&
                    it.content?.let { content ->
                        content.contains("twitter.com") || content.contains("https://x.com")
                    } == true &&
                    it.embed?.type == null
        }
            .map {
                it.embed = StoryEmbed(
                    html = it.content,
                    type = EmbedType.TWITTER
                )
            }

        elements.filter {
            it.type == StoryItemType.OEMBED_RESPONSE &&
                    it.embed?.html?.contains("spotify") == true
        }.map {
            it.embed?.url = it.embed?.url?.replace("open.spotify.com", "embed.spotify.com")
            it.embed?.html = it.embed?.html?.replace("open.spotify.com", "embed.spotify.com")
        }

        elements.filter {
            it.type == StoryItemType.RAW_HTML &&
                    it.content?.let { content -> content.contains("facebook.com") } == true &&
                    it.embed?.type == null
        }.map {
            it.embed = StoryEmbed(
                html = it.content,
                type = EmbedType.FACEBOOK
            )
        }

        // Placeholder blocks are removed last, so they have still passed through the embed passes
        // above.
        this.elements = elements.filterNot {
            it.content?.contains("adi-stories-by-section-tag") == true ||
                    it.content?.contains("adi-stories-by-author") == true
        }
    }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each write here must match a read in createFromParcel, in the same order. A nullable value
    // is written as 0 alone, or as 1 followed by its data. Nested StoryItems are written by
    // calling this method recursively, with no class name.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@StoryItem.id)
            if (this@StoryItem.type == null) writeInt(0)
            else {
                writeInt(1)
                // The type travels by enum name, and the reader uses valueOf, so an unknown name
                // makes reading throw.
                writeString(this@StoryItem.type!!.name)
            }
            if (this@StoryItem.level == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(this@StoryItem.level!!)
            }
            writeString(this@StoryItem.treatment)
            writeString(this@StoryItem.url)
            writeString(this@StoryItem.summary)
            writeString(this@StoryItem.publishedDate)
            writeString(this@StoryItem.displayDate)
            writeString(this@StoryItem.authors)
            if (this@StoryItem.isPremium == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (this@StoryItem.isPremium!!) 1 else 0)
            }
            writeString(this@StoryItem.label)
            // writeStringList accepts null, and createStringArrayList then reads it back as null.
            writeStringList(this@StoryItem.tags)
            writeString(this@StoryItem.image)
            writeString(this@StoryItem.content)
            // writeParcelable records the class and handles null itself. The reader restores it
            // with StoryItem's class loader.
            writeParcelable(this@StoryItem.embed, flags)
            // For example, two elements are written as 1, 2 and then two full StoryItem records.
            if (this@StoryItem.elements == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(this@StoryItem.elements!!.size)
                this@StoryItem.elements!!.forEach { it.writeToParcel(this, flags) }
            }
            if (this@StoryItem.citation == null) writeInt(0)
            else {
                writeInt(1)
                this@StoryItem.citation.writeToParcel(this, flags)
            }
            writeParcelable(this@StoryItem.additionalProperties, flags)
            writeString(this@StoryItem.caption)
            if (this@StoryItem.items == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(this@StoryItem.items.size)
                this@StoryItem.items.forEach { it.writeToParcel(this, flags) }
            }
            if (this@StoryItem.header == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(this@StoryItem.header.size)
                this@StoryItem.header.forEach { it.writeToParcel(this, flags) }
            }
            if (this@StoryItem.rows == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(this@StoryItem.rows.size)
                // Rows are written as the outer count and then, for each row, its own count and
                // items. For example, [[a, b], [c]] is written as 1, 2, 2, a, b, 1, c.
                this@StoryItem.rows.forEach { rows ->
                    writeInt(rows.size)
                    rows.forEach { it.writeToParcel(this, flags) }
                }
            }
            writeString(this@StoryItem.subtitle)
            writeParcelable(this@StoryItem.credits, flags)
            // The taxonomy is written without a class name, so the reader must call
            // Taxonomy.CREATOR directly.
            if (this@StoryItem.taxonomy == null) writeInt(0)
            else {
                writeInt(1)
                this@StoryItem.taxonomy.writeToParcel(this, flags)
            }
            if (this@StoryItem.leadItem == null) writeInt(0)
            else {
                writeInt(1)
                this@StoryItem.leadItem.writeToParcel(this, flags)
            }
            if (this@StoryItem.secondaryItems == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(this@StoryItem.secondaryItems.size)
                this@StoryItem.secondaryItems.forEach { it.writeToParcel(this, flags) }
            }
            if (this@StoryItem.autoItems == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(this@StoryItem.autoItems.size)
                this@StoryItem.autoItems.forEach { it.writeToParcel(this, flags) }
            }
            writeString(this@StoryItem.headline)
            writeParcelable(this@StoryItem.headlines, flags)
            writeParcelable(this@StoryItem.description, flags)
            writeString(this@StoryItem.publishDate)
            writeString(this@StoryItem.ctaHeadline)
            writeString(this@StoryItem.ctaUrl)
            writeString(this@StoryItem.websiteUrl)
            writeString(this@StoryItem.creditsIds)
            writeString(this@StoryItem.byLine)
            writeString(this@StoryItem.categoryId)
            writeString(this@StoryItem.firstPublishDate)
            writeString(this@StoryItem.lastUpdatedDate)
            // Non-null booleans are written as 1 or 0 with no presence flag.
            writeInt(if (this@StoryItem.isSaved) 1 else 0)
            writeInt(if (this@StoryItem.isGifted) 1 else 0)
            // These unqualified names resolve to this StoryItem's properties inside with(dest).
            writeString(expiresOn)
            writeString(audioFileUrl)
            // Interests are read back through Interest.CREATOR, one per counted entry.
            if(this@StoryItem.interests == null) writeInt(0)
            else{
                writeInt(1)
                writeInt(this@StoryItem.interests.size)
                this@StoryItem.interests.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryItem> = object : Parcelable.Creator<StoryItem> {
            override fun createFromParcel(parcel: Parcel): StoryItem {
                // Kotlin evaluates named arguments in the order written, so this list is also the
                // read order and must follow writeToParcel exactly. A null id is read as "".
                return StoryItem(
                    id = parcel.readString() ?: "",
                    type = if (parcel.readInt() == 0) null
                    else StoryItemType.valueOf(parcel.readString()!!),
                    level = if (parcel.readInt() == 0) null else parcel.readInt(),
                    treatment = parcel.readString(),
                    url = parcel.readString(),
                    summary = parcel.readString(),
                    publishedDate = parcel.readString(),
                    displayDate = parcel.readString(),
                    authors = parcel.readString(),
                    isPremium = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    label = parcel.readString(),
                    tags = parcel.createStringArrayList(),
                    image = parcel.readString(),
                    content = parcel.readString(),
                    embed = parcel.readParcelable(StoryItem::class.java.classLoader),
                    elements = if (parcel.readInt() == 0) null
                    else parcel.readInt()
                        .run { List(this) { CREATOR.createFromParcel(parcel) } },
                    citation = if (parcel.readInt() == 0) null
                    else CREATOR.createFromParcel(parcel),
                    additionalProperties = parcel.readParcelable(StoryItem::class.java.classLoader),
                    caption = parcel.readString(),
                    items = if (parcel.readInt() == 0) null
                    else parcel.readInt()
                        .run { List(this) { CREATOR.createFromParcel(parcel) } },
                    header = if (parcel.readInt() == 0) null
                    else parcel.readInt()
                        .run { List(this) { CREATOR.createFromParcel(parcel) } },
                    rows = if (parcel.readInt() == 0) null
                    else parcel.readInt().run {
                        // Each row reads its own count before its items, mirroring the nested
                        // write.
                        List(this) {
                            parcel.readInt().run { List(this) { CREATOR.createFromParcel(parcel) } }
                        }
                    },
                    subtitle = parcel.readString(),
                    credits = parcel.readParcelable(StoryItem::class.java.classLoader),
                    taxonomy = if (parcel.readInt() == 0) null
                    else Taxonomy.CREATOR.createFromParcel(parcel),
                    leadItem = if (parcel.readInt() == 0) null
                    else CREATOR.createFromParcel(parcel),
                    secondaryItems = if (parcel.readInt() == 0) null
                    else parcel.readInt()
                        .run { List(this) { CREATOR.createFromParcel(parcel) } },
                    autoItems = if (parcel.readInt() == 0) null
                    else parcel.readInt()
                        .run { List(this) { CREATOR.createFromParcel(parcel) } },
                    headline = parcel.readString(),
                    headlines = parcel.readParcelable(StoryItem::class.java.classLoader),
                    description = parcel.readParcelable(StoryItem::class.java.classLoader),
                    publishDate = parcel.readString(),
                    ctaHeadline = parcel.readString(),
                    ctaUrl = parcel.readString(),
                    websiteUrl = parcel.readString(),
                    creditsIds = parcel.readString(),
                    byLine = parcel.readString(),
                    categoryId = parcel.readString(),
                    firstPublishDate = parcel.readString(),
                    lastUpdatedDate = parcel.readString(),
                    isSaved = parcel.readInt() != 0,
                    isGifted = parcel.readInt() != 0,
                    expiresOn = parcel.readString(),
                    audioFileUrl = parcel.readString(),
                    interests = if(parcel.readInt() == 0) null
                                else parcel.readInt().run { List(this) { Interest.CREATOR.createFromParcel(parcel) } }
                )
            }

            // The array comes back filled with nulls, for the framework to fill in.
            override fun newArray(size: Int): Array<StoryItem?> = arrayOfNulls(size)
        }

        /**
         * The argument is a date string, not a pattern. It maps to "h:mm aa" when isDateToday
         * holds, to "MMM dd, h:mm aa" when the date is yesterday, and to "MMM dd, yyyy" otherwise.
         * The yesterday test turns the parsed DateTime into a LocalDate in that DateTime's own
         * chronology, then compares it with yesterday's date in the default zone. An unparseable
         * string throws here, which formattedDate catches.
         */
        fun formatPattern(pattern: String): String {
            val formatPattern = when {
                isDateToday(pattern) -> "h:mm aa"
                LocalDate().minusDays(1)
                    .compareTo(LocalDate(DateTime.parse(pattern).run {
                        LocalDate(
                            millis,
                            chronology
                        )
                    })) == 0 -> "MMM dd, h:mm aa"
                else -> "MMM dd, yyyy"
            }
            return formatPattern
        }
    }
}
