/*
 * Function object that maps an Audience to its id string.
 */
package app.ui.stories

import com.bravevan.domain.model.lotame.Audience

class AudienceTagTransform : (Audience) -> String {

    override fun invoke(audience: Audience): String = audience.id
}
