package contentdata

import blueconic.BlueConicManager
import com.bravevan.domain.muid.BlueConicKey
import content.AppContentProvider

/** The profile values of the app's BlueConic client (created at start). */
class AppContentProviderImp : AppContentProvider {

    // BlueConic answers an empty string for a property the profile does not have.
    override fun getValue(key: BlueConicKey): String? =
        BlueConicManager.instance.client().getProfileValue(key.property).ifEmpty { null }

    /**
     * Writes to the same client that getValue reads from, under the key's property name.
     */
    override fun setValue(value: String, key: BlueConicKey) =
        BlueConicManager.sender.setProfileAttribute(BlueConicManager.instance.client(), key.property, value)
}
