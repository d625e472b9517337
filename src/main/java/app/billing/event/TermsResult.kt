package app.billing.event

/** An event on the billing repository's event stream (offerings, purchases, errors, subscription state). */
interface TermsResult
