package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravevan.myapplication.R

/**
 * Navigation action to the article pager (destination articleDetailsFragment): the story ids to page
 * through and the index to open at. The arguments go under the names the pager reads
 * (StoriesDetailsFragmentArgs): articleId is the start "position", utmTarget the gift's
 * "giftedExpiresOn" and fetchBody the "gifted" flag.
 */
public class ActionGlobalArticleDetails(
  public val articleId: Int,
  public val utmMedium: String,
  public val utmTarget: String?,
  public val fetchBody: Boolean,
  public val ids: Array<String>,
) : NavDirections {
  override public val actionId: Int = R.id.action_global_articleDetails

  override public val arguments: Bundle
    get() {
      val result = Bundle()
      // The Bundle keys must stay the names StoriesDetailsFragmentArgs reads; renaming a property
      // here does not rename its key.
      result.putInt("position", this.articleId)
      result.putString("utmMedium", this.utmMedium)
      // May be null; putString stores the null and the pager reads it back as null.
      result.putString("giftedExpiresOn", this.utmTarget)
      result.putBoolean("gifted", this.fetchBody)
      result.putStringArray("ids", this.ids)
      return result
    }

  override public fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionGlobalArticleDetails) return false
    if (articleId != other.articleId) return false
    if (utmMedium != other.utmMedium) return false
    if (utmTarget != other.utmTarget) return false
    if (fetchBody != other.fetchBody) return false
    // Arrays are compared by content; != on arrays compares identity, so two actions with equal
    // ids would differ.
    if (!ids.contentEquals(other.ids)) return false
    return true
  }

  override public fun hashCode(): Int {
    var result = articleId.hashCode()
    result = 31 * result + utmMedium.hashCode()
    result = 31 * result + (utmTarget?.hashCode() ?: 0)
    result = 31 * result + fetchBody.hashCode()
    // contentHashCode keeps hashCode consistent with the content-based equals on ids.
    result = 31 * result + ids.contentHashCode()
    return result
  }

  override public fun toString(): String = "ActionGlobalArticleDetails(articleId=$articleId," +
      " utmMedium=$utmMedium, utmTarget=$utmTarget, fetchBody=$fetchBody, ids=${ids.contentToString()})"
}
