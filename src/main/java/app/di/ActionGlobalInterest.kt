/*
 * Navigation directions to the follow page of an interest. The three strings are written into the
 * Bundle under their own names. equals, hashCode and toString cover the same three fields, so two
 * actions with equal values compare equal.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravevan.myapplication.R

/**
 * Navigation action to the follow page of one interest (destination followFragment).
 */
public class ActionGlobalInterest(
  public val id: String,
  public val keyword: String,
  public val type: String,
) : NavDirections {
  override public val actionId: Int = R.id.action_global_interest

  /**
   * A new Bundle is built on every read, so changes to one returned Bundle never carry into the
   * next.
   */
  override public val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("id", this.id)
      result.putString("keyword", this.keyword)
      result.putString("type", this.type)
      return result
    }

  override public fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionGlobalInterest) return false
    if (id != other.id) return false
    if (keyword != other.keyword) return false
    if (type != other.type) return false
    return true
  }

  override public fun hashCode(): Int {
    // Hashes the same fields that equals compares, with the usual 31 multiplier, so equal actions
    // always have equal hashes.
    var result = id.hashCode()
    result = 31 * result + keyword.hashCode()
    result = 31 * result + type.hashCode()
    return result
  }

  override public fun toString(): String = "ActionGlobalInterest(id=$id, keyword=$keyword, type=$type)"
}
