package reporting

/** The campaign or survey an analytics event is reported for: its id, its name and the survey shown. */
data class ReportingEvent(val id: String?, val name: String?, val surveyId: String?)
