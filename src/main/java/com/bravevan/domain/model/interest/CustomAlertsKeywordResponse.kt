package com.bravevan.domain.model.interest

import com.bravevan.networkcore.remote.response.interest.RemoteCustomAlertsKeywordResponse

/** The alert service's profile answer (the reader's settings and the keyword catalogue) under the name the story page uses. */
typealias CustomAlertsKeywordResponse = RemoteCustomAlertsKeywordResponse
