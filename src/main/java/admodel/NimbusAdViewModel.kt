package admodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravevan.domain.model.ui.stories.StoryItem

/** The events of the Nimbus ad slots of an article: an ad item shown, clicked or removed. */
class NimbusAdViewModel : ViewModel() {
    /**
     * Each holds the ad item of its last event; the type allows null.
     */
    val onAdShown = MutableLiveData<StoryItem?>()
    val onAdClicked = MutableLiveData<StoryItem?>()
    val onAdRemoved = MutableLiveData<StoryItem?>()
}
