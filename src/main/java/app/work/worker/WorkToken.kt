/*
 * A token holding only its WorkId, created and tracked by WorkStateStore.
 */
package app.work.worker

import app.work.model.WorkId

class WorkToken(val id: WorkId)
